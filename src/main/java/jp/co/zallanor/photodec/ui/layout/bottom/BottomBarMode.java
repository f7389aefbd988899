/*
 * Modes of the bottom bar, each selecting one gallery layout.
 */
package jp.co.zallanor.photodec.ui.layout.bottom;

public enum BottomBarMode {
    EProcessPicture, EPen, EFont, EScrap, ECharacter, EFood, ELandscape, EThings, ECampaign
}
