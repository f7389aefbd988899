package jp.co.talrolor.resource;

/**
 * Wrapper for menu resources.</br>
 * With this class, we do not have to include the <code>R</code> class.
 */
public final class MenuIds{
	/**
	 * This must equal R.menu.terminal_menu. 2131361792 is 0x7f0a0000, for MenuInflater.inflate
	 * only.
	 */
	public static final int terminal_menu = 2131361792;
}
