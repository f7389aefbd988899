/*
 * Editing view that sets options on c.l(), builds the DecoPanel scene once during construction,
 * and turns toolbar events into changes on the panel's selected sprite. Taps change rotation by
 * 5.0 or scale by 0.1 at once. Long presses set the rotating or scaling flag and start a
 * RotationThread or ZoomThread, which keeps stepping until the matching release or onPause clears
 * the flag. Touch events go to the gesture handler. onLayout records the laid-out size and passes
 * it on when it differs from c.l().n().
 */
package jp.co.zallanor.photodec.views;

import a.a.c.d;
import a.a.g.c;
import a.a.g.t;
import a.a.h.aa;
import a.a.h.u;
import a.a.m.i;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.image.ImageSize;

import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.PictureSprite;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.view.PhotoEditListener;
import jp.co.zallanor.photodec.view.ToolBarListener;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.toolbar.ToolBar;

/**
 * Custom view to render content of main window.
 */
public class MainSurfaceView extends aa implements ToolBarListener
{
	private static final String LOG_TAG									= "MainSurfaceView";

	private i frame;
	/**
	 * Package-visible so that RotationThread and ZoomThread can poll them from their own threads;
	 * each loop ends once its flag turns false.
	 */
	boolean rotating, scaling;

	// rotation
	private final float angleStep										= 5.0f;
	/**
	 * zoomStep changes scale in onZoomIn/onZoomOut, while angleStep (5.0) changes rotation in
	 * onRotateLeft/onRotateRight.
	 */
	private final float zoomStep										= 0.1f;

	private final int DIRECTION_DOWN									= 0;
	private final int DIRECTION_UP										= 1;

	/**
	 * Both threads take these as a direction, with opposite meanings. RotationThread adds for 1,
	 * so a right long press (ZOOM_IN) turns up and a left one (ZOOM_OUT) turns down. ZoomThread
	 * adds for 0, so a zoom-in long press passes ZOOM_OUT to grow by 0.05 per step, and zoom-out
	 * passes ZOOM_IN to shrink.
	 */
	private final int ZOOM_OUT											= 0,
					  ZOOM_IN											= 1;

	/**
	 * Set by initScene after the panel is created, so a second call creates no second panel.
	 */
	private boolean initialized;

	public MainSurfaceView(Context context)
	{
		this(context, null);
	}
	
	public MainSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		rotating = false;
		scaling = false;
		initialized = false;
		
		// Runs during construction, so the scene exists before setToolbar or
		// setOnUpdateLayoutListener can be called; those setters therefore also forward their
		// values to DecoPanel.instance.
		setupGlSurface();
	}

	/**
	 * Listener of modifications of this view.
	 */
	private PhotoEditListener updateLayoutListener;
	private ToolBar toolbar;
	private d gestureHandler;
	private BottomBarMode menuMode = BottomBarMode.EProcessPicture;

	public void onSurfaceReady() {
	}

	public void destroy()
	{
		t.e();
		if (DecoPanel.instance != null) DecoPanel.instance.destroy();
		setOnUpdateLayoutListener(null);

		u.a().b();
		d.b().f();
		
		c.l().D();
	}

	/**
	 * Initialize the rendering engine
	 */
	private void configureRenderer()
	{
		c.l().b(this);
		c.l().d(1);
		c.l().b(false);
		c.l().b(1f / 60f);
		
		// The view has not been laid out while the constructor runs, so the scene starts at the
		// device screen size; onLayout later passes the actual size.
		ImageSize screenSize = PhotoDecoActivity.getDeviceScreenSize(getContext());

		initScene(screenSize.width, screenSize.height);
	}
	
	public void onPause()
	{
		super.u();
		// behavior
		this.scaling = false;
		this.rotating = false;

		c.l().y();
	}
	
	public void onResume()
	{
		Log2.log(LOG_TAG, "surface view size: w=" + getWidth() + ", h=" + getHeight());

		super.v();
		onWindowFocusChanged(true);
		c.l().z();
	}

	/**
	 * Setup GL Surface View
	 */
	private void setupGlSurface()
	{

		Log2.log(LOG_TAG, "setup GL surface view");
		// The cast requires the view to be created with an Activity context; any other context
		// throws ClassCastException here.
		c.r_2 = (Activity) this.getContext();
		
		gestureHandler = d.b();

		configureRenderer();
	}

	/**
	 * Initialize the scene once and hand it to the director, together with the toolbar and the editor listener.
	 */
	private void initScene(float w, float h)
	{
		if (!initialized)
		{
			a.a.e.d scene = DecoPanel.createPanel(w, h);
			c.l().a(scene);
			// When reached from the constructor, toolbar and updateLayoutListener are still null
			// here; the setters supply them later.
			DecoPanel.instance.setToolBar(toolbar);
			DecoPanel.instance.setTouchListener(updateLayoutListener);
			
			initialized = true;
		}
	}

	/**
	 * Decrease rotation of the selected item by one step
	 */
	@Override
	public void onRotateLeft()
	{
		
		// With a selected sprite at rotation 30, onRotateLeft sets 25. The action is recorded before
		// the change, and finishRotating runs only if the sprite still reports rotating.
		if(DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null){
			return;
		}
		
		Sprite mainSprite = DecoPanel.instance.getSelectedSprite();
		
		float mainRotate = mainSprite.ag();
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		DecoPanel.instance.getSelectedSprite().startRotating();
		DecoPanel.instance.getSelectedSprite().h(mainRotate - angleStep);
		if (DecoPanel.instance.getSelectedSprite().isRotating()) DecoPanel.instance.getSelectedSprite().finishRotating();

	}
	
	/** 
	 * Set the picture shown as background of the stage
	 * @param object picture sprite to show
	 */
	public void setSceneItem(PictureSprite object)
	{
		if (DecoPanel.instance != null) DecoPanel.instance.setMainSprite(object);
	}

	/**
	 * Increase rotation of the selected item by one step
	 */
	@Override
	public void onRotateRight()
	{
		
		// Returns silently without a panel or selection; with rotation 30, one call sets 35,
		// recorded and bracketed the same way as onRotateLeft.
		if(DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null){
			return;
		}
		
		Sprite mainSprite = DecoPanel.instance.getSelectedSprite();
		
		float mainRotate = mainSprite.ag();
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		DecoPanel.instance.getSelectedSprite().startRotating();
		DecoPanel.instance.getSelectedSprite().h(mainRotate + angleStep);
		if (DecoPanel.instance.getSelectedSprite().isRotating()) DecoPanel.instance.getSelectedSprite().finishRotating();

	}

	/**
	 * Increase scale of the selected item by one step
	 */
	@Override
	public void onZoomIn()
	{
		if(DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null){
			return;
		}
		
		Sprite mainSprite = DecoPanel.instance.getSelectedSprite();
		// The scale is set directly through b() with no start or finish call, unlike rotation:
		// from 1.0, one onZoomIn passes 1.1. No limit is applied in these methods, so onZoomOut
		// from 0.1 passes 0.0.
		float mainZoom = mainSprite.aj();

		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		DecoPanel.instance.getSelectedSprite().b(mainZoom + zoomStep);
	}

	/**
	 * Decrease scale of the selected item by one step
	 */
	@Override
	public void onZoomOut()
	{
		if(DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null){
			return;
		}
		
		Sprite mainSprite = DecoPanel.instance.getSelectedSprite();
		float mainZoom = mainSprite.aj();
		
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		DecoPanel.instance.getSelectedSprite().b(mainZoom - zoomStep);
	}

	/**
	 * Decrease Font Size on a text object
	 */
	@Override
	public void onNarrow()
	{
		if(DecoPanel.instance == null) return;
		Sprite textSprite = DecoPanel.instance.getSelectedSprite();
		//only text sprites are accepted
		if(textSprite != null && textSprite.getSpriteType() == BottomBarMode.EFont)
		{
			TextLabel textLabel = (TextLabel)textSprite;
			// Narrowing always turns fit-to-bound on, then shrinks the label width by 5, for
			// example from 200 to 195.
			textLabel.setFitBound(true);
			textLabel.setWidth(textLabel.getWidth() - 5.0f);
		}
	}

	/**
	 * Increase Font Size on a text object
	 */
	@Override
	public void onEnlarge()
	{
		if(DecoPanel.instance == null) return;
		Sprite textSprite = DecoPanel.instance.getSelectedSprite();
		//only text sprites are accepted
		if(textSprite != null && textSprite.getSpriteType() == BottomBarMode.EFont)
		{
			TextLabel textLabel = (TextLabel)textSprite;
			// Fit-to-bound stays on only for multi-line labels; a single-line label widens by 5
			// without it, for example from 200 to 205.
			if(textLabel.getLineCount() > 1)
				textLabel.setFitBound(true);
			else
				textLabel.setFitBound(false);
			textLabel.setWidth(textLabel.getWidth() + 5.0f);
		}
	}

	@Override
	public void onFlip()
	{
		if(DecoPanel.instance == null) return;
		Sprite drawable = DecoPanel.instance.getSelectedSprite();
		if(drawable != null)
		{
			// Only marks the selected sprite confirmed; no flip transform is applied in this
			// method.
			drawable.setConfirmed(true);
		}
	}

	public i getFrame()
	{
		return frame;
	}

	public BottomBarMode getMenuMode()
	{
		return menuMode;
	}

	@Override
	public void onRotateLeftLongClick()
	{
		// The flag is set before the thread starts, so its first loop check sees true; the action
		// is recorded once for the whole hold, not per step.
		rotating = true;
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		new RotationThread(this, ZOOM_OUT).start();
	}

	@Override
	public void onRotateRightLongClick()
	{
		rotating = true;
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		new RotationThread(this, ZOOM_IN).start();
	}

	@Override
	public void onRotateLeftRelease()
	{
		rotating = false;
	}

	@Override
	public void onRotateRightRelease()
	{
		rotating = false;
	}

	@Override
	public void onZoomInLongClick()
	{
		scaling = true;
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		new ZoomThread(this, ZOOM_OUT).start();
	}

	@Override
	public void onZoomOutLongClick()
	{
		scaling = true;
		ActionController.setActionAndObject(DecoPanel.instance.getSelectedSprite(), EditAction.EMoveRotateZoomItem);
		new ZoomThread(this, ZOOM_IN).start();
	}

	@Override
	public void onZoomInRelease()
	{
		scaling = false;
	}

	@Override
	public void onZoomOutRelease()
	{
		scaling = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		Log2.log(LOG_TAG, "onLayout->changed=" + changed + "left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);

		float w = right - left, h = bottom - top;

		// layout result are random, some times come change in orientation, so
		// need to assign the width & height correspond to orientation
		if (c.l().e() == Configuration.ORIENTATION_PORTRAIT && w > h)
		{
			Log2.log(LOG_TAG, "onLayout->this is portrait mode, but width>height,, changed values, width=" + h + ", height=" + w);
			w = h;
			// w was already overwritten, so the original width is recomputed from right - left; a
			// portrait layout reported as 1280 wide and 720 high ends as w=720, h=1280.
			h = right - left;
		}

		this.setFrame(i.a(w, h));

		i currentSize = c.l().n();

		// The size is pushed when the width or the height differs.
		if (currentSize.a != w || currentSize.b != h)
		{
			c.l().a(w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		gestureHandler.a(event);
		
		// Returning true claims every event, including ACTION_DOWN, so the view keeps receiving
		// the rest of each gesture.
		return true;
	}

	public void setFrame(i frame)
	{
		this.frame = frame;
	}

	public void setMenuMode(BottomBarMode menuMode)
	{
		// Kept locally as well, so getMenuMode answers even when no panel exists.
		this.menuMode = menuMode;
		if (DecoPanel.instance != null) DecoPanel.instance.setMenuMode(menuMode);
	}

	public void setOnUpdateLayoutListener(PhotoEditListener listener)
	{
		this.updateLayoutListener = listener;
		if (DecoPanel.instance != null)
		{
			DecoPanel.instance.setTouchListener(updateLayoutListener);
		}
	}

	public void setToolbar(ToolBar toolbar)
	{
		this.toolbar = toolbar;
		// Registers this view as the toolbar's listener, so toolbar must not be null.
		this.toolbar.setToolBarListener(this);
		if (DecoPanel.instance != null)
		{
			DecoPanel.instance.setToolBar(toolbar);
		}
	}
}
