/*
 * Fetches the app's config from a remote API using the stored media key, saves the returned player
 * fields into AppCPrefs, and merges the returned messages into a BannerStore. The status
 * preference ends as "1" only when the request and every parse and store step succeed. It ends as
 * "0" on an empty media key, no JSON, or any exception. The HTTP call blocks the thread that runs
 * it.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.co.galvetia.appc.sdk.android.model.MessageItem;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class ConfigRunnable implements Runnable {
    final AdApiClient sdk;
    private final Context context;

    ConfigRunnable(final AdApiClient sdk_, final Context context_) {
        super();
        sdk = sdk_;
        context = context_;
    }

    @Override
    public void run() {
        String mediaKey = AppCPrefs.getMediaKey(context);
        // An empty or null media key stops before any request is sent.
        if (TextUtils.isEmpty(mediaKey)) {
            AppCPrefs.setStatus(context, "0");
            return;
        }

        // build the config request query
        final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("media_key", mediaKey));
        nameValuePairs.add(new BasicNameValuePair("package", context
                .getPackageName()));
        nameValuePairs.add(new BasicNameValuePair("player_id", AppCPrefs
                .getPlayerId(context)));
        nameValuePairs.add(new BasicNameValuePair("uid", AppCPrefs
                .getUid(context)));
        nameValuePairs.add(new BasicNameValuePair("action", "get_config"));
        nameValuePairs.add(new BasicNameValuePair("platform", "0"));
        nameValuePairs.add(new BasicNameValuePair("version", "2.6"));
        // The pairs are encoded as a UTF-8 query string and appended after the "?" of the request
        // URL.
        final String obj = URLEncodedUtils.format(nameValuePairs, "UTF-8");

        JSONObject json = null;
        try {
            // Any failure of the request is swallowed so that it ends up as a null json and takes
            // the status "0" path below.
            json = HttpHelper.getJson("https://api.vendor.example/Gamers/?" + obj);
        } catch (Exception ignored) {}

        if (json == null) {
            AppCPrefs.setStatus(context, "0");
            return;
        }
        try {
            // Each preference is written as soon as its field parses, so a later missing key still
            // leaves the earlier values saved even though status becomes "0".
            final String playerId = json.getString("player_id");
            AppCPrefs.setPlayerId(context, playerId);
            final String nickname = json.getString("nickname");
            AppCPrefs.setNickname(context, nickname);
            final String cutinType = json.getString("cutin_type");
            AppCPrefs.setCutinType(context, cutinType);
            // The int flag is stored as its decimal string, so 1 is saved as "1".
            final String msgFlag = String.valueOf(json.getInt("msg_disp_flag"));
            AppCPrefs.setMsgDispFlag(context, msgFlag);

            final JSONArray msgNodes = json.getJSONArray("msg_data");
            final ArrayList<MessageItem> messages = new ArrayList<MessageItem>();
            final int len = msgNodes.length();
            // Every message is parsed before any is stored, so one malformed entry leaves the
            // store untouched.
            for (int i = 0; i < len; i++) {
                final JSONObject item = msgNodes.getJSONObject(i);
                messages.add(new MessageItem(item.getInt("msg_id"), item
                        .getString("msg"), item.getString("skin_color"), item
                        .getString("text_color"),
                        item.getInt("duration"), "1"));
            }

            BannerStore ms = new BannerStore(context);
            // add new messages, update changed ones
            for (MessageItem msg : messages) {
                final MessageItem msgItem = ms.findById(msg.msgId);
                if (msgItem == null) {
                    ms.add(msg);
                } else if (!msg.message.equals(msgItem.message)) {
                    ms.update(msg);
                }
            }
            AppCPrefs.setStatus(context, "1");
        } catch (Exception e) {
            AppCPrefs.setStatus(context, "0");
        }
    }
}
