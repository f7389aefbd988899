/*
 * Holds app-wide constants: content category names and the asset sub-directory paths built from
 * them, store and social links, zoom and scale limits, image and thumbnail sizes, preference keys,
 * and storage directories. Most members are compile-time or class-load constants. SCALE_X,
 * SCALE_Y, BASE_DIR, IMAGE_DIR and SCRAP_DIR are mutable statics shared by every caller. The
 * storage directories are resolved once, when the class is first loaded, by
 * findExternalStoragePath, which probes a chain of environment variables before falling back to
 * the platform's external storage directory.
 */
package jp.co.zallanor.photodec.util;

import android.os.Environment;

import java.io.File;

public class AppConfig {
	
	/**
	 * Category names double as the first segment of the asset paths below, so renaming one moves
	 * its stamp and frame directories too; for example FOOD_STAMPS_DIR is built as
	 * food/stampspout.
	 */
	public static final String CATEGORY_FOOD = "food";
	public static final String CATEGORY_LANDSCAPE = "landscape";
	public static final String CATEGORY_THINGS = "things";
	public static final String CATEGORY_CAMPAIGN = "campaign";
	
	public static final String ACTION_EDIT = "jp.co.ifreek.photodeco.photodeconew.action.edit";
	
	public static final String PACKAGE_NAME_DECO_NEW = "jp.co.ifreek.photodeco.photodeconew";
	public static final String PACKAGE_NAME_DECO_PLUS = "jp.co.ifreek.photodeco.photodecoplus";
	
	/**
	 * Both store links point at the DECO_PLUS package id, but only this one is derived from the
	 * constant; PLAY_STORE_URL repeats the id literally, so changing PACKAGE_NAME_DECO_PLUS leaves
	 * it unchanged.
	 */
	public static final String MARKET_URL = "market://details?id=" + AppConfig.PACKAGE_NAME_DECO_PLUS;	
	public static final String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=jp.co.ifreek.photodeco.photodecoplus";
	
	public static final String ANALYTICS_ID = "UA-XXXXXXXX-X";
	
	public static final float MAX_ZOOM = 3f;
	public static final float MIN_ZOOM = 0.3f;
	
	public static final float MAX_DISTANCE = 2000f;
	public static final float MIN_DISTANCE = 100f;
	
	public static final String FILE_PREFIX = "photodeco-";
	
	
	public static final String PREFS_NAME = "photodecoPreferences";
	public static final String VERSION_KEY = "PhotoDecoVersion";
	public static final String IMSI_KEY = "IMSI of device";
	public static final String AUTH_RESULT_KEY = "Authentication result";
	
	public static final int GRID_SPAN = 4;
	public static final String IMAGE_URI_KEY = "ImageUri";
	public static final String APP_TAG = "IFK-PHOTODECO";
	
	public static final float MIN_SCALE = 0.3f;
	public static final float MID_SCALE = 2.5f;
	public static final float MAX_SCALE_STEP = 5.0f;
	public static final float SCALE_STEP = 5.0f;
	
	/**
	 * 30 * 1000 milliseconds, i.e. 30 seconds.
	 */
	public static final int TIMEOUT_MS = 30 * 1000;
	
	
	public static final String DECO_COLLE_URL = "http://content.example/";
	public static final String PHOTODECO_URL = "http://www.app.example/";
	
	public static final float TEXT_SIZE = 12f;
	
	public static final int ALPHA_LIMIT = 50;
	
	public static final String FACEBOOK_URL = "http://www.facebook.com/exampleapp";
	public static final String TWITTER_URL = "http://twitter.com/exampleapp";
	/**
	 * Built at class load by concatenation, so the like link embeds FACEBOOK_URL as-is, without
	 * any encoding, as the value of the href query parameter at the end of the string.
	 */
	public static final String FACEBOOK_LIKE_URL = "http://www.facebook.com/plugins/like.php?"
			+ "layout=button_count&show_faces=false&width=100&height=30&action="
			+ "like&colorscheme=light&href="
			+ FACEBOOK_URL;
	/**
	 * The query parameters here are already percent-encoded literals; nothing is encoded at
	 * runtime, so any new parameter value must be written pre-encoded.
	 */
	public static final String TWITTER_TWEET_URL = "http://twitter.com/intent/tweet?original_referer="
			+ "http%3A%2F%2Ftwitter.com%2Fabout%2Fresources%2Fbuttons&source=tweetbutton&"
			+ "text=Twitter%20%2F%20Twitter%20buttons&url="
			+ "http%3A%2F%2Ftwitter.com/exampleapp";
	
	public static final String CATEGORY_CHARACTER = "character";
	
	public static final boolean ENABLE_FLAG = true;
	
	public static final boolean DEBUG_FLAG = false;
	
	/**
	 * Both limits are 1280, so the bound is square; the thumbnail pair below is square as well at
	 * 120.
	 */
	public static final int MAX_WIDTH = 1280;
	public static final int MAX_HEIGHT = 1280;

	public static final int THUMB_WIDTH = 120;
	public static final int THUMB_HEIGHT = 120;
	public static final int SAMPLE_SIZE = 1;
	
	/**
	 * AppUtils.getColumnCount returns the same values, 7 and 5, from its own literals rather than
	 * from these constants, so editing these does not change it.
	 */
	public static final int TABLET_COLUMN_COUNT = 7;
	public static final int PHONE_COLUMN_COUNT = 5;
	
	public static final int ITEM_LIMIT = 20;
	
	public static final String LOGIN_TAG = "Login";
	
	public static final int DEFAULT_SIZE_PX = 200;
	public static final int THUMB_SIZE_PX = 50;
	
	public static final String SCRAP_CATEGORY = "scrap";
	public static final String SCRAP_TYPE = "scrap";
	
	public static final String NO_FLAME_IMAGE = "no_flame.png";
	public static final String TEXTURE_IMAGE = "texture_00.png";
	
	public static final String PEN_CATEGORY = "pen";
	
	public static final String FONTS_CATEGORY = "fonts";
	
	/**
	 * Paths are joined with File.separator, which is '/' on Android, so PEN_COLOR_DIR is pen/color
	 * and BLACK_EN_DIR is fonts/icons/black/en.
	 */
	public static final String PEN_COLOR_DIR = PEN_CATEGORY + File.separator + "color";
	public static final String PEN_DESIGN_DIR = PEN_CATEGORY + File.separator + "design";
	public static final String PEN_KORO_DIR = PEN_CATEGORY + File.separator + "koro";
	
	public static final String FONTS_NAME_DIR = FONTS_CATEGORY + File.separator + "name";
	public static final String FONTS_ICONS_DIR = FONTS_CATEGORY + File.separator + "icons";
	/**
	 * Each colour has an en and a ja directory under fonts/icons; eleven colours times two
	 * languages gives 22 paths in all.
	 */
	public static final String BLACK_EN_DIR = FONTS_ICONS_DIR + File.separator + "black" + File.separator + "en";
	public static final String WHITE_EN_DIR = FONTS_ICONS_DIR + File.separator + "white" + File.separator + "en";
	public static final String RED_EN_DIR = FONTS_ICONS_DIR + File.separator + "red" + File.separator + "en";
	public static final String PINK_EN_DIR = FONTS_ICONS_DIR + File.separator + "pink" + File.separator + "en";
	public static final String ORANGE_EN_DIR = FONTS_ICONS_DIR + File.separator + "orange" + File.separator + "en";
	public static final String YELLOW_EN_DIR = FONTS_ICONS_DIR + File.separator + "yellow" + File.separator + "en";
	public static final String YELLOWGREEN_EN_DIR = FONTS_ICONS_DIR + File.separator + "yellowgreen" + File.separator + "en";
	public static final String GREEN_EN_DIR = FONTS_ICONS_DIR + File.separator + "green" + File.separator + "en";
	public static final String BLUE_EN_DIR = FONTS_ICONS_DIR + File.separator + "blue" + File.separator + "en";
	public static final String LIGHTBLUE_EN_DIR = FONTS_ICONS_DIR + File.separator + "lightblue" + File.separator + "en";
	public static final String PURPLE_EN_DIR = FONTS_ICONS_DIR + File.separator + "purple" + File.separator + "en";
	public static final String BLACK_JA_DIR = FONTS_ICONS_DIR + File.separator + "black" + File.separator + "ja";
	public static final String WHITE_JA_DIR = FONTS_ICONS_DIR + File.separator + "white" + File.separator + "ja";
	public static final String RED_JA_DIR = FONTS_ICONS_DIR + File.separator + "red" + File.separator + "ja";
	public static final String PINK_JA_DIR = FONTS_ICONS_DIR + File.separator + "pink" + File.separator + "ja";
	public static final String ORANGE_JA_DIR = FONTS_ICONS_DIR + File.separator + "orange" + File.separator + "ja";
	public static final String YELLOW_JA_DIR = FONTS_ICONS_DIR + File.separator + "yellow" + File.separator + "ja";
	public static final String YELLOWGREEN_JA_DIR = FONTS_ICONS_DIR + File.separator + "yellowgreen" + File.separator + "ja";
	public static final String GREEN_JA_DIR = FONTS_ICONS_DIR + File.separator + "green" + File.separator + "ja";
	public static final String BLUE_JA_DIR = FONTS_ICONS_DIR + File.separator + "blue" + File.separator + "ja";
	public static final String LIGHTBLUE_JA_DIR = FONTS_ICONS_DIR + File.separator + "lightblue" + File.separator + "ja";
	public static final String PURPLE_JA_DIR = FONTS_ICONS_DIR + File.separator + "purple" + File.separator + "ja";
	
	
	/**
	 * Only the array reference is final; any caller can still overwrite its elements.
	 */
	public static final String[] FONT_FILES = {
		"font_2.ttf",
		"font_3.ttf",
		"font_04.ttf",
		"font_05.ttf"
	};
	
	/**
	 * Mutable shared scale factors starting at 1, meaning no scaling; any code can change them and
	 * every later reader sees the new value.
	 */
	public static float SCALE_X = 1.f;
	public static float SCALE_Y = 1.f;
	
	/**
	 * Evaluated once during class initialisation. IMAGE_DIR and SCRAP_DIR copy its value at that
	 * moment, so assigning BASE_DIR later does not move them. Example: if EXTERNAL_SD_STORAGE is
	 * /mnt/sd, BASE_DIR is /mnt/sd/PhotoDeco and IMAGE_DIR is /mnt/sd/PhotoDeco/PhotoDecoImages.
	 */
	public static String BASE_DIR = findExternalStoragePath() + "/" + "PhotoDeco";
	public static String IMAGE_DIR = BASE_DIR + "/" + "PhotoDecoImages";
	public static String SCRAP_DIR = BASE_DIR + "/" + "ScrappedImages";
	/**
	 * Unlike BASE_DIR, the download directory skips the environment-variable search and always
	 * uses the platform's external storage directory.
	 */
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
	
	/**
	 * Each category has a stampspout directory; campaign has a texture directory where the others
	 * have a frame directory.
	 */
	public static final String CHARACTER_STAMPS_DIR = CATEGORY_CHARACTER + File.separator + "stampspout";
	public static final String CHARACTER_FRAME_DIR = CATEGORY_CHARACTER + File.separator + "frame";
	
	public static final String FOOD_STAMPS_DIR = CATEGORY_FOOD + File.separator + "stampspout";
	public static final String FOOD_FRAME_DIR = CATEGORY_FOOD + File.separator + "frame";
	
	public static final String LANDSCAPE_STAMPS_DIR = CATEGORY_LANDSCAPE + File.separator + "stampspout";
	public static final String LANDSCAPE_FRAME_DIR = CATEGORY_LANDSCAPE + File.separator + "frame";
	
	public static final String THINGS_STAMPS_DIR = CATEGORY_THINGS + File.separator + "stampspout";
	public static final String THINGS_FRAME_DIR = CATEGORY_THINGS + File.separator + "frame";
	
	public static final String CAMPAIGN_STAMPS_DIR = CATEGORY_CAMPAIGN + File.separator + "stampspout";
	public static final String CAMPAIGN_TEXTURE_DIR = CATEGORY_CAMPAIGN + File.separator + "texture";
	
	
	/**
	 * Returns the first non-null value among eleven environment variables, tried in the order
	 * below. Only when the first ten are all unset does it go further: EXTERNAL_STORAGE is used
	 * or, failing that, the platform external storage path, and an ext_sd sub-directory of that
	 * path replaces it when it exists. A path found earlier in the chain is returned as-is, with
	 * no ext_sd check.
	 */
	public static String findExternalStoragePath() {
		// Try the storage environment variables one after another
        String path = System.getenv("EXTERNAL_SD_STORAGE");

        if (path == null) {
            path = System.getenv("EXTERNAL_USB_STORAGE");

            if (path == null) {
                path = System.getenv("INTERNAL_STORAGE");
                if (path == null) {
                    path = System.getenv("EXTERNAL_STORAGE_ALL");
                    if (path == null) {
                        path = System.getenv("SECOND_VOLUME_STORAGE");
                        
                        if (path == null) {
                            path = System.getenv("THIRD_VOLUME_STORAGE");

                            if (path == null) {
                                path = System.getenv("SECONDARY_STORAGE");

                                if (path == null) {
                                    path = System.getenv("EXTERNAL_REMOVABLE_SDCARD");

                                    if (path == null) {
                                    	path = System.getenv("EXTERNAL_ALT_STORAGE");

                                        if (path == null) {
                                            path = System.getenv("EXTERNAL_STORAGE2");

                                            if (path == null) {
                                                path = System.getenv("EXTERNAL_STORAGE");

                                                // Fall back to the default external storage directory
                                                if (path == null) {
                                                    path = Environment.getExternalStorageDirectory().getPath();
                                                }

                                                // Prefer the ext_sd directory when it exists
                                                File media = new File(path + "/ext_sd");
                                                // Example: with only EXTERNAL_STORAGE=/sdcard set
                                                // and /sdcard/ext_sd present, the result is
                                                // /sdcard/ext_sd; without that directory it stays
                                                // /sdcard.
                                                if (media.exists() == true) {
                                                    path = media.getPath();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return path;
    }
	
}
