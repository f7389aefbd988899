/*
 * Maps style names to 14 fixed int identifiers, 2131099648 through 2131099661, one apart in
 * declaration order; as public static final constants, they are copied into callers at compile
 * time.
 */
package jp.co.talrolor.resource;

public final class StyleRes {
	public static final int DialogTransparentInDim = 2131099648;
    public static final int DialogTransparent = 2131099649;
    public static final int Dialog_Style = 2131099650;
    public static final int Dialog_Style_FullScreen = 2131099651;
    public static final int Text_Size = 2131099652;
    public static final int Dialog_Text = 2131099653;
    public static final int Dialog_Text_2 = 2131099654;
    public static final int Dialog_Button = 2131099655;
    public static final int Dialog_Button_Pink = 2131099656;
    public static final int tabIndicatorText = 2131099657;
    
    /**
     * The four style_ entries continue the same run from 2131099658 without a gap.
     */
    public static final int style_button = 2131099658;
    public static final int style_label = 2131099659;
    public static final int style_label2 = 2131099660;
    public static final int style_title_bottom_bar = 2131099661;
}
