package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.orientation.OrientationDetector;
import com.soldarix.lib.orientation.Side;
import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.ui.layout.menubar.MenuBar;
import jp.co.zallanor.photodec.view.ToolBarListener;

/**
 * ToolBar class. This class is responsible for drawing and hosting the app
 * tool bar.
 * 
 */
public class ToolBar extends LinearLayout
{
    /**
     * Used for notifications of actions that happen on the toolbar to other
     * interested objects.
     */
    ToolBarListener listener;
    
    // Log tag.
    protected static final String TAG = "ToolBar";
    
    /**
     * Indicates if the toolbar is currently faded out.
     */
    boolean animating = false;

    /**
     * Handler object for the toolbar. Used to post events into the toolbar.
     */
    Handler handler = new Handler();
    
    /**
     * Indicates if the rotate left button is pressed.
     */
    boolean rotatingLeft = false;

    /**
     * Indicates if the zoom in button is pressed.
     */
    boolean zoomingIn = false;
    
    /**
     * True if zoom controls are currently visible, false otherwise.
     */
    private boolean zoomVisible = false;
    
    /**
     * True if enlarge and narrow controls are currently visible, false
     * otherwise.
     */
    private boolean enlargeVisible = false;

    /**
     * The current orientation of the toolbar.
     */
    private Side orientation = Side.SIDE_TOP_UP;

    /**
     * The menu bar associated with the app.
     */
    private MenuBar menuBar = null;
    
    /**
     * Runnable used to repeat enlarging the sprite while touch is active.
     */
    Runnable enlargeRepeater = new EnlargeRepeater(this);
    
    /**
     * Runnable used to repeat narrowing the sprite while touch is active.
     */
    Runnable narrowRepeater = new NarrowRepeater(this);
    
    /**
     * OnTouch listener used to monitor touch events on the toolbar buttons.
     */
    private View.OnTouchListener touchListener = new ToolBarTouchListener(this);
    
    /** Message id for updating the undo button image. */
    public static final int MSG_UPDATE_UNDO = 1;
    
    /**
     * Handles MSG_UPDATE_UNDO sent through ActionController. It is created while the toolbar is
     * constructed, so its messages run on the looper of the constructing thread, like handler.
     */
    private Handler undoHandler = new UndoImageHandler(this);
    
    /********************************************************************************
     * GUI widgets
     ********************************************************************************/
    /** Undo button. */
    ImageView undoButton;

    /** Rotate left button. */
    private ImageView rotateLeftButton;
    
    /** Rotate right button.  */
    private ImageView rotateRightButton;

    /** Zoom in button. */
    private ImageView zoomInButton;

    /** Zoom out button. */
    private ImageView zoomOutButton;

    /** Enlarge button. */
    private ImageView enlargeButton;
    
    /** Narrow button. */
    private ImageView narrowButton;
    
    /** Dustbox button. */
    private ImageView dustboxButton;

    /** Flip button. */
    private ImageView flipButton;
    /********************************************************************************
     * End of GUI widgets.
     ********************************************************************************/

    /**
     * Constructor. Called by inflater.
     * 
     * @param context
     *            Android context. Usually an Activity object.
     * @param attrs
     *            Attributes.
     */
    public ToolBar(Context context, AttributeSet attrs)
    {
        // The super call must run first, because the layout inflated next is attached under this
        // view and every findViewById below depends on it.
        super(context, attrs);

        // Inflate the main layout.
        LayoutInflater.from(context).inflate(R.layout.tool_bar, this, true);

        undoButton = (ImageView) findViewById(R.id.toolbar_undo);
        
        // Registered only after undoButton is looked up, because UndoImageHandler sets that
        // button's image when an update message is handled.
        ActionController.setUiHandler(undoHandler);
        
        rotateLeftButton = (ImageView) findViewById(R.id.toolbar_rotate_left);

        rotateRightButton = (ImageView) findViewById(R.id.toolbar_rotate_right);

        zoomInButton = (ImageView) findViewById(R.id.toolbar_zoom_in);

        zoomOutButton = (ImageView) findViewById(R.id.toolbar_zoom_out);

        enlargeButton = (ImageView) findViewById(R.id.toolbar_enlarge);

        narrowButton = (ImageView) findViewById(R.id.toolbar_narrow);
        
        dustboxButton = (ImageView) findViewById(R.id.toolbar_dustbox);

        flipButton = (ImageView) findViewById(R.id.toolbar_flip);
        
        // Disable the flip button at first.
        flipButton.setEnabled(false);
        
        // Hide enlarge and narrow buttons.
        setVisibleEnlargeControl(false);

        // Must come after all findViewById calls, because each bind method dereferences one of the
        // button fields.
        initListeners();
    }


    /**
     * Binds click listener to the undo button.
     */
    private void bindUndoClick()
    {
        undoButton.setOnClickListener(new UndoClickListener(this));
    }

    /**
     * Performs a fade in or fade out animation on the toolbar.
     * 
     * @param toVisibility
     *            Determines if the toolbar will become visible as a result of
     *            this animation.
     * @param fromAlpha
     *            Starting alpha
     * @param toAlpha
     *            Final alpha
     * @return The animation object.
     */
    final AlphaAnimation animateAlpha(int toVisibility, float fromAlpha, float toAlpha)
    {
        // Only attached with setAnimation, which starts it on the next drawn frame. Callers can
        // still change it after this returns, and the fade tasks shorten it from 500 to 300 ms.
        final AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        
        alpha.setDuration(500);
        setAnimation(alpha);
        
        // Visibility changes at once, not when the animation ends. For a fade-out the view is
        // already GONE when the animation is attached.
        setVisibility(toVisibility);
        
        return alpha;
    }


    /**
     * Dispatches rotate click to the listener.
     */
    final void dispatchRotateClick()
    {
        // The direction comes from rotatingLeft, which each rotate click listener sets just before
        // calling here. Without a listener the click is dropped.
        if (listener != null)
        {
            if (rotatingLeft)
            {
                // Notify the listener for left rotation.
                listener.onRotateLeft();
            }
            else
            {
                // Notify the listener for right rotation.
                listener.onRotateRight();
            }
        }
    }
    
    /**
     * Dispatches zoom click events to the listener.
     */
    final void dispatchZoomClick()
    {
        // The direction comes from zoomingIn, which the zoom click listeners set just before
        // calling here.
        if (listener != null)
        {
            if (zoomingIn)
            {
                // User pushed the zoom in button, so notify the
                // listener.
                listener.onZoomIn();
            }
            else
            {
                // User pushed the zoom out button, so notify the
                // listener.
                listener.onZoomOut();
            }
        }
    }

    /**
     * Reacts to enlarge button click.
     */
    final void enlargeStep()
    {
        // Called once per click, and every 50 ms by EnlargeRepeater while a long press is held.
        if (listener != null)
        {
            // Notifies the listener of enlarging.
            listener.onEnlarge();
        }
    }

    /**
     * Reacts to narrow button click.
     */
    final void narrowStep()
    {
        // Called once per click, and every 50 ms by NarrowRepeater while a long press is held.
        if (listener != null)
        {
            // Notifies the listener of narrowing.
            listener.onNarrow();
        }
    }

    /**
     * Reacts to the flip button being pressed.
     */
    final void flip()
    {
        if (listener != null)
        {
            // Flip the currently selected sprite.
            listener.onFlip();
        }
    }
    
    
    /**
     * Reacts to the dustbox clicking.
     */
    final void dustboxAction()
    {
        // DecoPanel.instance is a static field that may be null, so it is checked first. Any
        // exception from the checks or the deletion is swallowed, and the click then has no
        // further effect.
        try
        {
            /*
             * First check if something is selected. If it isn't, the panel
             * will return null.
             */
            if((DecoPanel.instance != null)
                    && (DecoPanel.instance.getSelectedSprite() != null)
                    // Only delete while the sprite still reports itself selected.
                    && DecoPanel.instance.getSelectedSprite().isSelected())
            {
                DecoPanel.instance.deleteSelected();
            }
        }
        catch(Exception e)
        {
            /*
             * Make sure the app doesn't crash directly upon hitting the
             * dustbox button.
             */
        }
    }

    
    /**
     * Dispatches rotate long click to the listener.
     */
    final void dispatchRotateLongClick()
    {
        // Uses the same rotatingLeft flag, set by the long-click listeners just before this call.
        if (listener != null)
        {
            if (rotatingLeft)
            {
                listener.onRotateLeftLongClick();
            }
            else
            {
                listener.onRotateRightLongClick();
            }
        }
    }

    /**
     * Dispatches zoom long click events to the listener.
     */
    final void dispatchZoomLongClick()
    {
        // Uses the same zoomingIn flag, set by the long-click listeners just before this call.
        if (listener != null)
        {
            if (zoomingIn)
            {
                listener.onZoomInLongClick();
            }
            else
            {
                listener.onZoomOutLongClick();
            }
        }
    }


    /**
     * Initializes the listeners of the child views.
     */
    private void initListeners()
    {
        bindUndoClick();
        bindRotateClicks();
        bindZoomClicks();
        bindEnlargeNarrowClicks();
        bindFlipClick();
        bindDustboxClick();
    }

    /**
     * Binds an onClick event to the dustbox button.
     */
    private void bindDustboxClick()
    {
        dustboxButton.setOnClickListener(new DustboxClickListener(this));
    }

    /**
     * Binds the click and long click listeners to the zoom buttons.
     */
    private void bindZoomClicks()
    {
        // The zoom in button click.
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));

        // The zoom in long click.
        zoomInButton.setOnLongClickListener(new ZoomInLongClickListener(this));

        // The shared touch listener sends the release callbacks on lift or cancel. It returns
        // false, so click and long click still reach the listeners set above.
        zoomInButton.setOnTouchListener(touchListener);

        // The zoom out button.
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        // The zoom out long click.
        zoomOutButton.setOnLongClickListener(new ZoomOutLongClickListener(this));

        zoomOutButton.setOnTouchListener(touchListener);
    }


    /**
     * Binds the click and long click listeners to the rotate buttons.
     */
    private void bindRotateClicks()
    {
        // Rotate left button.
        rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));

        // Rotate left long click.
        rotateLeftButton.setOnLongClickListener(new RotateLeftLongClickListener(this));

        rotateLeftButton.setOnTouchListener(touchListener);

        // Rotate right button.
        rotateRightButton.setOnClickListener(new RotateRightClickListener(this));

        // Rotate right long click.
        rotateRightButton.setOnLongClickListener(new RotateRightLongClickListener(this));

        rotateRightButton.setOnTouchListener(touchListener);
    }


    /**
     * Binds the click listener to the flip button.
     */
    private void bindFlipClick()
    {
        flipButton.setOnClickListener(new FlipClickListener(this));
    }


    /**
     * Binds the click and long click listeners to the enlarge and narrow
     * buttons.
     */
    private void bindEnlargeNarrowClicks()
    {
        // Narrow button.
        narrowButton.setOnClickListener(new NarrowClickListener(this));

        // Narrow long click.
        narrowButton.setOnLongClickListener(new NarrowLongClickListener(this));

        // On the enlarge and narrow buttons, the touch listener is what stops the 50 ms repeater
        // that a long click starts.
        narrowButton.setOnTouchListener(touchListener);

        // Enlarge button.
        enlargeButton.setOnClickListener(new EnlargeClickListener(this));

        // Enlarge long click.
        enlargeButton.setOnLongClickListener(new EnlargeLongClickListener(this));

        enlargeButton.setOnTouchListener(touchListener);
    }


    /**
     * Positions the toolbar at the top of its parent.
     */
    public void moveToTop()
    {
        // Gravity is checked now but changed in a posted task. Two calls made before that task
        // runs both post it, and the second one just sets the same gravity again.
        if (!isAtTop())
        {
            handler.post(new MoveToTopTask(this));
        }
    }


    /**
     * Rotates the toolbar and the buttons so they are aligned with the given 'to' value.
     * 
     * @param to
     *            The target orientation.
     */
    public void rotateTo(Side to)
    {
        // Reads the previous orientation before it is replaced at the end of this method.
        float fromAngle = OrientationDetector.toDegree(orientation);
        final float toAngle = OrientationDetector.toDegree(to);

        // Adjust the angles so the rotation takes the shortest path.
        float adjustedValue = toAngle;
        // For example, going from 270 to 0 makes fromAngle -90, so the buttons turn 90 degrees
        // instead of 270. Going from 0 to 270 targets -90 instead.
        if (adjustedValue - fromAngle > 180)
        {
            adjustedValue -= 360;            
        }
        else if (fromAngle - adjustedValue > 180)
        {
            fromAngle -= 360;
        }

        // One animation instance is shared by five buttons, so they turn in step. The enlarge,
        // narrow, dustbox and flip buttons are not rotated.
        final RotateAnimation animation = AnimationHelper.createRotateAnimation(fromAngle, adjustedValue, 200, true);
        
        // Rotate the buttons to keep them facing the user.
        undoButton.startAnimation(animation);

        rotateLeftButton.startAnimation(animation);
        
        rotateRightButton.startAnimation(animation);

        zoomInButton.startAnimation(animation);

        zoomOutButton.startAnimation(animation);
        
        // Set the internal orientation to the new value.
        orientation = to;
    }

    /**
     * Shows the toolbar.
     * 
     * @param immediate
     *            True to fade the toolbar in, false to show it at once.
     */
    public void showAnimated(boolean immediate)
    {
        // Here we don't do anything if we're already shown.
        if (!isShown())
        {
            // isShown() is also false when an ancestor is hidden or the view is detached, so a
            // show is posted in those cases too.
            final boolean temp = immediate;

            // Schedules the show animation execution.
            handler.post(new ShowAnimationTask(this, temp));
        }
    }

    /**
     * Moves the toolbar to the left.
     */
    public void moveToLeft()
    {
        if (!isAtLeft())
        {
            handler.post(new MoveToLeftTask(this));
        }
    }

    /**
     * Hides the toolbar.
     * 
     * @param immediate
     *            True to fade the toolbar out, false to hide it at once.
     */
    public void hideAnimated(boolean immediate)
    {
        // Do this only if shown.
        if (isShown())
        {
            // Visibility is read now, but the hide itself runs later on the handler.
            final boolean temp = immediate;

            // Schedule a hide animation execution.
            handler.post(new HideAnimationTask(this, temp));
        }
    }

    /**
     * Positions the toolbar at the right of its parent.
     */
    public void moveToRight()
    {
        if (!isAtRight())
        {
            handler.post(new MoveToRightTask(this));
        }
    }


    /**
     * Positions the toolbar at the bottom of its parent.
     */
    public void moveToBottom()
    {
        if (!isAtBottom())
        {
            handler.post(new MoveToBottomTask(this));
        }
    }


    /**
     * Checks if the toolbar is at the top.
     * 
     * @return Returns true if the toolbar is at the top of its parent.
     */
    public boolean isAtTop()
    {
        // Requires the parent to be a FrameLayout; other layout params throw ClassCastException.
        // The comparison is exact, so a combined gravity such as TOP|LEFT does not count as top.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        return (lp.gravity == Gravity.TOP);
    }

    /**
     * Checks if the toolbar is at the left.
     * 
     * @return Returns true if the toolbar is at the left border of its parent.
     */
    public boolean isAtLeft()
    {
        // The comparison is exact; a combined gravity such as TOP|LEFT does not count as left.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        return (lp.gravity == Gravity.LEFT);
    }


    /**
     * Checks if the toolbar is at the right.
     * 
     * @return Returns true if the toolbar is at the right border of its parent.
     */
    public boolean isAtRight()
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        return (lp.gravity == Gravity.RIGHT);
    }


    /**
     * Returns information about the relative position of the toolbar.
     * 
     * @return The gravity of the toolbar view.
     */
    @Override
    public int getGravity()
    {
        // Overrides LinearLayout's content gravity getter. It returns the toolbar's layout gravity
        // within its parent instead.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        return lp.gravity;
    }

    /**
     * Checks if the toolbar is at the bottom.
     * 
     * @return Returns true if the toolbar is at the bottom of its parent.
     */
    public boolean isAtBottom()
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        return (lp.gravity == Gravity.BOTTOM);
    }


    /**
     * Fades out the toolbar. Makes it semi-transparent.
     */
    public void fadeOut()
    {
        // Do not schedule another fade out if already faded out.
        if (!animating)
        {
            // Here animating means faded out. FadeOutTask sets it when it runs, not when it is
            // posted, so calls made before it runs can post more than once.
            handler.post(new FadeOutTask(this));
        }
    }

    /**
     * Fades in the toolbar. Makes it fully visible.
     */
    public void fadeIn()
    {
        // Only fade in if currently faded out.
        if (animating)
        {
            // FadeInTask clears the flag only when it runs, so calls made before it runs can post
            // more than once.
            handler.post(new FadeInTask(this));
        }
    }


    /**
     * Returns a boolean indicating if the toolbar is faded out.
     * 
     * @return True if faded out, False otherwise.
     */
    public boolean isAnimating()
    {
        return animating;
    }


    /**
     * Releases all resources so that the activity can be cleanly
     * destroyed.
     */
    public void release()
    {
        if (handler != null)
        {
            // Passing null removes every pending callback and message. That includes the enlarge
            // and narrow repeaters and any queued move, show, hide or fade task.
            handler.removeCallbacksAndMessages(null);
        }
        
        handler = null;
        
        listener = null;
    }


    /**
     * Enables of disabled this view.
     * 
     * @param enabled
     *            Set to true to enable functionality.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        // Covers every button except the dustbox, which keeps its enabled state.
        super.setEnabled(enabled);

        setEnabledRotateControl(enabled);

        setEnabledZoomControl(enabled);

        setEnabledFlipControl(enabled);
        
        setEnabledEnlargeAndNarrowControls(enabled);

        setEnabledUndoRedo(enabled);
    }
    

    /**
     * Enables or disables the enlarge and narrow controls.
     * 
     * @param enabled
     *            True to enable, false to disable.
     */
    public void setEnabledEnlargeAndNarrowControls(boolean enabled)
    {
        findViewById(R.id.toolbar_enlarge).setEnabled(enabled);

        findViewById(R.id.toolbar_narrow).setEnabled(enabled);
    }
    

    /**
     * Enables or disables the flip control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledFlipControl(boolean enabled)
    {
        flipButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the rotate controls.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledRotateControl(boolean enabled)
    {
        setEnabledRotateLeft(enabled);

        setEnabledRotateRight(enabled);
    }

    /**
     * Enables or disables the rotate left control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledRotateLeft(boolean enabled)
    {
        rotateLeftButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the rotate right control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledRotateRight(boolean enabled)
    {
        rotateRightButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the undo/redo control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledUndoRedo(boolean enabled)
    {
        undoButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the zoom control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledZoomControl(boolean enabled)
    {
        setEnabledZoomIn(enabled);

        setEnabledZoomOut(enabled);
    }

    /**
     * Enables or disables the zoom in control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledZoomIn(boolean enabled)
    {
        zoomInButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the zoom out control.
     * 
     * @param enabled
     *            Set to true to enable.
     */
    public void setEnabledZoomOut(boolean enabled)
    {
        zoomOutButton.setEnabled(enabled);
    }
    
    
    
    /**
     * Sets the menu bar associated with the toolbar.
     * 
     * @param mb
     *            The MenuBar object to use.
     */
    public void setMenuBar(MenuBar mb)
    {
        menuBar = mb;
    }


    /**
     * Sets the toolbar listener for this object.
     * 
     * @param listener
     *            The ToolBarListener object to set.
     */
    public void setToolBarListener(ToolBarListener listener)
    {
        this.listener = listener;
    }


    /**
     * Override of View.setVisibility(). Also applies the visibility to the
     * main layout of the toolbar.
     * 
     * @param v
     *            The visibility value to set.
     */
    @Override
    public void setVisibility(int v)
    {
        super.setVisibility(v);

        // Hides or shows the inner main layout as well as this view.
        findViewById(R.id.toolbar_main_layout).setVisibility(v);
    }

    /**
     * Sets visibility of enlarge and narrow controls.
     * 
     * @param visible
     *            True to make enlarge and narrow controls visible, false to
     *            hide them.
     */
    public void setVisibleEnlargeControl(boolean visible)
    {
        // Only updates controls if visibility is different from current value.
        if (visible != enlargeVisible)
        {
            // The flag changes now and the view change is posted. The handler runs tasks in order,
            // so after alternating calls the last task leaves the view matching the flag.
            enlargeVisible = visible;
            
            handler.post(new EnlargeVisibilityTask(this, visible));
        }
    }


    /**
     * Sets visibility of zoom controls.
     * 
     * @param visible
     *            True to make zoom visible, false to hide them.
     */
    public void setVisibleZoomControl(boolean visible)
    {
        // Only updates controls if visibility is different from current value.
        if (visible != zoomVisible)
        {
            // Same rule as setVisibleEnlargeControl: the flag is set now and the view updated by a
            // posted task.
            zoomVisible = visible;
            
            handler.post(new ZoomVisibilityTask(this, visible));
        }
    }
}
