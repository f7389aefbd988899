/*
 * Stroke families chosen per pen; PenManager always gives EKoroLineStyle a RasterPen.
 */
package com.soldarix.lib.pen;

public enum LineStyle {
	EColorLineStyle, EDesignLineStyle, EKoroLineStyle
}
