/*
 * Static helpers that test items with a Predicate: they filter a list into a new one, or scan a
 * Keyed array for the first key match, with an optional fallback.
 */
package jp.co.jalnelin.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class CollectionUtils {
    static final <T> List<T> filter(List<T> src, Predicate condition) {
        List<T> dst = new ArrayList<T>();
        // The size is read once, src is left unchanged, and matches keep their original order in
        // the result.
        for (int i = 0, count = src.size(); i < count; i++) {
            T item = src.get(i);
            if (condition.matches(item)) dst.add(item);
        }
        return dst;
    }

    static final Keyed find(Keyed[] items, Object key) {
        Predicate predicate = new KeyMatcher(key);

        for (int i = 0; i < items.length; i++) {
            Keyed k = items[i];
            // KeyMatcher calls getKey().equals(key), so an item with a null key throws
            // NullPointerException, while a null search key never matches.
            if (predicate.matches(k)) {
                return k;
            }
        }
        return null;
    }

    static final Keyed findOrDefault(Keyed[] items, Object key, Keyed $default) {
        Keyed k = find(items, key);
        // With a null $default this returns the same as find.
        return (k == null) ? $default : k;
    }

    static final boolean isEmpty(Collection<?> collection) {
        // Null and empty count alike, so callers need no separate null check.
        return collection == null || collection.size() == 0;
    }
}
