/*
 * Provides a floating pen toolbar with reset, OK, eraser and mode buttons that hides itself after
 * three seconds without use. Each button's listener restarts that countdown and calls back into
 * this class, which switches between the default layout (reset, OK, eraser) and the eraser layout
 * (mode only) and reports each action to a Lifecycle listener: OK calls onStart, reset calls
 * onStop, entering eraser mode calls onReset, and going back calls onRelease. The buttons can also
 * be rotated with the shortest turn when the device orientation changes.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.orientation.OrientationDetector;
import com.soldarix.lib.orientation.Side;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.view.Lifecycle;

public class PenToolBar extends LinearLayout {

    protected static final String TAG = "PenToolBar";
    /**
     * Idle time, in milliseconds, before hideRunnable hides the bar.
     */
    private static final long HIDE_DELAY_MS = 3000;

    private ImageView resetButton, okButton, modeButton, eraserButton;
    private LinearLayout resetLayout, okLayout, modeLayout, eraserLayout;

    /**
     * True while the mode-only layout is showing; set by showModeLayout and cleared by
     * resetToDefaultView.
     */
    private boolean eraserMode = false;
    private Lifecycle penListener;
    /**
     * The handler is bound to the thread that builds the view, so hideRunnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Last orientation the buttons were turned to; rotateButtons starts its animation from here.
     */
    private Side orientation = Side.SIDE_TOP_UP;
    private Runnable hideRunnable = new PenToolBarHideTask(this);

    public PenToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        Log2.debug(TAG, "init pen tool bar");
        LayoutInflater.from(context).inflate(R.layout.pen_tool_bar, this, true);
        resetButton = (ImageView) findViewById(R.id.pen_reset);
        okButton = (ImageView) findViewById(R.id.pen_ok);
        modeButton = (ImageView) findViewById(R.id.pen_mode);
        eraserButton = (ImageView) findViewById(R.id.pen_eraser_mode);

        resetLayout = (LinearLayout) findViewById(R.id.pen_reset_layout);
        okLayout = (LinearLayout) findViewById(R.id.pen_ok_layout);
        modeLayout = (LinearLayout) findViewById(R.id.pen_mode_layout);
        eraserLayout = (LinearLayout) findViewById(R.id.pen_eraser_layout);

        setupClickListeners();
        // penListener is still null here, so this first layout switch reports nothing.
        resetToDefaultView();
    }

    final void notifyOk() {
        if (penListener != null) {
            penListener.onStart();
        }
    }

    final void notifyReset() {
        if (penListener != null) {
            penListener.onStop();
        }
    }

    private void setupClickListeners() {
        resetButton.setOnClickListener(new ResetClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));
        eraserButton.setOnClickListener(new EraserClickListener(this));
        modeButton.setOnClickListener(new ModeClickListener(this));
    }

    /**
     * Alpha values use the 0 to 255 range of ImageView.setAlpha(int): 120 dims the buttons and 255
     * shows them fully opaque; the mode button is never dimmed.
     */
    private void dimButtons() {
        okButton.setAlpha(120);
        resetButton.setAlpha(120);
        eraserButton.setAlpha(120);
    }

    private void restoreButtons() {
        okButton.setAlpha(255);
        resetButton.setAlpha(255);
        eraserButton.setAlpha(255);
    }

    public void resetToDefaultView() {
        eraserMode = false;
        resetLayout.setVisibility(VISIBLE);
        okLayout.setVisibility(VISIBLE);
        eraserLayout.setVisibility(VISIBLE);
        modeLayout.setVisibility(GONE);
        if (penListener != null) {
            penListener.onRelease();
        }
    }

    public void rotateButtons(Side newOrientation) {
        // Each angle is adjusted so the turn is at most 180 degrees: for example, 0 to 270 becomes
        // 0 to -90, and 270 to 0 becomes -90 to 0.
        float startAngle = OrientationDetector.toDegree(orientation);
        float endAngle = OrientationDetector.toDegree(newOrientation);

        // 回転が最短方向になるよう角度を補正
        if (endAngle - startAngle > 180) {
            endAngle -= 360;
        } else if (startAngle - endAngle > 180) {
            startAngle -= 360;
        }

        // One animation object of 200 ms is shared by all four buttons, so they turn together; the
        // field is updated last so the next call starts from this end position.
        RotateAnimation animation = AnimationHelper.createRotateAnimation(startAngle, endAngle, 200, true);
        resetButton.startAnimation(animation);
        okButton.startAnimation(animation);
        eraserButton.startAnimation(animation);
        modeButton.startAnimation(animation);
        orientation = newOrientation;
    }

    public void showModeLayout() {
        eraserMode = true;
        resetLayout.setVisibility(GONE);
        okLayout.setVisibility(GONE);
        eraserLayout.setVisibility(GONE);
        modeLayout.setVisibility(VISIBLE);
        if (penListener != null) {
            penListener.onReset();
        }
    }

    public void scheduleAutoHide() {
        // Removing the pending hide before posting a new one means each tap restarts the full
        // three seconds instead of stacking several hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void showAndScheduleHide() {
        scheduleAutoHide();
        // The timer is restarted even when the bar is already visible.
        if (!isShown()) setVisibility(VISIBLE);
    }

    public void hideBar() {
        // A manual hide also cancels the pending timer, so the bar is not hidden a second time
        // later.
        handler.removeCallbacks(hideRunnable);
        if (isShown()) setVisibility(GONE);
    }

    public void releaseResources() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including hideRunnable;
            // both references are then cleared.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        penListener = null;
    }

    public boolean isEraserMode() {
        return eraserMode;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The mode button keeps its enabled state and alpha; only reset, OK and eraser follow the
        // flag.
        resetButton.setEnabled(enable);
        okButton.setEnabled(enable);
        eraserButton.setEnabled(enable);

        if (enable) {
            restoreButtons();
        } else {
            dimButtons();
        }
    }

    public void setPenListener(Lifecycle listener) {
        this.penListener = listener;
    }

    public void setShowEraserBtn(boolean flg) {
        int visibility;
        if (flg) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }
        // Looks the two layouts up by ID, which are the same views as eraserLayout and modeLayout,
        // and gives both the same visibility; this does not change eraserMode.
        this.findViewById(R.id.pen_eraser_layout).setVisibility(visibility);
        this.findViewById(R.id.pen_mode_layout).setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The inner main layout is shown or hidden together with the bar itself, so hideBar and
        // showAndScheduleHide affect both.
        View main = this.findViewById(R.id.toolbar_main_layout);
        main.setVisibility(visibility);
    }
}
