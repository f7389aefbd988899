package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.khronos.opengles.GL10;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.util.AppUtils;

/**
 * Sprite class
 */
public class Sprite extends a.a.g.o {

    /**
     * Log tag
     */
    private final static String TAG = "KSprite";

    /**
     * Changed only through setSelected, which notifies the listener on each change.
     */
    private boolean selected = false;

    /**
     * If false, the hook frame is not drawn while selected.
     */
    private boolean visible = true;

    /**
     * Whether the sprite is shown mirrored left to right.
     */
    private boolean flipped = false;

    /**
     * Set by pickVertex to the first corner found inside the bounds, or null when none is.
     */
    private CornerPosition selectedCorner;

    /**
     * if mode is selected, we don't use this flag. When deselected, set false
     */
    private boolean picking = false;

    /**
     * If moving sprite, set true.
     */
    private boolean dragging = false;

    /**
     * When scaling sprite, running it.
     */
    private boolean pinching = false;

    /**
     * Pair of corner vertices the sprite is hooked to.
     */
    private HookVertex[] hookVertices;

    /**
     * While rotating by toolbar, set true
     */
    private boolean rotating = false;

    /**
     * Saved rotation of sprite.
     */
    private float rotationBase = 0f;

    /**
     * Saved scale value.
     */
    private float initialScale = 1f;

    /**
     * KSprite listener for selection events.
     */
    private SpriteListener listener;

    /**
     * Size of hook vertices
     */
    private a.a.m.i hookSize = null;

    /**
     * Sprite type : stamps, pictures.....
     */
    private BottomBarMode spriteType = BottomBarMode.EProcessPicture;

    /**
     * current scale of sprite
     */
    private float scale = 1f;

    /**
     * current angle of sprite
     */
    private float angle = 0f;

    /**
     * Sprite source image path
     */
    private String imagePath = null;

    /**
     * maximum scale
     */
    private float maxScale = 1f;

    /**
     * minimum scale
     */
    private float minScale = 1f;

    /**
     * Every constructor that should clamp scale calls this, because both limit fields start at 1.
     * With a null bitmap the Bitmap constructor skips it, so min and max both stay 1 and b(float)
     * pins any scale to 1.
     */
    private void initDefaults() {
        this.maxScale = 3f;
        this.minScale = 0.3f;

    }

    public Sprite() {
        super();

        initDefaults();

    }

    /**
     * Constructor
     * 
     * @param filepath
     *            filename
     */
    public Sprite(String filepath) {
        super(filepath);

        initDefaults();
    }

    /**
     * Constructor
     * 
     * @param bitmap
     *            input bitmap
     */
    protected Sprite(Bitmap bitmap) {
        super();
        if (null != bitmap) {

            initDefaults();

            // Null when the file could not be written; the sprite is then left without a texture
            // and imagePath stays null.
            String path = saveBitmap(bitmap);
            Log2.debug(TAG, "saved image, have path = " + path);

            if (path != null) {
                imagePath = path;

                a.a.h.m texture = a.a.g.t.a().b(path);
                a.a.m.i size = texture.k();

                a(texture, a.a.m.g.a(0, 0, size.a, size.b));
            }
        }
    }

    /**
     * Save bitmap as a PNG file in the cache directory and return the path
     * of the file.
     * 
     * @param bitmap
     *            input bitmap
     */
    private String saveBitmap(Bitmap bitmap) {

        String result = null;
        if (bitmap != null) {

            String dirpath =
                    AppUtils.getCacheDirectory(a.a.g.c.r_2);

            // The millisecond suffix added below gives separate file names when the same bitmap is
            // saved more than once.
            String filename = bitmap.toString();

            if (dirpath != null) {
                FileOutputStream outStream = null;
                String filepath =
                        dirpath + File.separator + filename + "_"
                                + System.currentTimeMillis();
                try {
                    outStream = new FileOutputStream(filepath);

                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    boolean isStored =
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                    Log2.debug(TAG, "creating bitmap " + filename + ", result="
                            + isStored);

                    // Returning here still runs the finally block, so the stream is closed.
                    if (!isStored) {
                        return result;
                    }
                } catch (Exception e) {
                    Log2.logException(e);
                } finally {

                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // An exception above is logged and execution continues here, so the path is
                // returned whenever the file exists on disk.
                File flb = new File(filepath);

                if (flb != null && flb.exists()) {
                    result = flb.getAbsolutePath();
                } else {
                    Log2.error(TAG, "file path is not existed");
                }

            }

        }
        return result;
    }

    /**
     * Create sprite from input bitmap.
     */
    public static a.a.g.o createFromBitmap(Bitmap bitmap) {
        // Same sprite as fromBitmap, typed as the base class.
        return fromBitmap(bitmap);
    }

    /**
     * Create image layer from an input bitmap
     */
    public static Sprite fromBitmap(Bitmap bitmap) {
        return new Sprite(bitmap);
    }

    /**
     * Create sprite from filepath.
     */
    public static a.a.g.o createFromPath(String filepath,
            boolean isUsingExternalTexture) {
        return createSprite(filepath, isUsingExternalTexture);
    }

    /**
     * Create sprite from filepath
     */
    public static Sprite createSprite(String filepath,
            boolean isUsingExternalTexture) {

        Sprite sprite;
        // When true, the path is handed to the base constructor. When false, the empty constructor
        // is used and the texture is loaded through loadFromPath.
        if (isUsingExternalTexture) {
            sprite = new Sprite(filepath);
        } else {
            sprite = new Sprite();
            sprite.loadFromPath(filepath);
        }
        return sprite;
    }

    /**
     * Moves the sprite so the hooked edge keeps its place after a resize. The centre shifts by
     * half the size change, along the axis that crosses that edge. Example: with the top edge
     * hooked, hookSize.b 200 and z_2.b 100, centerY starts at 50 and ends at 100.
     */
    protected void layoutHookVertices() {

        if (null == A || null == hookVertices || null == hookSize) {
            return;
        }

        // With fewer than two hook vertices the sprite is left where it is.
        if (hookVertices.length >= 2) {
            float centerX = z_2.a / 2f;
            float centerY = z_2.b / 2f;

            CornerPosition vertex1 = hookVertices[0].getCorner();
            CornerPosition vertex2 = hookVertices[1].getCorner();

            if ((vertex1 == CornerPosition.TOP_LEFT && vertex2 == CornerPosition.TOP_RIGHT)
                    || (vertex2 == CornerPosition.TOP_LEFT && vertex1 == CornerPosition.TOP_RIGHT)) {
                centerY += (hookSize.b - z_2.b) / 2;
            }
            else if ((vertex1 == CornerPosition.TOP_RIGHT && vertex2 == CornerPosition.BOTTOM_RIGHT)
                    || (vertex2 == CornerPosition.TOP_RIGHT && vertex1 == CornerPosition.BOTTOM_RIGHT)) {
                centerX += (hookSize.a - z_2.a) / 2;
            }
            else if ((vertex1 == CornerPosition.BOTTOM_RIGHT && vertex2 == CornerPosition.BOTTOM_LEFT)
                    || (vertex2 == CornerPosition.BOTTOM_RIGHT && vertex1 == CornerPosition.BOTTOM_LEFT)) {
                centerY -= (hookSize.b - z_2.b) / 2;
            }
            else if ((vertex1 == CornerPosition.BOTTOM_LEFT && vertex2 == CornerPosition.TOP_LEFT)
                    || (vertex2 == CornerPosition.BOTTOM_LEFT && vertex1 == CornerPosition.TOP_LEFT)) {
                centerX -= (hookSize.a - z_2.a) / 2;
            }
            else {
                // Diagonal pairs, or the same corner given twice, do not name an edge, so the hook
                // is dropped.
                Log2.error(TAG, "onHooking...don't support this couple vertices. "
                        + vertex1 + " and " + vertex2);
                clearHookVertices();
                return;
            }
            // Re-center the sprite into the center of hook.
            f(f(centerX, centerY));
            // Update size
            updateHookSize();
        }
    }

    /**
     * Get bottom-right corner of sprite in screen coordinate
     */
    public HookVertex getBottomRightCorner() {
        // Corner fields are set only in b(float, float). Calling any corner getter before that
        // throws a NullPointerException.
        return HookVertex.create(f(bottomRightVertex.a_3,
                bottomRightVertex.b_3), CornerPosition.BOTTOM_RIGHT);
    }

    /**
     * Get bottom-left corner of sprite in screen coordinate
     */
    public HookVertex getBottomLeftCorner() {
        return HookVertex.create(f(bottomLeftVertex.a_3, bottomLeftVertex.b_3),
                CornerPosition.BOTTOM_LEFT);
    }

    /**
     * Get top-left corner of sprite in screen coordinate
     */
    public HookVertex getTopLeftCorner() {
        return HookVertex.create(f(topLeftVertex.a_3, topLeftVertex.b_3),
                CornerPosition.TOP_LEFT);
    }

    /**
     * Get top-right corner of sprite in screen coordinate
     */
    public HookVertex getTopRightCorner() {
        return HookVertex.create(f(topRightVertex.a_3, topRightVertex.b_3),
                CornerPosition.TOP_RIGHT);
    }

    /**
     * Get all corners of sprite in screen coordinate
     */
    public HookVertex[] getCornerVertices() {
        // Clockwise order. findHookVertices and findOtherHookVertices treat the neighbouring array
        // entries as adjacent corners.
        return new HookVertex[] { getTopLeftCorner(), getTopRightCorner(),
                getBottomRightCorner(), getBottomLeftCorner() };
    }

    /**
     * Save base rotation value
     */
    public void saveRotationBase() {
        rotationBase = ag();
    }

    /**
     * Scale the sprite up briefly and back to its current scale.
     */
    public void playBounceAnimation() {
        // The 1.25 target and the return target are both read from aj() once, when this is called.
        a(a.a.a.f.w.a(a.a.a.f.v.c(0.15F, 1.25F * aj()),
                a.a.a.f.v.c(0.1F, aj())));
    }

    /**
     * Set sprite's is rotating.
     */
    public void startRotating() {
        rotating = true;
    }

    /**
     * Set sprite's isn't rotating
     */
    public void finishRotating() {
        Log2.debug(TAG, "on finish rotating by toolbar...............");
        rotating = false;
    }

    /**
     * Return if sprite is rotating
     */
    public boolean isRotating() {
        return rotating;
    }

    /**
     * Return saved rotation value
     */
    public float getRotationBase() {
        return rotationBase;
    }

    /**
     * Save current scale value
     */
    public void saveInitialScale() {
        initialScale = aj();
    }

    /**
     * Return saved scale value
     */
    public float getInitialScale() {
        return initialScale;
    }

    /**
     * @return the sprite type
     */
    public BottomBarMode getSpriteType() {
        return spriteType;
    }

    /**
     * @return the currentScaleValue
     */
    public float getScale3() {
        return scale;
    }

    /**
     * @return the picking
     */
    public boolean isPicking() {
        return picking;
    }

    /**
     * Set current mode as picking state.
     */
    public void startPicking() {
        picking = true;
    }

    /**
     * Set max scale value
     */
    public void setMaxScale(float maxScaleValue) {
        // Non-positive values fall back to initialScale, which is 1 until saveInitialScale runs.
        maxScale = maxScaleValue <= 0f ? initialScale : maxScaleValue;
    }

    /**
     * Set min scale value
     */
    public void setMinScale(float minScaleValue) {
        minScale = minScaleValue <= 0f ? initialScale : minScaleValue;
    }

    /**
     * @return the maxScale
     */
    public float getMaxScale() {
        return maxScale;
    }

    /**
     * @return the minScale
     */
    public float getMinScale() {
        return minScale;
    }

    /**
     * Finish picking state
     */
    public void finishPicking() {

        Log2.debug(TAG, "on finish picking.........");

        this.picking = false;
    }

    /**
     * Set current mode as pinching state.
     */
    public void startPinching() {
        pinching = true;
    }

    /**
     * Finish pinching state
     */
    public void finishPinching() {
        Log2.debug(TAG, "on finish pinching.........");
        pinching = false;
    }

    /**
     * Set current mode as dragging state.
     */
    public void startDragging() {
        dragging = true;
    }

    /**
     * Finish dragging state
     */
    public void finishDragging() {
        Log2.debug(TAG, "on finish dragging.........");
        dragging = false;
    }

    /**
     * Return current state of selection.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Set selection state
     */
    public void setSelected(boolean selected) {
        // Deselecting always ends picking and always notifies, even when the sprite is already
        // deselected. Selecting an already selected sprite changes nothing and sends no event.
        if (!selected) {
            picking = false;
        }
        // selecting an already selected sprite does nothing.
        if (!selected || !this.selected) {
            this.selected = selected;

            // Notify listener
            if (listener != null) {
                if (selected) {
                    listener.onSpriteSelected(this);

                }
                else {
                    listener.onSpriteDeselected(this);

                }
            }

        }
    }

    /**
     * Get current selected corner of KSprite
     */
    public HookVertex getSelectedVertex() {
        // Null when pickVertex found no corner inside the bounds.
        return selectedCorner == null ? null : getVertex(selectedCorner);
    }

    /**
     * Get corner vertex of sprite from corner position
     */
    public HookVertex getVertex(CornerPosition corner) {
        HookVertex vertex = null;

        if (corner != null) {
            switch (corner) {
            case BOTTOM_LEFT:
                vertex = getBottomLeftCorner();
                break;
            case BOTTOM_RIGHT:
                vertex = getBottomRightCorner();
                break;
            case TOP_LEFT:
                vertex = getTopLeftCorner();
                break;
            case TOP_RIGHT:
                vertex = getTopRightCorner();
                break;
            default:
                break;
            }
        }

        return vertex;
    }

    /**
     * Pick the first corner vertex inside the bounds and remember its corner.
     */
    public HookVertex pickVertex() {
        // Corners are tested in the order bottom-right, bottom-left, top-left, top-right. Only the
        // first hit is kept.
        HookVertex vertex = null;

        a.a.m.f bottomRight =
                f(bottomRightVertex.a_3, bottomRightVertex.b_3);
        if (GeometryUtils.isPointInsideBounds(bottomRight)) {
            selectedCorner = CornerPosition.BOTTOM_RIGHT;
            vertex = HookVertex.create(bottomRight, selectedCorner);
        }
        else {
            a.a.m.f bottomLeft =
                    f(bottomLeftVertex.a_3, bottomLeftVertex.b_3);
            if (GeometryUtils.isPointInsideBounds(bottomLeft)) {
                selectedCorner = CornerPosition.BOTTOM_LEFT;
                vertex = HookVertex.create(bottomLeft, selectedCorner);
            }
            else {
                a.a.m.f topLeft =
                        f(topLeftVertex.a_3, topLeftVertex.b_3);
                if (GeometryUtils.isPointInsideBounds(topLeft)) {
                    selectedCorner = CornerPosition.TOP_LEFT;
                    vertex = HookVertex.create(topLeft, selectedCorner);
                }
                else {
                    a.a.m.f topRight =
                            f(topRightVertex.a_3, topRightVertex.b_3);
                    if (GeometryUtils.isPointInsideBounds(topRight)) {
                        selectedCorner = CornerPosition.TOP_RIGHT;
                        vertex = HookVertex.create(topRight, selectedCorner);
                    }
                    else {
                        selectedCorner = null;
                    }
                }
            }
        }

        return vertex;
    }

    /**
     * Find a couple of usable vertices to hook.
     */
    public static HookVertex[] findHookVertices(HookVertex[] gotten) {
        // gotten must hold the corners in cyclic order, as getCornerVertices returns them. The
        // pair is the first usable vertex plus its previous neighbour if that one is usable.
        // Otherwise it takes the next neighbour, and failing that the vertical opposite of the
        // next one. An empty array or no usable vertex returns null. Example: TL usable, BL
        // unusable, TR usable gives [TL, TR].
        int maxvertex = gotten.length;
        // Only choose near corner vertex when returning.
        for (int i = 0; i < maxvertex; i++) {
            // check if vertex is usable
            HookVertex vertex1 = gotten[i];
            if (!GeometryUtils.isVertexUsable(vertex1)) {
                continue;
            }
            HookVertex hookVertex[] = new HookVertex[2];
            hookVertex[0] = vertex1;
            // choose the previous vertex if it is usable
            int prevIndex = i - 1;
            if (prevIndex < 0) {
                prevIndex = maxvertex - 1;
            }
            HookVertex vertex2 = gotten[prevIndex];

            // if vertex1 and vertex2 is same boundary of rectangle, we can hook
            // this couple vertices.
            if (GeometryUtils.isVertexUsable(vertex2)) {
                hookVertex[1] = vertex2;
            }
            else {
                // 次のconnerをとる。
                int nextIndex = i + 1;
                if (nextIndex == maxvertex) {
                    nextIndex = 0;
                }
                HookVertex vertex3 = gotten[nextIndex];
                // 次のconnerは利用できれば、使う。
                if (GeometryUtils.isVertexUsable(vertex3)) {
                    hookVertex[1] = vertex3;
                }
                else {
                    hookVertex[1] = oppositeVertex(gotten, vertex3);
                }
            }
            return hookVertex;
        }

        return null;
    }

    /**
     * Find a couple of unusable vertices among the corners of sprite.
     */
    public HookVertex[] getOtherHookVertices() {
        // The same pairing rules as findOtherHookVertices, applied to this sprite's corners.
        HookVertex[] gotten = getCornerVertices();
        return findOtherHookVertices(gotten);
    }

    /**
     * Find a couple of usable vertices among the corners of sprite.
     */
    public HookVertex[] findHookVerticesFromCorners() {
        HookVertex[] gotten = getCornerVertices();
        return findHookVertices(gotten);
    }

    /**
     * 無効な点を取得する
     */
    public static HookVertex[] findOtherHookVertices(HookVertex[] gotten) {
        // Mirrors findHookVertices, but pairs unusable vertices instead of usable ones.
        int maxvertex = gotten.length;
        for (int i = 0; i < maxvertex; i++) {
            boolean unusable = true;
            // check if vertex is usable
            HookVertex vertex1 = gotten[i];
            if (GeometryUtils.isVertexUsable(vertex1)) {
                unusable = false;
            }
            if (!unusable) {
                continue;
            }

            HookVertex hookVertex[] = new HookVertex[2];
            hookVertex[0] = vertex1;
            // choose the previous vertex if it is unusable
            int prevIndex = i - 1;
            if (prevIndex < 0) {
                prevIndex = maxvertex - 1;
            }
            HookVertex vertex2 = gotten[prevIndex];

            unusable = true;
            if (GeometryUtils.isVertexUsable(vertex2)) {
                unusable = false;

            }
            if (unusable) {
                hookVertex[1] = vertex2;
            }
            else {
                // 次のconnerをとる。
                int nextIndex = i + 1;
                if (nextIndex == maxvertex) {
                    nextIndex = 0;
                }
                HookVertex vertex3 = gotten[nextIndex];

                unusable = true;
                if (GeometryUtils.isVertexUsable(vertex3)) {
                    unusable = false;
                }

                if (unusable) {
                    hookVertex[1] = vertex3;
                }
                else {
                    hookVertex[1] = oppositeVertex(gotten, vertex3);
                }
            }
            return hookVertex;
        }

        return null;
    }

    /**
     * Get destination vertex for upper or lower one.
     */
    public static HookVertex oppositeVertex(HookVertex[] args,
            HookVertex target) {

        // Maps a corner to the one above or below it on the same side. A null target throws a
        // NullPointerException. A target with a null corner is returned unchanged.
        HookVertex next = target;
        CornerPosition oppositeCorner = null;

        CornerPosition current = target.getCorner();
        if (current == CornerPosition.BOTTOM_RIGHT) {
            oppositeCorner = CornerPosition.TOP_RIGHT;
        }
        else if (current == CornerPosition.TOP_RIGHT) {

            oppositeCorner = CornerPosition.BOTTOM_RIGHT;
        }
        else if (current == CornerPosition.TOP_LEFT) {

            oppositeCorner = CornerPosition.BOTTOM_LEFT;
        }
        else if (current == CornerPosition.BOTTOM_LEFT) {

            oppositeCorner = CornerPosition.TOP_LEFT;
        }

        if (oppositeCorner != null) {
            next = findVertex(args, oppositeCorner);
        }
        return next;
    }

    /**
     * Get HookVertex of destination position.
     */
    public static HookVertex findVertex(HookVertex[] args,
            CornerPosition target) {

        // A null target gives null. If several vertices share the corner, the first one wins. A
        // null element in args throws a NullPointerException.
        HookVertex next = null;

        if (target != null) {
            for (HookVertex vertex : args) {
                CornerPosition corner = vertex.getCorner();
                if (corner == target) {
                    next = vertex;
                    break;
                }
            }
        }
        return next;
    }

    /**
     * Return the size saved when hooking
     */
    public a.a.m.i getHookSize() {
        return hookSize;
    }

    /**
     * Check that if user start pinch action
     */
    public boolean isPinching() {
        return pinching;
    }

    /**
     * Check that if user start dragging action
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * Check that if sprite is available
     */
    public boolean isAvailable() {
        // Also true after cleanTexture, because it sets n_2 to null.
        return n_2 == null || n_2.f() != 0;
    }

    /**
     * Check that if has hook
     */
    public boolean hasHook() {
        return hookVertices != null;
    }

    /**
     * Check that no corner vertex is inside the bounds.
     */
    public boolean isNotOnAnyVertex() {
        boolean isNotOnAny = false;

        a.a.m.f bottomRight =
                f(bottomRightVertex.a_3, bottomRightVertex.b_3);
        if (!GeometryUtils.isPointInsideBounds(bottomRight)) {

            a.a.m.f bottomLeft =
                    f(bottomLeftVertex.a_3, bottomLeftVertex.b_3);
            if (!GeometryUtils.isPointInsideBounds(bottomLeft)) {

                a.a.m.f topLeft =
                        f(topLeftVertex.a_3, topLeftVertex.b_3);
                if (!GeometryUtils.isPointInsideBounds(topLeft)) {

                    a.a.m.f topRight =
                            f(topRightVertex.a_3, topRightVertex.b_3);
                    if (!GeometryUtils.isPointInsideBounds(topRight)) {
                        isNotOnAny = true;
                    }
                }
            }
        }
        return isNotOnAny;
    }

    /**
     * Return current angle value
     */
    public float getAngle3() {
        return angle;
    }

    public void cleanTexture() {
        // Nothing happens when e_() is null, so calling this twice is harmless.
        if (null != e_()) {
            Log2.debug(TAG, "cleanTexture->release texture " + this.toString());
            a.a.h.u.a().a(e_().j());
            e_().a((a.a.h.y) null);
            e_().b(a.a.g.c.v);
            this.n_2 = null;
        }
    }

    @Override
    protected void a() {
        super.a();
    }

    @Override
    protected void a(a.a.h.m texture, a.a.m.g textureRegion) {
        super.a(texture, textureRegion);
    }

    @Override
    public void a(GL10 gl) {
        super.a(gl);

        // draw hook
        drawHook(gl);
    }

    @Override
    public void a_(float f1, float f2) {
        super.a_(f1, f2);
    }

    /**
     * Draw the frame of sprite while it is selected.
     * 
     * @param gl
     */
    protected void drawHook(GL10 gl) {
        if (!selected || !visible) {
            return;
        }

        gl.glColor4f(0.6f, 0.6f, 0.6f, 1);
        // Line width follows screen density, so the frame keeps a similar physical thickness
        // across devices.
        gl.glLineWidth(PhotoDecoActivity.getScreenDensity());

        // vertices is kept in perimeter order BL, BR, TR, TL.
        a.a.h.g.a(gl, vertices, 4, true);
    }

    public void setHookVertices(HookVertex a1, HookVertex a2) {

        // Both vertices and their corners must be non-null, or this throws before any state
        // changes.
        if (a1 == null || a2 == null) {
            Log2.error(TAG, "start Hook with null pointer 1 or 2.");
            throw new RuntimeException(
                    "start Hooking with null pointer 1 or 2.");
        }

        if (a1.getCorner() == null || a2.getCorner() == null) {
            Log2.error(TAG, "start Hook with type of vertex point is null");
            throw new RuntimeException(
                    "start Hook with type of vertex point is null.");
        }

        // Stored in the order given. layoutHookVertices accepts either order of an adjacent pair.
        this.hookVertices = new HookVertex[2];
        this.hookVertices[0] = a1;
        this.hookVertices[1] = a2;

        // Update size
        updateHookSize();
    }

    public HookVertex[] getHookVertices() {
        return this.hookVertices;
    }

    public void clearHookVertices() {
        this.hookVertices = null;
    }

    /**
     * After scaling or rotating, update bound of rectangle.
     */
    public void updateHookSize() {
        // Records the size at hook time. The next resize is measured against it, and
        // layoutHookVertices refreshes it afterwards, so each resize moves the sprite only once.
        this.hookSize = a.a.m.i.a(z_2.a, z_2.b);
    }

    /**
     * Set selection listener
     * 
     * @param listener
     *            the listener to set
     */
    public void setListener(SpriteListener listener) {
        this.listener = listener;
    }

    /**
     * @param type
     *            the sprite type to set
     */
    public void setSpriteType(BottomBarMode type) {
        this.spriteType = type;
    }

    // init image layer
    public void loadFromPath(String path) {

        Log2.debug(TAG, "initWithImageExternal image, have path = " + path);

        if (path != null) {
            // The whole texture is used as the region, from (0, 0) to its full size.
            a.a.h.m texture = a.a.g.t.a().b(path);
            a.a.m.i size = texture.k();

            a(texture, a.a.m.g.a(0, 0, size.a, size.b));
        }
    }

    /**
     * Set whether the hook frame is drawn
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Return whether the hook frame is drawn
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Confirming the sprite (the toolbar's flip button) mirrors it left to right; confirming it
     * again turns it back.
     */
    public void setConfirmed(boolean confirmed) {
        if (confirmed) {
            c(!flipped);
        }
    }

    /**
     * Mirror the sprite left to right, or not.
     */
    @Override
    public void c(boolean flipX) {
        flipped = flipX;
        super.c(flipX);
    }

    /**
     * Set current scale value
     */
    public void setScale3(float scale) {
        this.scale = scale;
    }

    /**
     * Set current angle value
     */
    public void setAngle3(float angle) {
        this.angle = angle;
    }

    /**
     * Scale the sprite, limited to the minimum and maximum scale.
     */
    @Override
    public void b(float scaleValue) {
        // The scale and angle fields are not touched here; they change only through setScale and
        // setAngle.
        if (scaleValue > maxScale) {
            scaleValue = maxScale;
        } else if (scaleValue < minScale) {
            scaleValue = minScale;
        }
        super.b(scaleValue);
    }

    /**
     * Scale the sprite without the scale limits.
     */
    public void setScaleUnlimited(float scaleValue) {
        // Skips the minScale and maxScale clamp.
        super.b(scaleValue);
    }

    /**
     * Release listener and buffers.
     */
    public void release() {
        // Clearing the listener first means later selection changes raise no callbacks.
        this.listener = null;
        k_();
        if (null != P) {
            P.clear();
        }
        if (null != Q) {
            Q.clear();
        }
    }

    /**
     * Update corner vertices from the new size.
     */
    @Override
    public void b(float width, float height) {
        // Corners are rebuilt after the base call so am() already returns the new size.
        // Bottom-left sits at (0, 0) and top-right at (width, height) in local coordinates.
        super.b(width, height);
        a.a.m.i size = this.am();

        bottomRightVertex =
            new HookVertex(a.a.m.f.c(size.a, 0f),
                    CornerPosition.BOTTOM_RIGHT);
        bottomLeftVertex =
            new HookVertex(a.a.m.f.c(0f, 0f),
                    CornerPosition.BOTTOM_LEFT);

        topRightVertex =
            new HookVertex(a.a.m.f.c(size.a, size.b),
                    CornerPosition.TOP_RIGHT);

        topLeftVertex =
            new HookVertex(a.a.m.f.c(0f, size.b),
                    CornerPosition.TOP_LEFT);

        vertices =
                new HookVertex[] { bottomLeftVertex, bottomRightVertex,
                        topRightVertex, topLeftVertex };

        // Re-layout...
        layoutHookVertices();
    }

    @Override
    public String toString() {
        return "[KSprite:TYPE=" + getSpriteType() + ", selected=" + selected + "]";
    }

    /**
     * This class always has a polygon (4 corners). Here are data of them.
     */
    private HookVertex bottomRightVertex;
    private HookVertex bottomLeftVertex;
    private HookVertex topRightVertex;
    private HookVertex topLeftVertex;
    private HookVertex[] vertices;
}
