/*
 * Two constants distinguishing spout stamps from textures, in that declared order.
 */
package jp.co.zallanor.photodec.model;

public enum StampOrTextureKind {
	EStampSpout,
	ETexture;
	
}
