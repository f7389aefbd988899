/*
 * Shows an ad page inside a WebView that this layout hosts. Setup enables cookies, computes an
 * AES-encrypted, Base64-encoded device ID and configures the WebView. Attaching to a window starts
 * a thread that builds HTML from the params, the encrypted ID and the package name, and loads it
 * on the UI thread. The page reports back through setAdStatus: status 1 adds the WebView and calls
 * onReceived, and status -1 calls onFailed. If no report arrives within five seconds, onFailed is
 * posted. setParams must come before attachment, because the page is built from those fields.
 */
package com.bribefen.adstir.rtb;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bribefen.adstir.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RTBView extends LinearLayout  {
	private static final String TAG = "RTBView";
	RTBView rtbView;
	private Context context;
	RTBListener rtbListener;
	Handler handler;
	String application_symbol = null;
	String ad_space_no = null;
	String loadContent;
	private ConnectivityManager cm;
	/**
	 * 0 means waiting for the page. rotate resets it before each load, so the timeout check sees 0
	 * only when setAdStatus never ran.
	 */
	Integer adStatus = 0;
	boolean isRunning = false;
	WebView wv;
	private Thread thread;
	String uidAes = null;
	String origin = null;
    /**
     * Hashed with SHA-256 in makeKey, which turns it into a 32-byte AES key.
     */
    private static final String ENCRYPTION_KEY = "Nar6FWee";
    // 初期化ベクトル
    private static final String ENCRYPTION_IV = "5GUNjveGqIy7x5JW";


	public RTBView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init(context);
        
	}

	// Constructor
	public RTBView(Context context) {
		super(context);
		_init(context);
		
	}
	private void _init(Context context) {
		cm = (ConnectivityManager)getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		handler = new Handler();
		this.context = context;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		setBackgroundColor(getResources().getColor(android.R.color.transparent));
	    
		CookieSyncManager.createInstance(context);
		CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
		cookieSyncMngr.startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeExpiredCookie();
		String android_id;
		// UIDをAES暗号化,取得に失敗した場合は空文字をセット
		try {
			android_id = android.provider.Settings.Secure.getString(getContext()
					.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			android_id = null;
		}
		if (android_id != null) {
			try {
				// If encodeAES throws internally it returns null, so uidAes stays null rather than
				// empty.
				uidAes = encodeAES(android_id.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			uidAes = "";
		}
		origin = context.getPackageName();
		wv = new WebView(context.getApplicationContext());
		// Software layering is set through reflection. Any exception is swallowed, so the WebView
		// keeps its default layer type where the field or method is absent.
		try {
			Object params[] = new Object[2];
			params[0] = View.class.getField("LAYER_TYPE_SOFTWARE").get(null);
			params[1] = null;
			Method method = WebView.class.getMethod("setLayerType",Integer.TYPE, Paint.class);
		    method.invoke(wv, params);
		} catch (Exception e) {
		}
		wv.setWebViewClient(new RTBViewClient(this.context));
		wv.getSettings().setJavaScriptEnabled(true);//javascriptを動かすか
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setPluginsEnabled(true);

		// Below Android 4.2 a page's script could reach any Java class through the bridge.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			wv.addJavascriptInterface(this, "adstir_rtb_android");
		// The listener, params and visibility calls all go through this self-reference.
		rtbView = this;
		
}

	public void setAdListener(RTBListener rtbListener) {
		rtbView.rtbListener = rtbListener;
	}
	
	@JavascriptInterface
	public void setAdStatus(final String adstatus) {
		// This is called from page script off the UI thread, so view and listener work is posted
		// to handler. Non-numeric input throws NumberFormatException here.
		adStatus = Integer.valueOf(adstatus);
		if (adStatus == 1) {	
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The child-count check keeps repeated status-1 reports from adding the
					// WebView twice.
					if (rtbView.getChildCount()==0) rtbView.addView(wv);
	                if (rtbListener!=null)rtbListener.onReceived();
		    	}
			});
		} else if (adStatus == -1){
			Log.i(TAG, "No fill");
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (rtbListener!=null)rtbListener.onFailed();
		    	}
			});
		}
		
	}
	
	public void setParams(String application_symbol, String ad_space_no) {

		// Only the first non-null symbol is stored, and later ones are ignored. ad_space_no, by
		// contrast, is overwritten on every call.
		if ( (rtbView.application_symbol == null) && (application_symbol != null) ){
			this.application_symbol = application_symbol;
		}
		this.ad_space_no = ad_space_no;
	}
	
	public void startView() {
		Log.i(TAG, "adstirRTB is start.");
		showView();
		isRunning = true;
		// The thread is reused while non-null. stopView clears it, so the next start after a stop
		// creates a fresh one.
		if (thread == null) {
			thread = new Thread(rotate); 
		}
		if (!thread.isAlive()) {
		    thread.start();
		}
	}

	public void stopView(){
		isRunning = false;
		Log.i(TAG, "adstirRTB is stop.");
		hideView();
		thread = null;
	}
	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopView();
	}
  
    private void hideView() {
		wv.setVisibility(View.GONE);
		rtbView.setVisibility(View.GONE);
	}


	/**
	 * Returns false when there is no manager or no active network, and true if the query throws.
	 */
	final boolean isConnected() {
		try {
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if(info != null) {
					return info.isConnected();
				} 
			}
		} catch(Exception e) {
			// treat as connected when the check itself fails
			return true;
		}
		return false;
	}  

	private void showView() {
		rtbView.setVisibility(View.VISIBLE);
		wv.setVisibility(View.VISIBLE);
	}
    
	/**
	 * Each thread run does one cycle. For example: reset status to 0, post the load, sleep 5000
	 * ms, then post onFailed only if still running and status is still 0.
	 */
	private Runnable rotate = new Runnable() {
	    @Override
	    public void run() {
	    	
	    	if(isRunning && isConnected()) {
	    		adStatus = 0;

	    		loadContent = String.format(RTBConst.rtbViewString(),"app",rtbView.application_symbol,rtbView.ad_space_no,rtbView.uidAes,rtbView.origin);

		    	handler.post(new Runnable() {
					@Override
					public void run() {
						wv.loadDataWithBaseURL(null, loadContent, "text/html", "UTF-8",null);
		    		}
				});
		    	
		    	try {
		    		// An interrupt is ignored, so the timeout check simply runs early.
		    		Thread.sleep(5000);
		    	} catch(InterruptedException e) {
		    	}
		    	
		    	// 5秒以上サーバーからの返答がない場合の処理
		    	if ((isRunning) && (adStatus == 0)) {
		    		Log.i(TAG, "There is no answer from the server for a long time.");
		    		handler.post(new Runnable() {
						@Override
						public void run() {
							if (rtbListener!=null) rtbListener.onFailed();
						}
					});
		    	}
	    	}
	    }
	};

	
    /**
     * Encrypts with AES/CBC/PKCS5Padding using makeKey and makeIv, then Base64-encodes with option
     * 16. PKCS5 always pads, so a 16-byte input yields 32 bytes of ciphertext. Any exception makes
     * it return null.
     */
    private String encodeAES(byte[] data) {
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(), makeIv());
            result = Base64.encodeBytes(cipher.doFinal(data), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * AES暗号の初期化ベクトルを生成する
     * @return 初期化ベクトル
     *
     */
    private AlgorithmParameterSpec makeIv() {
        // Returns null if building the spec throws, which then makes cipher.init in encodeAES
        // fail.
        AlgorithmParameterSpec ivSpec = null;
        try {
            ivSpec = new IvParameterSpec(ENCRYPTION_IV.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ivSpec;
    }

    /**
     * AES暗号の鍵を生成する
     * @return 鍵
     *
     */
    private Key makeKey() {
        SecretKeySpec key = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A SHA-256 digest is 32 bytes, so the SecretKeySpec holds a 256-bit AES key whatever
            // the string's length.
            byte[] keyBytes = digest.digest(ENCRYPTION_KEY.getBytes("UTF-8"));
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

}
