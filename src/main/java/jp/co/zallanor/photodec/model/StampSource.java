/*
 * Says whether stamps come from the recently used set or the full list.
 */
package jp.co.zallanor.photodec.model;

public enum StampSource {
	EStampUsedRecently,
	EStampList;
}
