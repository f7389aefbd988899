/*
 * Rotates through the owner AdGroup's houseAds, skipping expired entries; the list size is read
 * once at construction and the cursor carries over between nextAd calls.
 */
package jp.co.jalnelin.core;

final class HouseAdSelector implements AdSupplier {
    final AdGroup owner;

    private int cursor;

    private int size;

    HouseAdSelector(AdGroup owner) {
        this.owner = owner;
        cursor = 0;
        size = 0;

        if (!CollectionUtils.isEmpty(owner.houseAds)) {
            size = owner.houseAds.size();
        }
    }

    public final HouseAd nextAd() {
        HouseAd houseAd = null;
        if (owner.isHouseAdAvailable()) {
            // Round-robin over the house ads, skipping expired ones.
            for (;;) {
                // The cursor advances before the expiry check, so skipped ads also move the
                // rotation on: with size 3 and cursor 4, index 1 is tried, and if expired, index 2
                // follows.
                int index = (cursor % size);
                cursor++;
                houseAd = (HouseAd) owner.houseAds.get(index);
                if (!houseAd.isExpired()) {
                    AdLog.debug("select house ad info", owner, ", houseAdvertisementId:",
                            String.valueOf(houseAd.getId()), ", index:",
                            String.valueOf(cursor));
                    break;
                }
            }
        }
        return houseAd;
    }
}
