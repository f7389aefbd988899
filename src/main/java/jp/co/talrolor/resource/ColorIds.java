/*
 * Maps color names to int resource IDs that run consecutively from 0x7F050000 to 0x7F050023 in a
 * single 0x7F05 block, one per name. Only constants are held; the values are meant for resource
 * lookups such as getColor, so each name needs its own value.
 */
package jp.co.talrolor.resource;

/**
 * Resource IDs of colors.
 */
public final class ColorIds {

	//Eden Color
	public static final int eden_light_green = 0x7F050000;
	public static final int eden_green = 0x7F050001;
	public static final int eden_dark_blue = 0x7F050002;
	public static final int eden_dark_green = 0x7F050003;
	public static final int eden_dark = 0x7F050004;
	public static final int eden_red = 0x7F050005;
	public static final int eden_translucent_white = 0x7F050006;
	public static final int eden_black = 0x7F050007;
	public static final int eden_white = 0x7F050008;
	public static final int eden_select = 0x7F050009;
	public static final int eden_gray = 0x7F05000A;
	public static final int eden_blue = 0x7F05000B;
	public static final int eden_light_pink = 0x7F05000C;
	/**
	 * The eden_ prefix ends here but the numbering continues unbroken, so a new color would take
	 * the value after share_bottom, 0x7F050024, and no value may repeat.
	 */
	public static final int calendar_lightblue = 0x7F05000D;
	public static final int magenta = 0x7F05000E;
	public static final int firebrick = 0x7F05000F;
	public static final int black = 0x7F050010;
	public static final int white = 0x7F050011;
	public static final int red = 0x7F050012;
	public static final int deep_pink = 0x7F050013;
	public static final int orange = 0x7F050014;
	public static final int yellow = 0x7F050015;
	public static final int yellow_green = 0x7F050016;
	public static final int green = 0x7F050017;
	public static final int blue = 0x7F050018;
	public static final int light_blue = 0x7F050019;
	public static final int purple = 0x7F05001A;
	public static final int pink = 0x7F05001B;
	public static final int deep_magenta = 0x7F05001C;
	public static final int illustartor = 0x7F05001D;
	public static final int character = 0x7F05001E;
	public static final int spout = 0x7F05001F;
	public static final int gray_alpha = 0x7F050020;
	public static final int share_title = 0x7F050021;
	public static final int share_main_content = 0x7F050022;
	public static final int share_bottom = 0x7F050023;
}
