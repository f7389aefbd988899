/*
 * Lists pen assets by directory and turns each path into a TemplateItem of the matching PenType.
 * Each item is appended to the cache inherited from AssetLister, and that cache is returned.
 * Nothing here clears cache, so every call adds to what earlier calls loaded.
 */
package jp.co.zallanor.photodec.sprite;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.pen.LineStyle;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.TemplateItem;
import jp.co.zallanor.photodec.model.PenType;
import jp.co.zallanor.photodec.util.AppConfig;

public class PenLoader extends AssetLister {
	// 线，包括笔的纹理和颜色
	
	public PenLoader(Context context) {
		this.context = context;
	}

	private ItemList loadPensFrom(PenType type, String pen_dir) {
		AssetManager am = this.context.getAssets();
		String[] pens = listAssets(am, pen_dir);
		for (String path : pens) {
			TemplateItem item = new TemplateItem(path, type);
			cache.add(item);
			Log2.verbose("AssetsManager", "path:" + path);
		}
		return cache;
	}

	public ItemList loadDefaultPens() {
		// Color, design, then pattern pens from PEN_KORO_DIR, all into the one cache.
		loadPensFrom(PenType.EColorPen, AppConfig.PEN_COLOR_DIR);
		loadPensFrom(PenType.EDesignPen, AppConfig.PEN_DESIGN_DIR);
		loadPensFrom(PenType.EPatternPen, AppConfig.PEN_KORO_DIR);
		return cache;
	}

	public ItemList loadPensForStyle(LineStyle style) {
		// A style with no case leaves cache as it is and still returns it.
		switch (style) {
		case EColorLineStyle:
			loadPensFrom(PenType.EColorPen, AppConfig.PEN_COLOR_DIR);
			break;
		case EDesignLineStyle:
			loadPensFrom(PenType.EDesignPen, AppConfig.PEN_DESIGN_DIR);
			break;
		case EKoroLineStyle:
			loadPensFrom(PenType.EPatternPen, AppConfig.PEN_KORO_DIR);
			break;
		}
		return cache;
	}

}
