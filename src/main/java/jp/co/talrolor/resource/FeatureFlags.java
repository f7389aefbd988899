/*
 * Holds one always-true flag; as a compile-time constant it is inlined where used.
 */
package jp.co.talrolor.resource;

public final class FeatureFlags {
    public static final boolean enabled = true;
}
