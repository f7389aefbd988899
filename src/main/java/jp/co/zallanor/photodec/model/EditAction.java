/*
 * Fifteen edit actions covering frames, items, transforms, fonts and scrap type, plus EActionNone.
 */
package jp.co.zallanor.photodec.model;

public enum EditAction {
	EActionNone,
	EFrameAdded,
	EItemAdded
	,
	EProcessPic,
	EZoomItem,
	ERotateItem,
	EMoveItem,
	EDeleteItem,
	
	EMoveRotateZoomItem,
	EFontType,
	EFontText,
	EFontColor,
	EFontSize,
	EScrapType,
	EUndoScrapType;
}
