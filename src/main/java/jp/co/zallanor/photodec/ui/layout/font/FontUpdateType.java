/*
 * Selects which property a FontUpdateTask applies to the selected text label: its color or its
 * font name.
 */
package jp.co.zallanor.photodec.ui.layout.font;

enum FontUpdateType {
	Update_Font_Color, Update_Font_Name
}
