/*
 * Holds the SQL table names, column names and CREATE TABLE statements, the storage paths, and the
 * default-data arrays for the app's database. The default-data arrays store enum ordinals, so
 * their numbers follow the declaration order of StampCategoryTab, ScrapType and the stamp-kind
 * enums.
 */
package jp.co.zallanor.photodec.database;

import android.os.Environment;

import jp.co.zallanor.photodec.model.ScrapType;
import jp.co.zallanor.photodec.model.StampCategoryTab;
import jp.co.zallanor.photodec.model.StampKindA;
import jp.co.zallanor.photodec.model.StampKindC;
import jp.co.zallanor.photodec.model.StampKindD;
import jp.co.zallanor.photodec.model.StampKindF;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class DatabaseConstants {

	/* Common */
	public static final String PHOTO_CATEGORY_TYPE_ID_COLUMN = "photo_type_id";
	public static final String PHOTO_CATEGORY_VALUE_COLUMN = "photo_category_value";
	/**
	 * Refers to PHOTO_CATEGORY_TABLE, PHOTO_CATEGORY_ID_COLUMN and NAME_COLUMN before they are
	 * declared below. This compiles because they are qualified by the class name, and it yields
	 * their text because they are constant strings whose literal values are inlined.
	 */
	public static final String CREATE_PHOTO_CATEGORY_TABLE = "create table " + DatabaseConstants.PHOTO_CATEGORY_TABLE + " ( "
			+ DatabaseConstants.PHOTO_CATEGORY_ID_COLUMN + " integer primary key, "
			+ DatabaseConstants.NAME_COLUMN + " text, "
			+ PHOTO_CATEGORY_TYPE_ID_COLUMN + " integer, "
			+ PHOTO_CATEGORY_VALUE_COLUMN + " integer "
			+ " ); ";

	/* App data structure */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "PhotoDeco.db";
	public static final String SD_DIRECTORY_NAME = "photodeco/";
	/**
	 * Evaluated once, when the class initializes, from the external storage directory at that
	 * moment. It ends in a slash so a file name can be appended directly.
	 */
	public static final String APP_DIRECTORY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoDeco/";
	public static final String DATABASES_PATH = "/databases/";

	/* Setting */
	public static final String SETTING_TABLE = "Setting";
	public static final String SETTING_RESOLUTION_COLUMN = "resolution";
	/**
	 * Resolution is the only column and the primary key, so each resolution string can be stored
	 * once. A duplicate insert through PhotoDecDatabase.insert returns false.
	 */
	public static final String CREATE_SETTING_TABLE = "create table " + SETTING_TABLE + " ( " 
			+ SETTING_RESOLUTION_COLUMN + " text primary key "
			+ " ) ";

	/* Pack */
	public static final String PACK_TABLE = "Pack";
	public static final String PACK_ID_COLUMN = "pack_id";
	public static final String PACK_DATE_COLUMN = "pack_date";
	/**
	 * Packs are keyed by a text id, and the date is kept as text rather than a numeric type.
	 */
	public static final String CREATE_PACK_TABLE = "create table " + PACK_TABLE + " ( " 
			+ PACK_ID_COLUMN + " text primary key, "
			+ PACK_DATE_COLUMN + " text "
			+ " ) ";

	/* Photo */
	public static final String PHOTO_TABLE = "Photo";
	public static final String PHOTO_ID_COLUMN = "photo_id";
	public static final String PHOTO_PATH_COLUMN = "path";
	/**
	 * Has the same name as PACK_ID_COLUMN. The table declares no foreign key, so SQLite does not
	 * check that a photo's pack exists.
	 */
	public static final String PHOTO_PACK_ID_COLUMN = "pack_id";
	public static final String PHOTO_SEQ_COLUMN = "seq";
	public static final String PHOTO_TABLE_CATEGORY_ID_COLUMN = "photo_category_id";
	public static final String CREATE_PHOTO_TABLE = "create table " + PHOTO_TABLE + " ( " 
			+ PHOTO_ID_COLUMN + " integer primary key autoincrement, "
			+ PHOTO_PATH_COLUMN + " text, "
			+ PHOTO_PACK_ID_COLUMN + " text, "
			+ PHOTO_SEQ_COLUMN + " integer, "
			+ PHOTO_TABLE_CATEGORY_ID_COLUMN + " integer "
			+ " ) ";

	/* Photo type */
	public static final String PHOTO_TYPE_TABLE = "PhotoType";
	/**
	 * Has the same value as PHOTO_CATEGORY_TYPE_ID_COLUMN, so both tables use the column name
	 * photo_type_id.
	 */
	public static final String PHOTO_TYPE_ID_COLUMN = "photo_type_id";
	public static final String PHOTO_TYPE_VALUE_COLUMN = "photo_type_value";
	public static final String CREATE_PHOTO_TYPE_TABLE = "create table " + PHOTO_TYPE_TABLE + " ( " 
			+ PHOTO_TYPE_ID_COLUMN + " integer primary key, "
			+ PHOTO_TYPE_VALUE_COLUMN + " integer "
			+ " ); ";

	/* Photo category */
	public static final String PHOTO_CATEGORY_TABLE = "PhotoCategory";
	public static final String PHOTO_CATEGORY_ID_COLUMN = "photo_category_id";
	public static final String NAME_COLUMN = "name";

	/* Default data */
	public static final int[] BOTTOM_CATEGORY_ORDINALS = {
		StampCategoryTab.ECharacter.ordinal(),
		StampCategoryTab.EFood.ordinal(),
		StampCategoryTab.ELandscape.ordinal(),
		StampCategoryTab.EThings.ordinal(),
		StampCategoryTab.EPen.ordinal(),
		StampCategoryTab.EFont.ordinal(),
		StampCategoryTab.ECampaign.ordinal()
	};
	/**
	 * SCRAP_NAMES, SCRAP_ORDINALS and SCRAP_NORMAL_ORDINALS each hold exactly one entry, so index
	 * 0 lines up across all three.
	 */
	public static final String[] SCRAP_NAMES = {
		"Scrap"
	};
	public static final int[] SCRAP_ORDINALS = {
		StampCategoryTab.EScap.ordinal()
	};
	public static final int[] SCRAP_NORMAL_ORDINALS = {
		ScrapType.EScrapNormal.ordinal()
	};
	/**
	 * Each of the four name arrays lists its three names in the same order as the EStampSpout,
	 * EFrame and EMyDecoStamp ordinals in the STAMP_FRAME_TYPE_ORDINALS arrays below.
	 */
	public static final String[] STAMP_FRAME_NAMES_A = {
		"Stamp and Spout",
		"Frame",
		"My Deco Stamp"
	};
	public static final String[] STAMP_FRAME_NAMES_B = {
		"Stamp and Spout",
		"Frame",
		"My Deco Stamp"
	};
	public static final String[] STAMP_FRAME_NAMES_C = {
		"Stamp and Spout",
		"Frame",
		"My Deco Stamp"
	};
	public static final String[] STAMP_FRAME_NAMES_D = {
		"Stamp and Spout",
		"Frame",
		"My Deco Stamp"
	};
	/**
	 * Its two names follow the order of STAMP_TEXTURE_ORDINALS: stamp-spout, then texture.
	 */
	public static final String[] STAMP_TEXTURE_NAMES = {
		"Stamp and Spout",
		"Texture"
	};
	/**
	 * Each category array repeats one StampCategoryTab ordinal three times, the same length as the
	 * three-entry stamp and frame arrays.
	 */
	public static final int[] CAMPAIGN_ORDINALS = {
		StampCategoryTab.ECampaign.ordinal(),
		StampCategoryTab.ECampaign.ordinal(),
		StampCategoryTab.ECampaign.ordinal()
	};
	public static final int[] CHARACTER_ORDINALS = {
		StampCategoryTab.ECharacter.ordinal(),
		StampCategoryTab.ECharacter.ordinal(),
		StampCategoryTab.ECharacter.ordinal()
	};
	public static final int[] FOOD_ORDINALS = {
		StampCategoryTab.EFood.ordinal(),
		StampCategoryTab.EFood.ordinal(),
		StampCategoryTab.EFood.ordinal()
	};
	public static final int[] LANDSCAPE_ORDINALS = {
		StampCategoryTab.ELandscape.ordinal(),
		StampCategoryTab.ELandscape.ordinal(),
		StampCategoryTab.ELandscape.ordinal()
	};
	public static final int[] THINGS_ORDINALS = {
		StampCategoryTab.EThings.ordinal(),
		StampCategoryTab.EThings.ordinal(),
		StampCategoryTab.EThings.ordinal()
	};
	public static final int[] STAMP_TEXTURE_ORDINALS = {
		StampOrTextureKindB.EStampSpout.ordinal(),
		StampOrTextureKindB.ETexture.ordinal()
	};
	/**
	 * Each variant reads a separate enum, so each number depends on that enum's own declaration
	 * order. For example, if EFrame is declared second in StampKindA, its entry is 1.
	 */
	public static final int[] STAMP_FRAME_TYPE_ORDINALS_A = {
		StampKindA.EStampSpout.ordinal(),
		StampKindA.EFrame.ordinal(),
		StampKindA.EMyDecoStamp.ordinal()
	};
	public static final int[] STAMP_FRAME_TYPE_ORDINALS_C = {
		StampKindC.EStampSpout.ordinal(),
		StampKindC.EFrame.ordinal(),
		StampKindC.EMyDecoStamp.ordinal()
	};
	public static final int[] STAMP_FRAME_TYPE_ORDINALS_D = {
		StampKindD.EStampSpout.ordinal(),
		StampKindD.EFrame.ordinal(),
		StampKindD.EMyDecoStamp.ordinal()
	};
	public static final int[] STAMP_FRAME_TYPE_ORDINALS_F = {
		StampKindF.EStampSpout.ordinal(),
		StampKindF.EFrame.ordinal(),
		StampKindF.EMyDecoStamp.ordinal()
	};
	
}
