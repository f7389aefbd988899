/*
 * Gives each drawable resource a named int id, the value Android expects wherever it asks for a
 * drawable resource id, such as Resources.getDrawable or ImageView.setImageResource, without
 * referring to R. The class holds nothing but public static final int constants, so there is no
 * state, no call order and nothing to set up. Each constant is a compile-time constant that javac
 * copies into every class that reads it, so a changed value reaches callers only after they are
 * recompiled. The constants are declared in name order, and their values rise by exactly one per
 * line with no gaps.
 */
package jp.co.talrolor.resource;

/**
 * Wrapper for drawable resources.</br>
 * With this class, we do not have to include the <code>R</code> class.
 */
public final class DrawableIds{
	/**
	 * First and lowest value in the run. Every later constant equals 2130837504 plus its position
	 * in the list counted from zero, so a value can be checked by counting lines. A drawable id
	 * resolves only if it matches an id in the app's compiled resource table; otherwise lookups
	 * such as getDrawable throw Resources.NotFoundException.
	 */
	public static final int acv_02 = 2130837504;
	public static final int acv_06 = 2130837505;
	public static final int acv_17 = 2130837506;
	public static final int acv_aqua = 2130837507;
	public static final int acv_crossprocess = 2130837508;
	/**
	 * Ends the acv_ group at 2130837509. The thumb_ group reuses most of these suffixes but not at
	 * a fixed distance, so an acv_ constant must be matched to its thumb_ partner by name rather
	 * than by adding an offset; see thumb_02.
	 */
	public static final int acv_purple_green = 2130837509;
	public static final int app_logo = 2130837510;
	public static final int background480 = 2130837511;
	public static final int button_border = 2130837512;
	public static final int campaign_after_save_link_selected = 2130837513;
	public static final int campaign_after_save_link_unselected = 2130837514;
	public static final int campaign_background = 2130837515;
	public static final int campaign_logo_selected = 2130837516;
	public static final int campaign_logo_unselected = 2130837517;
	public static final int campaign_share = 2130837518;
	/**
	 * Sorts after every campaign_ name because its seventh character, 'n', comes after the 'g' of
	 * campaign. That is why it follows campaign_share at 2130837519; names are compared as
	 * written, character by character.
	 */
	public static final int campain_present_thumb = 2130837519;
	public static final int close = 2130837520;
	public static final int facebook = 2130837521;
	/**
	 * A base name and its _on variant sort next to each other, so each such pair differs by one,
	 * here 2130837521 and 2130837522. The same holds for more_kawaii, photodeco_plus and twitter.
	 */
	public static final int facebook_on = 2130837522;
	public static final int fbicon = 2130837523;
	public static final int groupbox_border = 2130837524;
	public static final int hand = 2130837525;
	/**
	 * Worked example: ic_add is the 23rd constant, so its value is 2130837504 + 22 = 2130837526.
	 */
	public static final int ic_add = 2130837526;
	public static final int ic_add_selected = 2130837527;
	public static final int ic_add_unselected = 2130837528;
	public static final int ic_app_notification = 2130837529;
	public static final int ic_arrow_left = 2130837530;
	public static final int ic_arrow_right = 2130837531;
	public static final int ic_campaign_selected = 2130837532;
	public static final int ic_campaign_unselected = 2130837533;
	/**
	 * Icons with a disabled state come as disabled, selected and unselected triples that sort in
	 * that order, so their three values are consecutive, here 2130837534 to 2130837536. Icons
	 * without a disabled state, such as ic_font, have only the selected and unselected pair.
	 */
	public static final int ic_enlarge_disabled = 2130837534;
	public static final int ic_enlarge_selected = 2130837535;
	public static final int ic_enlarge_unselected = 2130837536;
	public static final int ic_eraser_mode_selected = 2130837537;
	public static final int ic_eraser_mode_unselected = 2130837538;
	public static final int ic_font_selected = 2130837539;
	public static final int ic_font_unselected = 2130837540;
	public static final int ic_menu_campaign = 2130837541;
	public static final int ic_menu_character = 2130837542;
	public static final int ic_menu_font = 2130837543;
	public static final int ic_menu_food = 2130837544;
	public static final int ic_menu_landscape = 2130837545;
	public static final int ic_menu_pen = 2130837546;
	public static final int ic_menu_process_picture = 2130837547;
	public static final int ic_menu_scrap = 2130837548;
	public static final int ic_menu_things = 2130837549;
	public static final int ic_mono_selected = 2130837550;
	public static final int ic_mono_unselected = 2130837551;
	public static final int ic_narrow_disabled = 2130837552;
	public static final int ic_narrow_selected = 2130837553;
	public static final int ic_narrow_unselected = 2130837554;
	public static final int ic_pen_mode_selected = 2130837555;
	public static final int ic_pen_mode_unselected = 2130837556;
	public static final int ic_pen_ok_selected = 2130837557;
	public static final int ic_pen_ok_unselected = 2130837558;
	public static final int ic_pen_reset_selected = 2130837559;
	public static final int ic_pen_reset_unselected = 2130837560;
	public static final int ic_pen_selected = 2130837561;
	public static final int ic_pen_unselected = 2130837562;
	public static final int ic_process_picture_selected = 2130837563;
	public static final int ic_process_picture_unselected = 2130837564;
	public static final int ic_redo_selected = 2130837565;
	public static final int ic_redo_unselected = 2130837566;
	public static final int ic_remove_group_disabled = 2130837567;
	public static final int ic_remove_group_selected = 2130837568;
	public static final int ic_remove_group_unselected = 2130837569;
	public static final int ic_rotate_left_disabled = 2130837570;
	public static final int ic_rotate_left_selected = 2130837571;
	public static final int ic_rotate_left_unselected = 2130837572;
	public static final int ic_rotate_right_disabled = 2130837573;
	public static final int ic_rotate_right_selected = 2130837574;
	public static final int ic_rotate_right_unselected = 2130837575;
	public static final int ic_scrap_picture_selected = 2130837576;
	public static final int ic_scrap_picture_unselected = 2130837577;
	public static final int ic_thumbar = 2130837578;
	/**
	 * The ic_tool_ names carry no state suffix and form their own consecutive block from
	 * 2130837579 to 2130837591. That block is separate from the ic_enlarge_ and ic_zoom_in_ state
	 * icons with similar names.
	 */
	public static final int ic_tool_enlarge = 2130837579;
	public static final int ic_tool_narrow = 2130837580;
	public static final int ic_tool_pen_eraser = 2130837581;
	public static final int ic_tool_pen_mode = 2130837582;
	public static final int ic_tool_pen_ok = 2130837583;
	public static final int ic_tool_pen_reset = 2130837584;
	public static final int ic_tool_redo_stage = 2130837585;
	public static final int ic_tool_rotate_left = 2130837586;
	public static final int ic_tool_rotate_right = 2130837587;
	public static final int ic_tool_trash = 2130837588;
	public static final int ic_tool_undo_stage = 2130837589;
	public static final int ic_tool_zoom_in = 2130837590;
	public static final int ic_tool_zoom_out = 2130837591;
	public static final int ic_undo_selected = 2130837592;
	public static final int ic_undo_unselected = 2130837593;
	public static final int ic_view_food_selected = 2130837594;
	public static final int ic_view_food_unselected = 2130837595;
	public static final int ic_view_human_selected = 2130837596;
	public static final int ic_view_human_unselected = 2130837597;
	public static final int ic_view_picture_selected = 2130837598;
	public static final int ic_view_picture_unselected = 2130837599;
	/**
	 * The horizontal and vertical writing icons each have a plain name plus selected and
	 * unselected variants, so six consecutive values, 2130837600 to 2130837605, cover the two
	 * directions.
	 */
	public static final int ic_writing_horizontal = 2130837600;
	public static final int ic_writing_horizontal_selected = 2130837601;
	public static final int ic_writing_horizontal_unselected = 2130837602;
	public static final int ic_writing_vertical = 2130837603;
	public static final int ic_writing_vertical_selected = 2130837604;
	public static final int ic_writing_vertical_unselected = 2130837605;
	public static final int ic_zoom_in_disabled = 2130837606;
	public static final int ic_zoom_in_selected = 2130837607;
	public static final int ic_zoom_in_unselected = 2130837608;
	public static final int ic_zoom_out_disabled = 2130837609;
	public static final int ic_zoom_out_selected = 2130837610;
	public static final int ic_zoom_out_unselected = 2130837611;
	/**
	 * Follows every ic_ constant because the underscore in ic_ sorts before the letter o. So icon
	 * sits after ic_zoom_out_unselected at 2130837612 rather than near the top of the list.
	 */
	public static final int icon = 2130837612;
	public static final int link_to_google_play_indicator = 2130837613;
	public static final int logout_layout_press = 2130837614;
	public static final int logout_select = 2130837615;
	public static final int logout_unselect = 2130837616;
	public static final int menu_deco = 2130837617;
	public static final int menu_menu = 2130837618;
	public static final int mixiicon = 2130837619;
	public static final int more_kawaii = 2130837620;
	public static final int more_kawaii_on = 2130837621;
	public static final int photo_item = 2130837622;
	public static final int photo_item_default = 2130837623;
	public static final int photo_item_selected = 2130837624;
	public static final int photodeco_plus = 2130837625;
	public static final int photodeco_plus_on = 2130837626;
	public static final int photodecoplus_icon = 2130837627;
	public static final int plus_tap = 2130837628;
	public static final int renrenicon = 2130837629;
	public static final int seekbar_progress = 2130837630;
	public static final int share_button_press = 2130837631;
	public static final int share_normal_bg = 2130837632;
	public static final int share_orther_bg = 2130837633;
	public static final int share_orther_bg_selected = 2130837634;
	public static final int share_selected_bg = 2130837635;
	public static final int sns = 2130837636;
	public static final int splash = 2130837637;
	public static final int sub_campaign_button = 2130837638;
	public static final int sub_filter_button = 2130837639;
	public static final int sub_font_button = 2130837640;
	public static final int sub_food_button = 2130837641;
	public static final int sub_human_button = 2130837642;
	public static final int sub_pen_button = 2130837643;
	public static final int sub_scene_button = 2130837644;
	public static final int sub_scrap_button = 2130837645;
	public static final int sub_thing_button = 2130837646;
	public static final int tab_indicator = 2130837647;
	public static final int tab_indicator_text = 2130837648;
	public static final int tab_item_default = 2130837649;
	public static final int tab_item_selected = 2130837650;
	public static final int tab_selected = 2130837651;
	public static final int tab_unselected = 2130837652;
	public static final int text_background = 2130837653;
	/**
	 * Texture names skip some numbers, for example there is no texture_03, but the values still
	 * have no gaps: texture_02_plus is 2130837656 and texture_04_plus is 2130837657. A texture
	 * number therefore cannot be turned into an id by arithmetic, and the _plus suffix is part of
	 * each name; texture_08, for instance, has none.
	 */
	public static final int texture_00 = 2130837654;
	public static final int texture_01_plus = 2130837655;
	public static final int texture_02_plus = 2130837656;
	public static final int texture_04_plus = 2130837657;
	public static final int texture_05_plus = 2130837658;
	public static final int texture_06_plus = 2130837659;
	public static final int texture_07_plus = 2130837660;
	public static final int texture_08 = 2130837661;
	public static final int texture_09_plus = 2130837662;
	public static final int texture_10_plus = 2130837663;
	public static final int texture_11_plus = 2130837664;
	public static final int texture_12_plus = 2130837665;
	public static final int texture_30 = 2130837666;
	public static final int texture_31 = 2130837667;
	public static final int texture_32 = 2130837668;
	public static final int texture_33 = 2130837669;
	public static final int texture_34 = 2130837670;
	public static final int texture_35 = 2130837671;
	public static final int texture_40 = 2130837672;
	public static final int texture_41 = 2130837673;
	public static final int texture_42 = 2130837674;
	/**
	 * Matches acv_02 by suffix at a distance of 171 (2130837675 − 2130837504), and that distance
	 * holds through thumb_crossprocess. Then thumb_fish, thumb_mono, thumb_moza2 and thumb_normal
	 * sort in between, so thumb_purple_green is 175 above acv_purple_green.
	 */
	public static final int thumb_02 = 2130837675;
	public static final int thumb_06 = 2130837676;
	public static final int thumb_17 = 2130837677;
	public static final int thumb_aqua = 2130837678;
	public static final int thumb_crossprocess = 2130837679;
	public static final int thumb_fish = 2130837680;
	public static final int thumb_mono = 2130837681;
	public static final int thumb_moza2 = 2130837682;
	public static final int thumb_normal = 2130837683;
	public static final int thumb_purple_green = 2130837684;
	public static final int thumb_sepia = 2130837685;
	public static final int title_bar_indicator = 2130837686;
	public static final int title_bar_selected = 2130837687;
	public static final int title_bar_unselected = 2130837688;
	public static final int top_album_button_off = 2130837689;
	public static final int top_camera_button_off = 2130837690;
	public static final int top_folder_button_off = 2130837691;
	public static final int top_howto_button_off = 2130837692;
	public static final int topscreen_follow_fb_indicator = 2130837693;
	public static final int topscreen_follow_plus_indicator = 2130837694;
	public static final int topscreen_follow_tw_indicator = 2130837695;
	public static final int tweeticon = 2130837696;
	public static final int twitter = 2130837697;
	public static final int twitter_on = 2130837698;
	/**
	 * Last and highest drawable value, 2130837699, which is 195 above the first, giving 196
	 * constants. All of them lie below the lowest LayoutIds value, so no drawable constant equals
	 * a layout constant.
	 */
	public static final int weiboicon = 2130837699;
}
