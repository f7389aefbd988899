/*
 * Chooses how TextLabel orients text: vertical rotates the label and wide glyphs.
 */
package jp.co.zallanor.photodec.sprite;

public enum WritingType {
    VERTICAL_WRITING, HORIZONTAL_WRITING
}
