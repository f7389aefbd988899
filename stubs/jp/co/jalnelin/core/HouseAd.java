// Stand-in for the house-ad SDK's house ad (no ad service here): an id and the time it expires.
package jp.co.jalnelin.core;

final class HouseAd {
    long id;
    long expiresAt;

    long getId() {
        return id;
    }

    boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
