package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.soldarix.lib.geometry.TextWrapper;
import com.soldarix.lib.log.Log2;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import a.a.g.c;
import a.a.h.m;
import a.a.m.i;

/**
 * <code>Texture</code> representation of a label.
 */
public class LabelTexture extends m {
	private static final String TAG = "KCTexture2D";

//==============================================================
// FIELDS
//
	private boolean ready = false;
	
//==============================================================
// METHODS
//
	/**
	 * Creates a blank bitmap without specifying any base color.
	 * <b>You must then set the color by using <code>Canvas</code> methods</b>.
	 * 
	 * @param width width
	 * @param height height
	 * @return created blank <code>Bitmap</code>
	 */
	public static Bitmap createBlankBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Zero is fully transparent in ARGB_8888, so text drawn later sits on a clear background.
		bitmap.eraseColor(0);
		return bitmap;
	}
	/**
	 * Creates a <code>Paint</code> object for a given font.
	 * 
	 * @param fontPath font asset path
	 * @param fontSize font size
	 * @param color color
	 * @return created <code>Paint</code> object
	 */
	public static Paint createPaint(String fontPath, float fontSize, int color) {
		Typeface typeface;
		//create typeface
		try {
			// If loading the asset fails for any reason, fontPath is used as a family name
			// instead.
			typeface = Typeface.createFromAsset(c.r_2.getAssets(), fontPath);
		} catch(Exception ex) {
			Log2.error(ex);
			typeface = Typeface.create(fontPath, Typeface.NORMAL);
		}
		//create Paint (style)
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		paint.setColor(color);
		//return created Paint (style)
		return paint;
	}
	
	/**
	 * Sets texture using the given <code>Bitmap</code>.
	 * 
	 * @param bitmap <code>Bitmap</code>
	 * @param actualSize actual size (because texture size can be different!
	 */
	@Override
	public void a(Bitmap bitmap, i actualSize) {
		b(bitmap, actualSize, actualSize);
	}
	
	/* (non-Javadoc)
	 * @see m#a(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void a(GL10 gl) {
		super.a(gl);
		// Set only after super.a(gl) returns, so isReady() stays false if that call throws.
		ready = true;
	}
	
	/**
	 * Returns whether this <code>LabelTexture</code> is ready to be drawn or not.
	 * 
	 * @return whether this <code>LabelTexture</code> is ready to be drawn or not
	 */
	public boolean isReady() {
		return ready;
	}
	
	/**
	 * The concrete label drawing will occur inside this method. 
	 * You must fill the current bitmap with you text.
	 * 
	 * @param text
	 * @param wrapWidth
	 * @param fontName
	 * @param fontSize
	 * @param fontColor
	 * @param lockWidth
	 * @return whether the label was drawn
	 */
	public boolean drawLabel(String text, float wrapWidth, String fontName, float fontSize, int fontColor, boolean lockWidth) {
		//create Paint object
		Paint paint = createPaint(fontName, fontSize, fontColor);
		// Ascent and descent are rounded up, and h + he is the line height used below.
		int h = (int)Math.ceil(-paint.ascent());
		int he = (int)Math.ceil(paint.descent());
		TextWrapper wrapper = new TextWrapper();
		
		//check for lock width: the first chars must fit into the wrap width
		if(lockWidth && wrapWidth <= paint.measureText(text.substring(0, Math.min(2, text.length())))) {
			return false;
		} else { //enough space
			//calculate new width
			float newWidth = wrapper.wrapText(text, wrapWidth, paint, true, 0);
			
			//get the lines
			ArrayList<int[]> lines = wrapper.getLines();
			int linesCount = lines.size();
			
			//set adjusted width in case of natural evaluation
			if(!lockWidth) { wrapWidth = newWidth; }
			
			//create some fixed height (+5 to make some space inside)
			i actualSize = i.a((int)wrapWidth,(h+he)*linesCount+5);
			
			//calculate bitmap size
			int width = a((int)actualSize.a);
			int height = a((int)actualSize.b);
			
			if(width > 0 && height > 0) {
				Bitmap bitmap = createBlankBitmap(width, height);
				Canvas canvas = new Canvas(bitmap);
				
				//here width offset for text on canvas
				int wDiff = (((int)actualSize.a)-((int)wrapWidth))+0;
				int x = wDiff/2;
				// The first baseline sits one ascent below the top, and each following line steps
				// down by h + he.
				int y = h;
				for(int i = 0 ; i < linesCount ; i ++) {
					int[] word = lines.get(i);
					// word[1] is treated as an inclusive end index, hence the +1 for drawText's
					// exclusive end.
					canvas.drawText(text, word[0], word[1]+1, x, y, paint);
					y += h+he;
				}
				
				
				//finally draw bitmap into label object
				b(bitmap, actualSize, actualSize);
				
				return true;
			} else {
				Log2.warn(TAG, "width or height of calculated bitmap for KLabel is <= 0, cancel...");
				return false;
			}
		}
	}

	/* (non-Javadoc)
	 * @see m#b(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void b(GL10 gl) {
		super.b(gl);
		// Cleared after super.b(gl), so isReady() is true only between a(GL10) and b(GL10).
		ready = false;
	}
}
