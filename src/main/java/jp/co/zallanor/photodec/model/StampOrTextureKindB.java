/*
 * Four kinds: spout stamp, frame, MyDeco stamp or texture, in declared order.
 */
package jp.co.zallanor.photodec.model;

public enum StampOrTextureKindB {
	EStampSpout,
	EFrame,
	EMyDecoStamp,
	ETexture;
}
