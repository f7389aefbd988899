/*
 * Hides the bouncing icon on the first touch by stopping its animation, clearing its image and
 * setting it GONE.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 *
 * タッチ時の挙動
 * タッチ時広告アイコンを非表示にする
 */
class BannerTouchListener implements View.OnTouchListener {
    final AdBannerView banner;

    BannerTouchListener(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 短絡評価する論理積で判定する
        if (banner.bounceIcon != null && banner.bounceIcon.getVisibility() != View.GONE) {
            try {
                //画像のアニメーションを停止
                banner.bounceIcon.getAnimation().cancel();
                //画像をnullにする
                banner.bounceIcon.setImageBitmap(null);
                //VISIBILITYの設定をGONEにする
                banner.bounceIcon.setVisibility(View.GONE);
            } catch (Exception ignore) {
            }
        }
        // Returns false so the touched view still handles the event and the scroll view can
        // scroll.
        return false;
    }

}
