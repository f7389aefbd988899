/*
 * Six frame style categories; only the names and their declared order carry meaning.
 */
package jp.co.zallanor.photodec.model;

public enum FrameStyle {
	EFramePop,
	EFrameInteresting,
	EFrameCute,
	EFrameNatural,
	EFrameSparkling,
	EFrameSimple;

}
