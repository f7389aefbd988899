/*
 * Hands out house ads one per nextAd call; HouseAdSelector's version returns null when none is
 * available.
 */
package jp.co.jalnelin.core;

interface AdSupplier {
    HouseAd nextAd();
}
