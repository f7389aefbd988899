package jp.co.zallanor.photodec.savedialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.share.ShareDialog;
import jp.co.zallanor.photodec.ui.AfterSaveActivity;

/**
 * Manage state of user opetions. Save?Share?
 * 
 */
public class SaveShareManager {

    private final static String logTag = "SaveShareManager";

    Context context;

    /**
     * Its dismiss listener either opens sharing or finishes the activity, depending on
     * shareAfterSave and the back-to-top flag.
     */
    AfterSaveDialog afterSaveDialog;

    private static final String imageMimeType = "image/*";

    /**
     * Selects the branch in SaveShareHandler and AfterSaveDismissListener. Set by the save or
     * share button before startSaveTask.
     */
    public boolean shareAfterSave = false;

    /**
     * Written by the path callbacks. Null or empty is treated as failure everywhere.
     */
    public String filePath = "";

    protected ShareDialog shareHelper;

    private final int defaultMode = 1;
    Handler handler;

    ShowStateListener listener;

    public SaveShareManager(final Context context2) {
        // Handler() needs a Looper on the constructing thread, or it throws. Results are delivered
        // on that thread.
        handler = new SaveShareHandler(this);
        this.context = context2;
        afterSaveDialog = new AfterSaveDialog(this.context);
        afterSaveDialog.setOnDismissListener(new AfterSaveDismissListener(this));

        shareHelper = new ShareDialog(this.context);
    }

    void showSaveResult(final String filePath2) {

        if ((filePath2 == null) || filePath2.equalsIgnoreCase("")) {
            Toast.makeText(context, R.string.msg_saving_fail, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(context, R.string.msg_saving_successful, Toast.LENGTH_LONG).show();
    }

    final void startAfterSaveActivity(final String filePath2) {
        if ((filePath2 == null) || filePath2.equalsIgnoreCase("")) {
            return;
        }
        final Intent intent = new Intent(context, AfterSaveActivity.class);
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the field, not the argument. The handler passes the field, so both are equal there.
        intent.putExtra("mFilePath", filePath);
        context.startActivity(intent);

    }

    final void showShareResult(final String filePath2) {

        if ((filePath2 == null) || filePath2.equalsIgnoreCase("")) {
            Toast.makeText(context, R.string.msg_share_fail, Toast.LENGTH_LONG).show();
            return;
        }

        // Dismiss, set the path, then show, so an open share dialog returns with the new path.
        shareHelper.dismiss();
        shareHelper.setImagePath(filePath2);

        shareHelper.show();
    }

    void startSaveTask() {
        // Always false, so this is a full capture, never the 240 by 320 crop.
        final SaveAsyncTask task = new SaveAsyncTask(this, false);
        task.execute();
    }

    /**
     * Add a view to internal container
     * 
     * @param view to be added
     * @param index point to add the view
     */
    public void addView(final View view, final int index) {
        if (afterSaveDialog != null) {
            afterSaveDialog.addView(view, index);
        }
    }

    /**
     * Register listener to get callback when dialog changes states
     * 
     * @param listener2 listener to register
     */
    public void setListener(final ShowStateListener listener2) {
        this.listener = listener2;
        if (shareHelper == null) {
            shareHelper = new ShareDialog(context);
        }
        // The listener is also handed to the share dialog, which is created lazily if missing.
        shareHelper.setShareContent(listener2);
    }

    /**
     * Get dialog which will display after save finished
     * 
     * @return dialog after saving original image
     */
    public AfterSaveDialog getAfterSaveDialog() {
        return afterSaveDialog;
    }

    /**
     * Get dialog which will appear when share state finished
     * 
     * @return dialog after finish share state
     */
    public AfterSharedDialog getShareDialog() {
        return shareHelper.getShareHelper();
    }

}
