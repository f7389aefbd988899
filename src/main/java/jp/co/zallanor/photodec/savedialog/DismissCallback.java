package jp.co.zallanor.photodec.savedialog;

/**
 * Callback invoked when the dialog is closed with the BACK key
 * 
 */
public interface DismissCallback {

    /**
     * Called on BACK down in the writing-type dialog, before that dialog closes.
     */
    public void onDismiss();
}
