/*
 * Int resource IDs for dimensions, numbered consecutively in the 0x7f08 block.
 */
package jp.co.talrolor.resource;

/**
 * Resource IDs of dimensions.
 */
public final class DimenIds {

    public static final int bottom_bar_height = 0x7f080000;
    
    /**
     * Thumbnail sizes.
     */
    public static final int image_thumbnail_width = 0x7f080001;
    /**
     * Continues the same block; each name needs a distinct value.
     */
    public static final int image_font_thumbnail_width =0x7f080002;
    public static final int after_save_header_font_size = 0x7f080003;
    
    
}
