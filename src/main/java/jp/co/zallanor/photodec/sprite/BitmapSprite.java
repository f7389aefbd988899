/*
 * Sprite subclass of o that adds a symbol character and an opacity value, both of which only the
 * getters read back. Every constructor passes its arguments to the matching super constructor,
 * then sets both to zero, and each override only delegates to super.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;

import a.a.m.g;
import a.a.g.o;
import a.a.g.c;
import a.a.h.m;
import engine.gl.texture.TextureManager;
import a.a.h.y;

import javax.microedition.khronos.opengles.GL10;

public class BitmapSprite extends o {
	

	private float opacity;
	private char symbol;

	public BitmapSprite() {
		super();
		symbol = 0;
		opacity = 0;
	}

	public BitmapSprite(m v) {
		super(v);
		symbol = 0;
		opacity = 0;
	}

	public BitmapSprite(m v, g mv) {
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

	public BitmapSprite(String resourcePath, g md) {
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
	protected void a(m vd, g mv) {
		super.a(vd, mv);
	}

	public static BitmapSprite create(final Bitmap bitmap, String resourcePath) {
		return new BitmapSprite(bitmap, resourcePath);
	}

	/**
	 * Returns the same new BitmapSprite as create, typed as o for callers that work with the base
	 * type.
	 */
	public static o createSprite(Bitmap bitmap, String resourcePath) {
		return create(bitmap, resourcePath);
	}

	public char getSymbol() {
		return symbol;
	}

	public float getOpacity() {
		return opacity;
	}
	
	/**
	 * Does nothing when e_() returns null; otherwise TextureManager.release is handed e_().j()
	 * before a(null) and b(c.v) are called on the same object.
	 */
	public void recycle() {
		if (e_() != null) {
			TextureManager.getInstance().release(e_().j());
			e_().a((y) null);
			e_().b(c.v);
		}
	}
	
	@Override
	protected void a() {
		super.a();
	}
	

	@Override
	public void a(GL10 gl) {
		super.a(gl);
	}

	
	@Override
	public void a_(float x, float y) {
		super.a_(x, y);
	}
	
	
	/**
	 * The null test runs first, so a missing n_2 reports invalid instead of throwing when f() is
	 * called.
	 */
	public boolean isInvalid() {
		return n_2 == null || n_2.f() != 0; 
	}
	
	
}
