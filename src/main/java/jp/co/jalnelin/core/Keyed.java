/*
 * Exposes a lookup key that KeyMatcher compares with equals.
 */
package jp.co.jalnelin.core;

interface Keyed {
    Object getKey();
}
