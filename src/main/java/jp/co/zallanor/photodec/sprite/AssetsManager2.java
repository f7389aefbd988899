/*
 * Lists asset folders through the inherited listAssets and turns each file name into an item
 * appended to the inherited cache, which every loader returns whole. Color loaders tag each name
 * with a ColorName and choose English or Japanese folders, while loadIndexedAssets numbers font
 * file names by their position in the listing. Nothing here clears the cache, so repeated calls
 * keep appending to the same list. Static helpers classify a char against inclusive Unicode ranges
 * held as hex strings, and isJapaneseCharacter chains the four range checks.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.BaseItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.ItemStyle;
import jp.co.zallanor.photodec.model.ColorName;
import jp.co.zallanor.photodec.util.AppConfig;

public class AssetsManager2 extends AssetLister {
//==============================================================
// CONSTANTS
//

	// Unicode ranges (hex) used to detect japanese characters
	public static String hiraganaStart = "3040";
	/**
	 * Each start/end pair bounds an inclusive range; the checks parse these strings as base-16 on
	 * every call, and the fields are public and non-final, so reassigning one changes all later
	 * results.
	 */
	public static String hiraganaEnd = "309f";
	public static String katakanaStart = "30a0";
	public static String katakanaEnd = "30ff";
	public static String kanjiStart = "4e00";
	public static String kanjiEnd = "9faf";
	public static String kanjiExtAStart = "3400";
	public static String kanjiExtAEnd = "4dbf";

//==============================================================
// CONSTRUCTORS
//

	/**
	 * constructor
	 */
	public AssetsManager2(Context context) {
		super();

		// Every loader reads its AssetManager from this inherited field, so a null context makes
		// the first load throw.
		this.context = context;
	}

//==============================================================
// METHODS
//
	public static boolean isOneByteCharacter(char ch) {
		boolean result = false;
		// A char is never negative, so only the upper bound matters: 255 passes and 256 fails.
		if( ch >= 0 && ch <= 255 )
			result = true;
		Log2.debug("AssetsManager","isOneByteCharacter ch="+(int)ch+", result="+result);
		return result;
	}
	public static boolean isJapaneseCharacter(char ch) {
		boolean result = false;
		// 12540 is 0x30FC, inside the katakana range 0x30A0-0x30FF, so only this guard keeps it
		// out; it returns false without trying any range.
		if( ch != 12540 ) { // 'ー' is not counted as a japanese character
		    // Checks run katakana, hiragana, kanji, then extension A and stop at the first match;
		    // the four ranges do not overlap, so the order only changes how many checks run.
		    result = isKatakana(ch);
			if( result )
			    return result;
			result = isHiragana(ch);
			if( result )
				return result;
			result = isKanji(ch);
			if( result )
				return result;
			result = isKanjiExtA(ch);
			if( result )
				return result;
		}
		return result;
	}
	public static boolean isKatakana(char ch) {
		boolean result = false;
	    // Both bounds count: 0x30A0 (12448) and 0x30FF (12543) are katakana here.
	    int ki = Integer.parseInt(katakanaStart, 16);
	    int kn = Integer.parseInt(katakanaEnd, 16);
		
		if(ch >= ki 
				&& ch <= kn) 
			result = true;
		return result;
	}
	public static boolean isHiragana(char ch) {
		boolean result = false;
	    int hi = Integer.parseInt(hiraganaStart, 16);
	    int hn = Integer.parseInt(hiraganaEnd, 16);
		
		if(ch >= hi 
				&& ch <= hn) 
			result = true;
		
	    return result;
	}
	public static boolean isKanji(char ch) {
		boolean result = false;
	    int ki = Integer.parseInt(kanjiStart, 16);
	    int kn = Integer.parseInt(kanjiEnd, 16);
		
		if(ch >= ki 
				&& ch <= kn) 
			result = true;
		
	    return result;
	}
	public static boolean isKanjiExtA(char ch) {
		boolean result = false;
	    int ki = Integer.parseInt(kanjiExtAStart, 16);
	    int kn = Integer.parseInt(kanjiExtAEnd, 16);
		
		if(ch >= ki 
				&& ch <= kn) 
			result = true;
		
	    return result;
	}
	/**
	 * load the spriteImages from color folder
	 * 
	 * @return the item list with the loaded color assets
	 */
	public ItemList loadColorAssets() {
		// Eleven English folders load first, then the eleven Japanese ones, so all English entries
		// precede all Japanese entries in the cache.
		loadColorAssetsFromPath(ColorName.EBACK, AppConfig.BLACK_EN_DIR);
		loadColorAssetsFromPath(ColorName.EBLUE, AppConfig.BLUE_EN_DIR);
		loadColorAssetsFromPath(ColorName.EGREEN, AppConfig.GREEN_EN_DIR);
		loadColorAssetsFromPath(ColorName.ELIGHT_BLUE, AppConfig.LIGHTBLUE_EN_DIR);
		loadColorAssetsFromPath(ColorName.EORANGE, AppConfig.ORANGE_EN_DIR);
		loadColorAssetsFromPath(ColorName.EPINK, AppConfig.PINK_EN_DIR);
		loadColorAssetsFromPath(ColorName.EPURPLE, AppConfig.PURPLE_EN_DIR);
		loadColorAssetsFromPath(ColorName.ERED, AppConfig.RED_EN_DIR);
		loadColorAssetsFromPath(ColorName.EWHITE, AppConfig.WHITE_EN_DIR);
		loadColorAssetsFromPath(ColorName.EYELLOW, AppConfig.YELLOW_EN_DIR);
		loadColorAssetsFromPath(ColorName.EYELLOW_GREEN, AppConfig.YELLOWGREEN_EN_DIR);
		
		loadColorAssetsFromPath(ColorName.EBACK, AppConfig.BLACK_JA_DIR);
		loadColorAssetsFromPath(ColorName.EBLUE, AppConfig.BLUE_JA_DIR);
		loadColorAssetsFromPath(ColorName.EGREEN, AppConfig.GREEN_JA_DIR);
		loadColorAssetsFromPath(ColorName.ELIGHT_BLUE, AppConfig.LIGHTBLUE_JA_DIR);
		loadColorAssetsFromPath(ColorName.EORANGE, AppConfig.ORANGE_JA_DIR);
		loadColorAssetsFromPath(ColorName.EPINK, AppConfig.PINK_JA_DIR);
		loadColorAssetsFromPath(ColorName.EPURPLE, AppConfig.PURPLE_JA_DIR);
		loadColorAssetsFromPath(ColorName.ERED, AppConfig.RED_JA_DIR);
		loadColorAssetsFromPath(ColorName.EWHITE, AppConfig.WHITE_JA_DIR);
		loadColorAssetsFromPath(ColorName.EYELLOW, AppConfig.YELLOW_JA_DIR);
		loadColorAssetsFromPath(ColorName.EYELLOW_GREEN, AppConfig.YELLOWGREEN_JA_DIR);
		
		return cache;
	}
	
	public ItemList loadColorAssetsForLocale(String language, ColorName name) {
		// Only the exact string "ja" selects the Japanese folders; "ja_JP" or "JA" falls to the
		// English branch, and a null language throws before any folder is read.
		if( language.equals("ja") ) {
			// japan lang
			Log2.debug("AssetsManager","===========>is japanese");
			// A null name throws here; each case loads just the one folder for that color and
			// language.
			switch (name) {
			case EBACK:
				loadColorAssetsFromPath(ColorName.EBACK, AppConfig.BLACK_JA_DIR);
				break;
			case EBLUE:
				loadColorAssetsFromPath(ColorName.EBLUE, AppConfig.BLUE_JA_DIR);
				break;
			case EGREEN:
				loadColorAssetsFromPath(ColorName.EGREEN, AppConfig.GREEN_JA_DIR);
				break;
			case ELIGHT_BLUE:
				loadColorAssetsFromPath(ColorName.ELIGHT_BLUE, AppConfig.LIGHTBLUE_JA_DIR);
				break;
			case EORANGE:
				loadColorAssetsFromPath(ColorName.EORANGE, AppConfig.ORANGE_JA_DIR);
				break;
			case EPINK:
				loadColorAssetsFromPath(ColorName.EPINK, AppConfig.PINK_JA_DIR);
				break;
			case EPURPLE:
				loadColorAssetsFromPath(ColorName.EPURPLE, AppConfig.PURPLE_JA_DIR);
				break;
			case ERED:
				loadColorAssetsFromPath(ColorName.ERED, AppConfig.RED_JA_DIR);
				break;
			case EWHITE:
				loadColorAssetsFromPath(ColorName.EWHITE, AppConfig.WHITE_JA_DIR);
				break;
			case EYELLOW:
				loadColorAssetsFromPath(ColorName.EYELLOW, AppConfig.YELLOW_JA_DIR);
				break;
			case EYELLOW_GREEN:
				loadColorAssetsFromPath(ColorName.EYELLOW_GREEN, AppConfig.YELLOWGREEN_JA_DIR);
				break;
			// Any value not matched above adds nothing, and the cache still comes back unchanged.
			default:
				break;
			}
		}
		else {
			// other  lang
			Log2.debug("AssetsManager","===========>is not japanese");
			switch (name) {
			case EBACK:
				loadColorAssetsFromPath(ColorName.EBACK, AppConfig.BLACK_EN_DIR);
				break;
			case EBLUE:
				loadColorAssetsFromPath(ColorName.EBLUE, AppConfig.BLUE_EN_DIR);
				break;
			case EGREEN:
				loadColorAssetsFromPath(ColorName.EGREEN, AppConfig.GREEN_EN_DIR);
				break;
			case ELIGHT_BLUE:
				loadColorAssetsFromPath(ColorName.ELIGHT_BLUE, AppConfig.LIGHTBLUE_EN_DIR);
				break;
			case EORANGE:
				loadColorAssetsFromPath(ColorName.EORANGE, AppConfig.ORANGE_EN_DIR);
				break;
			case EPINK:
				loadColorAssetsFromPath(ColorName.EPINK, AppConfig.PINK_EN_DIR);
				break;
			case EPURPLE:
				loadColorAssetsFromPath(ColorName.EPURPLE, AppConfig.PURPLE_EN_DIR);
				break;
			case ERED:
				loadColorAssetsFromPath(ColorName.ERED, AppConfig.RED_EN_DIR);
				break;
			case EWHITE:
				loadColorAssetsFromPath(ColorName.EWHITE, AppConfig.WHITE_EN_DIR);
				break;
			case EYELLOW:
				loadColorAssetsFromPath(ColorName.EYELLOW, AppConfig.YELLOW_EN_DIR);
				break;
			case EYELLOW_GREEN:
				loadColorAssetsFromPath(ColorName.EYELLOW_GREEN, AppConfig.YELLOWGREEN_EN_DIR);
				break;
			default:
				break;
			}
		}
		return cache;
	}
	public ItemList loadColorAssetsFromPath(ColorName name, String path) {
		// Each listed name becomes an ItemStyle tagged with the given color, appended in listing
		// order; an empty listing leaves the cache as it was.
		String[] itemnames = listAssets(context.getAssets(), path);
		 
        ItemStyle button;
        ColorName colorName = name;
        for (String itemname : itemnames) {
        	String buttonId = itemname;
        	button = new ItemStyle(colorName, buttonId);
        	cache.add(button);
        	Log2.info("AssetsManager", "path:"+ buttonId);
        }
        
    	// Returns the whole shared cache, not only the items this call added.
    	return cache;

	}
	public ItemList loadIndexedAssets() {
		// Names [x, y, z] become BaseItems 0, 1, 2; a second call numbers from 0 again while
		// appending after the first batch.
		String[] itemnames = listAssets(context.getAssets(), AppConfig.FONTS_NAME_DIR);
        int length = itemnames.length;
        BaseItem asset;
        for (int index = 0; index < length; index++) {
        	String buttonId = itemnames[index];
        	asset = new BaseItem(index, buttonId);
        	cache.add(asset);

        	Log2.info("AssetsManager", "path:"+ buttonId);
        }
    	return cache;
	}
	
}
