/*
 * Single-value scrap type whose only constant is EScrapNormal.
 */
package jp.co.zallanor.photodec.model;

public enum ScrapType {
	EScrapNormal;
}
