// Stand-in for the AdServer banner view's listener: told whether the banner server sent an ad.
package com.bribefen.adserver;

public interface AdServerListener {

	void onReceiveAd(AdServerView adServerView);

	void onFailedToReceiveAd(AdServerView adServerView);
}
