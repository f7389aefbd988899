/*
 * Maps string names to fixed int identifiers for the app's text, labels, messages and per-service
 * keys. The 140 constants fill one unbroken run from 2130968576 to 2130968715, with each value
 * used once, and nearly every field is one above the field declared before it. Because the values
 * are plain ints, the compiler does not catch a wrong one.
 */
package jp.co.talrolor.resource;

/**
 * Each field is a public static final int with a constant initializer, so Java copies its value
 * into every class that reads it at compile time; a changed value reaches callers only after they
 * are recompiled too.
 */
public final class StringRes {
    /**
     * The base of the run gives a quick check on any value: download at 2130968587 is 11 above
     * hello.
     */
    public static final int hello = 2130968576;
    public static final int app_name = 2130968577;
    public static final int ga_trackingId = 2130968578;
    public static final int jp_co_zallanor_photodec_ui_TopScreenActivityEx = 2130968579;
    public static final int jp_co_zallanor_photodec_ui_PhotoDecoActivityEx = 2130968580;
    public static final int jp_co_zallanor_photodec_ui_CampaignActivity = 2130968581;
    public static final int link_to_plus_version = 2130968582;
    public static final int dialog_photodeco_plus_title = 2130968583;
    public static final int dialog_photodeco_plus_message = 2130968584;
    public static final int dialog_photodeco_plus_yes = 2130968585;
    public static final int dialog_photodeco_plus_no = 2130968586;
    public static final int download = 2130968587;
    public static final int skip = 2130968588;
    public static final int ok = 2130968589;
    public static final int retry = 2130968590;
    public static final int cancel = 2130968591;
    public static final int msg_confirm_download = 2130968592;
    public static final int msg_info_download = 2130968593;
    public static final int msg_progress_download = 2130968594;
    public static final int msg_info_download_complete = 2130968595;
    public static final int msg_info_download_fail = 2130968596;
    public static final int msg_saving = 2130968597;
    public static final int msg_successfully_saved = 2130968598;
    public static final int msg_loading = 2130968599;
    public static final int msg_connection_fail = 2130968600;
    public static final int msg_stop_downloading = 2130968601;
    public static final int msg_full_memory = 2130968602;
    /**
     * Ends the first block of 28 consecutive values, 2130968576 to 2130968603, and the next block
     * follows with no gap.
     */
    public static final int facebook_app_api = 2130968603;

    /**
     * These six fields hold only identifiers, not the key or secret texts, and run 2130968604
     * through 2130968609 in declaration order.
     */
    public static final int mixi_consumer_key = 2130968604;
    public static final int mixi_consumer_secret = 2130968605;
    public static final int renren_api_key = 2130968606;
    public static final int renren_secret_key = 2130968607;
    public static final int twitter_consumer_key = 2130968608;
    public static final int twitter_consumer_secret = 2130968609;
    
    /**
     * Blank lines separate groups only visually: this value directly follows the last key field at
     * 2130968609, while dialog_upgrade_title sits far later at 2130968692.
     */
    public static final int dialog_upgrade_content = 2130968610;

    /**
     * Menu labels pair with value entries on adjacent numbers, e.g. menu_item_2_question at
     * 2130968614 and menu_item_2_value at 2130968615; menu_item_5_about at 2130968620 has no value
     * partner.
     */
    public static final int back = 2130968611;
    public static final int menu_item_1_use_app = 2130968612;
    public static final int menu_item_1_value = 2130968613;
    public static final int menu_item_2_question = 2130968614;
    public static final int menu_item_2_value = 2130968615;
    public static final int menu_item_3_using_argreement = 2130968616;
    public static final int menu_item_3_value = 2130968617;
    public static final int menu_item_4_supported_model = 2130968618;
    public static final int menu_item_4_value = 2130968619;
    public static final int menu_item_5_about = 2130968620;
    
    /**
     * Editing-screen labels follow, and the 18 values from brightness at 2130968621 to yes at
     * 2130968638 have no gaps.
     */
    public static final int brightness = 2130968621;
    public static final int contrast = 2130968622;    
    public static final int btn_adjust_picture = 2130968623;
    public static final int btn_process_color = 2130968624;
    public static final int btn_process_texture = 2130968625;
    public static final int share = 2130968626;
    public static final int save = 2130968627;
    public static final int redo = 2130968628;
    public static final int color_pen = 2130968629;
    public static final int design_pen = 2130968630;
    public static final int koro_pen = 2130968631;
    public static final int font_size = 2130968632;
    public static final int input_text = 2130968633;
    public static final int decocolle_url = 2130968634;
    public static final int share_title = 2130968635;
    public static final int title = 2130968636;
    public static final int no = 2130968637;
    public static final int yes = 2130968638;

    /**
     * loading at 2130968639 differs from msg_loading at 2130968599 and msg_loading_fail at
     * 2130968657, so similarly named constants are not interchangeable.
     */
    public static final int loading = 2130968639;
    public static final int how_to_use = 2130968640;
    public static final int title_dialog_confirm_writing_type = 2130968641;
    public static final int horizontal_writing_type = 2130968642;
    public static final int vertical_writing_type = 2130968643;

    public static final int scrap_func = 2130968644;
    /**
     * msg_saving_success at 2130968645, msg_saving_successful at 2130968663 and
     * msg_successfully_saved at 2130968598 are separate entries, so the exact name selects the
     * value.
     */
    public static final int msg_saving_success = 2130968645;
    public static final int facebook_label = 2130968646;
    public static final int twitter_label = 2130968647;
    public static final int network_status = 2130968648;
    
    /**
     * Stands alone between blank lines but still continues the run at 2130968649, one above
     * network_status.
     */
    public static final int input_text_support_kanji = 2130968649;
    
    public static final int save_dialog_back_to_creating_screen = 2130968650;
    public static final int save_dialog_back_to_top = 2130968651;
    public static final int scraped_image_is_saved = 2130968652;
    
    /**
     * The four tab labels take 2130968653 to 2130968656, and msg_loading_fail follows at
     * 2130968657.
     */
    public static final int tab_stamp_spout = 2130968653;
    public static final int tab_texture = 2130968654;
    public static final int tab_frame = 2130968655;
    public static final int tab_my_deco_stamp = 2130968656;
    public static final int msg_loading_fail = 2130968657;
    
    /**
     * Error and result messages from here to msg_view_image_fail take 2130968658 to 2130968666
     * without gaps across the blank lines.
     */
    public static final int msg_sdcard_unavailable = 2130968658;
    public static final int msg_create_stamp_fail = 2130968659;
    
    public static final int msg_load_large_image = 2130968660;
    
    public static final int msg_take_camera_fail = 2130968661;
    public static final int msg_mydeco_stamp_empty = 2130968662;
    
    public static final int msg_saving_successful = 2130968663;
    public static final int msg_saving_fail = 2130968664;
    public static final int msg_share_fail = 2130968665;
    public static final int msg_view_image_fail = 2130968666;
    
    public static final int msg_confirm_exit = 2130968667;
    public static final int toast_in_progress = 2130968668;
    public static final int close = 2130968669;
    public static final int share_dialog_title = 2130968670;
    public static final int share_comment_title = 2130968671;
    
    public static final int mixi_label = 2130968672;
    public static final int other_label = 2130968673;
    
    public static final int uploading_msg = 2130968674;
    public static final int uploading_success_msg = 2130968675;
    public static final int uploading_unsuccess_msg = 2130968676;
    
    public static final int request_select_server_msg = 2130968677;
    public static final int shared_title = 2130968678;
    public static final int logout_button_title = 2130968679;
    
    public static final int confirm_logout_msg = 2130968680;
    /**
     * Here declaration order and value order differ: logout_fail_msg is 2130968682 and
     * logout_success_msg 2130968681, so each value must be read from its field, not inferred from
     * its position.
     */
    public static final int logout_fail_msg = 2130968682;
    public static final int logout_success_msg = 2130968681;
    public static final int login_fail_msg = 2130968683;
    public static final int login_success_msg = 2130968684;
    
    public static final int mixi_maximum_message_lenght_msg = 2130968685;
    public static final int twitter_maximum_message_lenght_msg = 2130968686;
    public static final int renren_label = 2130968687;
    public static final int weibo_label = 2130968688;
    /**
     * Value order is swapped here as well: this field is 2130968690 and the one below it is
     * 2130968689, one lower.
     */
    public static final int weibo_maximum_message_lenght_msg = 2130968690;
    public static final int renren_maximum_message_lenght_msg = 2130968689;
    
    public static final int uploading_unsuccess_weibo_repeat_msg = 2130968691;
    
    /**
     * dialog_upgrade_title at 2130968692 is 82 above dialog_upgrade_content at 2130968610, so the
     * two halves of that dialog are not neighbours.
     */
    public static final int dialog_upgrade_title = 2130968692;
    
    /**
     * The four _warning fields, 2130968694 to 2130968697, are separate from the similarly named
     * _msg fields numbered between 2130968685 and 2130968690.
     */
    public static final int cannot_upload_warning = 2130968693;
    public static final int twitter_maximum_message_lenght_warning = 2130968694;
    public static final int mixi_maximum_message_lenght_warning = 2130968695;
    public static final int renren_maximum_message_lenght_warning = 2130968696;
    public static final int weibo_maximum_message_lenght_warning = 2130968697;
    
    public static final int confirm_continues_upload_msg = 2130968698;
    public static final int upload = 2130968699;
    public static final int label_eraser = 2130968700;
    
    public static final int no_camera_message = 2130968701;
    
    /**
     * Campaign alerts come as title and message pairs on adjacent values: the complete pair at
     * 2130968702 and 2130968703, the failed pair at 2130968704 and 2130968705.
     */
    public static final int campaign_share_complete_alert_title = 2130968702;
    public static final int campaign_share_complete_alert_message = 2130968703;
    public static final int campaign_share_failed_alert_title = 2130968704;
    public static final int campaign_share_failed_alert_message = 2130968705;
    
    /**
     * The eight campaign page entries run 2130968706 to 2130968713, and campaign_share at
     * 2130968713 is a different value from campaign_share_button at 2130968709.
     */
    public static final int campaign_text = 2130968706;
    public static final int campaign_check_text = 2130968707;
    public static final int campaign_label = 2130968708;
    public static final int campaign_share_button = 2130968709;
    public static final int campaign_share_alert_text = 2130968710;
    public static final int campaign_kiyaku = 2130968711;
    public static final int campaign_present_page = 2130968712;
    public static final int campaign_share = 2130968713;
    
    /**
     * The run ends here at 2130968715, and no other field in the class uses a higher value.
     */
    public static final int after_save_top_message = 2130968714;
    public static final int after_save_share = 2130968715;
}
