/*
 * Two int resource IDs for strings, consecutive in the 0x7F09 block.
 */
package jp.co.talrolor.resource;

public final class StringIds {
    
	public static final int special_jp_char = 0x7F090000;
	public static final int special_jp_char_as_en = 0x7F090001;
}
