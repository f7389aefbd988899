/*
 * Fetches one ad off the UI thread, downloads its images, then fills the banner's views and starts
 * the bouncing-icon animation on the UI thread. fetchAd asks AdApiClient for records and shuffles
 * them. It picks a store record first, else a record for an app that is not installed, else one
 * that is installed, and it may then turn the pick into a campaign ad. The bitmaps it prepares are
 * kept in fields, and showAd, which AsyncTask runs after fetchAd returns, applies them and starts
 * an ImageLoadTask thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import jp.co.galvetia.appc.sdk.android.model.AdRecord;
import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;
import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;
import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class AdLoadTask extends AsyncTask {
    final AdBannerView banner;

    /**
     * Written in the background by fetchAd and read by showAd; both stay null when fetchAd returns
     * before loading images.
     */
    private Bitmap mainBitmap, thumbBitmap;
    Context context;
    LinearLayout container;
    /**
     * Taken together from the last shuffled record that has a campaign_id.
     */
    private String campaignId, campaignUrl;
    private int targetWidth;

    public AdLoadTask(AdBannerView banner, Context context, LinearLayout container, int targetWidth) {
        this.banner = banner;
        this.context = context;
        this.container = container;
        this.targetWidth = targetWidth;
        campaignId = null;
        campaignUrl = null;
    }

    //画像のImageViewを生成してサイズを調整する
    ImageView createImageView(Bitmap bitmap) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        //画像のサイズを調整してタグにセットする
        float ratio = (float) targetWidth / (float) bitmap.getWidth();
        int callback = (int) (ratio * (float) bitmap.getHeight());
        view.setTag(Integer.valueOf(callback));
        return view;
    }

    /**
     * Returns null when the record has no cid; otherwise it builds a cpi AdItem, reading package
     * and redirect URL raw and the other fields through getValue.
     */
    private AdItem parseAd(AdRecord map) {
        String cid;
        AdItem addata = null;
        cid = map.getValue("cid");

        if (!TextUtils.isEmpty(cid)) {
            addata = new AdItem(banner);

            //広告のタイプをセットする
            addata.type = "cpi";
            //パッケージネームをセットする
            addata.packageName = map.getRawValue("package");
            //Apps IDを取得してセットする
            addata.appsId = map.getValue("ad_apps_id");
            //redirect url
            addata.redirectUrl = map.getRawValue("redirect_url");
            //cpi用のID
            addata.cid = map.getValue("cid");
            //cpiアイコンURL
            addata.iconUrl = map.getValue("icon_url");
            String frameText;
            frameText = map.getValue("number_of_frames");

            try {
                int frameCount;
                frameCount = Integer.parseInt(frameText);
                addata.frames = frameCount;

            } catch (Exception e) {
                // A missing or non-numeric frame count becomes 0.
                addata.frames = 0;
            }
            // マンガ画像のURLを取得する
            addata.mangaImageUrl = map.getValue("manga_img_url");

        }
        return addata;
    }

    /**
     * The Handler is created on the calling thread, which is the UI thread when called from
     * showAd, so ImageLoadTask can post back to it from its own thread.
     */
    private void startTask(Context context, AdItem addata, int width) {
        Handler handler = new Handler();
        ImageLoadTask task = new ImageLoadTask(this, addata, context, handler);
        Thread th = new Thread(task);
        th.start();
    }

    void bindClick(ImageView view, AdItem addata) {
        // A click flashes the view and opens the ad in the way AdClickListener picks from
        // addata.type.
        AdClickListener listener = new AdClickListener(this, addata, view);
        view.setOnClickListener(listener);
    }

    protected AdItem fetchAd(Void... arg0) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "bb");
        params.put("linktag", "manga");
        ArrayList<AdRecord> params2 = AdApiClient.getInstance(context).requestAds(context, params).getItems();

        // No records means no ad; showAd then runs with null.
        if (params2.isEmpty()) {
            return null;
        }

        // 順番がランダムになるようシャッフルしておく
        Collections.shuffle(params2);

        ArrayList<AdRecord> uninstallPackages
                = new ArrayList<AdRecord>();
        ArrayList<AdRecord> installedPackages
                = new ArrayList<AdRecord>();
        PackageManager pm = context.getPackageManager();

        int uninstallCount, installCount;
        AdItem addata = null;
        // 非インストールのPackage優先 インストール対象となるPackageがあるか判定
        for (AdRecord item : params2) {
            //ゲーマーストアの広告
            if (item.getValue("store_flag").equals("1")) {
                // The first store record with a cid ends the search at once, before any install
                // check.
                addata = parseAd(item);
                // A store record without a cid is skipped and the loop goes on.
                if (addata == null) {
                    continue;
                }
                // The cpi item is relabelled as store, its image path is built from item_id, and
                // frames is set to 0.
                addata.type = "store";
                addata.mangaImageUrl = "http://banner.example/images/banner/store/" + item.getRawValue("item_id");
                addata.frames = 0;
                return addata;

            }
            //キャンペーン広告のパース
            String strID = item.getValue("campaign_id");
            // Every record with a campaign_id overwrites the pair, so the last such record in
            // shuffled order wins.
            if (!TextUtils.isEmpty(strID)) {
                campaignId = item.getValue("campaign_id");
                campaignUrl = item.getValue("campaign_url");
            }
            String pack = item.getValue("package");
            // Records without a package go into neither list and can be used only through the
            // store branch above.
            if (!TextUtils.isEmpty(pack)) {
                try {
                    // getApplicationInfo throws NameNotFoundException for a package that is not
                    // installed, which sorts the record into uninstallPackages.
                    pm.getApplicationInfo(pack, 0);
                    installedPackages.add(item);
                } catch (PackageManager.NameNotFoundException e) {
                    uninstallPackages.add(item);
                }
            }
        }

        //CPI広告のアイテム数
        uninstallCount = uninstallPackages.size();

        //未インストール済みの広告があるならば
        //未インストール済みの広告を取得する
        if (uninstallCount > 0) {
            // Takes the first uninstalled record that has a cid; the shuffle makes it a random
            // one.
            for (int j = 0; j < uninstallCount; j++) {
                AdRecord map = uninstallPackages.get(j);
                addata = parseAd(map);
                if (addata != null) {
                    break;
                }
            }
        }

        //すべてインストール済みの場合
        //インストール済みのCPI広告を取得する。
        if (addata == null) {
            // Installed apps are used only when no uninstalled record had a cid.
            installCount = installedPackages.size();
            for (int k = 0; k < installCount; k++) {
                AdRecord map2 = installedPackages.get(k);
                addata = parseAd(map2);
                if (addata != null) {
                    break;
                }

            }
        }
        // キャンペーンアイテムの抽選
        if (uninstallCount > 0) {
            // nextInt(n) returns 0 to n-1, so the campaign replaces the pick with a chance of 1 in
            // n; with 4 uninstalled records, 1 in 4. With no uninstalled records there is no
            // campaign.
            int prob = new Random(System.currentTimeMillis()).nextInt(uninstallCount);
            // Also needs a picked ad and a non-empty campaign id and URL.
            if (prob == 0 & addata != null & !TextUtils.isEmpty(campaignId) & !TextUtils.isEmpty(campaignUrl)) {
                // Adds the user's uid and the campaign id to the URL as query parameters.
                campaignUrl += "?uid=" + AppCPrefs.getUid(context) + "&cid=" + campaignId;
                addata.type = "campaign";
                addata.iconUrl = "http://banner.example/images/banner/campaign/" + campaignId;
                addata.redirectUrl = campaignUrl;
                addata.frames = 0;
            }
        }
        //広告がない場合は表示しない。
        if (addata == null) {
            return null;
        }

        // Bitmaps are prepared here in the background so showAd only sets them: the icon is
        // rounded to an imageSize square, and the thumbnail is resized to targetWidth by
        // imageSize.
        if (addata.type.equals("campaign")) {
            mainBitmap = ImageUtils.resizeRounded(ImageUtils.loadImage(16, false, context), banner.imageSize, banner.imageSize, 15);
            String IMAGI_SEC = addata.iconUrl + "_t.jpg";
            //タイトルバナー画像
            thumbBitmap = ImageUtils.resize(ImageUtils.downloadBitmap(IMAGI_SEC, context), targetWidth, banner.imageSize);
        } else if (addata.type.equals("store")) {
            //Gamer Store icon
            Bitmap storeIcon = ImageUtils.fetchBitmap(addata.iconUrl, context);
            mainBitmap = ImageUtils.resizeRounded(storeIcon, banner.imageSize, banner.imageSize, 15);
            //サムネイル画像
            thumbBitmap = ImageUtils.resize(ImageUtils.downloadBitmap(addata.mangaImageUrl + "_t.jpg", context), targetWidth, banner.imageSize);
        } else {
            //icon
            mainBitmap = ImageUtils.resizeRounded(ImageUtils.downloadBitmap(addata.iconUrl, context), banner.imageSize, banner.imageSize, 15);
            //title
            String mangaImage = addata.mangaImageUrl + addata.cid + "_t.jpg";
            thumbBitmap = ImageUtils.resize(ImageUtils.downloadBitmap(mangaImage, context), targetWidth, banner.imageSize);
        }

        return addata;

    }

    /**
     * Runs on the UI thread. A null result still gets an empty AdItem so ImageLoadTask starts, and
     * the null bitmaps clear both views.
     */
    protected void showAd(AdItem addata) {
        if (addata == null) {
            addata = new AdItem(banner);
        }

        banner.mainImage.setImageBitmap(mainBitmap);
        banner.thumbnail.setImageBitmap(thumbBitmap);
        startTask(context, addata, targetWidth);

        //アニメーション
        Bitmap bmp = ImageUtils.loadImage(19, false, context);
        banner.bounceIcon.setImageBitmap(ImageUtils.resize(bmp, banner.iconSize, banner.iconSize));

        AnimationSet animationSet = new AnimationSet(true);
        // Slides the icon down by iconSize / 2.5, which is 48 px when iconSize is 120, over one
        // second while fading from 0.3 alpha; both parts repeat without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, banner.iconSize / 2.5f);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = ImageUtils.createAlphaAnimation(0.3f, 1.0f, 1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);
        banner.bounceIcon.startAnimation(animationSet);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on a background thread; the raw AsyncTask types are cast to Void here and to AdItem
        // in onPostExecute.
        return this.fetchAd((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showAd((AdItem) result);
    }
}
