/*
 * Builds a Sprite for a frame image, either by decoding the file at path into a Bitmap or by
 * passing path straight to the Sprite constructor. It then computes X and Y scale factors that map
 * the frame's size onto the screen size with the shorter side as width, and hands them to the
 * sprite together with the content size, the origin position and the stored zOrder. createSprite
 * returns null when the file cannot be opened or decoded, so callers must check for it.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soldarix.lib.log.Log2;

import java.io.FileInputStream;
import java.io.InputStream;

import a.a.g.c;
import a.a.m.f;
import a.a.m.i;

public class FrameSprite {
	private static final String TAG = "FrameLayer";
	private String path = "";
	private int zOrder = 0;
	private boolean fromFile = false;
	
	public FrameSprite(String path, int zOrder, boolean fromFile) {
        this.path = path;
        this.zOrder = zOrder;
        this.fromFile = fromFile;
    }
	
	public Sprite createSprite() {
		/**
		 * screen size
		 */
		i screenSize = c.l().m();
		
		/**
		 * content size, same as the screen size
		 */
		i contentSize = i.a(screenSize.a, screenSize.b);
		f position = f.c(0, 0);
        /*
         * Load image from file to bitmap when the frame comes from a file
         */
        
        Log2.debug(TAG, "path = " + path);
        Log2.debug(TAG, "Content Size: " + contentSize);
        
        Sprite sprite = null;
        if (fromFile) {
            InputStream instream;
            Bitmap bitmap;
            try {
                instream = new FileInputStream(path);
                bitmap = BitmapFactory.decodeStream(instream);
                instream.close();
            } catch (Exception e) {
                Log2.error(e);
                return null;
            }
            // BitmapFactory returns null rather than throwing for data it cannot decode.
            if (bitmap == null) {
                return null;
            }
            sprite = new Sprite(bitmap);
        }
        else
        	sprite = new Sprite(path);
        
        // Then, Adjust size of frame to screen size
        float frameWidth = sprite.am().a;
        float frameHeight = sprite.am().b;
        float frameScaleX = contentSize.a;
        float frameScaleY = contentSize.b;
        float value = 0.0f;
        
        // The smaller screen side always becomes the X target: with a 1920x1080 screen and a
        // 720x1280 frame the targets are 1080 and 1920, giving scaleX = scaleY = 1.5.
        if( frameScaleX > frameScaleY ) {
        	value = frameScaleX;
        	frameScaleX = frameScaleY;
        	frameScaleY = value;
        }
        Log2.debug(TAG, "Contensize: x="+frameScaleX+", y="+frameScaleY);
        Log2.debug(TAG, "FrameLayer: x="+frameWidth+", y="+frameHeight);
        
        float scaleX =  frameScaleX/ frameWidth;
        float scaleY =  frameScaleY / frameHeight;
		
        Log2.debug(TAG, "scaleX="+scaleX+", scaleY="+scaleY);
        
        sprite.i(scaleX);
        sprite.j(scaleY);
        sprite.a(contentSize);
        
        sprite.e(position); 

        sprite.d(zOrder);
        
        return sprite;
       
	}
	
	}
