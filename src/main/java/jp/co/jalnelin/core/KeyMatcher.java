/*
 * Matches a Keyed item whose getKey() equals the stored key; a non-Keyed item fails the cast.
 */
package jp.co.jalnelin.core;

final class KeyMatcher implements Predicate {
    private final Object key;

    KeyMatcher(Object key) {
        this.key = key;
    }

    public final boolean matches(Object item) {
        return ((Keyed) item).getKey().equals(key);
    }
}
