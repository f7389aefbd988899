/*
 * Display states for a list entry, as stored by SnsEntry.
 */
package jp.co.zallanor.photodec.constants;

public enum ItemState {

	SELECTED,
	NORMAL,
	ORTHER
}
