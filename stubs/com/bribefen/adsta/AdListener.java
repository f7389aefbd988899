// Stand-in for the Adsta banner SDK's listener: told whether the banner server sent an ad.
package com.bribefen.adsta;

public interface AdListener {

	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView, ErrorCode errorCode);
}
