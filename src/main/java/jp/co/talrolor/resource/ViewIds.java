/*
 * Names the ids of individual views, the ints that findViewById(int) takes. findViewById returns
 * null when no view in the searched hierarchy has the id, so a constant only finds its view after
 * a layout holding that view has been inflated. As in the other id classes, every member is a
 * public static final int compile-time constant copied into callers at compile time. Unlike
 * DrawableIds and LayoutIds, the constants are sorted by name but their values are not in that
 * order, so neighbouring lines say nothing about neighbouring values.
 */
package jp.co.talrolor.resource;

/**
 * Wrapper for view resources.</br>
 * With this class, we do not have to include the <code>R</code> class.
 */
public final class ViewIds{
	/**
	 * Comes first because uppercase letters sort before lowercase ones. Its value, 2131427475, is
	 * higher than that of adViewLayout1 on the next line, an early sign that declaration order and
	 * value order differ here.
	 */
	public static final int AdViewSample = 2131427475;
	public static final int adViewLayout1 = 2131427474;
	/**
	 * Shares a stem with adViewLayout1 but has an unrelated value, 2131427342 against 2131427474.
	 * Look each after-save view up by its own constant rather than deriving it from the plain one.
	 */
	public static final int adViewLayout1_after_save = 2131427342;
	public static final int ad_banner = 2131427473;
	public static final int ad_banner_after_save = 2131427341;
	public static final int adjustment_layout = 2131427418;
	public static final int admod = 2131427330;
	public static final int agree = 2131427347;
	public static final int back_btn = 2131427482;
	public static final int back_to_top = 2131427345;
	public static final int bottombar_content = 2131427333;
	public static final int bottombar_gallery_layout = 2131427335;
	public static final int bottombar_handle = 2131427334;
	public static final int bottombar_main_layout = 2131427331;
	public static final int bottombar_submenu_layout = 2131427336;
	public static final int brightness_slider = 2131427419;
	public static final int btn_horizontal = 2131427356;
	public static final int btn_vertical = 2131427355;
	public static final int campaignLayout = 2131427467;
	public static final int campaign_share_button = 2131427338;
	public static final int cancel = 2131427348;
	public static final int cancel_input_text_btn = 2131427378;
	public static final int cancel_share_save_btn = 2131427354;
	/**
	 * The same name exists in LayoutIds as 2130903044, while this value, 2131427340, identifies a
	 * view inside a layout. Passing this one to setContentView, or the layout one to findViewById,
	 * refers to the wrong kind of resource.
	 */
	public static final int confirm_after_save_dialog = 2131427340;
	public static final int content = 2131427346;
	public static final int contrast_slider = 2131427420;
	public static final int download = 2131427349;
	public static final int follow_fb = 2131427471;
	public static final int follow_photodec_plus = 2131427470;
	public static final int follow_tw = 2131427472;
	public static final int font_size_layout = 2131427357;
	public static final int font_size_seek_bar = 2131427359;
	public static final int gallery_color_processing_icon_layout = 2131427422;
	public static final int gallery_icon = 2131427371;
	public static final int gallery_item_main = 2131427370;
	public static final int gallery_label = 2131427372;
	public static final int gallerybar_addmore_btn = 2131427363;
	public static final int gallerybar_bottom_layout = 2131427362;
	public static final int gallerybar_center_layout = 2131427365;
	public static final int gallerybar_gallery = 2131427366;
	public static final int gallerybar_left_arrow = 2131427364;
	public static final int gallerybar_main_layout = 2131427360;
	public static final int gallerybar_progressbar = 2131427367;
	public static final int gallerybar_right_arrow = 2131427369;
	public static final int gallerybar_textview = 2131427368;
	public static final int gallerybar_top_layout = 2131427361;
	public static final int how_to_use_app_bt = 2131427466;
	public static final int imageButtonAfterPhotodecoPlus = 2131427343;
	public static final int image_splash = 2131427478;
	public static final int input_text = 2131427376;
	public static final int input_text_dialog = 2131427374;
	public static final int input_title = 2131427375;
	public static final int layout_about_message = 2131427329;
	/**
	 * Lowest view value, 2131427328, with layout_about_message one above it. All view values stay
	 * above every drawable and layout value, so no constant here equals one in those classes.
	 */
	public static final int layout_about_root = 2131427328;
	public static final int layout_image_splash = 2131427477;
	public static final int linearLayout1 = 2131427462;
	public static final int linear_follow = 2131427469;
	public static final int link_to_plus_version = 2131427379;
	public static final int logout_btn = 2131427427;
	public static final int main_all_layout = 2131427402;
	public static final int main_fake = 2131427476;
	public static final int menu_buttonMenu = 2131427381;
	/**
	 * The five menu_item_ constants hold 2131427483 to 2131427487 in the order of their digit,
	 * which here matches both name order and value order. menu_item_5_about_id, at 2131427487, is
	 * the highest value in the class.
	 */
	public static final int menu_item_1_use_app_id = 2131427483;
	public static final int menu_item_2_question_id = 2131427484;
	public static final int menu_item_3_using_argreement_id = 2131427485;
	public static final int menu_item_4_supported_model_id = 2131427486;
	public static final int menu_item_5_about_id = 2131427487;
	public static final int menu_layout = 2131427380;
	public static final int menubar_campaign = 2131427407;
	public static final int menubar_character = 2131427387;
	public static final int menubar_deco = 2131427383;
	public static final int menubar_font = 2131427392;
	public static final int menubar_food = 2131427388;
	public static final int menubar_function_layout = 2131427384;
	public static final int menubar_landscape = 2131427389;
	public static final int menubar_main_layout = 2131427382;
	public static final int menubar_pen = 2131427391;
	public static final int menubar_process_picture = 2131427385;
	public static final int menubar_scrap = 2131427386;
	public static final int menubar_thing = 2131427390;
	public static final int message_content = 2131427373;
	public static final int ok = 2131427351;
	public static final int ok_input_text_btn = 2131427377;
	public static final int pen_eraser_layout = 2131427398;
	public static final int pen_eraser_mode = 2131427399;
	public static final int pen_mode = 2131427401;
	public static final int pen_mode_layout = 2131427400;
	public static final int pen_ok = 2131427397;
	public static final int pen_ok_layout = 2131427396;
	public static final int pen_reset = 2131427395;
	public static final int pen_reset_layout = 2131427394;
	public static final int picture_function_layout = 2131427416;
	public static final int picture_top_layout = 2131427415;
	public static final int process_color_layout = 2131427421;
	public static final int process_image_title = 2131427417;
	public static final int progress_bar = 2131427423;
	public static final int progress_download = 2131427424;
	public static final int redo_btn = 2131427353;
	public static final int save_btn = 2131427352;
	public static final int seek_bar = 2131427425;
	public static final int select_picture_bt = 2131427464;
	public static final int share_back_btn = 2131427439;
	public static final int share_bottom_layout = 2131427430;
	public static final int share_btn = 2131427344;
	public static final int share_close = 2131427447;
	public static final int share_comment = 2131427435;
	public static final int share_comment_ed = 2131427436;
	public static final int share_comment_layout = 2131427434;
	public static final int share_content_layout = 2131427431;
	public static final int share_icon = 2131427445;
	public static final int share_imageview = 2131427433;
	public static final int share_imageview_layout = 2131427432;
	public static final int share_main_content_layout = 2131427429;
	public static final int share_ok_btn = 2131427440;
	public static final int share_server_icon = 2131427442;
	public static final int share_server_item = 2131427441;
	public static final int share_server_layout = 2131427437;
	public static final int share_server_listview = 2131427438;
	public static final int share_server_name = 2131427443;
	public static final int share_title = 2131427446;
	public static final int share_title_layout = 2131427428;
	public static final int share_title_main_layout = 2131427444;
	public static final int skip = 2131427350;
	public static final int slidingdrawer = 2131427332;
	public static final int tab_icon = 2131427448;
	public static final int tab_label = 2131427449;
	public static final int take_picture_bt = 2131427463;
	public static final int textLabel = 2131427358;
	public static final int text_view = 2131427339;
	public static final int title_tv = 2131427461;
	public static final int toast = 2131427479;
	public static final int toast_message = 2131427480;
	/**
	 * Within the toolbar group, name order and value order diverge. Leaving out
	 * toolbar_main_layout, the values run undo 2131427450, zoom 451, zoom_out 452, zoom_in 453,
	 * expendable 454, narrow 455, enlarge 456, rotate_left 457, rotate_right 458, dustbox 459 and
	 * flip 460, while the lines stay alphabetical.
	 */
	public static final int toolbar_dustbox = 2131427459;
	public static final int toolbar_enlarge = 2131427456;
	public static final int toolbar_expendable = 2131427454;
	public static final int toolbar_flip = 2131427460;
	public static final int toolbar_main_layout = 2131427393;
	public static final int toolbar_narrow = 2131427455;
	public static final int toolbar_rotate_left = 2131427457;
	public static final int toolbar_rotate_right = 2131427458;
	public static final int toolbar_undo = 2131427450;
	public static final int toolbar_zoom = 2131427451;
	/**
	 * Declared before toolbar_zoom_out yet one higher, 2131427453 against 2131427452. Any loop or
	 * range check over these constants must therefore go by the values, not by their line order.
	 */
	public static final int toolbar_zoom_in = 2131427453;
	public static final int toolbar_zoom_out = 2131427452;
	public static final int top_campaign_button = 2131427468;
	public static final int topscreen_bottom_layout = 2131427413;
	public static final int topscreen_center_toplayout = 2131427405;
	public static final int topscreen_main_layout = 2131427403;
	public static final int topscreen_main_surfaceview = 2131427404;
	public static final int topscreen_menu_layout = 2131427414;
	public static final int topscreen_parent_layout = 2131427337;
	public static final int topscreen_pen_toolbar = 2131427406;
	public static final int topscreen_right_layout = 2131427412;
	public static final int topscreen_right_layout_content = 2131427410;
	public static final int topscreen_right_layout_handle = 2131427411;
	public static final int topscreen_slidingdrawer = 2131427409;
	public static final int topscreen_toolbar_bottom = 2131427408;
	public static final int view_picture_bt = 2131427465;
	public static final int web_view_item = 2131427481;
	/**
	 * Last line, yet its value 2131427426 is below many earlier constants, such as toolbar_flip at
	 * 2131427460.
	 */
	public static final int width_slider = 2131427426;
}
