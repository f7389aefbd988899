/*
 * Predicate that keeps HouseAd items whose isExpired is false; other types fail the cast.
 */
package jp.co.jalnelin.core;

final class UnexpiredFilter implements Predicate {
    public final boolean matches(Object item) {
        return !((HouseAd) item).isExpired();
    }
}
