// Stand-in for the splash ad SDK's listener type (the one i.setAdViewListener takes).
package jp.co.c.a.a;

public interface AdViewListener {
    void onFailedToReceiveAd(i adView);
}
