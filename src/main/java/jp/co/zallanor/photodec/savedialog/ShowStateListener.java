package jp.co.zallanor.photodec.savedialog;

/**
 * Listener to get callback when this dialog changes state
 * 
 */
public interface ShowStateListener {

    /**
     * isShown is true on show. isForAfterSaveDialog is true for after-save events and false for
     * AfterSharedDialog.
     */
    public void onStateChanged(boolean isShown, boolean isForAfterSaveDialog);
}
