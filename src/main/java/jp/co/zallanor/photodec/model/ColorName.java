/*
 * Eleven named constants, mostly colour names, with no colour values attached.
 */
package jp.co.zallanor.photodec.model;

public enum ColorName {
	EBACK, EBLUE, EGREEN, ELIGHT_BLUE, EORANGE, EPINK, EPURPLE, ERED, EWHITE, EYELLOW, EYELLOW_GREEN;
}
