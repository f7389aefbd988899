/*
 * Three pen kinds: colour, design and pattern, in that declared order.
 */
package jp.co.zallanor.photodec.model;

public enum PenType {
	EColorPen,
	EDesignPen,
	EPatternPen;
}
