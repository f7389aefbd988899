/*
 * LRU cache in access order that evicts the least recently used bitmap once it holds more than 20
 * entries.
 */
package com.bribefen.adserver;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

class ImageCacheHash extends LinkedHashMap<String, Bitmap> {
	private static final long serialVersionUID = -5692689780981368986L;

	private static final int MAX_ENTRIES = 20;

	ImageCacheHash() {
		super(MAX_ENTRIES, 0.75f, true);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > MAX_ENTRIES;
	}

}
