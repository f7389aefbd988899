/*
 * Loads an ad icon on a worker thread and passes it to the UI through a Handler. The BannerTag
 * stored as the button's tag picks the source. Manga tags and unknown types use one bundled image,
 * campaign uses a different bundled one, and cpi and store download iconUrl. Each result is
 * rounded to a square of the renderer's size, and IconUpdater then sets it on the Handler's
 * thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageButton;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class IconLoader implements Runnable {

    /**
     * rendererへの参照を保持する
     */
    final AdRenderer renderer;

    /**
     * ImageButtonへの参照を保持する
     */
    private final ImageButton button;

    /**
     * コンテキスト
     */
    private final Context context;

    /**
     * android.os.Handlerインスタンス
     */
    private final Handler handler;

    /**
     * Rendererのインスタンス、ImageButtonのインスタンス、コンテキスト、Handlerのインスタンスを引数にとる
     *
     * @param renderer
     * @param button
     * @param context
     * @param handler
     */
    IconLoader(AdRenderer renderer, ImageButton button, Context context, Handler handler) {
        this.renderer = renderer;
        this.button = button;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // ImageButtonからセットされたタグを取得
            BannerTag addata = (BannerTag) this.button.getTag();
            Bitmap bitmap;
            // The manga flag is checked before type, so a manga tag of any type gets the same
            // bundled image as the final fallback.
            if (addata.manga) {
                // マンガの場合
                bitmap = ImageUtils.resizeRounded(ImageUtils.loadImage(18, true, context), renderer.size, renderer.size, 15);
            } else if (addata.type.equals("cpi")) {
                // アプリのアイコン画像を取り出してViewにセットする
                bitmap = ImageUtils.resizeRounded(ImageUtils.downloadBitmap(addata.iconUrl, context), renderer.size, renderer.size, 15);
            } else if (addata.type.equals("campaign")) {
                // キャンペーン用のバナーアイコン画像をViewにセットする
                bitmap = ImageUtils.resizeRounded(ImageUtils.loadImage(16, false, context), renderer.size, renderer.size, 15);
            } else if (addata.type.equals("store")) {
                // ゲーマーストアのバナーアイコン画像をViewにセットする
                bitmap = ImageUtils.resizeRounded(ImageUtils.downloadBitmap(addata.iconUrl, context), renderer.size, renderer.size, 15);
            } else {
                bitmap = ImageUtils.resizeRounded(ImageUtils.loadImage(18, true, context), renderer.size, renderer.size, 15);
            }
            // Posting keeps the view change on the Handler's thread; any exception, such as a
            // missing tag or one that is not a BannerTag, is caught and the button keeps its
            // current image.
            handler.post(new IconUpdater(this, button, bitmap));
        } catch (Exception e) {
            // ignored
        }
    }
}
