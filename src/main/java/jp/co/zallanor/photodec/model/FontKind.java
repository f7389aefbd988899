/*
 * Two constants separating font-name entries from font-icon entries.
 */
package jp.co.zallanor.photodec.model;

public enum FontKind {
	EFontName,
	EFontIcon;
	
}
