// Stand-in for the house-ad SDK's ad group (no ad service here): it holds the house ads it is given.
package jp.co.jalnelin.core;

import java.util.List;

final class AdGroup {
    List houseAds;

    /** True while some house ad has not expired. */
    boolean isHouseAdAvailable() {
        return !CollectionUtils.isEmpty(houseAds)
                && !CollectionUtils.isEmpty(CollectionUtils.filter(houseAds, new UnexpiredFilter()));
    }
}
