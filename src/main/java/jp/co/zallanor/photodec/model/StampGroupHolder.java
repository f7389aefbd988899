/*
 * Static holder for the current BaseItem group, shared by all callers; clear resets it.
 */
package jp.co.zallanor.photodec.model;

import jp.co.zallanor.photodec.constants.BaseItem;

public class StampGroupHolder {
	
	public static BaseItem currentGroup = null;
	
	public static void clear() {
		currentGroup = null;
	}

}
