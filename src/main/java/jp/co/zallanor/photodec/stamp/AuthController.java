/*
 * Authenticates the device against a remote service and keeps the result in the
 * "photodecoPreferences" SharedPreferences. authenticate builds a small JSON request and posts it
 * through postRequest under an optional 30-second TimeoutTimer. toJson and parseAuthResult then
 * turn the reply into a UserInfo. saveAuthResult stores that UserInfo under three keys.
 * isRegistered, getStoredMemberLevel and clearStoredAuth read or remove those same keys, so the
 * key strings must stay identical across these methods.
 */
package jp.co.zallanor.photodec.stamp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import jp.co.zallanor.photodec.constants.MembershipLevel;
import jp.co.zallanor.photodec.constants.UserInfo;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.util.TimeoutTimer;

public class AuthController {

    private final static String LOG_TAG = "PhotoDecoController";

    public static final String AUTH_URL = "https://auth.service.example/api/auth";

    private final static String APP_INFO_KEY = "app_info";

    private final static String IMSI_KEY = "imsi";

    /**
     * The whole request JSON travels as a single url-encoded form field under this name, not as a
     * raw request body.
     */
    private final static String JSON_KEY = "json";

    /**
     * These three reply fields are read with getString, so each one must be present in every
     * successful reply.
     */
    private final String statusKey = "status";

    private final String authResultKey = "auth_result";

    private final String memberLevelKey = "member_level";

    private Context context;

    public AuthController(Context context) {
        this.context = context;
    }

    /**
     * Posts the JSON as a UTF-8 form field with the given user agent and 30-second connect and
     * read timeouts. It returns the reply body only for HTTP 200. Any other status, and any I/O
     * failure, is logged and thrown to the caller.
     */
    private String postRequest(String url, String json, String ua) throws Exception {
        Log2.verbose(LOG_TAG, ">>>>>>>> Start HttpRequest <<<<<<<<");
        try {
            HttpClient client = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
            client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, ua);

            HttpPost request = new HttpPost(url);

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair(JSON_KEY, json));

            request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

            Log2.verbose(LOG_TAG, "__Request ua:" + ua);
            Log2.verbose(LOG_TAG, "__Request url:" + url);
            Log2.verbose(LOG_TAG, "__Request json length:" + json.length());

            HttpResponse response = client.execute(request);

            int status = response.getStatusLine().getStatusCode();
            Log2.verbose(LOG_TAG, "__Status: " + status);
            // The body is read before the status check, so a non-200 reply is fully consumed
            // before the exception is thrown.
            String jsonResult = EntityUtils.toString(response.getEntity());
            Log2.verbose(LOG_TAG, "__Responce received");

            if (status != HttpStatus.SC_OK) {
                Log2.verbose(LOG_TAG, ">>>>>>>> End HttpRequest <<<<<<<<");
                throw new Exception("Connection Failed");
            }
            Log2.verbose(LOG_TAG, ">>>>>>>> End HttpRequest <<<<<<<<");
            return jsonResult;
        } catch (Exception e) {
            Log2.error(LOG_TAG, e.getMessage(), e);
            throw e;
        }
    }

    /**
     * The token is set from the trimmed "status" value and the user id from the trimmed
     * "auth_result" value. The level string is trimmed before matching: "0" gives NOT_MEMBER,
     * "100" gives LITE, "200" and "300" give DX, and any other text gives NOT_MEMBER. For example,
     * " 300 " trims to "300" and yields DX.
     */
    private UserInfo parseAuthResult(JSONObject jsonObj) throws JSONException {
        Log2.debug(LOG_TAG, "getAuthResult");

        String status;
        String result;
        String level;
        UserInfo userInfo;
        // jsonObject parse
        status = jsonObj.getString(statusKey);
        result = jsonObj.getString(authResultKey);
        level = jsonObj.getString(memberLevelKey);

        // object setting
        userInfo = new UserInfo();

        userInfo.setToken(status.trim());
        userInfo.setUserId(result.trim());
        if (level.trim().equals("0")) {
            userInfo.setMembership(MembershipLevel.NOT_MEMBER);
        } else if (level.trim().equals("100")) {
            userInfo.setMembership(MembershipLevel.LITE);
        } else if (level.trim().equals("200")) {
            userInfo.setMembership(MembershipLevel.DX);
        } else if (level.trim().equals("300")) {
            userInfo.setMembership(MembershipLevel.DX);
        } else {
            userInfo.setMembership(MembershipLevel.NOT_MEMBER);
        }
        return userInfo;
    }

    /**
     * A blank or whitespace-only reply throws a JSONException. Malformed JSON is only logged, and
     * null is returned instead.
     */
    private JSONObject toJson(String result) throws JSONException {
        JSONObject jsonObj = null;

        if (result.trim().equals("")) {
            throw new JSONException("string is empty");
        }
        try {
            jsonObj = new JSONObject(result);

        } catch (JSONException e) {
            String SUPER_TAG = "photodeco-";
            String TAG = "-toJson- ";

            Log2.error(SUPER_TAG, TAG, e);
        }
        return jsonObj;
    }

    /**
     * The package name goes under "app_info" and the IMSI under "imsi", giving a two-field object
     * that is sent as a string.
     */
    private JSONObject buildRequest(String app_info, String imsi) throws JSONException {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put(APP_INFO_KEY, app_info);
        jsonObj.put(IMSI_KEY, imsi);
        return jsonObj;
    }

    /**
     * Returns true once at least timeOut milliseconds have passed since from, so exactly 30000 ms
     * elapsed already counts as timed out.
     */
    private boolean isTimedOut(long from, long timeOut) {
        long now = System.currentTimeMillis();
        if (now - from >= timeOut) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the presence of the IMSI key written by saveAuthResult is checked; its value is not
     * read.
     */
    public static boolean isRegistered(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                "photodecoPreferences", 0);
        return prefs.contains("IMSI of device");
    }

    public MembershipLevel getStoredMemberLevel() {

        SharedPreferences prefs = context.getSharedPreferences(
                "photodecoPreferences",
                0);
        if (prefs == null) {
            return MembershipLevel.NOT_MEMBER;
        }

        int versionCode = 0;
        // getInt throws ClassCastException if the key holds another type; that case is logged and
        // leaves versionCode at 0.
        try {
            versionCode = prefs.getInt("PhotoDecoVersion",
                    0);

        } catch (Exception e) {
            Log2.logException(e);
        }

        // The stored value is a MembershipLevel ordinal written by saveAuthResult. DX is checked
        // before LITE, and any other number falls back to NOT_MEMBER.
        if (versionCode == MembershipLevel.DX.ordinal()) {
            return MembershipLevel.DX;
        } else if (versionCode == MembershipLevel.LITE.ordinal()) {

            return MembershipLevel.LITE;
        } else {

            return MembershipLevel.NOT_MEMBER;
        }

    }

    /**
     * Returns the parsed UserInfo, or null when the exchange took 30 seconds or more, even if it
     * succeeded. Failures within 30 seconds are rethrown unchecked through rethrow, so callers can
     * receive checked exceptions without declaring them. messageHandler may be null.
     */
    public UserInfo authenticate(String imsi, String ua, String pkgName,
            TimeoutTimer messageHandler) {

        UserInfo userInfo = null;

        // Send request to server
        JSONObject request = null;
        try {
            request = buildRequest(pkgName, imsi);

        } catch (JSONException e1) {
            Log2.warn(LOG_TAG, e1.getMessage());
            throw rethrow(e1);
        }

        String strResult = null;

        if (request != null) {
            // If setTimeout or start throws, currentTime is still 0, so the catch below treats the
            // failure as timed out and returns null.
            long currentTime = 0;
            try {
                final int defaultTimeOut = 30000;
                if (messageHandler != null) {
                    messageHandler.setTimeout(defaultTimeOut);
                }

                if (messageHandler != null) {
                    messageHandler.start();
                }
                currentTime = System.currentTimeMillis();
                strResult = postRequest(AUTH_URL, request.toString(), ua);
                if (messageHandler != null) {
                    messageHandler.stop();
                }
                // The elapsed time covers the whole post, including the wait for the full body,
                // because it is measured after postRequest returns.
                if (isTimedOut(currentTime, defaultTimeOut)) {
                    // 処理に30秒以上かかっているので処理を中断する。
                    Log2
                            .debug(LOG_TAG,
                                    "Time execute over 30s, stop thread authentication now");

                } else {
                    Log2.debug(LOG_TAG, "authentication = " + (strResult != null ? "received" : "null"));

                    if (strResult != null) {

                        // json
                        JSONObject jsonObj = toJson(strResult);

                        // userInfo
                        userInfo = parseAuthResult(jsonObj);
                    } else {
                        // 想定外対応
                        throw new Exception("Exception in get response");
                    }
                }

            } catch (Exception e) {
                if (messageHandler != null) {
                    // The timer may already have been stopped above when the failure happened
                    // during parsing, so stop can run twice.
                    messageHandler.stop();
                }
                if (isTimedOut(currentTime, 30000)) {
                    // 処理に30秒以上かかっているので処理を中断する。
                    Log2
                            .debug(LOG_TAG,
                                    "Time execute over 30s, stop thread authentication now");

                } else {
                    throw rethrow(e);
                }

            }

        }
        return userInfo;
    }

    /**
     * userInfo and its membership must be non-null. The level is stored as its ordinal, which
     * getStoredMemberLevel maps back. commit writes synchronously before returning.
     */
    public void saveAuthResult(UserInfo userInfo) {

        SharedPreferences.Editor prefs = context.getSharedPreferences(
                "photodecoPreferences",
                0).edit();

        // save IMSI
        prefs.putString("IMSI of device", userInfo.getUserId());
        // save photodeco version
        prefs.putInt("PhotoDecoVersion", userInfo
                .getMembership().ordinal());
        // save auth Result (token)
        prefs.putString("Authentication result", userInfo.getToken());
        prefs.commit();

    }

    /**
     * Removes the same three keys that saveAuthResult writes, after which isRegistered returns
     * false.
     */
    public void clearStoredAuth() {

        SharedPreferences prefs = context.getSharedPreferences(
                "photodecoPreferences",
                0);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("IMSI of device");
            editor.remove("PhotoDecoVersion");
            editor.remove("Authentication result");
            editor.commit();
        }
    }

    // 検査例外を宣言せずにそのまま投げ直す
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original Throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(e)" so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
