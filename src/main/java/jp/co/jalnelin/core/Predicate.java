/*
 * One-item test that CollectionUtils uses to filter lists and find keyed items.
 */
package jp.co.jalnelin.core;

interface Predicate {
    boolean matches(Object item);
}
