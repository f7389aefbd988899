package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

import com.soldarix.lib.image.CropUtil;
import com.soldarix.lib.image.DisplayUtils;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.media.SDCardUtil;
import com.soldarix.lib.util.BitmapUtil;
import com.soldarix.lib.util.DateUtil;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.savedialog.InputTextDialog;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.stamp.MultiTouchHandler;
import jp.co.zallanor.photodec.stamp.StrokeCodec;
import jp.co.zallanor.photodec.stamp.TouchStroke;
import jp.co.zallanor.photodec.stamp.Transform;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.gallery.ProcessPictureLayout;
import jp.co.zallanor.photodec.ui.layout.toolbar.ToolBar;
import jp.co.zallanor.photodec.util.AppConfig;
import jp.co.zallanor.photodec.view.PhotoEditListener;
import jp.co.zallanor.photodec.view.Refreshable;

public class DecoPanel extends a.a.e.a_2 implements
		StrokeCodec, Refreshable {
	private static final String TAG = "DecoPanel";
	/** The main sprite which contains the photo */
	private PictureSprite mainSprite = null;
	/** The frames layer */
	public static a.a.e.b spriteLayer;
	/** The sprite for drawwing sticker, character... */
	public static ItemEditor patternLayer;
	/** The scrap layer contains the cut button and the scrap sprites */
	public static ShapedSpriteEditor scrapLayer;
	/** The reference to the main panel */
	public static DecoPanel	instance;
	/** The scrap bottom cut butttons group */
	private static a.a.f.a_2		cutButtons;
	/** The scrap cut buttons display position */
	private static a.a.m.f	cutButtonPosition = null;
	/** The sprite which was selected*/
	private Sprite selectedItem = null;
	/** check if dragging of the selected sprite has started */
	private boolean dragStarted = false;
	/** A rectangle to check if two touch events in this area */
	private a.a.m.g touchRect;
	/** The gesture detector */
	private GestureDetector gestureDetector;
	/** Handle multi touch event */
	private MultiTouchHandler touchHandler = new MultiTouchHandler(this);
	/** The current editor layout mode */
	private BottomBarMode menuMode = BottomBarMode.EProcessPicture;
	/** flag represents the selected stamp is picked */
	private boolean itemPicked = false;
	/** The amount of time in ms for a long press to happen */
	protected static final int LONG_PRESS_DELAY_MS = 200;
	/** The event to send when a long click has occurred */
	protected static final int MSG_LONG_PRESS = 0x111;
	/** Flag set while a long press is pending */
	private boolean waitingForLongPress = false;
	/** Handles delayed events */
	Handler delayHandler = new FlagHandler(this);
	protected static final int MSG_DELAYED_ACTION = 0x112;
	/** Handles touches events */
	private Handler handler = new TouchEventHandler(this);
	/** flag if a screenshot is requested */
	private boolean captureRequested = false;
	/** flag indicates a scaled screenshot request */
	private boolean scaleToSize = false;
	/** The valid radius for a long click */
	protected static final int	HIT_RECT_SIZE = 0x19;
	/** The last saved picture */
	private String		savedPath = null;
	/** Receives the path of the saved picture */
	private PathCallback	cropCallback;
	/** the width need to scale to */
	private int cropWidth;
	/** the height need to scale to */
	private int cropHeight;
	/** flag indicates the image is being cropping */
	public boolean isCropping = false;
	/**
	 * The default pattern default scale
	 */
	private float defaultScale = 0.0f;
	/**
	 * When set, touches in the stamp modes select the main sprite
	 * instead of creating a new stamp.
	 */
	private boolean extraMode = false;
	InputTextDialog editorState;
	/** Allows a tap in font mode to post a touch event */
	boolean tapEnabled = true;
	/** The default flag */
	private static final int DEFAULT_FLAG = 0;
	/** The toolbar view */
	private ToolBar toolBar;
	/** The photo editor listener */
	private static ProcessPictureLayout editorListener;
	private PhotoEditListener touchListener;

	protected DecoPanel(a.a.m.o color, float aWidth, float aHeight) {
		super(color, aWidth, aHeight);
		f(true);

		gestureDetector = new GestureDetector(new PanelGestureListener(this));
	}

	/**
	 * Cancels a pending long press.
	 */
	final void cancelLongPress() {
		waitingForLongPress = false;
		handler.removeMessages(MSG_LONG_PRESS);
	}

	/** Read the drawing screen pixels */
	private Bitmap readFrameBitmap() {
		// The current selection is cleared before capture and is not restored afterward.
		if (DecoPanel.instance.getSelectedSprite() != null) {
			DecoPanel.instance.getSelectedSprite().setSelected(false);
		}

		// scrapLayer gets b_(false) before the read and b_(true) after; keep this pair around the
		// pixel read.
		DecoPanel.scrapLayer.b_(false);
		if (this.mainSprite != null) {
			this.mainSprite.a_(a.a.g.c.v);
		}

		if (DecoPanel.spriteLayer != null) {
			DecoPanel.spriteLayer.a_(a.a.g.c.v);
		}

		if (DecoPanel.patternLayer != null) {
			DecoPanel.patternLayer.a_(a.a.g.c.v);
		}

		a.a.g.c.l().b(a.a.g.c.v);

		a.a.m.i size = a.a.g.c.l().m();

		ByteBuffer buf = ByteBuffer.allocate(
				(int) size.a * (int) size.b * 4);

		a.a.g.c.v.glReadPixels(0, 0,
				(int) size.a,
				(int) size.b,
				GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE,
				buf);

		Bitmap result = Bitmap.createBitmap(
				(int) size.a,
				(int) size.b,
				Bitmap.Config.ARGB_8888);

		result.copyPixelsFromBuffer(buf);

		// Vertical flipping image
		Matrix matrix = new Matrix();
		matrix.postScale(1.0f, -1.0f);

		Bitmap flipped = Bitmap.createBitmap(
				result, 0, 0,
				result.getWidth(),
				result.getHeight(), matrix, true);

		try {
			result.recycle();
		} catch (Exception e) {/* Ignore */}

		DecoPanel.scrapLayer.b_(true);

		return flipped;
	}

	private PhotoDecoActivity getCurrentLayer() {
		return (PhotoDecoActivity)a.a.g.c.l().b();
	}

	/** Create the default deco Panels */
	public static a.a.e.d createPanel(
			float aWidth, float aHeight) {
		a.a.e.d parentLayer = a.a.e.d.a();

		DecoPanel.patternLayer = ItemEditor.create();
		DecoPanel.spriteLayer = a.a.e.b.A();
		DecoPanel.scrapLayer = ShapedSpriteEditor.create();
		// instance must exist before initScrapCut, which reads DecoPanel.instance.
		DecoPanel.instance = new DecoPanel(a.a.m.o.a(255, 255, 255, 255), aWidth, aHeight);

		DecoPanel.initScrapCut();//Initialize scrap cut view

		// Add the main panel
		parentLayer.b(instance);
		parentLayer.b(DecoPanel.spriteLayer);
		parentLayer.b(DecoPanel.patternLayer);
		parentLayer.b(DecoPanel.scrapLayer);
		DecoPanel.scrapLayer.b_(false);

		return parentLayer;
	}

	/**
	 * Consumes source: it is recycled on success and on failure, so callers must not use it
	 * afterward. Returns a new bitmap, or null on null input, exception or OutOfMemoryError.
	 */
	private Bitmap flipBitmap(final Bitmap source) {
		Bitmap opposite = null;
		Bitmap abandon = null;

		if (source == null) {
			Log2.error(TAG, "flip and scale null bitmap!!!");
			return null;
		}

		try {
			Matrix matrix = new Matrix();
			matrix.postScale(1.0f, -1.0f);

			// Flip the image
			opposite = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), matrix, true);

			if (!source.isRecycled()) {
				source.recycle();
			}

			// Scale to the photo size
			if (opposite == null) {
				Log2.error(TAG, "can not create opposite bitmap");
				return null;
			}

			// scaleToSize targets the exact cropWidth x cropHeight from requestScaledCrop.
			// Otherwise the result is scaled to the display size.
			if (scaleToSize) {
				abandon = Bitmap.createScaledBitmap(opposite, cropWidth, cropHeight, false);
			}
			else {
				ImageSize surfaceSize = DisplayUtils.getDisplaySize(a.a.g.c.r_2);
				abandon = ImageUtil.scaleBitmap(opposite,
						surfaceSize.width,
						surfaceSize.height,
						true);
			}

			return abandon;//return the scaled bitmap
		} catch (Exception ex) {
			Log2.exception(ex);
			return null;
		} catch (OutOfMemoryError e) {
			Log2.exception(e);
			return null;
		} finally {
			try {
				// The intermediate flipped bitmap is always released here; only the scaled copy
				// leaves this method.
				if (opposite != null && !opposite.isRecycled()) {
					opposite.recycle();
				}

				// Release the source when flipping failed before it was recycled
				if (source != null && !source.isRecycled()) {
					source.recycle();
				}
			} catch (Exception e) {
				//Ignore
			}
		}
	}

	/**
	 * Start a new thread to create item
	 * @param point - the point at which item want to create
	 */
	private void startMenuThread(final a.a.m.f point) {
		// One new thread per request, and only when the current group is an ImageItem; other modes
		// create nothing.
		switch (menuMode) {
		case ECharacter:
			if (StampGroupHolder.currentGroup != null &&
			StampGroupHolder.currentGroup instanceof ImageItem) {
				new Thread(new CreateStampTask(this, point)).start();
			}
			break;

		case EFood:
			if (StampGroupHolder.currentGroup != null &&
			StampGroupHolder.currentGroup instanceof ImageItem) {
				new Thread(new CreatePenStampTask(this, point)).start();
			}
			break;

		case ELandscape:
			if (StampGroupHolder.currentGroup != null &&
			StampGroupHolder.currentGroup instanceof ImageItem) {
				new Thread(new CreateShapeStampTask(this, point)).start();
			}
			break;

		case EThings:
			if (StampGroupHolder.currentGroup != null &&
			StampGroupHolder.currentGroup instanceof ImageItem) {
				new Thread(new CreateTextStampTask(this, point)).start();
			}
			break;

		case ECampaign:
			if (StampGroupHolder.currentGroup != null &&
			StampGroupHolder.currentGroup instanceof ImageItem) {
				new Thread(new CreateEffectStampTask(this, point)).start();
			}
			break;
		}
	}

	/**
	 * Post the current touch event to the handler :Usually start to handle
	 * long press event
	 * @param event The touch event for processing
	 * @param label The text label which is waiting for long pressed event
	 */
	private void postTouchEvent(final MotionEvent event, TextLabel label) {
		handler.post(new LongPressRunnable(this, event, label));
	}

	/**
	 * Apply the frame to the sprite layer
	 * @param baseName The base name of the frame
	 * @param imageResId Resource Id of the image
	 */
	public static void applyItem(final String baseName,
			final int imageResId, boolean reveice) {

		FrameSprite frame = new FrameSprite(
				baseName, imageResId, reveice);

		// An undo entry is recorded only when replacing a frame with a different resource, or when
		// adding to an empty layer with a nonzero id.
		if (spriteLayer.aA() != null && spriteLayer.aA().size() > 0) {
			if (((a.a.g.i)spriteLayer.aA().get(0)).ax() != imageResId) {
				ActionController.beginFrameAdd(
						(Sprite) spriteLayer.aA().get(0));
			}
		}
		else if (imageResId != 0) {
			ActionController.beginFrameAdd(null);
		}

		spriteLayer.k(true);

		Sprite item = frame.createSprite();

		if (item != null)
			spriteLayer.b(item);
	}

	/** Set the bottom editor listener */
	public static void setEditorListener(final ProcessPictureLayout listener) {
		editorListener = listener;
	}

	/** Initialize scrap cut buttons */
	public static void initScrapCut() {
		// The button names onCropImage on DecoPanel.instance as a string. This must run after
		// instance is assigned, and renaming onCropImage requires updating this string.
		cutButtons = a.a.f.a_2.a(new a.a.f.c[] {
				a.a.f.f.a("scrap_cut.png", "scrap_cut_selected.png",
						DecoPanel.instance, "onCropImage")
		});
		// The position is computed once, at 71% of the same size used for screen capture, and
		// reused on later calls.
		if (cutButtonPosition == null) {
			cutButtonPosition = a.a.m.f.c(
					a.a.g.c.l().m().a * 0.71f,
					a.a.g.c.l().m().b * 0.71f
					);
		}
		cutButtons.f(cutButtonPosition);
		scrapLayer.a(cutButtons, 1);
	}

	/**
	 * Clear the frames layer
	 */
	public static void clearSelection() {
		if (spriteLayer.aA() != null && spriteLayer.aA().size() > 0)
			ActionController.beginFrameAdd(
					(Sprite) spriteLayer.aA().get(0));
		spriteLayer.k(true);
	}

	/**
	 * Send a long click message to the handler
	 */
	private void scheduleLongPress(final MotionEvent event) {
		waitingForLongPress = true;

		// Delivered after LONG_PRESS_DELAY_MS (200 ms) unless cancelLongPress removes it first.
		Message msg = handler.obtainMessage(
				MSG_LONG_PRESS, event);
		handler.sendMessageDelayed(msg, LONG_PRESS_DELAY_MS);
	}

	/** Post the event when a selected text label is touched while another one is selected */
	void trySelectLinkedItem(final MotionEvent event) {
		if (menuMode == BottomBarMode.EScrap) return;

		final a.a.m.f point = a.a.m.f.c(
				event.getX(), event.getY());

		// Only looks the item up: selecting it here would mark it without making it the panel's
		// selection, which the toolbar acts on.
		final Sprite lastTouch = patternLayer.findItemAt(a.a.g.c.l().a(point));

		if (lastTouch != null &&
				lastTouch.isSelected() &&
				lastTouch instanceof TextLabel) {
			final Sprite current = instance.getSelectedSprite();

			if (current != null && current instanceof TextLabel && current.isSelected()) {
				postTouchEvent(event, (TextLabel)current);
			}
		}
	}

	/** Show the scrap layer editor */
	public static void showScrap() {
		scrapLayer.b_(true);
	}

	/** Hide and reset scrap layer*/
	public static void hideScrap() {
		// One child of scrapLayer is the cut button group added in initScrapCut, so more than one
		// child means a scrap is present.
		if (scrapLayer.aA() != null && scrapLayer.aA().size() > 1) {
			scrapLayer.deselect();
		}

		scrapLayer.b_(false);
	}

	@Override
	public Object encode(TouchStroke stroke) {
		return getSelectedItem(stroke);
	}

	/** Refresh all sticker items and then clear up the screen */
	@Override
	public void refresh() {
		patternLayer.startPicking();
		patternLayer.setItems(new ArrayList<Sprite>());
		spriteLayer.k(true);
		isCropping = false;
	}

	/** Set the default scale of a pattern */
	public void setDefaultScale(float scale){
		defaultScale = scale;
	}

	/** Set sub menu mode */
	public void setSubMode(int mode) {
		if (touchListener != null) {
			touchListener.setIndex(mode);
		}
	}

	/** Restore the last stroke */
	@Override
	public void restore(Object obj, TouchStroke stroke) {
		onItemEvent((Sprite) obj, stroke);
	}

	/** Apply the change with the object and the transform */
	@Override
	public void apply(Object obj, Transform trx) {
		applyItemTransform((Sprite) obj, trx);
	}

	/**
	 * Add scrap pattern
	 * @param id	-	The icon id, means the scrap type
	 * @param type	-	The scrap type
	 */
	public void addScrap(final String id, final ShapeType type) {
		resetScrap();

		final ShapedSprite stamp = ShapedSprite.create(id, type);

		final ImageSize surface = PhotoDecoActivity.getSurfaceSize();

		stamp.a_(surface.width/2, surface.height/2);

		scrapLayer.selectSprite(stamp);
	}

	/** Check if we need to save capture bitmap to sdcard */
	@Override
	public void a(GL10 pGL) {
		super.a(pGL);

		if (!captureRequested && !scaleToSize) //Does not need to capture screen
			return;

		Log2.debug(TAG, "drawing decopanel., start checking and capturing image bitmap to sdcard...");

		// With nothing to draw, the callback still gets a null path, so a caller waiting on it is
		// always answered.
		if (this.mainSprite == null && DecoPanel.spriteLayer == null && DecoPanel.patternLayer == null) {
			savedPath = null;
			captureRequested = false;
			scaleToSize = false;

			if (cropCallback != null)
				cropCallback.onPathReady(savedPath);

			return;
		}

		if (DecoPanel.instance.getSelectedSprite() != null) {
			DecoPanel.instance.getSelectedSprite().setSelected(false);
		}

		if (this.mainSprite != null) {
			this.mainSprite.a_(pGL);
		}

		if (DecoPanel.spriteLayer != null) {
			DecoPanel.spriteLayer.a_(pGL);
		}

		if (DecoPanel.patternLayer != null) {
			DecoPanel.patternLayer.a_(pGL);
		}

		a.a.m.i size = a.a.g.c.l().m();

		// glReadPixels writes 4 bytes per pixel (RGBA, unsigned byte). For example, 720x1280 needs
		// 3,686,400 bytes.
		ByteBuffer buf = ByteBuffer.allocate(
				(int) size.a * (int) size.b * 4);

		pGL.glReadPixels(0, 0,
				(int) size.a,
				(int) size.b,
				GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE,
				buf);

		Bitmap result = Bitmap.createBitmap(
				(int) size.a,
				(int) size.b,
				Bitmap.Config.ARGB_8888);

		result.copyPixelsFromBuffer(buf);

		if (buf != null) buf.clear();

		Log2.debug(TAG, "created bitmap from surface view size=" + result.getWidth() + "x" + result.getHeight());

		// The name has one-second resolution, so two captures within the same second get the same
		// file name.
		String fileName = DateUtil.format(
				new Date(System.currentTimeMillis()),
				"yyyyMMddHHmmss");

		// flipBitmap recycles result itself and may return null; saveJpeg is called with
		// whatever comes back.
		Bitmap source = flipBitmap(result);
		savedPath = SDCardUtil.saveJpeg(source, AppConfig.IMAGE_DIR, fileName);

		try {
			if (source != null && !source.isRecycled()) {
				source.recycle();
			}

			if (result != null && !result.isRecycled()) {
				result.recycle();
			}
		} catch (Exception e) { /*Ignore*/ }

		// The callback runs on the thread that calls this method, not on the thread that made the
		// request.
		if (cropCallback != null) {
			cropCallback.onPathReady(savedPath);
		}

		captureRequested = false;
		scaleToSize = false;
	}

	public void setTouchListener(PhotoEditListener listener) {
		this.touchListener = listener;
	}

	private static final int DEFAULT_MARGIN = 10;

	/** Update the visibility of the toolbar */
	public void updateToolbarVisibility(final Sprite selectedItem) {
		if (selectedItem != null && selectedItem.isSelected()) {
			float aHeight = a.a.g.c.l().m().b;
			float aWidth = a.a.g.c.l().m().a;

			int hWeight = toolBar.getHeight() + DEFAULT_MARGIN;
			int hWidth  = toolBar.getWidth() + DEFAULT_MARGIN;

			a.a.m.f canvas = a.a.m.f.c(selectedItem.ar().a_3,
					selectedItem.ar().b_3);

			a.a.m.f point = a.a.g.c.l().b(canvas);

			a.a.m.i anchor = selectedItem.aq().b;
			float scaledHeight = anchor.b;
			float scaledWidth  = anchor.a;

			@SuppressWarnings("unused")
			float minX = point.b_3 - scaledHeight/2, maxX = point.b_3 + scaledHeight/2;
			@SuppressWarnings("unused")
			float minY = point.a_3 - scaledWidth/2, maxY = point.a_3 + scaledWidth/2;

			// The toolbar goes to the side opposite the item: right of centre moves it left,
			// otherwise right.
			if (point.a_3 > aWidth/2) {
				toolBar.moveToLeft();
			}
			else {
				toolBar.moveToRight();
			}
		}
	}

	public void onItemEvent(Sprite item, TouchStroke stroke) {
	}

	public void applyItemTransform(Sprite item, Transform trx) {
		// Sprite angle is in degrees and the transform takes radians; for example, 90 gives about
		// 1.5708.
		float radianAngle = (item.ag() * (float)Math.PI)
				/ 180.0f;

		a.a.m.f canvas = a.a.g.c.l().b(
				item.ar());

		trx.setAll(
				canvas.a_3,
				canvas.b_3,
				true,
				item.aj(),
				true,
				item.ah(),
				item.ai(),
				true,
				radianAngle
			);
	}

	/** Set the {mainSprite} for this panel */
	public void setMainSprite(PictureSprite aMainSprite) {
		// The new main sprite is always made the selected item.
		if (this.mainSprite == null) {
			this.mainSprite = aMainSprite;
			DecoPanel.instance.b((a.a.g.i) aMainSprite);
		} else {
			this.mainSprite.j(true);
			this.mainSprite = aMainSprite;
			DecoPanel.instance.b((a.a.g.i) this.mainSprite);
		}

		this.mainSprite.c(false);
		setSelectedItem(this.mainSprite);
	}

	/** Set the crop callback path */
	public void setCropCallback(PathCallback cropCallback) {
		this.cropCallback = cropCallback;
	}

	/**
	 * Ask the gl to draw a screenshot and the processed
	 * bitmap will be saved to the callback
	 *
	 * @param callback The listener will receive the saved path in result callback
	 */
	public void requestScaledCrop(PathCallback callback,
			int scaleWidth, int scaleHeight) {
		scaleToSize = true;
		cropWidth = scaleWidth;
		cropHeight = scaleHeight;
		setCropCallback(callback);
	}

	/**
	 * Set the current menu mode
	 *
	 * @param mode The new menu mode
	 */
	public void setMenuMode(BottomBarMode mode) {
		Log2.debug(TAG, "set menu mode = " + mode);

		menuMode = mode;

		deselectAll();

		// deselectAll runs first, then the main sprite is selected for the modes that edit the
		// photo directly.
		if (menuMode == BottomBarMode.EProcessPicture ||
				menuMode == BottomBarMode.EScrap) {
			setSelectedItem(mainSprite);
			toolBar.setVisibility(View.GONE);
			setToolBarVisible(true);

			if (BottomBarMode.EScrap == mode) {
			}
		}
	}

	/** Set the toolBar for panel */
	public void setToolBar(ToolBar toolBar) {
		this.toolBar = toolBar;
	}

	/** Handle touch events */
	@Override
	public boolean a(MotionEvent event) {
		Log2.debug(TAG, "ccTouchsBegan->selected sprite=" + selectedItem);
		dragStarted = false;
		gestureDetector.onTouchEvent(event);
		cancelLongPress();

		// While the selected item is being picked, hit testing is skipped, and getSelectedItem
		// returns null so no stroke is recorded.
		if (selectedItem != null && selectedItem.isSelected() &&
				selectedItem.isPicking()) {
			Log2.debug(TAG, "ccTouchesBegan->The selected item is picked, cancel checking selected sprite");

			itemPicked = true;
			setToolVisible(true);
			return super.a(event);
		}

		a.a.m.f point = a.a.m.f.c(
				event.getX(), event.getY());

		//The canvas origin is on the bottom-left corner,
		//so we need to convert touch origin
		//before passing to the other processor
		a.a.m.f canvas = a.a.g.c.l().a(point);

		//select the scrap when it is touched in scrap mode
		if ((menuMode == BottomBarMode.EScrap)
				&& GeometryUtils.isPointOnCanvas(
						scrapLayer.getSelectedSprite(), canvas)) {

			setSelectedItem(scrapLayer.getSelectedSprite());
		}

		Sprite pattern = patternLayer.findItemAt(canvas);

		if (selectedItem != null) {
			if (selectedItem.isSelected()) {
				Log2.debug(TAG, "ccTouchesBegan->the selected sprite is selected, check touch on selected sprite.");
				if (!GeometryUtils.isPointOnCanvas(selectedItem, canvas)) {
					Log2.debug(TAG, "ccTouchesBegan->touch down on outside of selected sprite.");

					if (menuMode == BottomBarMode.EProcessPicture) {
						ActionController.setActionAndObject(mainSprite, EditAction.EMoveRotateZoomItem);
					}

					if (pattern == null) {
						deselectAll();
						return super.a(event);
					}
				}
			}
		}

		itemPicked = false;

		// A 25x25 box around the down point. HIT_RECT_SIZE/2 is integer division (12), so it spans
		// x-12 to x+13. Leaving the box cancels a pending long press or marks a drag start.
		touchRect = a.a.m.g.a(
				point.a_3 - HIT_RECT_SIZE/2,
				point.b_3 - HIT_RECT_SIZE/2,
				HIT_RECT_SIZE,
				HIT_RECT_SIZE
				);

		if (pattern == null) {
			Log2.debug(TAG, "touch down, patter at point is null, mMenuMode=" + menuMode);

			deselectAll();

			switch (menuMode) {
			case EProcessPicture:
				setSelectedItem(mainSprite);
				ActionController.setActionAndObject(mainSprite, EditAction.EMoveRotateZoomItem);
				touchHandler.onTouchEvent(event);
				setToolVisible(true);
				break;

			case EFont:
				if (tapEnabled) {
				postTouchEvent(event, null);
				}
				break;

			case EScrap:
				if (scrapLayer.getSelectedSprite() != null) {
					final ShapedSprite scrap = scrapLayer.getSelectedSprite();

					if (GeometryUtils.isPointOnCanvas(scrap, canvas)) {
						setSelectedItem(scrap);
					}
					else {
						setSelectedItem(mainSprite);
					}

					touchHandler.onTouchEvent(event);
				}
				else {
					setSelectedItem(mainSprite);
				}
				break;

			case ECharacter:
			case EFood:
			case ELandscape:
			case EThings:
			case ECampaign:
				if (extraMode) {
					setSelectedItem(mainSprite);
					ActionController.setActionAndObject(mainSprite, EditAction.EMoveRotateZoomItem);
					touchHandler.onTouchEvent(event);
					setToolVisible(true);
				}
				else {
					startMenuThread(canvas);
				}
				break;
			}
		} else {
			Log2.debug(TAG, "toch down, patter at point is != null, selected=" + pattern.isSelected());
			/* Enable touch if the pattern is selected */
			if (pattern.isSelected()) {
				setSelectedItem(pattern);
				// A second finger starts a pinch, which changes the item before the first finger
				// may leave touchRect: record it now, once for the gesture.
				if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
					ActionController.setActionAndObject(pattern, EditAction.EMoveRotateZoomItem);
					dragStarted = true;
				}
				touchHandler.onTouchEvent(event);
				setToolVisible(true);
			} else {
				// Touching an unselected pattern waits LONG_PRESS_DELAY_MS before selecting it;
				// scrap mode never waits.
				if (menuMode != BottomBarMode.EScrap) {
					Log2.debug(TAG, "start Waiting long press event");
					scheduleLongPress(event);
				}
			}
		}

		Log2.debug(TAG, "Touch Began. wait long press=" + waitingForLongPress);

		return super.a(event);
	}

	@Override
	public boolean applyWithin(Object obj,
			Transform trx, TouchStroke stroke) {
		return applyItemGesture((Sprite) obj, trx, stroke);
	}

	public boolean applyItemGesture(Sprite selectedSprite,
			Transform trx, TouchStroke stroke) {
		// Rotation arrives in radians and the sprite takes degrees; for example, pi/2 gives 90.
		float degreesAngle = (trx.getRotation() * 180.0f)
				/ (float) Math.PI;

		// 1: dragging, 2: pinching
		switch (touchHandler.getMode()) {
		case 1:
			selectedSprite.startDragging();
			break;

		case 2:
			selectedSprite.startPinching();
			break;
		}

		float currentScale = trx.getScaleX();

		// Parsed as (PictureSprite and scale <= its max) or (ShapedSprite and scale <= 10) or
		// scale <= 3.0. Only the position is gated; scale and rotation are always applied.
		if (selectedSprite instanceof PictureSprite &&
				currentScale <= ((PictureSprite)selectedSprite).getMaxScale() ||
				selectedSprite instanceof ShapedSprite &&
				currentScale <= 10 || currentScale <= 3.0f) {
			float x = trx.getX();
			float y = trx.getY();

			a.a.m.f point = a.a.g.c.l().a(
					a.a.m.f.c(x, y));

			// In scrap mode the picture keeps its position; other sprites still move.
			if (menuMode != BottomBarMode.EScrap ||
					!(selectedSprite instanceof PictureSprite))
				selectedSprite.f(point);
		}

		selectedSprite.b(currentScale);
		selectedSprite.h(degreesAngle);

		return false;
	}

	/**
	 * Select the pattern at the position of a long press and
	 * start handling the touch on it.
	 */
	public void onLongPressAt(MotionEvent event) {
		cancelLongPress();

		if (menuMode == BottomBarMode.EScrap)
			return;

		final a.a.m.f point = a.a.m.f.c(
				event.getX(), event.getY());

		final Sprite lastTouch = patternLayer.selectItemAt(point);

		if (lastTouch != null) {
			setSelectedItem(lastTouch);
			setToolVisible(true);

			updateToolbarVisibility(lastTouch);

			// Reset and fed a down event so the multi-touch gesture restarts at the long-press
			// position on the newly selected item.
			event.setAction(MotionEvent.ACTION_DOWN);
			touchHandler.reset();
			touchHandler.onTouchEvent(event);
		}

		Log2.debug(TAG, "onLongPress, mselectedSprite=" + selectedItem);
	}

	/**
	 * Notify the listener of the picking state
	 * @param isPicking
	 */
	public void notifyBusy(boolean isPicking) {
		if (touchListener != null) {
			touchListener.setVisible(isPicking);
		}
	}

	/** Get the selected item, or null while it is picked */
	public Sprite getSelectedItem(TouchStroke stroke) {
		// Null while the item is picked, so encode records no stroke for it.
		return itemPicked ? null : selectedItem;
	}

	/**
	 * Add the clipped item into mDecoLayer, and set it as
	 * the selected item
	 */
	public void onItemAdded(final Sprite newItem) {
		patternLayer.addItem(newItem);

		if (touchListener != null) {
			touchListener.setSticker(newItem);
		}

		// A defaultScale of 0 means no default is applied; it is applied only to font and stamp
		// types.
		if(defaultScale != 0f && newItem != null && (newItem.getSpriteType() == BottomBarMode.EFont ||

				newItem.getSpriteType() == BottomBarMode.ECharacter ||
						newItem.getSpriteType() == BottomBarMode.EFood ||
						newItem.getSpriteType() == BottomBarMode.ELandscape ||
						newItem.getSpriteType() == BottomBarMode.EThings ||
						newItem.getSpriteType() == BottomBarMode.ECampaign)){
			newItem.h(defaultScale);
		}

		setSelectedItem(newItem);
		updateToolbarVisibility(newItem);

		if (selectedItem != null && selectedItem.isSelected()) {
			selectedItem.startDragging();
		}

		Log2.debug(TAG, "total pattern list size=" + (DecoPanel.patternLayer.aA() != null ?
				DecoPanel.patternLayer.aA().size() : 0));
	}

	/**
	 * Hands an item made on a worker thread to onItemAdded on the drawing thread, which owns the
	 * scene graph and the views that onItemAdded updates.
	 */
	void postItemAdded(final Sprite newItem) {
		delayHandler.post(new Runnable() {
			@Override
			public void run() {
				onItemAdded(newItem);
			}
		});
	}

	/** Set a flag to draw caption in render thread */
	public void requestCaptureCrop(PathCallback callback) {
		captureRequested = true;
		setCropCallback(callback);
	}

	/** Set the extra mode flag */
	public void setExtraMode(boolean extraMode) {
		this.extraMode = extraMode;
	}

	/** Handle moved event. If s pattern has been selected */
	@Override
	public boolean b(MotionEvent aEvent) {
		gestureDetector.onTouchEvent(aEvent);

		if (itemPicked) {
			return super.b(aEvent);
		}

		// A move outside the touch box while a long press is pending turns the gesture into a
		// drag.
		if (waitingForLongPress) {
			//Release if drag&drop
			if (touchRect != null &&
					!touchRect.a(aEvent.getX(), aEvent.getY())) {
				Log2.debug(TAG, "Touch Moved, down position is not in rectangle");

				cancelLongPress();

				if (menuMode == BottomBarMode.EProcessPicture) {
					setSelectedItem(mainSprite);	// Set the main sprite as the selected item

					ActionController.setActionAndObject(mainSprite, EditAction.EMoveRotateZoomItem);
					// Rewritten to ACTION_DOWN so touchHandler below receives it as the start of a
					// new gesture on the main sprite.
					aEvent.setAction(MotionEvent.ACTION_DOWN);
				} else if (menuMode == BottomBarMode.EFont) {
					postTouchEvent(aEvent, null);
				}
			}
		} else {
			// dragging started
			if (touchRect != null &&
					!touchRect.a(aEvent.getX(), aEvent.getY()) &&
					!dragStarted) {

				dragStarted = true;

				if (selectedItem != null && selectedItem.isSelected()) {
					ActionController.setActionAndObject(selectedItem, EditAction.EMoveRotateZoomItem);
				}
			}
		}

		updateToolbarVisibility(selectedItem);

		touchHandler.onTouchEvent(aEvent);

		return super.b(aEvent);
	}

	/**
	 * Set the selectedItem sprite
	 * @param newItem
	 */
	public void setSelectedItem(final Sprite newItem) {
		Log2.debug(TAG, "setSelectedItem: " + newItem + ", mMenuMode=" + menuMode);
		selectedItem = newItem;

		if (selectedItem == null) {
			if (menuMode == BottomBarMode.EProcessPicture
					|| menuMode == BottomBarMode.EScrap
					|| (menuMode == BottomBarMode.ECharacter && extraMode)
					|| (menuMode == BottomBarMode.EFood && extraMode)
					|| (menuMode == BottomBarMode.ELandscape && extraMode)
					|| (menuMode == BottomBarMode.EThings && extraMode)
					|| (menuMode == BottomBarMode.ECampaign && extraMode)) {

				if (mainSprite == null) { /* If the main sprite is not loaded yet */
					return;
				}

				setSelectedItem(mainSprite);
			}

			if (touchListener != null) {
				touchListener.setEffect((a.a.g.o)selectedItem);
			}
		} else {
			// Do not mark the main sprite or pen items as selected
			if (selectedItem.getSpriteType() != BottomBarMode.EProcessPicture &&
					selectedItem.getSpriteType() != BottomBarMode.EPen) {
				selectedItem.setSelected(true);
			}

			if (selectedItem.getSpriteType() == BottomBarMode.EFont) {
				toolBar.setVisibleEnlargeControl(true);
				toolBar.setVisibleZoomControl(false);
			}
			else {
				toolBar.setVisibleEnlargeControl(false);
				toolBar.setVisibleZoomControl(true);
			}

			if (selectedItem.isSelected()) {
				setToolBarVisible(true);
			}

			if (touchListener != null) {
				touchListener.setEffect((a.a.g.o)selectedItem);
			}
		}
	}

	/** Set toolbar visible */
	public void setToolBarVisible(boolean visible) {
		if (toolBar != null) {
			if (visible) {
				toolBar.showAnimated(true);
			}
			else {
				toolBar.hideAnimated(true);
			}
		}
	}

	/** Handle touch ended event */
	@Override
	public boolean c(MotionEvent event) {
		final int touchMode = touchHandler.getMode();

		dragStarted = false;

		Log2.debug(TAG, "Touch Ended. selectedSprite=" + selectedItem
				+ ",multiTouchMode=" + touchMode
				+ ", mIsWaitingForLongPress=" + waitingForLongPress);

		// Still waiting means the finger lifted before the long press fired; in stamp modes that
		// tap creates a stamp unless an item is selected.
		if (waitingForLongPress) {
			final a.a.m.f point = a.a.m.f.c(
					event.getX(), event.getY());
			final a.a.m.f canvas = a.a.g.c.l().a(point);

			switch (menuMode) {
			case EPen:
				deselectAll();
				break;

			case EFont:
				postTouchEvent(event, null);
				break;

			case ECharacter:
			case EFood:
			case ELandscape:
			case EThings:
			case ECampaign:
				if (selectedItem == null || !selectedItem.isSelected()) {
					startMenuThread(canvas);
				}
				else {
					deselectAll();
				}
				break;
			}
		}

		cancelLongPress();

		// Mode 2 is pinching; the toolbar is left as is while pinching.
		if (toolBar.isAnimating() && touchMode != 2) {
			setToolVisible(false);
		}

		if (mainSprite != null && mainSprite.isDragging()) {
			mainSprite.finishDragging();
		}

		if (mainSprite != null && mainSprite.isPinching()) {
			mainSprite.finishPinching();
		}

		gestureDetector.onTouchEvent(event);

		if (selectedItem != null && selectedItem.isSelected()) {
			if (selectedItem.isDragging()) {
				selectedItem.finishDragging();
			}

			if (selectedItem.isPinching()) {
				selectedItem.finishPinching();
			}

			return touchHandler.onTouchEvent(event);
		}
		else {
			if (selectedItem != null && !selectedItem.isSelected()) {
				setSelectedItem(null);
			}

			return touchHandler.onTouchEvent(event);
		}
	}

	public void resetScrap() {
		if (scrapLayer != null) {
			scrapLayer.deselect();
		}

		isCropping = false;
	}

	/** Set tools bar visible */
	public void setToolVisible(boolean visible) {
		if (toolBar != null) {
			if (visible) {
				toolBar.fadeOut();
			}
			else {
				toolBar.fadeIn();
			}
		}
	}

	/** Get the current menu mode */
	public BottomBarMode getMenuMode() {
		return menuMode;
	}

	/** Release all sprites in this group */
	public void deselectAll() {
		// setSelectedItem(null) may reselect mainSprite in the default modes, so selectedItem is
		// not always null after this call.
		if (this.selectedItem != null) {
			this.selectedItem.setSelected(false);
		}

		this.setSelectedItem(null);
		DecoPanel.patternLayer.deselectAll();

		if (menuMode != BottomBarMode.EProcessPicture && menuMode != BottomBarMode.EScrap) {
			setToolBarVisible(false);
		}
	}

	/** Get the main sprite */
	public PictureSprite getMainSprite() {
		return mainSprite;
	}

	/** Deselect the selected sprite unless it is the main sprite */
	public void deselectIfNotMain() {
		if (selectedItem != null && selectedItem.isSelected() &&
				!(selectedItem instanceof PictureSprite)) {
			selectedItem.setSelected(false);
			setSelectedItem(null);
		}
	}

	public Sprite getSelectedSprite() {
		return this.selectedItem;
	}

	/**
	 * The main sprite is never deleted. The undo action is recorded before the item is removed so
	 * it still refers to the item.
	 */
	public void deleteSelected() {
		if (selectedItem != null && selectedItem != mainSprite) {
			ActionController.setActionAndObject(
					DecoPanel.instance.getSelectedSprite(),
					EditAction.EDeleteItem);

			selectedItem.j(true);
			DecoPanel.patternLayer.removeItem(selectedItem);

			if (touchListener != null) {
				touchListener.removeSticker(selectedItem);
			}

			setSelectedItem(null);
		}
	}

	/** Clear sprites in current layer */
	public void clearAllItems() {
		releaseResources();

		DecoPanel.patternLayer.loadIcons();
		DecoPanel.scrapLayer.loadIcons();

		if (touchListener != null) {
			touchListener.apply();
		}

		if (menuMode != BottomBarMode.EProcessPicture) {
			setToolBarVisible(false);
		}
	}

	/** Release all sprites in this group */
	public void destroy() {
		Log2.debug(TAG, "onDestroy main panel");
		setTouchListener(null);
		setCropCallback(null);

		// Must run before handler is nulled, because releaseResources drops pending handler
		// messages.
		releaseResources();

		handler = null;
		selectedItem = null;
		mainSprite = null;

		if (spriteLayer != null) {
			spriteLayer.k_();
		}

		spriteLayer = null;

		if (patternLayer != null) {
			patternLayer.k_();
		}

		patternLayer = null;

		k_();
		// After this, static users of DecoPanel.instance see null.
		instance = null;
	}

	public void releaseResources() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (selectedItem != null) {
			selectedItem.release();
		}

		if (spriteLayer != null) {
			spriteLayer.k(true);
		}

		if (scrapLayer != null) {
			scrapLayer.k(true);
		}

		if (patternLayer != null) {
			patternLayer.clearAll();
		}

		// mainSprite is nulled before setSelectedItem(null) below, so the fallback to the main
		// sprite returns early instead of reselecting a released sprite.
		if (mainSprite != null) {
			mainSprite.j(true);
			mainSprite.release();
			mainSprite = null;
		}

		k(true);

		ActionController.resetAction();
		setSelectedItem(null);
		a.a.g.t.b();
	}

	/** Invoke from the scrap button, crop current image */
	public void onCropImage(final Object widget) {
		Bitmap result = null;
		Bitmap drawing = null;
		final ShapedSprite scrap;
		final ShapeType style;

		try {
			if (scrapLayer.aA() == null) {
				Log2.error(TAG, "onCropImage->mScrapLayout don't have children.");
				return;
			}

			if (isCropping) {
				Log2.warn(TAG, "The image is cropping, cancel this request...");
				return;
			}

			scrap = scrapLayer.getSelectedSprite();

			if (scrap == null) {
				Log2.error(TAG, "the seleted scrap pattern is null.");
				return;
			}

			style = scrap.getShape();
			Log2.debug(TAG, "start crop image with style=" + style);

			if (style != ShapeType.NORMAL_RECT && style != ShapeType.CIRCLE) {
				Log2.error(TAG, "currently, we don't support this scrap image style");
				return;
			}

			isCropping = true;

			//Step one: take the current screen shot
			drawing = readFrameBitmap();

			if (drawing == null) {
				isCropping = false;
				Log2.error(TAG, "get drawing image failure, break now");
				return;
			}

			//	Step 2 : Record the current action in action list
			ActionController.beginScrapImageEdit(
					editorListener.getCurrentFilter(),
					getCurrentLayer().getCurrentPhoto(),
					mainSprite.aj(),
					mainSprite.ag(),
					mainSprite.ar(),
					patternLayer.finishPinching()
					);

			//	Step 3 : Transform position from opengl to real canvas
			a.a.m.f mVector = scrap.f(0.0f, scrap.am().b);
			a.a.m.f center = a.a.g.c.l().b(mVector);
			float angle = scrap.ag();

			// Step four: crop the image with rectangle size or circle size
			final float itemScale = scrap.aj();
			int cropWidth = (int) (scrap.am().a * itemScale);
			int cropHeight = (int) (scrap.am().b * itemScale);

			Log2.debug(TAG, "Begin crop, cropWidth=" + cropWidth + ", cropHeight=" + cropHeight + ", rotate=" + angle);

			// For a circle only cropWidth is passed; cropHeight is used only for rectangles.
			if (style == ShapeType.CIRCLE) {
				result = CropUtil.cropCircle(drawing, new PointF(
						center.a_3, center.b_3),
						cropWidth, angle, true);
			}
			else {
				result = CropUtil.cropRect(drawing, new PointF(
						center.a_3, center.b_3),
						cropWidth, cropHeight, angle, true);
			}

			if (result == null) {
				isCropping = false;
				Log2.error(TAG, "crop image failure, break now");
				return;
			}

			Log2.debug(TAG, "crop image finish..."
					+ "size = " + result.getWidth()
					+ "x" + result.getHeight());

			//Recycle bitmap to save memory
			BitmapUtil.recycle(drawing);
			// Nulled right after recycling so the finally block does not recycle the same bitmap a
			// second time.
			drawing = null;

			//The new photo will have the same rotation degree with old one
			getCurrentLayer().rotatePhotoAsync(result.copy(Bitmap.Config.ARGB_8888, true), angle);
			BitmapUtil.recycle(result);
			result = null;

			editorListener.applyFilterType(ColorEffect.EOrigin, 1.0f, scrap.ag(), scrap.ar(), this);
			editorListener.resetSliders();
		} catch (Exception e) {
			Log2.exception(e);
			isCropping = false;
		}
		finally {
			BitmapUtil.recycle(drawing);
			BitmapUtil.recycle(result);
		}
	}

	/** Check if tool view is shown so editing can be done */
	public boolean isToolBarShown() {
		return (toolBar == null ? false : toolBar.isShown());
	}

	/** Force main sprite to reload */
	public void refreshMainSprite() {
		setSelectedItem(mainSprite);
	}
}
