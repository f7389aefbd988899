package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;

import engine.gl.geom.Region;
import engine.gl.scene.DrawableItem;
import engine.gl.scene.Engine;
import engine.gl.texture.Texture;
import engine.gl.texture.TextureManager;
import engine.gl.texture.TextureSource;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drawable sprite that also carries a symbol character and an opacity value. Every constructor
 * sets both to 0.
 */
public class BitmapSprite extends DrawableItem {
	

	private float opacity;
	private char symbol;

	public BitmapSprite() {
		super();
		symbol = 0;
		opacity = 0;
	}

	public BitmapSprite(Texture v) {
		super(v);
		symbol = 0;
		opacity = 0;
	}

	public BitmapSprite(Texture v, Region mv) {
		super(v, mv);
		symbol = 0;
		opacity = 0;
	}

	public BitmapSprite(Bitmap bmp, String path) {
		super(bmp, path);
		symbol = 0;
		opacity = 0;
	}


	public BitmapSprite(String resourcePath) {
		super(resourcePath);
		symbol = 0;
		opacity = 0;
	}

	public BitmapSprite(String resourcePath, Region md) {
		super(resourcePath, md);
		symbol = 0;
		opacity = 0;
	}

	public void setSymbol(char symbol) {
		this.symbol = symbol;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	
	@Override
	protected void initialize(Texture vd, Region mv) {
		super.initialize(vd, mv);
	}

	public static BitmapSprite create(final Bitmap bitmap, String resourcePath) {
		return new BitmapSprite(bitmap, resourcePath);
	}

	public static DrawableItem createSprite(Bitmap bitmap, String resourcePath) {
		return create(bitmap, resourcePath);
	}

	public char getSymbol() {
		return symbol;
	}

	public float getOpacity() {
		return opacity;
	}
	
	/**
	 * Clears the source and resets the id to NO_ID after releasing, so the sprite no longer refers
	 * to the released texture.
	 */
	public void recycle() {
		if (getTexture() != null) {
			TextureManager.getInstance().release(getTexture().getId());
			getTexture().setSource((TextureSource) null);
			getTexture().setId(Engine.NO_ID);
		}
	}
	
	@Override
	protected void initialize() {
		super.initialize();
	}
	

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}

	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	
	
	/**
	 * True when there is no event or its type is anything other than 0.
	 */
	public boolean isInvalid() {
		return event == null || event.getType() != 0; 
	}
	
	
}
