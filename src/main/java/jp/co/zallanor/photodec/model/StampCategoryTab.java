/*
 * Eight category tabs, declared in order from EScap through ECampaign.
 */
package jp.co.zallanor.photodec.model;

public enum StampCategoryTab {
	EScap,
	ECharacter,
	EFood,
	ELandscape,
	EThings,
	EPen,
	EFont,
	ECampaign;
}
