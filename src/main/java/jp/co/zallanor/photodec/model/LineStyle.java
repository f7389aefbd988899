/*
 * Three line style constants, declared as colour, design and Koro.
 */
package jp.co.zallanor.photodec.model;

public enum LineStyle {
	EColorLineStyle,
	EDesignLineStyle,
	EKoroLineStyle;
}
