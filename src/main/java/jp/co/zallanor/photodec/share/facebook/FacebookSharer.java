/*
 * Facebook implementation of the share service, built on a Graph client keyed by an app string
 * resource and seeded with any token kept in the token store. Logging in opens authorization
 * through the context, which must then be an Activity. postMessage uploads a photo with a caption
 * when given a file path, or otherwise posts plain text to the feed. It reports the outcome only
 * through the ShareCallback. Logging out runs the login manager and clears the stored token.
 */
package jp.co.zallanor.photodec.share.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.share.ShareService;
import jp.co.zallanor.photodec.share.ShareCallback;

public class FacebookSharer implements ShareService {

    private static final String LOG_TAG = "FacebookService";
    
    private Context context;
    
    /**
     * Field initializers run before the constructor body, when graphClient is still null; the
     * constructor replaces this manager with one built on the real client.
     */
    LoginManager loginManager = new LoginManager(this.graphClient);
    private GraphClient graphClient;
    private FacebookDialogListener listener = null;

    public FacebookSharer(Context context, FacebookDialogListener listener) {
        this.context = context;
        this.listener = listener;
        graphClient = new GraphClient(this.context.getString(
                R.string.facebook_app_api));
        
        loginManager = new LoginManager(graphClient);
        // Reusing a saved token lets isLoggedIn and later requests work without authorizing again.
        graphClient.setAccessToken(TokenStore.getToken(this.context));
    }
    

    @Override
    public void login(){
        if (!isLoggedIn()) {
            // Casts the context, so a non-Activity context throws ClassCastException here.
            graphClient.authorize((Activity) context, listener);
        }
    }
    
    @Override
    public boolean postMessage(String uri, String message, ShareCallback callback){
        
        String result;
        Log2.debug(LOG_TAG, "requestUpload");
        Bundle params = new Bundle();
        if(uri != null) {
            try {
                String type = "POST";
                // The file is decoded and re-encoded as JPEG, whatever its original format.
                byte[] data = readJpegBytes(uri);
                
                // Setting parameters.
                params.putByteArray("picture", data);
                params.putString("caption", message);
                result = graphClient.request("me/photos", params, type);
            } catch (FileNotFoundException e) {
                Log2.error(e);
                callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
                		context.getString(R.string.facebook_label)));
                return true;
            } catch (MalformedURLException e) {
                callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
                		context.getString(R.string.facebook_label)));
                return true;
            } catch (IOException e) {
                callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
                		context.getString(R.string.facebook_label)));
                return true;
            }
            
        } else {
            try{
                params.putString("message", message);
                result = graphClient.request("me/feed", params, "POST");
            }catch (FileNotFoundException e) {
                Log2.error(e);
                callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
                		context.getString(R.string.facebook_label)));
                return true;
            } catch (MalformedURLException e) {
                callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
                		context.getString(R.string.facebook_label)));
                return true;
            } catch (IOException e) {
                callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
                		context.getString(R.string.facebook_label)));
                return true;
            }
        }
        Log2.verbose(LOG_TAG, "request: " + result);
        // Success is decided only by the substring "error" being absent from the raw response
        // text; any occurrence counts as failure.
        if (result.indexOf("error") == -1){
            //アップロード成功
            callback.onSuccess();
            // キャンペーンチェック
            if (message.indexOf(context.getResources().getString(R.string.campaign_check_text)) != -1) {
                Log2.info(LOG_TAG, "素材アンロック");
                // commit writes the preference synchronously before returning.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Campaign_001", "OK").commit();
            }
        } else {
            // アップロード失敗
            callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
            		context.getString(R.string.facebook_label)));
        }
        return true;
        
    }

    /**
     * JPEGファイルを読み込む
     * @param filePath
     * @return 読み込んだデータ
     */
    public byte[] readJpegBytes(String filePath) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] result = null;
  
        try {
            is = new FileInputStream(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            result = baos.toByteArray();
        } catch (FileNotFoundException ex) {
            Log2.error(ex);
        } finally {
            try {
                if (is != null) {
                	is.close();
                }
                if (baos != null) {
                	baos.close();
                }
            } catch (IOException ex) {
                Log2.error(ex);
            }
        }
        return result;
    }

	@Override
	public boolean isLoggedIn() {
	    String token = TokenStore.getToken(this.context);
        // A stored token counts only when it is non-null and non-empty.
        return token != null && !token.equalsIgnoreCase("");
	}

	@Override
	public boolean logout() {
		// The callback passed here ignores every outcome, so the result is the token store's clear
		// result alone.
		loginManager.logout(context, new FacebookSharerCallback(this));
	    return TokenStore.clear(context);
	}
}
