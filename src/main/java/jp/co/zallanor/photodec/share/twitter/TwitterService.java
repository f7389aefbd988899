/*
 * Connects the app to Twitter through OAuth and posts tweets with an optional image. login fetches
 * a request token and authorization URL, then messages the handler so AuthDialogHandler shows the
 * login dialog; its callback leads to an access-token task, and completeLogin trades the verifier
 * for an access token that saveCredentials writes to private preferences. postMessage, isLoggedIn
 * and logout read or overwrite those four stored strings. The static context is shared by every
 * instance and is also what the static postTweet reads when checking for the campaign text.
 */
package jp.co.zallanor.photodec.share.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import com.soldarix.lib.log.Log2;

import java.io.File;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.share.LoginListener;
import jp.co.zallanor.photodec.share.ShareCallback;
import jp.co.zallanor.photodec.share.ShareService;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterService implements ShareService{
	
	private static final String TAG = "TwitterService";

    public static final String PREFS_NAME = "jp.co.ifreek.photodeco.photodeconew.twitter";

    /**
     * Positions in the array from loadCredentials, matching the order in which it fills the four
     * slots.
     */
    private int CONSUMER_KEY_INDEX = 0;
    private int CONSUMER_SECRET_INDEX = 1;
    private int ACCESS_KEY_INDEX = 2;
    private int ACCESS_SECRET_INDEX = 3;    

    private CommonsHttpOAuthConsumer consumer;//oauth.sigunpostライブラリ
    private OAuthProvider provider;
    /**
     * Passed to the provider as the OAuth callback in login; the two constants below extend it
     * with a query-string prefix.
     */
    public static final String CALLBACK_URL = "photodeco://oauthtwitter";    
    public static final String TOKEN_CALLBACK_URL       = CALLBACK_URL + "?oauth_token=";
    public static final String DENIED_CALLBACK_URL      = CALLBACK_URL + "?denied=";
    /**
     * Set by login and read by AuthDialogHandler when it builds the dialog; null until a request
     * token has been fetched.
     */
    public String authUrl; // oauth authURL
/**
 * Static, so each construction replaces it for all instances and for postTweet.
 */
static Context context = null;

LoginListener callback = null;
    
    public TwitterService(Context context, LoginListener callback){
    	this.context = context;
    	this.callback = callback;
    }
    /**
     * アプリを許可する時に取得されたトークンを保存する
     * @param consumerKey コンシューマーキー
     * @param consumerSecret コンシューマーシークレット
     * @param atoken トークン値
     * @param token_secret トークン値
     * @return 成功
     */
    public static boolean saveCredentials(Context context, String consumerKey,String consumerSecret ,String atoken, String token_secret) {
        
    	// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously and its boolean becomes the
    	// return value, so false means the values may not have been stored.
    	SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        
        editor.putString("consumer_key", consumerKey);
        editor.putString("consumer_secret", consumerSecret);
        editor.putString("access_key", atoken);
        editor.putString("access_secret", token_secret);
        
        return editor.commit();
    }    
    
    @Override
    public void login(){
         Log2.debug(TAG,"requestLogin");
        
         // setThreadPolicy affects only the calling thread, letting the blocking network calls
         // below run on whatever thread called login.
         if (Build.VERSION.SDK_INT >= 11) {
             //   ANDROID_3_0_OR_LATER  メインスレッドでの通信を許可する
             StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
         }
            
         try {
         //コンシューマーとプロバイダーのインスタンスを生成
         this.consumer = new CommonsHttpOAuthConsumer(context.getString(R.string.twitter_consumer_key), context.getString(R.string.twitter_consumer_secret));
         // Consumer and provider are kept in fields because completeLogin must reuse the same
         // pair: the consumer holds the request-token secret that the access-token exchange signs
         // with.
         this.provider = new DefaultOAuthProvider("https://api.twitter.com/oauth/request_token",
        		 									"https://api.twitter.com/oauth/access_token",
        		 									"https://api.twitter.com/oauth/authorize");
         
         //AuthURLの取得
         this.authUrl = provider.retrieveRequestToken(consumer, CALLBACK_URL);

         Log2.info(TAG,"authUrl: "+this.authUrl );
         
         //認証画面を表示
         handler.sendEmptyMessage(0);
         
         } catch (Exception e) {
             Log2.error(TAG,e.getMessage());
             // The login listener hears of the failure on the thread that built this service.
             handler.post(new Runnable() { public void run() { callback.onError(null); } });
         }
    }

    //PINコード認証
    public boolean completeLogin(Uri uri) {
        final String oauth_verifier   = uri.getQueryParameter("oauth_verifier");
        
        boolean result = false;
        
        Log2.info(TAG,"verifier: "+oauth_verifier);
        
        // Needs login to have run first: otherwise provider is null, the exception lands in the
        // catch, and false is returned.
        try {
            this.provider.retrieveAccessToken(consumer, oauth_verifier);
        
            // After the exchange the consumer carries the access token and secret, so they are
            // read back from it.
            final AccessToken accessToken = new AccessToken(consumer.getToken(), consumer.getTokenSecret());
            
            //保存
            result = TwitterService.saveCredentials(context, context.getString(R.string.twitter_consumer_key), context.getString(R.string.twitter_consumer_secret), accessToken.getToken(), accessToken.getTokenSecret());
        } catch (Exception e) {
            Log2.error(TAG,e.getMessage());
            result = false;
        }
        return result;
    }
    
    
    
    /**
     * Static, so all credentials arrive as arguments; it returns true only when Twitter answers
     * with a status that has a nonzero id and a non-blank creation time.
     */
    public static boolean postTweet(String message,String filepath,String consumer_key,String consumer_secret,String access_token,String access_secret) {
        if (Build.VERSION.SDK_INT >= 11) {
            //   ANDROID_3_0_OR_LATER  メインスレッドでの通信を許可する
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        
        boolean result = false;
        try{
        	
            Twitter twitter = new TwitterFactory().getInstance();
            twitter.setOAuthConsumer(consumer_key, consumer_secret);
            twitter.setOAuthAccessToken(new AccessToken(access_token, access_secret));
            StatusUpdate status = new StatusUpdate(message);
            
            // With a null path the tweet is text only; otherwise the file is attached as media.
            if(filepath != null){
                final File file_value = new File(filepath);
                
                status.setMedia(file_value);
                }
            
            // Blocking network call; any failure throws, is logged in the catch and leaves the
            // result false.
            Status s = twitter.updateStatus(status);
            
            //idとcreatedatがある場合を成功とみなす
            if ((s.getId() != 0 && s.getCreatedAt() != null && !s.getCreatedAt().toString().trim().equals(""))) {
                
            	//素材アンロックのためのツイート判定
            	if( message.indexOf(context.getResources().getString(R.string.campaign_check_text)) != -1){
                    Log2.error(TAG, "素材アンロック");
                    // Stored in default preferences, separate from the credential file, and only
                    // after a tweet containing the campaign text succeeds.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Campaign_001", "OK").commit();
                    }
            	
            	
                result = true;
                }
            } catch (Exception e) {
                Log2.error(TAG, e.getMessage());
                }        
        return result;
    } 
    
	
    /**
     * アプリを許可する時に取得されたトークンを取得する
     * @return token 配列で返す 0:consumer_key 1:consumer_secret 2:access_key 3:access_secret
     */
    
    public static String[] loadCredentials(Context context){
        // Missing keys come back as empty strings, never null, so callers compare with "".
        String[] token = new String[4];
        
    	SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        
    	token[0] = pref.getString("consumer_key",  "");
    	token[1] = pref.getString("consumer_secret",  "");
        token[2] = pref.getString("access_key", "");
        token[3] = pref.getString("access_secret",  "");

        return token;
    }    
    
    @Override
	public boolean postMessage(String filePath, String message, ShareCallback callback) {
		//1,テキストが116文字以下かチェックして成功の場合2に進む
		//2.twitter へ投稿処理

    	boolean result = false;
		// Credentials are reread from preferences on every call, so a logout takes effect at the
		// next post.
		String[] cre = loadCredentials(context);
		
		// The limit is 140 - 24 = 116 characters: a 116-character message goes on to postTweet,
		// while a 117-character or null one fails at once with the length message and no network
		// call.
		if(message != null && message.length() <= 140-24){
    		// The outcome is reported both through the callback and through the return value.
    		if(postTweet(message, filePath, cre[CONSUMER_KEY_INDEX],cre[CONSUMER_SECRET_INDEX],cre[ACCESS_KEY_INDEX],cre[ACCESS_SECRET_INDEX])){
    			callback.onSuccess();
    			 result = true;
			}else{
				// error Message
				callback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg), context.getString(R.string.twitter_label)));
			}
		}else{
			callback.onFailure( context.getString(R.string.twitter_maximum_message_lenght_msg));
		}
		return result;
	}

/* =====================================================
 * すべての認証情報が保存されている場合にログイン済みとみなす
 * ===================================================*/
    @Override
	public boolean isLoggedIn() {
	    // Same lookups as loadCredentials.
	    String[] token = new String[4];
        
    	SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        
    	token[0] = pref.getString("consumer_key",  "");
    	token[1] = pref.getString("consumer_secret",  "");
        token[2] = pref.getString("access_key", "");
        token[3] = pref.getString("access_secret",  "");
		
		// An empty string in any of the four slots, as left by logout or by a key never saved,
		// counts as logged out.
		if(	!token[CONSUMER_KEY_INDEX].equals("")
			&& !token[CONSUMER_SECRET_INDEX].equals("")
			&& !token[ACCESS_KEY_INDEX].equals("")
			&& !token[ACCESS_SECRET_INDEX].equals("")
			){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * Overwrites all four values with empty strings rather than removing them, which isLoggedIn
	 * then reads as logged out; the commit result is returned.
	 */
	@Override
	public boolean logout() {
		//used tempory space on SharedPreferences.
		//if saveCredentials is true,can use SharedPreferences.
		return TwitterService.saveCredentials(context,"","","","");
	}
	
	/**
	 * The field initialiser runs before the constructor body, so the handler binds to the
	 * constructing thread's Looper, which that thread must have; login sends to it and posts its
	 * error callback through it.
	 */
	Handler handler = new AuthDialogHandler(this);
}
