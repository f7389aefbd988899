/*
 * Pen drawing view that turns what was drawn into a sprite. Capture requests go out through
 * requestCapture with a callback, and the callbacks call addSpriteFromBitmap, which centres the
 * sprite on the captured area, maps its position onto the DecoPanel and registers it as an added
 * item. onReset enters eraser mode by sliding the menu bar out and showing the size slider.
 * onRelease either installs SwitchToPenModeCallback to test the result for emptiness or calls
 * restoreGalleryView directly. Every capture request passes the awaitingEmptyCheck flag, which
 * releaseResources clears, and touchable decides whether touches are drawn or forwarded to the
 * surface view.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.pen.PenCallback;
import com.soldarix.lib.pen.PenView;
import com.soldarix.lib.pen.TouchCallback;
import com.soldarix.lib.log.Log2;

import graphics.engine.core.Engine;
import a.a.m.f;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.pen.EraserSizeLayout;
import jp.co.zallanor.photodec.ui.layout.pen.PenLayout;
import jp.co.zallanor.photodec.ui.layout.pen.PenToolBar;
import jp.co.zallanor.photodec.view.Lifecycle;
import jp.co.zallanor.photodec.views.MainSurfaceView;

/**
 * PenView with capturing features. It handles all rendering, input and pen bitmap captures
 */
public class DrawingLineCanvas extends PenView implements
        TouchCallback,
        PenCallback,
        Lifecycle {

    /** TAG */
    private static final String TAG5 = "DrawingLineCanvas";

    /** sprite */
    Sprite sprite = new Sprite();

    /** touchable */
    private boolean touchable = true;

    /** awaitingEmptyCheck */
    private boolean awaitingEmptyCheck = false;

    /** host */
    private PhotoDecoActivity host;

    /** surfaceView */
    private MainSurfaceView surfaceView;

    /** Tool bar Pen */
    PenToolBar penToolBar;

    /** Tool bar Eraser */
    private EraserSizeLayout penSizeSlider;

    /**
     * Constructor.
     * @param host - Parent Application Activity
     */
    public DrawingLineCanvas(PhotoDecoActivity host) {
        super(host);

        this.host = host;
        // The surface view is looked up once here; onTouchEvent forwards touches to it while
        // touchable is false.
        surfaceView = this.host.getSurfaceView();
        sprite = new Sprite();

        // Registers this view for long presses and pen events, so onTouch, onPenDown, onPenMove
        // and onPenUp arrive here.
        setOnLongPressOnPenCanvas(this);
        setDrawingPenListener(this);
        // The slider must exist before onReset, which reads its progress and shows it in the
        // bottom bar.
        initPenSizeSlider();
    }

    /**
     * Schedules a long press response.
     *
     * @param event Motion event which triggers this response.
     */
    private void scheduleLongPress(MotionEvent event) {
        // The capture goes to LongPressCaptureCallback, which builds a sprite if anything was
        // drawn and then forwards the event to the panel.
        requestCapture(awaitingEmptyCheck, new LongPressCaptureCallback(this, event));
    }

    /**
     * Initializes pen size panel.
     */
    private void initPenSizeSlider() {
        penSizeSlider = new EraserSizeLayout(getContext(), this);
    }

    /**
     * Restores the previous gallery.
     */
    final void restoreGalleryView() {
        // Go back to main view
        setEnableEraserMode(false);
        // Undoes onReset: leaves eraser mode, shows the pen toolbar and slides the menu bar back
        // over 300 ms by its own width.
        toggleShowPenToolbar();
        View view = host.getMenuBar();
        view.setVisibility(View.VISIBLE);
        AnimationHelper.slideViewLeft(view, 300, view.getWidth());

        // 設定されたView群を差し戻す
        GalleryTypeLayout layout = host.getBottomBar().getCurrentGalleryLayout();
        // With no current gallery layout, the bottom bar keeps whatever it was showing, such as
        // the eraser size slider.
        if(layout != null) {
            host.getBottomBar().setGalleryView(layout.getRootView());
            host.getBottomBar().setSubmenuItem(layout.getController());
            // Needed because onReset set the pen size from the eraser slider, and only a PenLayout
            // restores its own size.
            if (layout instanceof PenLayout) {
                ((PenLayout) layout).applyPenSize();
            }
        }
    }

    @Override
    public void onPenDown(float x, float y) {
        // Both toolbars are hidden while drawing; onTouchEvent brings the pen toolbar back on UP
        // or CANCEL.
        if (penToolBar != null) {
            penToolBar.hideBar();
        }
        DecoPanel.instance.setToolBarVisible(false);
    }

    @Override
    public void onPenMove(float x, float y, RectF rect) {
    }

    /**
     * Creates a sprite from a cropped bitmap.
     * 
     * @param capture The captured bitmap of the canvas.
     * @param relativeIntersect The area of the canvas that the bitmap was captured from.
     */
    protected void addSpriteFromBitmap(Bitmap capture, RectF relativeIntersect) {
        Log2.debug(TAG5, "========>start building sprite");
        // A null bitmap adds nothing; otherwise relativeIntersect must be non-null.
        if (capture != null) {
            sprite = Sprite.fromBitmap(capture);
            sprite.setSpriteType(BottomBarMode.EPen);
            sprite.e(f.c(0.5f, 0.5f));
            // Centres the sprite on the captured area. Only the left and top values are truncated:
            // a left of 100.7, a top of 40 and a 200x80 bitmap give 100 + 100 = 200 and 40 + 40 =
            // 80.
            sprite.a_((int) relativeIntersect.left + capture.getWidth() / 2.0f,
                    (int) relativeIntersect.top + capture.getHeight() / 2.0f);
            // The centre goes through the camera's toWorld and then the panel's mapPoint, and the
            // result is applied with f.
            f t = Engine.getCamera().toWorld(sprite.ar());
            f dt = DecoPanel.instance.mapPoint(t);
            sprite.f(dt);
            // The new sprite is added unselected, and the add is passed to ActionController as
            // EItemAdded.
            DecoPanel.instance.onItemAdded(sprite);
            DecoPanel.instance.setSelectedItem((Sprite) null);
            ActionController.setActionAndObject(sprite, EditAction.EItemAdded);
            // スタンプ表示時の処理
            sprite.playBounceAnimation();
            Log2.debug(TAG5, "========>end building sprite");
            // The bitmap is recycled here, so callers must not use it after this call.
            if (!capture.isRecycled()) {
                capture.recycle();
            }
        }
    }

    @Override
    public void onTouch(final MotionEvent event, RectF donotuse, RectF usethis) {
        // Long presses are ignored in eraser mode.
        if (!isEraserMode()) {
            Log2.debug(TAG5, "onLongPress event.x=" + event.getX() + ", event.y=" + event.getY());
            scheduleLongPress(event);
        }
    }

    /**
     * Asynchronously captures the canvas into a sprite and shows the toolbar if requested.
     * 
     * @param showToolbar True to show the toolbar upon completion of the capture.
     */
    public void processCapture(boolean showToolbar) {
        // Capture requests never block; the callback adds the sprite and then shows the pen
        // toolbar or hides it.
        requestCapture(awaitingEmptyCheck, new CanvasCaptureCallback(this, showToolbar));
    }

    @Override
    public void onStart() {
        Log2.debug(TAG5, "onGroup pen");
        // Starting pen mode captures the canvas at once with the toolbar shown.
        toggleCanvasCapture(true);
    }

    @Override
    public void onPenUp(float dx, float dy, RectF rect) {
    }

    /**
     * Initiates a capture of canvas contents.
     * 
     * @param showToolbar True if the Pen Toolbar should be shown.
     */
    public void toggleCanvasCapture(boolean showToolbar) {
        // Captures on every call; nothing is toggled.
        processCapture(showToolbar);
    }

    @Override
    public void onStop() {
        Log2.debug(TAG5, "onDeletePen");

        // Stopping restores touch input and disables the toolbar, if one is set.
        requestRedraw();
        setTouchable(true);
        if (penToolBar != null) {
            penToolBar.setEnabled(false);
        }
    }

    @Override
    public void onReset() {
        // The pen size follows the eraser slider's current progress.
        setEnableEraserMode(true);
        setPenSize(penSizeSlider.getCurrentProgress());
        // Setup slide
        View view = host.getMenuBar();
        TranslateAnimation t = AnimationHelper.createSlideRightAnimation(300, view.getWidth());
        // The menu bar slides right for 300 ms and is hidden once it ends.
        t.setAnimationListener(new HideOnAnimationEndListener(this, view));
        view.startAnimation(t);
        // The bottom bar shows the size slider and no submenu items until restoreGalleryView puts
        // the layout back.
        host.getBottomBar().setGalleryView(penSizeSlider);
        host.getBottomBar().setSubmenuViews(new ArrayList<>());
        t = AnimationHelper.createSlideDownAnimation(300, view.getWidth());
        t.setAnimationListener(new ShowOnAnimationEndListener(this));
        // penToolBar must be set by setPenToolbar before onReset, because it is used here without
        // a null check.
        penToolBar.startAnimation(t);
    }

    @Override
    public void onRelease() {
        // With eraser history, the next capture goes to SwitchToPenModeCallback, which clears the
        // canvas if it ended up blank; without history, the gallery view is restored at once.
        if (hasHistory()) {
            awaitingEmptyCheck = true;
            setCaptureListener(new SwitchToPenModeCallback(this));
        } else {
            Log2.debug(TAG5, "have not erased something, don't need to check empty bitmap");
            awaitingEmptyCheck = false;
            restoreGalleryView();
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Every release also ends any pending empty check.
        awaitingEmptyCheck = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the last sprite built from a capture.
        if (sprite != null) {
            sprite.release();
            sprite = null;
        }
    }

    /**
     * Shows the pen toolbar unless the deco panel's toolbar is shown.
     */
    public void toggleShowPenToolbar() {
        Log2.debug(TAG5, "toggleShowPenToolbar");
        // Does nothing while the deco panel's toolbar is shown or no pen toolbar is set. When
        // shown, the toolbar is enabled only if there is a drawing.
        if (!DecoPanel.instance.isToolBarShown() && penToolBar != null) {
            penToolBar.showAndScheduleHide();
            if (hasDrawing()) {
                penToolBar.setEnabled(true);
            } else {
                penToolBar.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // With touch disabled, events go to the surface view, or are dropped if it is null, and
        // the result is false.
        if (!touchable) {
            if (surfaceView != null) {
                ret = surfaceView.onTouchEvent(event);
            }
        } else {
            ret = super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP) {
                // The pen toolbar reappears when a stroke ends or is cancelled.
                toggleShowPenToolbar();
            }
        }
        return ret;
    }
    
    /**
     * set Tool bar Pen.
     * 
     * @param penbar - Tool bar Pen
     */
    public void setPenToolbar(PenToolBar penbar) {
        // A null toolbar is accepted, and every later use checks for it except onReset.
        penToolBar = penbar;
        if (penToolBar != null) {
            penToolBar.setPenListener(this);
        }
    }

    /**
     * set Touchable.
     * 
     * @param t - touchable Enable?
     */
    public void setTouchable(boolean t) {
        // False sends touches to the surface view instead of drawing.
        touchable = t;
    }

}
