/*
 * Names each layout resource with an int id, the value that setContentView(int) and
 * LayoutInflater.inflate take, so layouts can be referenced without R. Like the drawable ids,
 * these are compile-time constants inlined into callers. They are declared in name order, with
 * values rising by one from 2130903040 to 2130903076, 37 layouts in all.
 */
package jp.co.talrolor.resource;

/**
 * Wrapper for layout resources.</br>
 * With this class, we do not have to include the <code>R</code> class.
 */
public final class LayoutIds{
	public static final int about = 2130903040;
	public static final int advertisement = 2130903041;
	public static final int bottom_bar = 2130903042;
	public static final int campaign = 2130903043;
	public static final int confirm_after_save_dialog = 2130903044;
	public static final int confirm_dialog = 2130903045;
	public static final int confirm_download_dialog = 2130903046;
	public static final int confirm_exit_dialog = 2130903047;
	public static final int confirm_info_download_dialog = 2130903048;
	public static final int confirm_share_dialog = 2130903049;
	public static final int confirm_writing_type_dialog = 2130903050;
	public static final int font_size = 2130903051;
	public static final int gallery_bar = 2130903052;
	public static final int gallery_item = 2130903053;
	public static final int information_dialog = 2130903054;
	public static final int input_text_dialog = 2130903055;
	public static final int linking_plus_version = 2130903056;
	public static final int main = 2130903057;
	public static final int menu = 2130903058;
	public static final int menu_bar = 2130903059;
	public static final int pen_tool_bar = 2130903060;
	public static final int photo_deco = 2130903061;
	public static final int process_picture = 2130903062;
	public static final int progress_dlg_main = 2130903063;
	public static final int progress_download_dialog = 2130903064;
	public static final int seek_bar_layout = 2130903065;
	public static final int share_footer_layout = 2130903066;
	public static final int share_layout = 2130903067;
	public static final int share_server_item_view = 2130903068;
	public static final int share_title_layout = 2130903069;
	public static final int tab_item = 2130903070;
	/**
	 * Several names here, such as text_view, input_text_dialog, confirm_after_save_dialog and
	 * share_title_layout, also exist in ViewIds with different values. A layout id inflates a
	 * whole layout, while the ViewIds one finds a view inside it, so the two are not
	 * interchangeable.
	 */
	public static final int text_view = 2130903071;
	public static final int texture = 2130903072;
	public static final int tool_bar = 2130903073;
	public static final int top_screen = 2130903074;
	public static final int transient_notification = 2130903075;
	public static final int web_view = 2130903076;
}
