/*
 * Shows a banner ad. On attach a background thread requests one ad description from the ad server,
 * parses the flat JSON reply and builds a bitmap: a downloaded image for type 1, or text over a
 * shared background for type 2. The bitmap is posted to the UI thread and swapped into the hidden
 * one of two ImageViews in a ViewFlipper, which fades it in and recycles the bitmap it replaced.
 * isRunning is set on attach and cleared on detach, and is rechecked after slow steps so a
 * detached view posts nothing. An optional listener hears success or failure on the UI thread.
 */
package com.bribefen.adserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.bribefen.adsta.Installation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServerView extends RelativeLayout {

	private static final String LOG_TAG = "adserver";
	private static final int CONN_TIMEOUT = 7000;
	private static final int READ_TIMEOUT = 10000;
	private static final String JSON_UA = "Android_app_%s_%d";
	/**
	 * Filled in order with mediaId, uid, ipAddress and json_ua; ad_spot_no is appended when spotNo
	 * is set.
	 */
	private static final String JSON_URL = "http://dist.ad-stir.com/ad?app_id=%s&uid=%s&ip=%s&enc=utf8&ua=%s";
	private static final String TEXT_BANNER_URL = "http://ad-stir.com/images/sdkimg/txt_bg_2.gif";

	private boolean debug = false;
	boolean testMode = false;
	private int alpha = 255;

	String mediaId = "test";
	String uid = "test";
	Integer spotNo = null;

	/**
	 * Click target of the ad now shown; written only when a new bitmap is posted, and read by
	 * onTouchEvent on the UI thread.
	 */
	String link_url = "";

	private ConnectivityManager cm;

	/**
	 * Static, so all instances share up to 20 downloaded bitmaps keyed by URL.
	 */
	private static ImageCacheHash imageCache = new ImageCacheHash();

	String ipAddress = "";

	/**
	 * Holds the bitmap currently set on each flipper child, by child index, so it can be recycled
	 * when that child gets a new image.
	 */
	Bitmap[] recycle = new Bitmap[2];
	ViewFlipper adFlipper;

	String json_ua = "Android_app";
	private Thread thread;

	AdServerListener adListener = null;

	boolean isRunning = false;

	public AdServerView(final Context context) {
		super(context);
		_init(context);
	}

	public AdServerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		_init(context);
	}

	public AdServerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		_init(context);
	}

	/**
	 * Each meta-data key is read in its own try, so a missing or mistyped value leaves its default
	 * instead of skipping the rest.
	 */
	private void _init(final Context context) {
		try {
			cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			{
				try {
					// ADSERVER_APP_ID may be stored as an integer or a string; the cast fails for
					// a string and the fallback reads it as one, with null ending up as "test".
					mediaId = ((Integer) appInfo.metaData.get("ADSERVER_APP_ID")).toString();
				} catch (final Exception e) {
					mediaId = appInfo.metaData.getString("ADSERVER_APP_ID");
				}
				if (mediaId == null) {
					mediaId = "test";
				}
				try {
					alpha = appInfo.metaData.getInt("ADSERVER_IMAGE_ALPHA", 255);
				} catch (final Exception e) {
				}
				// Values below 128 are replaced by full opacity, so the ad is never drawn mostly
				// transparent.
				if (alpha < 128) {
					alpha = 255;
				}
			}
			try {
				debug = (appInfo.metaData.getInt("ADSERVER_DEBUG_OUTPUT", 0) != 0);
			} catch (final Exception e) {
			}
			try {
				testMode = (appInfo.metaData.getInt("ADSERVER_TEST_MODE", 0) != 0);
			} catch (final Exception e) {
			}
		} catch (final Exception e) {
		}

		try {
			uid = Installation.id(context);
			// The model is URL-encoded because the value goes into the query string as is, e.g.
			// model "AB 1" on API 30 gives "Android_app_AB+1_30".
			json_ua = String.format(JSON_UA, URLEncoder.encode(Build.MODEL, "UTF-8"), Build.VERSION.SDK_INT);
			ipAddress = getIPAddress();
		} catch (Exception e) {
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Scales a 50-pixel height by the shorter screen side over 320, multiplying in long
		// arithmetic, e.g. 720 gives 50*720/320 = 112.
		final int ImageViewHeight = (int) (50 * (long) Math.min(display.getWidth(), display.getHeight()) / (long) 320);

		// Created on the thread running the constructor, normally the UI thread, so posts from the
		// worker thread land there.
		mHandler = new Handler();

		adFlipper = new ViewFlipper(context);
		this.addView(adFlipper, 0, new ViewGroup.LayoutParams(-1, -2));
		adFlipper.setInAnimation(context, android.R.anim.fade_in);
		adFlipper.setOutAnimation(context, android.R.anim.fade_out);

		// Each child starts with a 1x1 placeholder so recycle[] always has a bitmap to recycle on
		// the first swap.
		Bitmap bmpTemp = Bitmap.createBitmap(1, 1, Config.ARGB_4444);
		ImageView imgView = new ImageView(context);
		imgView.setImageBitmap(bmpTemp);
		imgView.setScaleType(ScaleType.FIT_CENTER);
		imgView.setAlpha(alpha);

		imgView.setMinimumHeight(ImageViewHeight);

		adFlipper.addView(imgView, 0, new RelativeLayout.LayoutParams(-1, -2));
		recycle[0] = bmpTemp;

		bmpTemp = Bitmap.createBitmap(1, 1, Config.ARGB_4444);
		imgView = new ImageView(context);
		imgView.setImageBitmap(bmpTemp);
		imgView.setScaleType(ScaleType.FIT_CENTER);
		imgView.setAlpha(alpha);

		imgView.setMinimumHeight(ImageViewHeight);

		adFlipper.addView(imgView, 1, new RelativeLayout.LayoutParams(-1, -2));
		recycle[1] = bmpTemp;

		text = new Paint();
		text.setColor(Color.WHITE);
		text.setAntiAlias(true);
		text.setTextSize(15);
	}

	private void debug(final String text) {
		if (debug && text != null) {
			Log.d(LOG_TAG, text);
		}
	}

	private void debug(final Throwable e) {
		if (debug && e != null) {
			e.printStackTrace();
		}
	}

	Bitmap bmp;
	Paint text;

	/**
	 * Downloads the text-banner background once; a failed download leaves bmp null, so the next
	 * type-2 ad tries again.
	 */
	final void getBackGround() {
		if (bmp == null) {
			bmp = loadImageFromUrl(TEXT_BANNER_URL);
		}
	}

	Handler mHandler;

	private String getIPAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					String ip = enumIpAddr.nextElement().getHostAddress();
					Pattern p = Pattern.compile("^(((\\d)|([1-9]\\d)|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d)|([1-9]\\d)|(1\\d{1,2})|(2[0-4]\\d)|(25[0-5]))");
					Matcher m = p.matcher(ip);
					final boolean matches1 = "127.0.0.1".equals(ip);
					final boolean matches2 = "0.0.0.0".equals(ip);
					if (!matches1 && !matches2 && m.matches()) {
						return ip;
					}
				}
			}
		} catch (Exception e) {
			debug(e);
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	/**
	 * False when there is no ConnectivityManager or no active network, otherwise the active
	 * network's connected state.
	 */
	final boolean isConnected() {
		boolean bRet = true;
		try {
			if (null == cm) {
				return false;
			}

			final NetworkInfo activeInfo = cm.getActiveNetworkInfo();
			if (activeInfo == null) {
				return false;
			}

			bRet = activeInfo.isConnected();
		} catch (final Exception e) {
			// treated as connected when the state can't be queried
		}
		return bRet;
	}

	/**
	 * \n becomes a real newline, which the text banner later splits into lines; \" and \\ become
	 * their characters, and \b, \f, \r, \t are dropped.
	 */
	final String jsonUnescape(final String str) {
		return str.replaceAll("\\\\b", "")
				.replaceAll("\\\\f", "")
				.replaceAll("\\\\n", "\n")
				.replaceAll("\\\\r", "")
				.replaceAll("\\\\t", "")
				.replaceAll("\\\\\"", "\"")
				.replaceAll("\\\\\\\\", "\\\\");
	}

	/**
	 * Serves from the shared cache when present, otherwise downloads and decodes; only successful
	 * decodes are cached, and any failure returns null.
	 */
	final Bitmap loadImageFromUrl(final String url) {
		debug("loadImageFromUrl: " + url);
		try {
			Bitmap bmp = null;
			if (imageCache.containsKey(url)) {
				debug("use cache:" + url);
				bmp = imageCache.get(url);
			} else {
				URL aURL = new URL(url);
				URLConnection conn = aURL.openConnection();
				conn.setConnectTimeout(CONN_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				InputStream is = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
				if (bmp != null) {
					imageCache.put(url, bmp);
					debug("set cache(" + imageCache.size() + "):" + url);
				}
			}

			return bmp;
		} catch (Exception e) {
			debug(e);
			return null;
		}
	}

	/**
	 * Reads the whole response as UTF-8, joining lines with "\n"; on error it returns null, which
	 * makes the caller's split throw and count as a parse failure.
	 */
	final String loadStringFromUrl(final String url) {
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.setConnectTimeout(CONN_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			InputStream is = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			StringBuffer sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			return sb.toString();
		} catch (Exception e) {
			debug(e);
			return null;
		}
	}

	/**
	 * One pass per thread: fetch and parse one ad, build its bitmap, post it, then report to the
	 * listener; nothing repeats, so each attach shows one ad.
	 */
	private Runnable rotateAdsTask = new Runnable() {
		@Override
		public void run() {
			if (isRunning) {
				boolean boRet = false;
				if (isConnected()) {
					try {
						String image_url = "";
						String link_url = "";
						String fulltext = "";
						int type = 0;
						try {

							String requestURL = String.format(JSON_URL, mediaId, uid, ipAddress, json_ua);
							if (spotNo != null) {
								requestURL += "&ad_spot_no=" + spotNo;
							}
							String jsonStr = null;
							if (testMode) {
								final String testData[] = {
										"{\"type\": 2, \"image_url\": \"\", \"link_url\": \"http://admin.adsta.jp/\", \"text\": \"[TEST]\"}",
										"{\"type\": 2, \"image_url\": \"\", \"link_url\": \"http://admin.adsta.jp/\", \"text\": \"[TEST]原稿です\"}",
								};
								// Test mode alternates the two canned replies through idx, so
								// successive attaches switch between them.
								jsonStr = testData[idx++ % testData.length];
							} else {
								Log.i("AdServer", "requestURL = " + requestURL);
								jsonStr = loadStringFromUrl(requestURL);
								// The view may be detached during the download; returning here
								// skips both the display and the listener callbacks.
								if (!isRunning) {
									return;
								}
							}
							debug(requestURL);
							debug(jsonStr);
							// Splits where a new key starts, e.g. {"type": 2, "image_url": ""
							// gives {"type": 2 and image_url": ""; at most 10 pieces, the last
							// keeping any remainder.
							String json_strs[] = jsonStr.split(", \"", 10);
							for (String str : json_strs) {
								str = str.replaceAll("[{}\"]", "").trim();
								// indexOf finds the first colon and the pre-increment also skips
								// the space after it, so "type: 2" gives cpos 6 and value "2"; a
								// key with nothing after its colon gets an empty value.
								int cpos = str.indexOf(':') + 1;
								String value;
								if (++cpos < str.length()) {
									value = str.substring(cpos);
								} else {
									value = "";
								}
								debug(value);
								if (str.startsWith("type")) {
									// A non-numeric type throws and ends parsing here; fields not
									// yet read keep their defaults.
									type = Integer.parseInt(value);
								} else if (str.startsWith("image_url")) {
									image_url = value;
								} else if (str.startsWith("link_url")) {
									link_url = value;
								} else if (str.startsWith("text")) {
									fulltext = jsonUnescape(value);
								}
							}
							debug(String.format("type=[%d], image_url=[%s], link_url=[%s], fulltext=[%s]", type, image_url, AdServerView.this.link_url, fulltext));
						} catch (final Exception e) {
							debug("JSON parse error!!");
							debug(e);
						}

						Bitmap bmp = null;
						// Any type other than 1 or 2, including 0 after a parse failure, builds no
						// bitmap and is reported as a failure.
						switch (type) {
						case 1:
							Bitmap tempBitmap1 = loadImageFromUrl(image_url);
							if (tempBitmap1 != null) {
								// A mutable copy is shown, so the cached bitmap itself never
								// enters recycle[] and is never recycled by a later swap.
								bmp = tempBitmap1.copy(Config.ARGB_8888, true);
							}
							break;
						case 2:
							getBackGround();
							if (AdServerView.this.bmp != null) {
								// Text is drawn on a copy so the shared background stays blank for
								// later text ads.
								bmp = AdServerView.this.bmp.copy(Config.ARGB_8888, true);
								if (bmp != null) {

									// The optional icon sits at (4, 4) and text starts at x 48,
									// leaving a 44-pixel column for it.
									final int x = 4;
									final int y = x;
									Bitmap tempBitmap = null;

									if (image_url != null && image_url.compareTo("") != 0) {
										tempBitmap = loadImageFromUrl(image_url);
									}
									Canvas canvas = new Canvas(bmp);
									if (tempBitmap != null) {
										canvas.drawBitmap(tempBitmap, x, y, null);
									}
									String[] textLines = fulltext.split("\n");
									String line1 = textLines[0];
									float h = -text.getFontMetrics().ascent;
									// A single line is pushed 12 pixels lower, to a baseline of
									// ascent plus 12; with two lines the first sits at the ascent
									// and the second at 17 plus the ascent.
									int b = textLines.length > 1 ? 0 : 12;
									canvas.drawText(line1, x + 44, h + b, text);
									if (textLines.length > 1) {
										String line2 = textLines[1];
										canvas.drawText(line2, x + 44, x + 13 - text.getFontMetrics().ascent, text);
									}
								}
							}
							break;

						default:

							break;
						}

						// Checked again because image downloads can take seconds, and a detached
						// view must not touch the flipper.
						if (!isRunning) {
							return;
						}
						if (bmp != null) {
							// Updated only together with a new bitmap, so a failed request keeps
							// the previous ad's link.
							AdServerView.this.link_url = link_url;
							final Bitmap bmp2 = bmp;
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									// With two children, 1 minus the shown index picks the hidden
									// one, e.g. shown 0 gives 1; its old bitmap is recycled only
									// after being replaced, so the view never draws a recycled
									// bitmap.
									int i = 1 - adFlipper.getDisplayedChild();
									final ImageView imgView = (ImageView) adFlipper.getChildAt(i);
									imgView.setImageBitmap(bmp2);
									recycle[i].recycle();
									recycle[i] = bmp2;
									adFlipper.showNext();
									adFlipper.setVisibility(VISIBLE);
								}
							});
							boRet = true;
						}
						Log.i("AdServerView", "AdServerResult = " + boRet);
					} catch (final OutOfMemoryError e) {
						// skip this ad when memory runs out
					}
				} else {
					debug("inactive network!!");
				}

				// Callbacks go through mHandler so they run on the UI thread, and none are sent
				// once the view is detached.
				if (isRunning && adListener != null) {
					Log.i("AdServerView", "adListener = " + String.valueOf(adListener));
					if (boRet == true) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								adListener.onReceiveAd(AdServerView.this);
							}
						});
					} else {
						Log.i("AdServerView", "adListener Faile");
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								adListener.onFailedToReceiveAd(AdServerView.this);
							}
						});
					}
				}
			}
		}
	};
	int idx = 0;

	private void startTimers() {
		isRunning = true;
		thread = new Thread(rotateAdsTask);
		thread.start();
	}

	/**
	 * The thread is not interrupted; clearing isRunning makes it stop at its next check.
	 */
	private void stopTimers() {
		if (null != thread) {
			isRunning = false;
			thread = null;
		}
	}

	public void init(final Activity activity) {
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
	public boolean onTouchEvent(final MotionEvent event) {
		boolean result = true;
		// ACTION_DOWN is consumed without calling super, so the later ACTION_UP reaches this view.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				try {
					String url = String.format("%s?uid=%s", link_url, uid);
					debug("click:" + url);
					final Uri uri = Uri.parse(url);
					final String scheme = uri.getScheme();
					if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						getContext().startActivity(intent);
						return result;
					}
					debug("ignored click url: " + url);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			result = super.onTouchEvent(event);
		}
		return result;
	}

	public void setListener(final AdServerListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Overrides the manifest app id and debug flag; takes effect on the next request.
	 */
	public void setParam(final String mediaId, final Integer spotNo, final boolean debug) {
		this.mediaId = mediaId;
		this.spotNo = spotNo;
		this.debug = debug;
	}

}
