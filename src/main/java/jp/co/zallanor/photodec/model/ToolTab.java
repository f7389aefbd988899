/*
 * Five editing tool tabs: my stamp, stamp, frame, pen and font.
 */
package jp.co.zallanor.photodec.model;

public enum ToolTab {
	EMyStamp,
	EStamp,
	EFrame,
	EPen,
	EFont;
}
