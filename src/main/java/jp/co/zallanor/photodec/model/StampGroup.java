/*
 * Three stamp groups in order: illustration, character and spout.
 */
package jp.co.zallanor.photodec.model;

public enum StampGroup {
	EIllustrationStampGroup,
	ECharacterStampGroup,
	ESpoutStampGroup;
}
