/*
 * Three int IDs, consecutive in one 0x7F07 block, one per ga_ setting.
 */
package jp.co.talrolor.resource;

/**
 * Resource IDs of the ga_ settings.
 */
public final class AnalyticsConfigIds {

    public static final int ga_autoActivityTracking = 0x7F070000;

    public static final int ga_reportUncaughtExceptions = 0x7F070001;

    public static final int ga_debug = 0x7F070002;
}
