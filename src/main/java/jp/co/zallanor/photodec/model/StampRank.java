/*
 * Five stamp categories with FrameStyle's names, minus the Simple entry.
 */
package jp.co.zallanor.photodec.model;

public enum StampRank {
	EStampPop,
	EStampInteresting,
	EStampCute,
	EStampNatural,
	EStampSparkling;

}
