// Stand-in for the 2D engine (outside code, not available): a menu item shown by one image, another while pressed.
package a.a.f;

import a.a.g.o;

public class f extends c {
	private final o normal;
	private final o selected;

	private f(String normalAsset, String selectedAsset, Object target, String selector) {
		super(target, selector);
		normal = new o(normalAsset);
		selected = new o(selectedAsset);
		b(normal.am().a, normal.am().b);
		for (o image : new o[] { normal, selected }) {
			image.e(a.a.m.f.d());
			b(image);
		}
		select(false);
	}

	public static f a(String normalAsset, String selectedAsset, Object target, String selector) {
		return new f(normalAsset, selectedAsset, target, selector);
	}

	@Override
	void select(boolean pressed) {
		normal.b_(!pressed);
		selected.b_(pressed);
	}
}
