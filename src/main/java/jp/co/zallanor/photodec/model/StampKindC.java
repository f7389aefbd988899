/*
 * Stamp kinds spout, frame and MyDeco; a type distinct from the same-named StampKind enums.
 */
package jp.co.zallanor.photodec.model;

public enum StampKindC {
	EStampSpout,
	EFrame,
	EMyDecoStamp;
}
