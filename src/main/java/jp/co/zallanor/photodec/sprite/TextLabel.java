/*
 * Renders a string as a sprite made of one BitmapSprite per character, each glyph drawn once into
 * a bitmap and pooled by character in a soft-reference texture cache. setFont builds the Paint and
 * line metrics, and layout then wraps the text with TextWrapper into lines of start and inclusive
 * end indexes, sets the label width and places the glyphs, reusing glyphs keyed by character
 * position unless the font, color or text changed, in which case reset recycles them all. The
 * public setters all end in layout, most of them setting writingTypeChanged around the call so
 * vertical labels rotate their wide glyphs again. Each gesture start clears the hook vertices, and
 * each gesture finish recomputes them with adjustHook from where the corners lie against the
 * canvas.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import com.soldarix.lib.geometry.TextWrapper;
import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

public class TextLabel extends Sprite {
    private static final String LOG_TAG = "KLabel";

    /**
     * Empty name and zero size mean the first setFont with a real font counts as a change and
     * builds the Paint.
     */
    private String fontName = "";
    private float fontSize = 0.0f;
    private int color;
    /**
     * Starts at the default width from initDefaults; each layout that gets past its early returns
     * replaces it with the requested width (fitBound) or the widest wrapped line.
     */
    private float width;
    // true: keep the requested width instead of the measured text width
    private boolean fitBound;
    private String text;

    /**
     * Built only by setFont and null before that, yet layout, createChar and updateMinWidth all
     * measure with it.
     */
    private Paint paint;
    /**
     * Wrapped lines from the last layout that reached the glyph loop, each an int[] of start index
     * and inclusive end index into text.
     */
    private ArrayList lines;
    private TextWrapper lineBreaker;
    /**
     * ascent plus descent is the height of one line; bottom is how far above a glyph cell's lower
     * edge createChar puts the baseline.
     */
    private int ascent;
    private int descent;
    private int bottom;
    /**
     * Glyph sprites keyed by character position in text, so a glyph survives across layouts until
     * reset clears the map.
     */
    private Hashtable children;
    /**
     * Extra width added to each glyph's measured width to form its cell.
     */
    private int spacing;

    public static final int BORDER = 5;

    /**
     * Measured by updateMinWidth to set the smallest width that layout accepts.
     */
    private static final String SAMPLE_TEXT = "あ";
    /**
     * Only saveWidth writes this and only getSavedWidth reads it.
     */
    private float savedWidth;
    private float minWidth;
    /**
     * Per-character rotations keyed by a one-character string; in vertical writing layout uses
     * them in place of -90 for wide glyphs.
     */
    private Hashtable rotations;

    /**
     * Glyph textures keyed by the character as a string and held through SoftReference, so the
     * garbage collector may drop them and findCachedTexture then reports a miss.
     */
    private HashMap textureCache;

    private WritingType writingType;
    /**
     * True only while a layout should reapply glyph rotations; each method that sets it sets it
     * back to false once its layout returns.
     */
    private boolean writingTypeChanged;

    /**
     * Leaves paint unset, so setFont, directly or through layout, must run before any layout or
     * width measurement.
     */
    public TextLabel() {
        this.text = "";
        this.width = 0.0f;
        this.color = Color.WHITE;
        this.fitBound = false;
        this.savedWidth = 0.0f;
        this.lines = new ArrayList();
        this.lineBreaker = new TextWrapper();
        this.descent = 3;
        // Placeholder metrics that give a line height of 30 until setFont replaces them.
        this.ascent = 30 - descent;
        this.minWidth = BORDER;
        this.children = new Hashtable();
        this.bottom = 0;
        this.textureCache = new HashMap();
        this.spacing = BORDER;
        this.rotations = new Hashtable();
        this.writingType = WritingType.HORIZONTAL_WRITING;
        this.writingTypeChanged = false;
        this.initDefaults();
    }

    /**
     * Lays the text out at once at the a.a.g.c.l().m() width minus 200, the same value
     * initDefaults has already stored in width.
     */
    protected TextLabel(CharSequence text, String fontName, float fontSize,
            int colorRGB) {
        this.text = "";
        this.width = 0.0f;
        this.color = Color.WHITE;
        this.fitBound = false;
        this.savedWidth = 0.0f;
        this.lines = new ArrayList();
        this.lineBreaker = new TextWrapper();
        this.descent = 3;
        this.ascent = 30 - descent;
        this.minWidth = BORDER;
        this.children = new Hashtable();
        this.bottom = 0;
        this.textureCache = new HashMap();
        this.spacing = BORDER;
        this.rotations = new Hashtable();
        this.writingType = WritingType.HORIZONTAL_WRITING;
        this.writingTypeChanged = false;

        this.initDefaults();

        a.a.m.i size = a.a.g.c.l().m();
        float concreteWidth = size.a;
        float fixWidth = concreteWidth - 200;
        this.layout(text.toString(), fixWidth, fontName, fontSize, colorRGB);
    }

    /**
     * The panel is notified before any layout. Vertical writing sets the font first and lets
     * setWritingType lay out the stored text with rotation; any other type, null included, lays
     * out horizontally at the default width.
     */
    protected TextLabel(CharSequence text, String fontName, float fontSize,
            int colorRGB, DecoPanel panel, WritingType writingType2) {
        this.text = "";
        this.width = 0.0f;
        this.color = Color.WHITE;
        this.fitBound = false;
        this.savedWidth = 0.0f;
        this.lines = new ArrayList();
        this.lineBreaker = new TextWrapper();
        this.descent = 3;
        this.ascent = 30 - descent;
        this.minWidth = BORDER;
        this.children = new Hashtable();
        this.bottom = 0;
        this.textureCache = new HashMap();
        this.spacing = BORDER;
        this.rotations = new Hashtable();
        this.writingType = WritingType.HORIZONTAL_WRITING;
        this.writingTypeChanged = false;

        this.initDefaults();

        // Stored before layout, because the vertical path lays out this.text through relayout.
        this.text = text.toString();

        panel.onItemAdded(this);
        if (writingType2 != null
                && writingType2 == WritingType.VERTICAL_WRITING) {
            this.setFont(fontName, fontSize, colorRGB);
            this.setWritingType(writingType2, false);
        } else {
            this.layout(text.toString(), this.width, fontName, fontSize,
                    colorRGB);
        }
    }

    /**
     * Returns the pooled texture for key while it is still reachable; otherwise it builds a
     * LabelTexture whose loader makes a further copy each time it is invoked, and pools it under
     * key unless key is null.
     */
    private a.a.h.m cacheTexture(Bitmap bitmap, a.a.m.i size, String key) {

        a.a.h.m texture = null;
        if (key != null) {
            texture = this.findCachedTexture(key);
        }

        // no key, or no texture pooled yet
        if (key == null || texture == null) {
            Bitmap cloned = null;
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null for some bitmaps, and copy needs a concrete config, so
            // ARGB_8888 is used then.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            cloned = bitmap.copy(config, false);

            // copy returns null when it fails; then nothing is pooled and null is returned.
            if (cloned != null) {
                LabelTexture labelTexture = new LabelTexture();
                texture = labelTexture;
                labelTexture.a(new BitmapCopyLoader(this, cloned));

                if (key != null) {
                    this.textureCache.put(key, new SoftReference(texture));
                }
            } else {
                a.a.b.b.a("cocos2d",
                        "Couldn't add Bitmap in CCTextureCache");
                texture = null;
            }
        }

        return texture;
    }

    /**
     * Builds one glyph sprite with the given cell size. The texture pooled under the character is
     * reused when present; otherwise the character is drawn into a new bitmap and pooled, so every
     * occurrence of a character shares the first bitmap drawn for it until releaseTextures empties
     * the cache.
     */
    private BitmapSprite createChar(char c, float width, float height) {
        // Non-positive sizes are replaced with 2 before the bitmap and bounds are sized.
        if (width <= 0) {
            Log2.warn(LOG_TAG, "drawing char=" + c + ",width=" + width
                    + ", is < 0, set it default width...");
            width = 2;
        }
        if (height <= 0) {
            Log2.warn(LOG_TAG, "drawing char=" + c + ",height=" + height
                    + ", is < 0, set it default height...");
            height = 2;
        }

        a.a.m.i sizeBounds = a.a.m.i.a(width, height);
        BitmapSprite node = null;
        a.a.h.m texture = null;
        texture = this.findCachedTexture(c + "");
        if (texture == null) {
            Bitmap bitmap = LabelTexture.createBlankBitmap(
                    LabelTexture.a((int) width),
                    LabelTexture.a((int) height));
            Canvas canvas = new Canvas(bitmap);
            // The Paint is center-aligned, so x = width/2 centres the glyph, and the baseline sits
            // bottom above the lower edge: with height 33 and bottom 4 the baseline is at 29.
            canvas.drawText(c + "", (float) width / 2,
                    height - this.bottom, this.paint);
            texture = this.cacheTexture(bitmap, sizeBounds, c + "");
        }

        node = new BitmapSprite(texture);
        node.a(a.a.m.g.a(a.a.m.f.d(), sizeBounds));
        node.setSymbol(c);
        // layout reads this value back through getOpacity and uses it as the horizontal advance to
        // the next glyph.
        node.setOpacity(width); // Put width per each character
        return node;
    }

    public static TextLabel create(String text, String fontName,
            float fontSize, int colorRGB) {
        TextLabel ret = new TextLabel(text, fontName,
                fontSize, colorRGB);
        return ret;
    }

    public static TextLabel create(String text, String fontName,
            float fontSize, int colorRGB, DecoPanel panel,
            WritingType writingType) {
        TextLabel ret = new TextLabel(text, fontName,
                fontSize, colorRGB, panel, writingType);
        return ret;
    }

    /**
     * Layouts count as equal when the line counts match and each line has the same start and end
     * indexes; when both sides hold exactly one line the indexes are not compared.
     */
    private boolean isSameLayout(ArrayList oldLines, ArrayList newLines) {
        boolean ret = false;

        int oldSize = oldLines.size();
        if (oldSize != newLines.size()) {
            ret = false;
        } else {
            if (oldSize == 1) {
                ret = true;
            } else {
                ret = true;
                for (int i = 0; i < oldSize; i++) {
                    int[] oldd = (int[]) oldLines.get(i);
                    int[] newd = (int[]) newLines.get(i);

                    if (oldd[0] != newd[0] || oldd[1] != newd[1]) {
                        ret = false;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Loads the typeface from the app assets by that file name and, on any exception, falls back
     * to Typeface.create with the same name. Center alignment makes the x passed to drawText the
     * middle of the glyph, which both createChar and layout's x positions depend on.
     */
    public static Paint createDefaultPaint(String fontName, float fontSize,
            int colorRGB) {
        Log2.debug("KLabel", "==========>createDefaultTextPaint: " + fontName);
        Typeface font = null;
        try {
            font = Typeface.createFromAsset(a.a.g.c.r_2
                    .getAssets(), fontName);
        } catch (Exception e) {
            Log2.error(e);
            Log2.debug("KLabel", "=======>exception");
            font = Typeface.create(fontName, Typeface.NORMAL);
        }
        Paint p = new Paint();
        p.setTypeface(font);
        p.setTextSize(fontSize);
        p.setAntiAlias(true);
        p.setColor(colorRGB);
        p.setTextAlign(Paint.Align.CENTER);

        return p;
    }

    /**
     * Chooses two corner vertices to hook after a gesture. findOtherHookVertices names two
     * unavailable corners. Of the other two corners, one that lies alone inside the bounds is
     * paired with its opposite vertex, and two that both lie inside are used as they are. If
     * neither lies inside, the hook is cleared when the corners do not overlap; otherwise the left
     * or right edge that overlaps the canvas is hooked. Exceptions are only logged.
     */
    private void adjustHook() {
        try {
            Log2.debug("KLabel", "Try to get HOOKKKKKKKKK");
            HookVertex[] corners = this.getCornerVertices();

            HookVertex[] unavailables = this.findOtherHookVertices(corners);

            // null means no corner is unavailable, and the else branch then clears the hook.
            if (unavailables != null) {
                int index1 = unavailables[0].getIndex();
                int index2 = unavailables[1].getIndex();

                // pick the first two corners that are not unavailable
                int[] otherIndexes = new int[2];
                int count = 0;
                // Assumes each vertex's position in corners equals its index, that is, its
                // CornerPosition ordinal.
                for (int i = 0; i < corners.length; i++) {
                    if (i != index1 && i != index2) {
                        otherIndexes[count] = i;
                        if (++count == 2) {
                            break;
                        }
                    }
                }
                int index3 = otherIndexes[0];
                int index4 = otherIndexes[1];
                Log2.debug("KLabel", "there are 2vertices unavailable: "
                        + unavailables[0].getCorner() + ";"
                        + unavailables[1].getCorner() + ",index1=" + index1
                        + ",index2=" + index2 + ",index3=" + index3
                        + ",index4=" + index4);
                HookVertex corner2 = corners[index3];
                HookVertex corner4 = corners[index4];

                HookVertex availableVertex = null;

                boolean isPointInside2 = GeometryUtils
                        .isPointInsideBounds(corner2);
                boolean isPointInside4 = GeometryUtils
                        .isPointInsideBounds(corner4);

                // Neither remaining corner is inside, so the left and right edges are tested
                // against the canvas corners instead.
                if (!isPointInside2 && !isPointInside4) {
                    Log2.info(LOG_TAG,
                            "There are not available vertices... hooking?="
                                    + this.hasHook()
                                    + ", checking intersect...");
                    if (GeometryUtils.isNotOverlapping(this
                            .getCornerVertices())) {
                        this.clearHookVertices();
                        Log2.info(LOG_TAG,
                                "center position is IN Surface view, dont need to hook...hooking?="
                                        + this.hasHook());
                        return;
                    }

                    PointF[] pointfSurfaces = GeometryUtils
                            .toPointFs(GeometryUtils.getCanvasCorners());

                    HookVertex topLeft = findVertex(corners,
                            CornerPosition.TOP_LEFT);
                    HookVertex topRight = findVertex(corners,
                            CornerPosition.TOP_RIGHT);
                    HookVertex bottomLeft = findVertex(corners,
                            CornerPosition.BOTTOM_LEFT);
                    HookVertex bottomRight = findVertex(corners,
                            CornerPosition.BOTTOM_RIGHT);

                    PointF[] pointfVertices1 = GeometryUtils
                            .toPointFs(new a.a.m.f[] { topLeft, bottomLeft });
                    PointF[] pointfVertices2 = GeometryUtils
                            .toPointFs(new a.a.m.f[] { topRight, bottomRight });

                    boolean result = com.soldarix.lib.geometry.GeometryUtils.polygonsOverlap(
                            pointfVertices1, pointfSurfaces);
                    Log2.debug(LOG_TAG,
                            "check intersect line_topLeft_bottomLeft width surface.result = "
                                    + result);
                    // The left edge is tested first, so it wins when both edges overlap; corner2
                    // becomes that edge's top and corner4 its bottom, and because availableVertex
                    // stays null the pair is used unchanged below.
                    if (result) {
                        corner4 = bottomLeft;
                        corner2 = topLeft;
                    } else {
                        result = com.soldarix.lib.geometry.GeometryUtils.polygonsOverlap(
                                pointfVertices2, pointfSurfaces);
                        Log2.debug(LOG_TAG,
                                "check intersect line_topRight_bottomRight width surface.result = "
                                        + result);
                        if (result) {
                            corner4 = bottomRight;
                            corner2 = topRight;
                        }
                    }

                    if (!result) {
                        this.clearHookVertices();
                        Log2.info(LOG_TAG,
                                "Dectect availables base on intersection fail...hooking?="
                                        + this.hasHook());
                        return;
                    }
                } else if (isPointInside2 && !isPointInside4) {
                    availableVertex = corner2;
                } else if (!isPointInside2 && isPointInside4) {
                    availableVertex = corner4;
                }

                // A single inside corner is paired with its opposite; otherwise corner2 and
                // corner4 stay as chosen above.
                if (availableVertex != null) {
                    HookVertex oppositeVertex = this.oppositeVertex(corners,
                            availableVertex);
                    corner4 = oppositeVertex;
                } else {
                    availableVertex = corner2;
                }

                Log2.debug("KLabel", "there are 2vertices available: "
                        + availableVertex.getCorner() + ";"
                        + corner4.getCorner() + ",index3=" + index3
                        + ",index4=" + index4);
                this.setHookVertices(availableVertex, corner4);
            } else {
                Log2.verbose("KLabel",
                        "can not found un-available vertices... that mean it is ok all.");
                this.clearHookVertices();
            }
        } catch (Exception e) {
            Log2.error(e);
        }
    }

    /**
     * If the sample measures 28 with the current paint, minWidth becomes 33; layout refuses or
     * raises widths at or below this value.
     */
    private void updateMinWidth() {
        this.minWidth = this.paint.measureText(SAMPLE_TEXT);
        this.minWidth += BORDER;
        Log2
                .debug(LOG_TAG, "update MinWidth, minWidth =" + this.minWidth);
    }

    /**
     * Returns null both for an unknown key and for a key whose SoftReference has been cleared; the
     * stale entry stays in the map until releaseTextures.
     */
    private a.a.h.m findCachedTexture(String key) {
        a.a.h.m texture = null;
        SoftReference reference = (SoftReference) this.textureCache.get(key);
        if (reference != null) {
            texture = (a.a.h.m) reference.get();

        }

        if (key == null || texture == null) {
            texture = null;
        }

        return texture;
    }

    /**
     * Only a different width runs layout; with the font and text unchanged, layout then returns
     * early when fitBound is set and the width is at or below minWidth.
     */
    public void setWidth(float aWidth) {
        if (aWidth != this.width) {
            this.layout(this.text, aWidth, this.fontName,
                    this.fontSize, this.color);
        } else {
            Log2.info("KLabel",
                    "setWidth, new width=previous width, cancel, width="
                            + aWidth);
        }
    }

    /**
     * Sets fitBound and leaves it set until setFontName or a later setFitBound, so this layout and
     * later ones keep the current width instead of fitting the text. A new color resets and
     * rebuilds every glyph, so vertical labels set writingTypeChanged to rotate the new glyphs.
     */
    public void setColor(int aColor) {
        if (aColor != this.color) {
            this.setFitBound(true);

            if (this.writingType == WritingType.VERTICAL_WRITING) {
                this.writingTypeChanged = true;
                this.layout(this.text, this.width, this.fontName,
                        this.fontSize, aColor);
                this.writingTypeChanged = false;
            } else {
                this.layout(this.text, this.width, this.fontName,
                        this.fontSize, aColor);
            }
        } else {
            Log2.info("KLabel",
                    "setColor, new color is the same previous color, cancel");
        }
    }

    public void setTexture(a.a.h.m aTexture, a.a.m.i size) {
        aTexture.a(size);
        a.a.m.g bounds = a.a.m.g.a(0.0f, 0.0f, size.a,
                size.b);
        this.a(aTexture);
        this.a(bounds);
    }

    /**
     * A null bitmap is ignored; otherwise it is wrapped in a new LabelTexture and applied through
     * setTexture.
     */
    public void setBitmap(Bitmap bitmap, a.a.m.i size) {
        if (bitmap != null) {
            LabelTexture aTexture = new LabelTexture();
            aTexture.a(bitmap, size);

            this.setTexture(aTexture, size);
        } else {
            Log2.info(LOG_TAG,
                    "setBitmap with NULL bitmap, cancel.");
        }
    }

    /**
     * Null, empty or unchanged text is ignored. New text always makes layout reset and rebuild
     * every glyph, so vertical labels set writingTypeChanged to rotate the new glyphs.
     */
    public void setText(String aText) {
        if (aText != null && !aText.equals("") && !aText.equals(this.text)) {
            this.writingTypeChanged = this.writingType == WritingType.VERTICAL_WRITING;
            this.layout(aText, this.width, this.fontName,
                    this.fontSize, this.color);
            this.writingTypeChanged = false;
        } else {
            Log2.info("KLabel",
                    "setString, new string name is null/empty/equal previous string");
        }
    }

    /**
     * The key must be a one-character string to match layout's lookup by c + ""; put replaces any
     * earlier value, and the rotation shows only at the next vertical layout that has
     * writingTypeChanged set.
     */
    public void setCharRotation(String aChar, float rotation) {
        if (this.rotations.contains(aChar)) {
            this.rotations.remove(aChar);
        }

        this.rotations.put(aChar, rotation);
    }

    /**
     * Applies font, text and width, wraps the text and places one glyph per character. A change of
     * font, color or text resets every glyph and raises the width to at least minWidth; without
     * such a change and with fitBound set, widths at or below minWidth are refused. aText and
     * aFontName must be non-null. Exceptions are logged and not rethrown.
     */
    public synchronized void layout(String aText, float aWidth,
            String aFontName, float aFontSize, int aColor) {
        Log2.debug(LOG_TAG, "START setup "
                + LOG_TAG
                + " width=" + aWidth + ", string length->" + aText.length()
                + ",mIsFitBound=" + this.fitBound + ", mWidthBefore="
                + this.width + ",mChangedWritingType="
                + this.writingTypeChanged + ", writingType=" + this.writingType);
        long startTime = System.currentTimeMillis();

        try {

            // a changed text counts as a change as well
            boolean hasChanged = this.setFont(aFontName, aFontSize, aColor);
            if (!this.text.equals(aText)) {
                hasChanged = true;
            }

            // Stored before the early returns, so text is updated even when layout stops below.
            this.text = aText;

            Log2.debug(LOG_TAG, "check Limit: mIsFitBound=" + this.fitBound
                    + ", hasChanged=" + hasChanged + ", width=" + aWidth
                    + ",minWidth=" + this.minWidth);

            // With a fixed width and nothing changed, shrinking to minWidth or less is refused and
            // both size and glyphs stay as they were.
            if (this.fitBound && !hasChanged && aWidth <= this.minWidth) {
                Log2.warn(LOG_TAG,
                        "too small, cancel now...widthOfBound=" + aWidth
                                + ", minWidth = " + this.minWidth);

                return;
            }

            // A change discards every glyph and pooled texture through reset, so the loop below
            // rebuilds all of them.
            if (hasChanged) {
                if (aWidth <= this.minWidth) {
                    aWidth = this.minWidth;
                    Log2
                            .warn(
                                    LOG_TAG,
                                    "setup width is too small, has changed font name or color or size, minWidth="
                                            + this.minWidth);
                }

                this.reset();
            }

            float tempWidth = aWidth;
            // Wrapping at the current width adds BORDER: a width of 300 is wrapped at 305.
            if (aWidth == this.width) {
                tempWidth += BORDER;
            }

            // Returns the widest wrapped line; the lines are then read back as int[] start and end
            // pairs.
            float widthOfLines = this.lineBreaker.wrapText(aText, tempWidth,
                    this.paint, true, spacing);
            ArrayList newLines = this.lineBreaker.getLines();
            int numberOfLines = newLines.size();

            if (numberOfLines == 0) {
                Log2.warn(LOG_TAG,
                        "NUmber lines of this text is 0, cancel");
                return;
            } else {
                Log2.debug(LOG_TAG, "created line breaker, max Width="
                        + widthOfLines + ", number line=" + numberOfLines);
            }

            int widthOfText;

            // fitBound keeps the requested width; otherwise the label takes the widest wrapped
            // line. width is set here, before the same-layout check can return.
            if (this.fitBound) {
                widthOfText = (int) aWidth;
            } else {
                widthOfText = (int) widthOfLines;
            }

            this.width = widthOfText;
            // One line is ascent plus descent high, and glyph centres begin half a line in: a line
            // height of 33 gives 16.
            int heightOfText = (this.ascent + this.descent);
            int heightOfLine = heightOfText / 2;
            this.a(a.a.m.i.a(widthOfText, numberOfLines
                    * heightOfText));

            int y = heightOfLine;

            // With no font or text change, a layout equal to the last one stops here after the
            // resize and leaves the glyphs where they are; relayout clears lines to force past
            // this.
            if (!hasChanged) {
                // Check is the same layout
                boolean same = this.isSameLayout(this.lines, newLines);
                if (same) {
                    return;
                }
            }

            this.lines = newLines;

            char c;

            for (int row = numberOfLines - 1; row >= 0; row--) {

                int[] line = (int[]) newLines.get(row);
                c = aText.charAt(line[0]);

                // x starts at half the first glyph's cell, and each glyph then adds its own cell
                // width: cells of 20 and 30 put the glyphs at x 10 and 30.
                int x = (int) (this.paint.measureText(c + "") + this.spacing) / 2;

                // line[1] is inclusive, hence the + 1.
                for (int col = line[0]; col < line[1] + 1; col++) {

                    c = aText.charAt(col);

                    // Glyphs are found by character position, so after a reset every position
                    // misses and is drawn again, while without a reset an existing glyph is only
                    // moved.
                    BitmapSprite child = (BitmapSprite) this.children.get(col);

                    if (child == null) {
                        float cwidth = (float) (this.paint.measureText(c + "") + this.spacing);
                        float cheight = heightOfText;
                        child = this.createChar(c, cwidth, cheight);
                        this.b(child);
                        this.children.put(col, child);
                    }

                    child.a_(x, y);

                    // Rotation is set only when a caller flagged the change, and only for
                    // characters AssetsManager2 does not treat as one byte: vertical uses the
                    // stored rotation or -90, horizontal sets 0.
                    if (this.writingTypeChanged
                            && !AssetsManager2.isOneByteCharacter(c)) {
                        if (this.writingType == WritingType.VERTICAL_WRITING) {
                            Float rotation = (Float) this.rotations.get(c
                                    + "");
                            if (rotation != null) {
                                child.h(rotation.floatValue());
                            } else {
                                child.h(-90.0f);
                            }
                        } else if (this.writingType == WritingType.HORIZONTAL_WRITING) {
                            child.h(0.0f);
                        }
                    }
                    x += child.getOpacity();
                }

                // add next line
                y += heightOfText;
            }
        } catch (Exception e) {
            Log2.error(e);
        } finally {
            Log2.debug(LOG_TAG, "END setup "
                    + LOG_TAG
                    + " mWidth="
                    + this.width
                    + ", TIME="
                    + (System.currentTimeMillis() - startTime)
                    + " , size of child = "
                    + this.children.size());
        }
    }

    public void setTextWithWritingType(String text2, String fontName2,
            float fontSize2, int color2, WritingType writingType2) {

        // The vertical path lays out this.text through setWritingType, so it is stored first and
        // the old glyphs are dropped when it differs.
        if (writingType2 != null
                && writingType2 == WritingType.VERTICAL_WRITING) {
            if (!text2.equals(this.text)) {
                this.reset();
            }
            this.text = text2;
            this.setFont(fontName2, fontSize2, color2);
            this.setWritingType(writingType2, false);
        } else {
            // Horizontal or null type lays out directly without writingTypeChanged, so existing
            // glyphs keep their rotation unless the text, font or color changed and reset rebuilt
            // them.
            this.layout(text2, this.width, fontName2, fontSize2, color2);
        }
    }

    /**
     * Passes ag() plus 90 (vertical) or minus 90 (horizontal) to h, then calls relayout with
     * writingTypeChanged set so the rotation of each wide glyph is set again. fitBound applies
     * only to this relayout and is restored afterwards. The shift is relative, so only alternating
     * calls cancel each other out.
     */
    public void setWritingType(WritingType type, boolean fitBound) {
        Log2.debug(LOG_TAG, "change WritingType to type="
                + type);
        boolean oldFitBound = this.fitBound;
        this.fitBound = fitBound;
        this.writingTypeChanged = true;
        this.writingType = type;

        float rotate = this.ag();
        if (type == WritingType.VERTICAL_WRITING) {
            this.h(rotate + 90.0f);
        } else if (type == WritingType.HORIZONTAL_WRITING) {
            this.h(rotate - 90.0f);
        }
        this.relayout();

        this.writingTypeChanged = false;
        this.fitBound = oldFitBound;
    }

    public void setFitBound(boolean fitBound) {
        this.fitBound = fitBound;
    }

    /**
     * Returns true, and rebuilds the Paint, the metrics and minWidth, only when the name, size or
     * color differs; layout uses the result to decide whether to reset.
     */
    public boolean setFont(String aFontName, float aFontSize, int aColor) {
        boolean hasChanged = false;
        if (aFontName.equals(this.fontName) && aFontSize == this.fontSize
                && aColor == this.color) {
            hasChanged = false;
        } else {
            this.fontName = aFontName;
            this.fontSize = aFontSize;
            this.color = aColor;

            this.paint = createDefaultPaint(aFontName, aFontSize, aColor);
            int top;
            // ascent comes from -top and descent from bottom, so a line is as high as their sum.
            this.bottom = (int) Math.ceil(this.paint.getFontMetricsInt().bottom);
            top = (int) Math.ceil(-this.paint.getFontMetricsInt().top);
            Log2.debug(LOG_TAG, "top=" + top + ",bottom="
                    + this.bottom);
            this.ascent = top;
            this.descent = this.bottom;

            Log2.debug(LOG_TAG, "BEFORE text "
                    + "ascent=" + this.ascent + ", descent=" + this.descent
                    + ", top=" + top + ",bottom=" + this.bottom);

            // When both metrics are zero they are derived from the size: size 30 gives descent 4
            // and ascent 29, a line height of 33, and a zero bottom becomes 12.
            if (this.ascent == 0 && this.descent == 0) {
                // fallback metrics derived from the font size
                if (aFontSize <= 25.0f) {
                    this.descent = 3;
                } else if (aFontSize > 25 && aFontSize <= 33) {
                    this.descent = 4;
                } else if (aFontSize > 33 && aFontSize <= 41) {
                    this.descent = 5;
                } else {
                    this.descent = 6;
                }
                this.ascent = (int) ((aFontSize + 3) - this.descent);

                if (this.bottom == 0) {
                    this.bottom = 12;
                }
            }

            // Any bottom still zero becomes 6, so the baseline createChar uses sits above the
            // lower edge of the cell.
            if (this.bottom == 0) {
                Log2.warn(LOG_TAG, "Bottom is 0, set default value to 6");
                this.bottom = 6;
            }

            this.updateMinWidth();
            Log2.debug(LOG_TAG, "AFTER text "
                    + "ascent=" + this.ascent + ", descent=" + this.descent
                    + ",bottom=" + this.bottom);
            hasChanged = true;
        }
        return hasChanged;
    }

    public void setBounds(a.a.m.i size) {
        this.a(a.a.m.g.a(0.0f, 0.0f, size.a,
                size.b));
    }

    /**
     * Sets the default width to the a of a.a.g.c.l().m() minus 200 and the EFont sprite type; it
     * does not create the Paint.
     */
    protected void initDefaults() {
        a.a.m.i size = a.a.g.c.l().m();
        float concreteWidth = size.a;
        this.width = concreteWidth - 200;
        this.setVisible(true);
        this.setSpriteType(BottomBarMode.EFont);
        this.a(new a.a.h.m());
    }

    /**
     * Clamps the scale to the range 0.3 to 2.5 before passing it on: 3.0 becomes 2.5 and 0.1
     * becomes 0.3.
     */
    public void setScale2(float scale) {
        if (scale > 2.5f) {
            scale = 2.5f;
        } else if (scale < 0.3f) {
            scale = 0.3f;
        }

        this.setScaleUnlimited(scale);
    }

    /**
     * Ignores null, empty or unchanged names. Otherwise it clears fitBound and sets width back to
     * the default so the text wraps again with the new font, and in vertical mode the rebuilt
     * glyphs are rotated again.
     */
    public void setFontName(String aFontName) {
        Log2.debug("KLabel",
                "=======>setFontName: " + aFontName + ",mWritingType="
                        + this.writingType);
        if (aFontName != null && !aFontName.equals("")
                && !aFontName.equals(this.fontName)) {
            this.setFitBound(false);
            a.a.m.i size = a.a.g.c.l().m();
            float concreteWidth = size.a;
            this.width = concreteWidth - 200;

            if (this.writingType == WritingType.VERTICAL_WRITING) {
                this.writingTypeChanged = true;
                this.layout(this.text, this.width, aFontName, this.fontSize,
                        this.color);
                this.writingTypeChanged = false;
            } else {
                this.layout(this.text, this.width, aFontName, this.fontSize,
                        this.color);
            }
        } else {
            Log2.info("KLabel",
                    "setFontName, new font name is null/empty/equal previous font. fontName="
                            + aFontName);
        }
    }

    /**
     * Clearing lines forces layout past its same-layout check so every glyph is placed again;
     * lines stays empty if layout returns before it assigns them.
     */
    public void relayout() {
        this.lines.clear();
        this.layout(this.text, this.width, this.fontName, this.fontSize,
                this.color);
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * Reports 0 after relayout until a layout reaches the glyph loop.
     */
    public int getLineCount() {
        return this.lines.size();
    }

    /**
     * Each gesture start drops the hook and the matching finish method recomputes it with
     * adjustHook.
     */
    @Override
    public void startPicking() {
        super.startPicking();
        this.clearHookVertices();
    }

    @Override
    public void finishPicking() {
        super.finishPicking();

        Log2.debug(LOG_TAG, "onFinishPicking, hooook");
        this.adjustHook();
    }

    public String getText() {
        return this.text;
    }

    @Override
    public void startPinching() {
        super.startPinching();
        this.clearHookVertices();
    }

    public WritingType getWritingType() {
        return this.writingType;
    }

    @Override
    public void finishPinching() {
        super.finishPinching();
        this.adjustHook();
    }

    @Override
    public void startDragging() {
        super.startDragging();
        this.clearHookVertices();
    }

    @Override
    public void finishDragging() {
        super.finishDragging();
        this.adjustHook();
    }

    @Override
    public void startRotating() {
        super.startRotating();
        this.clearHookVertices();
    }

    @Override
    public void finishRotating() {
        super.finishRotating();
        this.adjustHook();
    }

    /**
     * Releases pooled textures and recycles and forgets every glyph, so the next layout draws all
     * characters again.
     */
    public void reset() {

        this.releaseTextures();
        this.setDirty(true);

        Collection childs = this.children.values();
        for (Object object : childs) {
            ((BitmapSprite) object).recycle();
        }
        this.children.clear();
        this.a(new a.a.h.m());
    }

    /**
     * Entries whose SoftReference was already cleared are skipped; the cache is emptied either
     * way, so later createChar calls draw their glyphs again.
     */
    public void releaseTextures() {
        Collection childs = this.textureCache.values();
        for (Object object : childs) {
            SoftReference ref = (SoftReference) object;
            a.a.h.m texture = (a.a.h.m) ref.get();
            if (texture != null) {
                texture.b(a.a.g.c.v);
            }
        }

        this.textureCache.clear();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Only a snapshot; layout neither reads nor updates savedWidth.
     */
    public void saveWidth() {
        this.savedWidth = this.getWidth();
    }

    public float getSavedWidth() {
        return this.savedWidth;
    }

    public float getFontSize() {
        return this.fontSize;
    }

    @Override
    public String toString() {
        return "KLabel <" + a.a.g.d.class.getSimpleName()
                + " = " + this.hashCode() + " | " + "FontName = "
                + this.fontName + ", FontSize = " + this.fontSize + ">";
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getColor() {
        return this.color;
    }
}
