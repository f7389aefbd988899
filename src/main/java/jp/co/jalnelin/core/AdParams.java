/*
 * Groups one ad slot's settings in mutable package-private fields, filled through static setters
 * that each write one field on the given instance and return that same instance. Because the
 * instance comes back, calls can nest: access$2600(access$2500(p, 3), 5000L) leaves p with
 * maxIndex 3 and interval 5000.
 */
package jp.co.jalnelin.core;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts with false, zero or null in every field
 * until the setters run.
 */
final class AdParams {
    boolean enabled;
    int maxIndex;
    long interval;
    int index;
    List ads;
    List fallbackAds;
    int displayCount;
    AdCreative info;

    static AdParams access$2500(AdParams params, int maxIndex) {
        params.maxIndex = maxIndex;
        return params;
    }

    static AdParams access$2600(AdParams params, long interval) {
        params.interval = interval;
        return params;
    }

    static AdParams access$2700(AdParams params, List ads) {
        params.ads = ads;
        return params;
    }

    static AdParams access$2800(AdParams params, AdCreative info) {
        params.info = info;
        return params;
    }

    static AdParams access$2900(AdParams params, boolean enabled) {
        params.enabled = enabled;
        return params;
    }

    static AdParams access$3100(AdParams params, int index) {
        params.index = index;
        return params;
    }

    static AdParams access$3200(AdParams params, List fallbackAds) {
        params.fallbackAds = fallbackAds;
        return params;
    }

    static AdParams access$3400(AdParams params, int displayCount) {
        params.displayCount = displayCount;
        return params;
    }
}
