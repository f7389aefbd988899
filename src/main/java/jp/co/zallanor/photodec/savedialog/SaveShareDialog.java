package jp.co.zallanor.photodec.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.DisplayUtils;

/**
 * Dialog to display save and other menus
 * 
 */
public class SaveShareDialog extends Dialog {

    private final static String TAG = "SaveShareDialog";

    SaveShareManager manager;

    /**
     * Each instance builds its own SaveShareManager, which immediately creates AfterSaveDialog and
     * ShareDialog.
     */
    public SaveShareDialog(final Context context) {
        super(context);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_share_dialog);

        final Window window = getWindow();
        final ImageSize dm = DisplayUtils.getDisplaySize(context);

        // 100 narrower than the display, e.g. a width of 1080 gives 980.
        window.setLayout(dm.width - 100, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Created here, so the null checks below only matter if manager is cleared later.
        manager = new SaveShareManager(context);

        // Each button's listener dismisses this dialog after its action.
        final Button saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new SaveButtonListener(this));

        final Button shareButton = (Button) findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new SaveShareShareListener(this));

        final Button reDoButton = (Button) findViewById(R.id.redo_btn);
        reDoButton.setOnClickListener(new RedoListener(this));

        final Button cancelButton = (Button) findViewById(R.id.cancel_share_save_btn);
        cancelButton.setOnClickListener(new CancelShareListener(this));
    }

    /**
     * Get dialog which will display after save finished
     * @return dialog after saving original image
     */
    public AfterSaveDialog getAfterSaveDialog() {
        return manager != null ? manager.getAfterSaveDialog() : null;
    }

    /**
     * Add a view to dialog content to display
     * @param view view to add
     * @param index place to add the view
     */
    public void addView(final View view, final int index) {
        if (manager != null) {
            manager.addView(view, index);
        }
    }

    /**
     * Set a listener to receive callback when dialogs change state
     * @param listener listener to register
     */
    public void setListener(final ShowStateListener listener) {
        // The manager also forwards the listener to its share dialog.
        if (manager != null) {
            manager.setListener(listener);
        }
    }

    /**
     * Get dialog which will appear when share state finished
     * @return dialog after finish share state
     */
    public AfterSharedDialog getShareDialog() {
        return manager != null ? manager.getShareDialog() : null;
    }

}
