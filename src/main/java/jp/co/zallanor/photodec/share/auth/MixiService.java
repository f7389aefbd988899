/*
 * Shares a JPEG photo with a status message on mixi, using OAuth 2 authorization-code tokens kept
 * in SharedPreferences. login opens a ShareLoginDialog on the authorize URL and hands it an
 * AuthCodeListener wrapping this instance; requestAccessToken and handleTokenResponse, which are
 * package-visible, exchange a received code and store the tokens through saveTokens. isLoggedIn
 * reads the four stored values and, once the saved lifetime has passed, trades the refresh token
 * for new ones or clears them. postMessage sends the stored access token with the file body and
 * lets analyzeUploadResponse decide success. logout writes empty strings, which isLoggedIn reads
 * as logged out.
 */
package jp.co.zallanor.photodec.share.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldarix.lib.log.Log2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.share.LoginListener;
import jp.co.zallanor.photodec.share.ShareCallback;
import jp.co.zallanor.photodec.share.ShareLoginDialog;
import jp.co.zallanor.photodec.share.ShareService;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context supplies string resources, the preferences file and the dialog's parent, so it must
 * stay valid for as long as the instance is used.
 */
public class MixiService implements ShareService {
  private static final String TAG = "MixiService";
  Context context = null;
  LoginListener listener = null;
  /**
   * Name of the preferences file that holds every token key; it is opened with mode 0, the private
   * mode.
   */
  public static final String PREFS_NAME = "jp.co.ifreek.photodeco.photodeconew.mixi";
  public static final String AUTHORIZE_URL = "https://mixi.jp/connect_authorize.pl";
  /**
   * Mutable static read only when login builds the authorize URL, so a change affects later logins
   * in every instance.
   */
  public static String SCOPE = "w_voice";
  public static final String CALLBACK_URI = "jp.co.ifreek.photodeco.photodeconew.oauth://callback";
  /**
   * Both prefixes are built from CALLBACK_URI, so a redirect to that URI starting with this one
   * carries the authorization code and one starting with the error prefix carries a failure.
   */
  public static final String CALLBACK_CODE_PREFIX = CALLBACK_URI + "?code=";
  public static final String CALLBACK_ERROR_PREFIX = CALLBACK_URI + "?error=";

  public MixiService(Context context, LoginListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Posts the code as a form to the token endpoint and returns the body joined into one string
   * with line breaks dropped. It returns "" on a null response, an encoding failure or an I/O
   * failure. The HTTP status is not checked, so an error body is returned as is and judged by
   * handleTokenResponse. The network call runs on the calling thread.
   */
  String requestAccessToken(String authorizationCode) {
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost("https://secure.mixi-platform.com/2/token");
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("grant_type", "authorization_code"));
    nameValuePairs.add(new BasicNameValuePair("client_id", context.getString(R.string.mixi_consumer_key)));
    nameValuePairs.add(new BasicNameValuePair("client_secret", context.getString(R.string.mixi_consumer_secret)));
    nameValuePairs.add(new BasicNameValuePair("code", authorizationCode));
    // The token endpoint receives the same callback URI that the dialog flow redirects to.
    nameValuePairs.add(new BasicNameValuePair("redirect_uri", CALLBACK_URI));

    InputStream is = null;
    InputStreamReader streamReader = null;
    BufferedReader rd = null;
    String responseString = "";
    try {
      httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
      try {
        HttpResponse response = httpClient.execute(httpPost);
        // An empty result is what handleTokenResponse treats as failure.
        if (response == null) { return ""; }
        is = response.getEntity().getContent();
        streamReader = new InputStreamReader(is);
        rd = new BufferedReader(streamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String inputStr;
        while ((inputStr = rd.readLine()) != null) {
          stringBuilder.append(inputStr);
        }
        is.close();
        rd.close();
        streamReader.close();
        responseString = stringBuilder.toString();
      } catch (ClientProtocolException e) {
        Log2.logException(e);
      } catch (IOException e) {
        Log2.logException(e);
      }
    } catch (UnsupportedEncodingException e) {
      Log2.logException(e);
    } finally {
      // The finally block closes whatever was opened when an exception stopped reading partway.
      try {
        if (is != null) {
          is.close();
        }
        if (rd != null) {
          rd.close();
        }
        if (streamReader != null) {
          streamReader.close();
        }
      } catch (IOException e) {
        Log2.logException(e);
      }
    }
    return responseString;
  }

  /**
   * Returns false for "", for malformed JSON, or when any of the three fields is missing, and
   * stores nothing in those cases. Otherwise it saves the tokens stamped with the current time and
   * returns whether the commit succeeded. A null argument would throw, but requestAccessToken
   * never returns null.
   */
  final boolean handleTokenResponse(Context context, String tokenResponse) {
    if (tokenResponse.equals("")) { return false; }
    String refreshToken;
    String expiresIn;
    String accessToken;
    String requestTime;
    try {
      JSONObject jsonResponse = new JSONObject(tokenResponse);
      if (jsonResponse.has("refresh_token") && jsonResponse.has("expires_in") && jsonResponse.has("access_token")) {
        refreshToken = jsonResponse.getString("refresh_token");
        expiresIn = jsonResponse.getString("expires_in");
        accessToken = jsonResponse.getString("access_token");
        // The stamp is in milliseconds, while expires_in is in seconds; isLoggedIn multiplies the
        // latter by 1000 before comparing the two.
        requestTime = String.valueOf(System.currentTimeMillis());
        return saveTokens(context, refreshToken, expiresIn, accessToken, requestTime);
      }
    } catch (JSONException e) {
      Log2.logException(e);
    }
    return false;
  }

  private boolean saveTokens(Context context, String refreshToken, String expiresIn, String accessToken,
      String requestTime) {

    // All four values go into one commit, so a reader sees either the old set or the new set.
    // Empty strings for all four is the logged-out state.
    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
    editor.putString("refresh_token", refreshToken);
    editor.putString("expires_in", expiresIn);
    // This key string must match the reads in postMessage and isLoggedIn exactly, or the token
    // would be stored but never found.
    editor.putString("acess_token", accessToken);
    editor.putString("last_time", requestTime);
    return editor.commit();
  }

  /**
   * Success requires status 200 and a JSON body whose "photo" value is present and not null. Any
   * other status, a read error or a parse error gives false, and the stream is closed in finally.
   */
  private boolean analyzeUploadResponse(HttpResponse response) {
    if (response == null) {
      Log2.log(TAG, "analyzeRequestUploadResponse:null response");
      return false;
    }
    InputStream is = null;
    InputStreamReader streamReader = null;
    BufferedReader rd = null;
    try {
      int statusCode = response.getStatusLine().getStatusCode();
      Log2.log(TAG, "statusCode:" + statusCode);
      if (statusCode == HttpStatus.SC_OK) {
        is = response.getEntity().getContent();
        streamReader = new InputStreamReader(is);
        rd = new BufferedReader(streamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String inputStr;
        while ((inputStr = rd.readLine()) != null) {
          stringBuilder.append(inputStr);
        }
        Log2.log(TAG, "stringBuilder.toString():" + stringBuilder.toString());
        JSONObject jsonObj = new JSONObject(stringBuilder.toString());
        // For example, {"photo":null} or a body with no photo key gives false, while
        // {"photo":{...}} gives true.
        return !jsonObj.isNull("photo");
      }
    } catch (IllegalStateException e) {
      Log2.logException(e);
    } catch (IOException e) {
      Log2.logException(e);
    } catch (JSONException e) {
      Log2.logException(e);
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (rd != null) {
          rd.close();
        }
        if (streamReader != null) {
          streamReader.close();
        }
      } catch (IOException e) {
        Log2.logException(e);
      }
    }
    return false;
  }

  /**
   * Same request and reading scheme as requestAccessToken, but with the refresh_token grant and no
   * redirect_uri. It likewise returns "" when no response body could be read.
   */
  private String requestRefreshedToken(String refreshToken) {
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost("https://secure.mixi-platform.com/2/token");
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("grant_type", "refresh_token"));
    nameValuePairs.add(new BasicNameValuePair("client_id", context.getString(R.string.mixi_consumer_key)));
    nameValuePairs.add(new BasicNameValuePair("client_secret", context.getString(R.string.mixi_consumer_secret)));
    nameValuePairs.add(new BasicNameValuePair("refresh_token", refreshToken));

    InputStream is = null;
    InputStreamReader streamReader = null;
    BufferedReader rd = null;
    String responseString = "";
    try {
      httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
      try {
        HttpResponse response = httpClient.execute(httpPost);
        if (response == null) { return ""; }
        is = response.getEntity().getContent();
        streamReader = new InputStreamReader(is);
        rd = new BufferedReader(streamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String inputStr;
        while ((inputStr = rd.readLine()) != null) {
          stringBuilder.append(inputStr);
        }
        is.close();
        rd.close();
        streamReader.close();
        responseString = stringBuilder.toString();
      } catch (ClientProtocolException e) {
        Log2.logException(e);
      } catch (IOException e) {
        Log2.logException(e);
      }
    } catch (UnsupportedEncodingException e) {
      Log2.logException(e);
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (rd != null) {
          rd.close();
        }
        if (streamReader != null) {
          streamReader.close();
        }
      } catch (IOException e) {
        Log2.logException(e);
      }
    }
    return responseString;
  }

  /**
   * Every failure clears all stored tokens, so the next isLoggedIn call returns false at once,
   * without another network call. On success the new set is saved, and true is returned whatever
   * the commit result is.
   */
  private boolean handleRefreshResponse(Context context, String refreshResponse) {
    String refreshToken;
    String expiresIn;
    String accessToken;
    String requestTime;
    // A network failure in requestRefreshedToken arrives here as "" and logs the user out.
    if (refreshResponse.equals("")) {
      saveTokens(context, "", "", "", "");
      Log2.d(TAG, "analyzeRefreshTokenResponse:empty refresh token rep -> return false");
      return false;
    }
    try {
      JSONObject jsonResponse = new JSONObject(refreshResponse);
      if (jsonResponse.has("refresh_token") && jsonResponse.has("expires_in") && jsonResponse.has("access_token")) {
        refreshToken = jsonResponse.getString("refresh_token");
        expiresIn = jsonResponse.getString("expires_in");
        accessToken = jsonResponse.getString("access_token");
        requestTime = String.valueOf(System.currentTimeMillis());
        saveTokens(context, refreshToken, expiresIn, accessToken, requestTime);
        Log2.d(TAG, "analyzeRefreshTokenResponse:\n ->expires_in:" + jsonResponse.getString("expires_in")
          + " ->return true");
        return true;
      } else {
        saveTokens(context, "", "", "", "");
        Log2.d(TAG, "analyzeRefreshTokenResponse:response doesn't have tokens -> return false");
      }
    } catch (JSONException e) {
      Log2.logException(e);
      saveTokens(context, "", "", "", "");
      return false;
    }
    return false;
  }

  @Override
  public void login() {
    Log2.log(TAG, "requestLogin");
    // The user signs in inside the dialog; this method returns before any token exchange happens.
    String url = AUTHORIZE_URL + "?client_id=" + context.getString(R.string.mixi_consumer_key) + "&response_type=code"
      + "&scope=" + SCOPE + "&display=touch";
    ShareLoginDialog dialog = new ShareLoginDialog(context, SnsService.MIXI, url, new AuthCodeListener(this));
    dialog.show();
  }

  @Override
  public boolean postMessage(String picturePath, String message, ShareCallback sharepCallback) {
    boolean result = false;
    // The limit counts UTF-16 chars: a 151-char message is rejected before the file is opened. A
    // null message is sent as an empty status.
    if (message != null && message.length() > 150) {
      Log2.d(TAG, "requestUpload: comment >150 characters");
      sharepCallback.onFailure(context.getString(R.string.mixi_maximum_message_lenght_msg));
      return false;
    }

    InputStream is = null;
    try {
      is = new FileInputStream(picturePath);
      // available() on a freshly opened FileInputStream is taken as the file's byte count and used
      // as the request's content length.
      long len = is.available();
      InputStreamEntity reqEntity = new InputStreamEntity(is, len);
      reqEntity.setContentType("image/jpeg");
      // The text travels URL-encoded as UTF-8 in the query string, while the request body carries
      // only the image bytes.
      String encodedmessage = URLEncoder.encode(message == null ? "" : message, "UTF-8");
      HttpPost httppost = new HttpPost(API_URL + "?status=" + encodedmessage);
      httppost.setEntity(reqEntity);
      HttpClient httpClient = new DefaultHttpClient();
      SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
      // With no saved token this is "", and the request is still sent with a bare "OAuth " header,
      // which the server's response then decides.
      String mixi_Acess_Token = preferences.getString("acess_token", "");
      httppost.setHeader("Authorization", "OAuth " + mixi_Acess_Token);
      result = analyzeUploadResponse(httpClient.execute(httppost));
      if (result) {
        sharepCallback.onSuccess();
      } else {
        sharepCallback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
          context.getString(R.string.mixi_label)));
      }
    } catch (FileNotFoundException e) {
      Log2.logException(e);
      sharepCallback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
        context.getString(R.string.mixi_label)));
    } catch (IOException e) {
      Log2.logException(e);
      sharepCallback.onFailure(String.format(context.getString(R.string.uploading_unsuccess_msg),
        context.getString(R.string.mixi_label)));
    } finally {
      try {
        if (is != null) {
          is.close();
        }
      } catch (IOException e) {
        Log2.logException(e);
      }
    }
    return result;
  }

  @Override
  public boolean isLoggedIn() {

    // get saved tokens
    String refreshToken;
    String expiresIn;
    String accessToken;
    String requestTime;
    // Reads the same four keys that saveTokens writes. This method may make a network call and
    // rewrite the preferences.
    SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
    refreshToken = preferences.getString("refresh_token", "");
    expiresIn = preferences.getString("expires_in", "");
    accessToken = preferences.getString("acess_token", "");
    requestTime = preferences.getString("last_time", "");

    // check empty fields
    if (refreshToken.equals("") || expiresIn.equals("") || accessToken.equals("") || requestTime.equals("")) {
      // one of the fields is empty
      Log2.d(TAG, "isLogged:null tokens->return false");
      return false;
    }

    long currentTime = System.currentTimeMillis();
    // Both strings come from saveTokens. A value that is not a whole decimal number would throw
    // NumberFormatException here.
    long lastTime = Long.valueOf(requestTime);
    long interval = currentTime - lastTime;
    // Example: with expires_in "900" saved at 1,000,000 ms, a check at 1,900,000 gives an interval
    // of 900,000 ≥ 900×1000, so a refresh is made. The boundary counts as expired.
    if (interval >= Long.valueOf(expiresIn) * 1000) {
      // token expired
      Log2.d(TAG, "isLogged:expired token:" + String.valueOf(interval / (1000 * 60)));
      String refreshTokenResponse = requestRefreshedToken(refreshToken);
      Log2.d(TAG, "isLogged: ->refreshTokenResponse received");
      return handleRefreshResponse(context, refreshTokenResponse);
    }
    // token exists and available
    Log2.d(TAG, "isLogged:not expire token:" + String.valueOf(interval / (1000 * 60)) + " ->return true");
    return true;
  }

  @Override
  public boolean logout() {
    // clears the saved tokens
    return saveTokens(context, "", "", "", "");
  }

  /**
   * A static final String constant, so its place at the end of the class does not matter to
   * postMessage.
   */
  private static final String API_URL = "https://api.mixi-platform.com/2/voice/statuses/update";
}
