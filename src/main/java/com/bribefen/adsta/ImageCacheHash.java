/*
 * URL-to-bitmap LRU cache: the true flag orders entries by access, and once more than 20 are held
 * the least recently used is evicted.
 */
package com.bribefen.adsta;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("all")
class ImageCacheHash extends LinkedHashMap {
    private static final long serialVersionUID = 5496763123086476981L;
    private static final int MAX_ENTRIES = 20;
    ImageCacheHash() {
        super(MAX_ENTRIES, 0.75f, true);
    }
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > MAX_ENTRIES;
    }
}
