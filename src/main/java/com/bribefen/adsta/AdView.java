/*
 * Shows rotating banner ads in a RelativeLayout that holds a two-page ViewFlipper. While the view
 * is attached to a window, a background thread runs a loop. Each pass queries the ad server, or
 * uses fixed samples in test mode, parses the reply, builds a bitmap and posts a swap to the UI
 * thread through mHandler. The isRunning flag ties the threads together: attaching sets it and
 * starts a thread, and detaching clears it so the loop ends at its next check. link_url is written
 * by the worker and read by onTouchEvent. recycle holds the bitmap each page is currently showing.
 */
package com.bribefen.adsta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;

public class AdView extends RelativeLayout{

	/**
	 * Timeouts in milliseconds, applied to every connection opened by loadImageFromUrl and
	 * loadStringFromUrl.
	 */
	private static final int CONN_TIMEOUT = 7000;
	private static final int READ_TIMEOUT = 10000;
    private static final String LOG_TAG = "adsta";
    private static final String JSON_UA = "Android_app_%s_%d";
    /**
     * Placeholders are filled in this order: mediaId, json_ua, mccmnc, ipAddress, slotId, uid, so
     * the url parameter carries mccmnc.
     */
    private static final String JSON_URL = "http://banner-service.example/s/l/?id=%s&ua=%s&url=%s&ip=%s&enc=utf8&slot=%s&uid=%s";
    private static final String TEXT_BANNER_URL = "http://banner-service.example/htdocs/image/txt_bg.gif";

    /**
     * Static, so every AdView instance shares one cache keyed by image URL.
     */
    private static ImageCacheHash imageCache = new ImageCacheHash();

    private boolean debug = false;
    boolean testMode = false;
    /**
     * Applied to both image views; _init replaces any value below 128 with 255.
     */
    private int alpha = 255;
    /**
     * Seconds between fetch cycles; the loop sleeps in one-second steps.
     */
    int adInterval = 15;
    private Activity activity;
    private Thread thread;
    private ConnectivityManager cm;

    /**
     * Background for text ads, loaded lazily by getBackGround and reused for every later text ad.
     */
    Bitmap bmp;
    Paint text;
    Handler mHandler;
    ViewFlipper adFlipper;

    // フォーマットパラメータ
    String mediaId = "test";
    String slotId = "1";
    String uid = "test";
    String mccmnc = "test";
    String link_url = "";
    String ipAddress = "";
    /**
     * One entry per flipper page, holding the bitmap that page displays so it can be recycled when
     * a new ad replaces it.
     */
    Bitmap [] recycle = new Bitmap [2];
    String json_ua = "Android_app";
    AdListener adListener = null;

    public AdView(Context context) {
        super(context);
        _init(context);
    }
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init(context);
    }
    private void _init(Context context) {
        try {
            // 初期化
            cm = (ConnectivityManager)getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // 設定値を取得
            ApplicationInfo ainfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Each read has its own try, so a missing metaData Bundle or a wrong type only keeps
            // that field's default; getString returns null for an absent key, hence the fallback.
            try{mediaId = ainfo.metaData.getString("ADSTA_MEDIA_ID");}catch(Exception e){}if(null == mediaId) mediaId = "test";
            try{slotId = ""+ainfo.metaData.getInt("ADSTA_SLOT_ID", 1);}catch(Exception e){}
            try{alpha = ainfo.metaData.getInt("ADSTA_IMAGE_ALPHA", 255);}catch(Exception e){}
            // Example: 100 becomes 255, while 200 is kept.
            if(alpha < 128)alpha = 255;
            try{debug = (ainfo.metaData.getInt("ADSTA_DEBUG_OUTPUT", 0) != 0);}catch(Exception e){}
            try{testMode = (ainfo.metaData.getInt("ADSTA_TEST_MODE", 0) != 0);}catch(Exception e){}
            Configuration config = getContext().getResources().getConfiguration();
            // Example: mcc 440 and mnc 10 give "44010"; a three-digit mnc keeps all three digits.
            mccmnc = String.format("%03d%02d", config.mcc, config.mnc);
        }catch(Exception e){}
        // One block, so if Installation.id throws, json_ua and ipAddress keep their defaults.
        try{
            uid = Installation.id(context);
            json_ua = String.format(JSON_UA, URLEncoder.encode(Build.MODEL, "UTF-8"), Build.VERSION.SDK_INT);
            ipAddress = getIPAddress();
        }catch(Exception e){}

        // この広告ビューの最小の高さは、画面の短い辺を320としたときの48を基準とする
        Display disp = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int dispMinSize = Math.min(disp.getWidth(), disp.getHeight());
        // Scales 48 px against a 320 px shortest side; for a 720x1280 display, 48*720/320 = 108.
        int minHeight = (int)(48L * dispMinSize / 320);

        // Bound to the thread running the constructor, normally the UI thread; the worker posts
        // all view changes and listener calls through it.
        mHandler = new Handler();

        adFlipper = new ViewFlipper(context);
        addView(adFlipper, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adFlipper.setInAnimation(context, android.R.anim.fade_in);
        adFlipper.setOutAnimation(context, android.R.anim.fade_out);

        // image0
        Bitmap temp0 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        ImageView imageView0 = new ImageView(context);
        imageView0.setImageBitmap(temp0);
        imageView0.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView0.setAlpha(alpha);
        imageView0.setMinimumHeight(minHeight);
        adFlipper.addView(imageView0, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        recycle[0] = temp0;

     // image1
        Bitmap temp1 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        ImageView imageView1 = new ImageView(context);
        imageView1.setImageBitmap(temp1);
        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView1.setAlpha(alpha);
        imageView1.setMinimumHeight(minHeight);
        adFlipper.addView(imageView1, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        recycle[1] = temp1;

        // White, anti-aliased, 15 px text used for text ads and image-plus-text ads.
        text = new Paint();
        text.setColor(0xFFFFFFFF);
        text.setAntiAlias(true);
        text.setTextSize(15);
    }

    private void debug(String msg) {
        if(debug && null != msg) {
            Log.d(LOG_TAG, msg);
        }
    }
    private void debug(Throwable t) {
        if(debug && null != t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread; if the download fails bmp stays null, so the next text ad
     * retries.
     */
    final void getBackGround() {
        if(null == bmp) {
            bmp = loadImageFromUrl(TEXT_BANNER_URL);
        }
    }
    private String getIPAddress(){
        try {
            String ipaddr = null;

            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.getAddress().length == 4 &&
                       !inetAddress.isLoopbackAddress() &&
                       !inetAddress.isAnyLocalAddress() &&
                       !inetAddress.isMulticastAddress() &&
                       !inetAddress.isLinkLocalAddress())
                    {
                        ipaddr = inetAddress.getHostAddress();
                        // Leaves only the inner loop; the check below stops the outer one.
                        break;
                    }
                }

                if(null != ipaddr) {
                    return ipaddr;
                }
            }
        }
        catch (Exception e){
            debug(e);
        }
        return "127.0.0.1";
    }
    /**
     * Returns false when there is no ConnectivityManager or no active network. An exception
     * returns true, so a fetch is still attempted.
     */
    final boolean isConnected() {
        try{
            if(null != cm) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if(null != info) return info.isConnected();
            }
            return false;
        } catch(Exception e){}
        return true;
    }
    final String jsonUnescape(String str) {
        // Drops the \b, \f, \r and \t escape pairs, turns \n into a real newline, \" into a quote
        // and \\ into one backslash.
        return str.replaceAll("\\\\b", "").replaceAll("\\\\f", "").replaceAll("\\\\n", "\n").replaceAll("\\\\r", "").replaceAll("\\\\t", "").replaceAll("\\\\\"", "\"").replaceAll("\\\\\\\\", "\\\\");
    }
    /**
     * Serves the URL from the shared cache when present. Otherwise it downloads and decodes the
     * image, and caches it only if decoding gave a non-null bitmap. Any failure returns null. The
     * worker copies cached bitmaps or only reads them, so a cached entry is never the one recycled
     * by a page swap.
     */
    final Bitmap loadImageFromUrl(final String url) {
        Bitmap bmp = null;
        try {
            if(imageCache.containsKey(url)) {
                debug("use cache:"+url);
                bmp = (Bitmap)imageCache.get(url);
            } else {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(CONN_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                bmp = BitmapFactory.decodeStream(connection.getInputStream());
                if(null != bmp) {
                    imageCache.put(url, bmp);
                    debug("set cache("+imageCache.size()+"):"+url);
                }
            }
        } catch(Exception e) {
            debug(e);
            bmp = null;
        }
        return bmp;
    }
    /**
     * Reads the whole body as UTF-8 and ends every line with "\n". It returns null on any error,
     * which makes the split in the worker throw; type then stays 0 and no ad is built.
     */
    final String loadStringFromUrl(final String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(CONN_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuffer buf = new StringBuffer();
            String line;
            while((line = in.readLine()) != null) {
                buf.append(line);
                buf.append("\n");
            }
            return buf.toString();
        } catch(Exception e) {
            debug(e);
        }
        return null;
    }
    boolean isRunning = false;
    private Runnable rotateAdsTask = new Runnable () {
        @Override
        public void run() {
            // Each pass checks the network, fetches and parses a reply, builds a bitmap, posts the
            // swap, notifies the listener and then waits.
            while(isRunning) {
                boolean isVisible=false;

                // 広告取得
                if(isConnected()) {
                    Bitmap bb = null;
                    int type = 0;
                    String imageUrl = "";
                    String linkUrl = "";
                    int adexType = 0;
                    String adexId = "";
                    String fulltext = "";
                    try{
                        try{
                            // データ取得
                            String json_url = String.format(JSON_URL, mediaId, json_ua, mccmnc, ipAddress, slotId, uid);
                            String json_content = "";
                            if(testMode) {
                                // テストモード時は固定文字列を表示する
                                String sampletext[] = {
                                        "{\"type\": 2, \"image_url\": \"\", \"link_url\": \"http://admin.banner-service.example/\", \"text\": \"[TEST]ここに広告が表示されます\"}",
                                        "{\"type\": 2, \"image_url\": \"\", \"link_url\": \"http://admin.banner-service.example/\", \"text\": \"[TEST]クリックするとブラウザーが\n開きます\"}"
                                };
                                // idx alternates between the two samples: 0, 1, 0, 1 and so on.
                                json_content = sampletext[idx++%sampletext.length];
                            }else{
                                json_content = loadStringFromUrl(json_url);
                                // Checked after the blocking request, so a detach during it stops
                                // the loop before parsing.
                                if(!isRunning) break;
                            }
                            debug(json_url);
                            debug(json_content);

                            // 簡易JSONデータのパース処理
                            String [] jsonList = json_content.split(", \"", 10);
                            for(String json : jsonList) {
                                json = json.replaceAll("[\\{\\}\"]","").trim();
                                // 「キー: 値」のコロンと空白の後ろを値とする
                                int valueStart = json.indexOf(':') + 2;
                                String jsonvalue = (valueStart < json.length()) ? json.substring(valueStart) : "";
                                debug(jsonvalue);
                                // A non-numeric type throws into the catch below. Fields parsed
                                // before that point keep their values.
                                if(       json.startsWith("type"))      { type      = Integer.parseInt(jsonvalue);
                                } else if(json.startsWith("image_url")) { imageUrl  = jsonvalue;
                                } else if(json.startsWith("link_url"))  { linkUrl   = jsonvalue;
                                } else if(json.startsWith("text"))      { fulltext  = jsonUnescape(jsonvalue);
                                } else if(json.startsWith("adex_type")) { adexType  = Integer.parseInt(jsonvalue);
                                } else if(json.startsWith("adex_id"))   { adexId    = jsonvalue;
                                }
                            }
                            debug(String.format("type=[%d], image_url=[%s], link_url=[%s], fulltext=[%s], extype=[%d], exid=[%s]", type, imageUrl, link_url, fulltext, adexType, adexId));
                        } catch(Exception e) {
                            Log.w("ADSTA", "invalid JSON error.");
                            debug("JSON parse error!!");
                            debug(e);
                        }

                        // 広告取得後の広告画像生成
                        switch(type) {
                        case 1: // 画像広告 with イメージURLから画像取得
                            Bitmap temp = loadImageFromUrl(imageUrl);
                            if(null != temp) {
                                // The copy, not the cached bitmap, goes to the page and into
                                // recycle, where it is later recycled.
                                bb = temp.copy(Bitmap.Config.ARGB_8888, true);
                            }
                            break;
                        case 2: // テキスト広告 with 取得後に画像を作成
                            getBackGround();
                            if(null != bmp) {
                                bb = bmp.copy(Bitmap.Config.ARGB_8888, true);
                                if(null != bb)
                                {
                                    Canvas can = new Canvas(bb);

                                    String lines[] = fulltext.split("\n");
                                    // A baseline of -ascent puts the text top at y=0. A single
                                    // line is moved down 12 px, and a second line is drawn 17 px
                                    // lower; any lines after the second are not drawn.
                                    can.drawText(lines[0], 24, -text.getFontMetrics().ascent + ((lines.length > 1) ? 0 : 12), text);
                                    if(lines.length > 1)
                                        can.drawText(lines[1], 24, -text.getFontMetrics().ascent + 17, text);
                                }
                            }
                            break;
                        // The icon is drawn at (4,4) and the text moves to x=48. If the icon
                        // cannot be loaded, bb is dropped and no ad is shown this cycle.
                        case 5: // 画像＋テキスト広告 with 取得後に画像を作成
                            getBackGround();
                            if(null != bmp) {
                                bb = bmp.copy(Bitmap.Config.ARGB_8888, true);
                                Bitmap temp2 = loadImageFromUrl(imageUrl);
                                if(null != temp2 && null != bb)
                                {
                                    Canvas can = new Canvas(bb);
                                    can.drawBitmap(temp2, 4, 4, null);

                                    String lines[] = fulltext.split("\n");
                                    can.drawText(lines[0], 48, -text.getFontMetrics().ascent + ((lines.length > 1) ? 0 : 12), text);
                                    if(lines.length > 1)
                                        can.drawText(lines[1], 48, -text.getFontMetrics().ascent + 17, text);
                                }
                                else bb = null;
                            }
                            break;
                        default: // エラーのときは何もしない
                            break;
                        }

                        // 広告の切り替え
                        if(!isRunning) break;
                        // Type 6 shows nothing; isVisible stays false, so the listener gets a
                        // failure.
                        if(       type == 6) { // adsta広告が無い場合は、広告を表示しない
                        } else if(null != bb) {
                            // This is the link that onTouchEvent opens.
                            link_url = linkUrl;
                            final Bitmap bb2 = bb;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 最後に、実際に広告を切り替えるUIスレッド
                                    int index = 1 - adFlipper.getDisplayedChild();
                                    ImageView im = (ImageView)adFlipper.getChildAt(index);
                                    im.setImageBitmap(bb2);
                                    // Releases the bitmap the page held before, which the
                                    // ImageView no longer references after setImageBitmap.
                                    recycle[index].recycle();
                                    recycle[index] = bb2;
                                    adFlipper.showNext();
                                    adFlipper.setVisibility(VISIBLE);
                                }
                            });
                            // Set once the swap is posted, before it actually runs on the UI
                            // thread.
                            isVisible=true;
                        }
                    } catch(OutOfMemoryError e) {
                        // メモリ不足のときは今回の広告表示を諦める
                    }
                } else {
                    debug("inactive network!!");
                }

                // 終了
                if(!isRunning) break;
                // Called on the UI thread once per pass. Every pass without a shown ad, including
                // offline, parse failure and out-of-memory, reports NETWORK_ERROR.
                if(null != adListener) {
                    if(isVisible) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onReceiveAd(AdView.this);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onFailedToReceiveAd(AdView.this, ErrorCode.NETWORK_ERROR);
                            }
                        });
                    }
                }

                // 広告取得の時間待ち
                for(int i=0; i < adInterval && isRunning; i++){
                    try{Thread.sleep(1000);}catch(Exception e){}
                }
            }
        }
    };
    /**
     * Shared counter used only to pick test-mode samples.
     */
    int idx=0;
    /**
     * Each attach starts a new thread running the same Runnable.
     */
    private void startTimers() {
        isRunning = true;
        thread = new Thread(rotateAdsTask);
        thread.start();
    }
    /**
     * Only clears the flag and drops the reference. The thread finishes its current step and exits
     * at its next isRunning check; nothing waits for it.
     */
    private void stopTimers() {
        if(null != thread) {
            isRunning = false;
            thread = null;
        }
    }
    public void init(Activity activity) {
        this.activity = activity;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimers();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimers();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try{
                final String url = String.format("%s?uid=%s", link_url, uid);
                debug("click:"+url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                return true;
            }catch(Exception e){}
        }
        return super.onTouchEvent(event);
    }
    /**
     * Callbacks run on the thread that owns mHandler.
     */
    public void setListener(AdListener listener) {
        adListener = listener;
    }
    /**
     * Overrides the manifest values read in _init. The next pass uses them when it formats its
     * request URL.
     */
    public void setParam(String mediaId, String slotId, boolean debug) {
        this.mediaId = mediaId;
        this.slotId = slotId;
        this.debug = debug;
    }
}
