/*
 * Shows a full-width panel after a save, with a back-to-top text, a share text and an image
 * button, each wired to a listener class that reads and writes this dialog's package fields.
 * Back-to-top sets finishRequested and closes the dialog. The dismiss listener that
 * SaveShareManager registers then reads isFinishRequested to decide whether to end the activity.
 * Share clears that flag, creates shareDialog if needed, then shows the save toast and the share
 * dialog for filePath. Callers can insert extra views into the root LinearLayout through addView.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.share.ShareDialog;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.DisplayUtils;
import com.soldarix.lib.log.Log2;

public class AfterSaveDialog extends Dialog {

    private final static String TAG = "AfterSaveDialog";

    private LinearLayout layout;

    private TextView backToTopButton = null;
    private TextView shareButton = null;

    /**
     * Set to true by BackToTopListener and to false by AfterSaveShareListener;
     * AfterSaveDismissListener reads it through isFinishRequested.
     */
    boolean finishRequested = false;

    /**
     * Starts empty; while it stays empty, the share button only shows the saving-fail and
     * share-fail toasts.
     */
    public String filePath = "";

    protected ShareDialog shareDialog;
    private SaveShareDialog saveShareDialog;

    Context dialogContext;
    Context appContext;

    public AfterSaveDialog(final Context context) {
        super(context, android.R.style.Theme);
        appContext = context;
        dialogContext = context;
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_after_save_dialog);

        layout = (LinearLayout) findViewById(R.id.confirm_after_save_dialog);
        final Window window = getWindow();
        ImageSize df = DisplayUtils.getDisplaySize(context);
        Log2.debug(TAG, "=======>size of dialog: " + df.width);

        // The dialog is as wide as the display and as tall as its content.
        window.setLayout(df.width, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        Log2.debug(TAG, "imageButtonAfterPhotodecoPlus #1");

        final ImageButton button = (ImageButton) findViewById(R.id.imageButtonAfterPhotodecoPlus);
        button.setOnClickListener(new AfterPhotodecoPlusListener(this));

        shareButton = (TextView) findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new AfterSaveShareListener(this));

        this.backToTopButton = (TextView) findViewById(R.id.back_to_top);
        this.backToTopButton.setOnClickListener(new BackToTopListener(this));
    }

    final void showShare(final String filePath2) {

        // shareDialog must exist before this call, and AfterSaveShareListener creates it first. A
        // null or empty path only shows the share-fail toast.
        if (filePath2 == null || filePath2.equalsIgnoreCase("")) {
            Toast.makeText(dialogContext, R.string.msg_share_fail, Toast.LENGTH_LONG).show();
            return;
        }

        shareDialog.dismiss();
        shareDialog.setImagePath(filePath2);

        shareDialog.show();
    }

    final void showSaveResult(final String filePath2) {

        if (filePath2 == null || filePath2.equalsIgnoreCase("")) {

            Toast.makeText(dialogContext, R.string.msg_saving_fail, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(dialogContext, R.string.msg_saving_successful, Toast.LENGTH_LONG).show();
    }

    /**
     * Add a view to internal container
     * 
     * @param view to be added
     * @param index point to add the view
     */
    public void addView(final View view, final int index) {
        if (view != null) {
            // A negative index appends the view after the last child; any other index inserts it
            // at that position. A null view is ignored.
            if (index < 0) {
                layout.addView(view);
            } else {
                layout.addView(view, index);
            }
        }
    }

    /**
     * Check if the user asked to go back to the top screen
     * 
     * @return true if requested
     */
    public boolean isFinishRequested() {

        return finishRequested;
    }
}
