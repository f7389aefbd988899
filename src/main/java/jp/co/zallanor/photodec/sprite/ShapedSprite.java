/*
 * Sprite with a ShapeType, rectangle by default. Its create fits it to the screen's short side,
 * and its b resets the max scale before scaling.
 */
package jp.co.zallanor.photodec.sprite;

/**
 * 带形状的素材
 */
public class ShapedSprite extends Sprite {
	private ShapeType shape = ShapeType.NORMAL_RECT;

	public ShapedSprite(String filepath, ShapeType shape) {
		super(filepath);
		setShape(shape);
	}

	public static ShapedSprite create(String filename, ShapeType shape) {

		// 获取设置合适的w和h
		a.a.m.i screen = getScreenSize();
		ShapedSprite created = new ShapedSprite(filename, shape);

		// 设置缩放
		float w = created.am().a;
		// screen.a is the short side: on 1080×1920 with a 515-wide image, (1080 − 50) / 515 = 2.
		float ratio = (screen.a - 50) / w;
		a.a.m.f pt = a.a.m.f.c(0.5f, 0.5f);
		created.e(pt);
		created.b(ratio);
		created.updateHookSize();
		created.g(0.5f);

		return created;
	}

	/**
	 * 获取屏幕的尺寸信息，宽为短边，高为长边
	 * 
	 * @return
	 */
	private static a.a.m.i getScreenSize() {
		a.a.m.i screen = a.a.g.c.l().o();
		float scrw = screen.a;
		float scrh = screen.b;
		// After the swap, scrw is the longer side, and it goes second.
		if (!(scrw > scrh)) {
			float tmp = scrw;
			scrw = scrh;
			scrh = tmp;
		}
		return a.a.m.i.a(scrh, scrw);
	}

	public void setShape(ShapeType shape) {
		this.shape = shape;
	}

	public ShapeType getShape() {
		return this.shape;
	}

	/**
	 * 根据图像与屏幕的尺寸设置最大缩放值，然后缩放
	 */
	@Override
	public void b(float value) {
		// Only a new value is handled. A wide image at least 1.2 × screen.a wide is capped at 1.2
		// × screen.a / am().a, and a tall image is checked against screen.b the same way;
		// otherwise the max is 1000.
		if (value != aj()) {
			a.a.m.i screen = a.a.g.c.l().o();
			int imgw = (int) aq().b.a;
			int imgh = (int) aq().b.b;

			if (imgw >= imgh) {
				// 如果宽度大于高度
				if (imgw >= screen.a * 1.2f) {
					setMaxScale(screen.a * 1.2f / am().a);
				} else {
					setMaxScale(1000f);
				}

			} else {
				if (imgh >= screen.b * 1.2f) {
					setMaxScale(screen.b * 1.2f / am().a);
				} else {
					setMaxScale(1000f);
				}
			}

			super.b(value);
		}
	}
}
