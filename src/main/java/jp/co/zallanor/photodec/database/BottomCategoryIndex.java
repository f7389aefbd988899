/*
 * Maps a bottom-bar mode to the ordinal of the matching StampCategoryTab constant.
 */
package jp.co.zallanor.photodec.database;

import jp.co.zallanor.photodec.model.StampCategoryTab;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

public class BottomCategoryIndex {

	public static int getCategoryIndex(BottomBarMode mode) {

		// Stays 0 for any mode without a case below. A null mode throws NullPointerException at
		// the switch.
		int categoryIdx = 0;

		switch (mode) {
		case ELandscape:
			categoryIdx = StampCategoryTab.ELandscape.ordinal();
			break;
		case ECharacter:
			categoryIdx = StampCategoryTab.ECharacter.ordinal();
			break;
		case EThings:
			categoryIdx = StampCategoryTab.EThings.ordinal();
			break;
		case EFood:
			categoryIdx = StampCategoryTab.EFood.ordinal();
			break;
		case ECampaign:
			categoryIdx = StampCategoryTab.ECampaign.ordinal();
			break;
		}

		return categoryIdx;
	}

}
