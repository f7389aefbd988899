// Stands in for the ad SDK's missing record of the one ad that the manga overlay shows.
package jp.co.galvetia.appc.sdk.android.ui;

class AdItem {

	final AdBannerView banner;
	/** "cpi", "campaign" or "store". */
	String type;
	String packageName;
	String appsId;
	String redirectUrl;
	String cid;
	/** The app's icon, or for a campaign the base of its image URLs. */
	String iconUrl;
	/** The base of the manga images' URLs. */
	String mangaImageUrl;
	/** The number of manga images. */
	int frames;

	AdItem(AdBannerView banner) {
		this.banner = banner;
	}
}
