/*
 * Receives true when the user agreed in a ConfirmDialog, and false when the user cancelled or
 * pressed back.
 */
package jp.co.zallanor.dialog;

public interface ConfirmListener {
	public void onConfirmResult(boolean agreed);
}
