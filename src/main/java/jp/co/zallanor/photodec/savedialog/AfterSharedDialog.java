/*
 * Shows a dialog after sharing that reuses the after-save layout but wires only its back-to-top
 * text. It reports its visibility to an optional ShowStateListener: show passes (true, false) and
 * the dismiss listener set in the constructor passes (false, false). The second argument false
 * tells it apart from the after-save dialog. Extra views can be inserted into the layout's root
 * LinearLayout with addView.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.DisplayUtils;

/**
 * Dialog to display after image have been shared
 * 
 */
public class AfterSharedDialog extends Dialog {

    private final static String TAG = "AfterSharedDialog";

    Context context;
    private LinearLayout layout;
    private TextView backToTopButton = null;
    private TextView backToTopView = null;
    ShowStateListener listener;

    public AfterSharedDialog(final Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_after_save_dialog);

        this.context = context;

        final Window window = getWindow();
        ImageSize df = DisplayUtils.getDisplaySize(context);
        // The window is as wide as the display and as tall as its content.
        window.setLayout(df.width, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        layout = (LinearLayout) findViewById(R.id.confirm_after_save_dialog);

        this.backToTopView = (TextView) findViewById(R.id.back_to_top);

        this.backToTopView.setOnClickListener(new AfterSharedBackToTopListener(this));

        this.setOnDismissListener(new AfterSharedDismissListener(this));
    }

    /**
     * Add a view to internal container
     * 
     * @param view to be added
     * @param index point to add the view
     */
    public void addView(final View view, final int index) {

        if (view != null) {

            // A negative index appends the view at the end; any other index inserts it there. A
            // null view is ignored.
            if (index < 0) {

                layout.addView(view);
            } else {

                layout.addView(view, index);
            }
        }
    }

    /**
     * Register listener to get callback when this dialog changes state
     */
    public void setListener(final ShowStateListener listener2) {
        // Passing null turns off both the show and the dismiss callbacks, since each checks for
        // null first.
        this.listener = listener2;

    }

    @Override
    public void show() {
        // The listener is told only after super.show has run.
        super.show();
        if (listener != null) {
            listener.onStateChanged(true, false);
        }
    }

}
