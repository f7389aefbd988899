/*
 * Hosts a full-screen WebView that shows the gamers web pages and exposes this activity to page
 * script as the object "SDK". Through the @JavascriptInterface methods, the page reads and writes
 * player data in AppCPrefs and drives AdApiClient. onCreate only builds the start URL; onStart
 * creates the WebView on first start, and on later starts reloads the more-apps page once a
 * package recorded by openTargetApp has been installed. GamersChromeClient and GamersWebViewClient
 * share the package-private filePathCallback and progressBar fields: a chooser started by the
 * chrome client is answered in onActivityResult, and the page client shows or hides the spinner.
 */
package jp.co.galvetia.appc.sdk.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;
import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;

public final class GamersActivity
  extends Activity
{
  /**
   * Request code that GamersChromeClient passes (as the literal 1) to startActivityForResult;
   * onActivityResult ignores every other code.
   */
  private static final int FILE_CHOOSER_REQUEST_CODE = 1;
  private static final String BASE_URL = "https://gamers.app-c.net/Gamers/";
  private static final String SIGNUP_URL = "https://gamers.app-c.net/Gamers/SignUp/";
  private static final String LEADERBOARD_URL = "https://gamers.app-c.net/Gamers/LeaderBoard/Top/";
  private static final String MORE_APP_URL = "https://gamers.app-c.net/Gamers/MoreApp/";
  /**
   * Set on each createCameraIntent call, so it always names the most recently requested photo
   * file.
   */
  String capturedImagePath;
  private WebView webView;
  private String startUrl;
  /**
   * Value of the "pr_type" intent extra; onCreate expects "gamers" and openTargetApp forwards it
   * to handleAdClick.
   */
  private String prType;
  /**
   * Package the user was sent to by openTargetApp; the empty string means nothing is pending, and
   * onStart clears it once that package is found installed.
   */
  private String pendingPackage;
  private AdApiClient adApiClient;
  private PackageManager packageManager;
  /**
   * Non-null while a chooser started by GamersChromeClient awaits its result; the chrome client
   * refuses new requests until onActivityResult or onDestroy sets it back to null.
   */
  ValueCallback filePathCallback;
  /**
   * Spinner added over the content view in onStart; GamersWebViewClient shows it on page start and
   * hides it on page finish, and GamersChromeClient hides it past 80 percent progress.
   */
  ProgressBar progressBar;

  /**
   * Builds a system chooser that lists the given intents as extra entries; callers add the main
   * target under "android.intent.extra.INTENT".
   */
  private Intent createChooserIntent(Intent... intents) 
  {
    Intent chooser = new Intent("android.intent.action.CHOOSER");
    chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
    chooser.putExtra("android.intent.extra.TITLE", "File Chooser");
    return chooser;
  }
  /**
   * Walks the view tree depth first, dropping image, progress, thumb and background drawables from
   * each view so the views no longer reference them; onDestroy runs it on the content view before
   * removing its children.
   */
  private static final void clearViewDrawables(View view) 
  {
    if ((view instanceof ImageButton)) {
      ((ImageButton)view).setImageDrawable(null);
    } else if ((view instanceof ImageView)) {
      ((ImageView)view).setImageDrawable(null);
    } else if ((view instanceof SeekBar)) {
      SeekBar seek = (SeekBar)view;
      seek.setProgressDrawable(null);
      seek.setThumb(null);
    }
    view.setBackgroundDrawable(null);
    // Recursing into the children means one call on the root clears the whole hierarchy, including
    // the WebView and the progress bar.
    if ((view instanceof ViewGroup)) {
      ViewGroup group = (ViewGroup)view;
      int i = 0;  for (int j = group.getChildCount(); i < j; i++)
        clearViewDrawables(group.getChildAt(i));
    }
  }

  /**
   * Chooser whose main target picks an image from any openable source and whose extra entry is the
   * camera, so the user can pick an existing image or take a new one; building the camera intent
   * also resets capturedImagePath.
   */
  final Intent createImageChooserIntent() {
    Intent camera = createCameraIntent();
    Intent gallery = new Intent("android.intent.action.GET_CONTENT");
    gallery.addCategory("android.intent.category.OPENABLE");
    gallery.setType("image/*");
    Intent chooser = createChooserIntent(new Intent[] { camera });
    chooser.putExtra("android.intent.extra.INTENT", gallery);
    return chooser;
  }

  private Intent createGalleryIntent() {
    Intent gallery = new Intent("android.intent.action.GET_CONTENT");
    gallery.addCategory("android.intent.category.OPENABLE");
    gallery.setType("image/*");
    Intent chooser = createChooserIntent(new Intent[0]);
    chooser.putExtra("android.intent.extra.INTENT", gallery);
    return chooser;
  }

  /**
   * Camera capture intent that writes into DCIM/browser-photos/<current millis>.jpg, for example
   * DCIM/browser-photos/12345.jpg; mkdirs creates the folder when it is missing.
   */
  private Intent createCameraIntent() {
    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    File externalDataDir = Environment.getExternalStoragePublicDirectory(
      Environment.DIRECTORY_DCIM);
    File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + 
      "browser-photos");
    cameraDataDir.mkdirs();
    // remembered so onActivityResult can pick up the photo when the camera returns no data
    this.capturedImagePath = (cameraDataDir.getAbsolutePath() + File.separator + 
      System.currentTimeMillis() + 
      ".jpg");
    // The camera writes the photo to this file, which onActivityResult falls back to when the
    // returned intent carries no data URI.
    cameraIntent.putExtra("output", Uri.fromFile(new File(this.capturedImagePath)));
    return cameraIntent;
  }

  @JavascriptInterface
  public String getPlayerId()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getPlayerId(context);
  }


  /**
   * Asks AdApiClient for scores with num and returns them as a JSON array of objects: scores 120
   * and 90 become [{"score":120},{"score":90}]. A failure on one score skips that element, and any
   * other failure, including a null list or a null client, returns the empty string.
   */
  @JavascriptInterface
  public String getLeaderboardJson(int num)
  {
    String string = "";
    try {
      Context context = getApplicationContext();
      ArrayList scoreArray = this.adApiClient.getScores(context, num);
      JSONArray json = new JSONArray();
      Iterator i = scoreArray.iterator();
      while (i.hasNext()) {
        Integer score = (Integer)i.next();
        try
        {
          JSONObject obj = new JSONObject();
          obj.put("score", score);
          json.put(obj);
        }
        catch (Exception localException)
        {
        }
      }
      string = json.toString();
    } catch (Exception localException1) {
    }
    return string;
  }

  /**
   * Writes the page's player id to prefs first, then calls updatePlayer with the same context.
   */
  @JavascriptInterface
  public void saveUserSession(String player_id)
  {
    Context context = getApplicationContext();
    AppCPrefs.setPlayerId(context, player_id);
    this.adApiClient.updatePlayer(context);
  }

  /**
   * Sends an ad click carrying the target package and redirect URL to AdApiClient along with
   * prType. It also records the package in pendingPackage, so that onStart can reload the
   * more-apps page once the package is installed. The client is fetched again if onDestroy has
   * nulled it.
   */
  @JavascriptInterface
  public void openTargetApp(String targetPkg, String url)
  {
    Map params = new HashMap();
    params.put("target_package", targetPkg);
    params.put("redirect_url", url);

    if (this.adApiClient == null) {
      this.adApiClient = AdApiClient.getInstance(getApplicationContext());
    }
    this.pendingPackage = targetPkg;
    this.adApiClient.handleAdClick(this, params, this.prType);
  }

  @JavascriptInterface
  public String getNickname()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getNickname(context);
  }

  @JavascriptInterface
  public void setUid(String uid)
  {
    Context context = getApplicationContext();
    AppCPrefs.setUid(context, uid);
  }

  @JavascriptInterface
  public String getUid()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getUid(context);
  }

  /**
   * Returns the stored uid; when none is stored, it asks AdApiClient to register with pkg_list and
   * returns pkg_list itself.
   */
  @JavascriptInterface
  public String getUidOrRegister(String pkg_list)
  {
    Context context = getApplicationContext();
    String uid = AppCPrefs.getUid(context);
    if (TextUtils.isEmpty(uid)) {
      AdApiClient.getInstance(context).registerUid(context, pkg_list);
      uid = pkg_list;
    }

    return uid;
  }

  @JavascriptInterface
  public String getPermission()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getPermission(context);
  }

  /**
   * Takes a JSON array of objects with "pkg_name" and returns a JSON array of only the packages
   * not installed on the device. For example, [{"pkg_name":"a"},{"pkg_name":"b"}] with only a
   * installed gives [{"pkg_name":"b"}]. Null or empty input returns the empty string.
   */
  @JavascriptInterface
  public String getUninstalledPackages(String json_list)
  {
    if (!TextUtils.isEmpty(json_list)) {
      if (this.packageManager == null) {
        this.packageManager = getPackageManager();
      }
      ArrayList json_array = new ArrayList();
      // A parse failure stops reading; names collected before it are still checked, and wholly
      // malformed input yields "[]".
      try {
        JSONArray array = new JSONArray(json_list);
        int i = 0;
        int len = array.length();
        while (i < len)
        {
          JSONObject obj = array.getJSONObject(i);
          json_array.add(obj.getString("pkg_name"));
          i++;
        }
      }
      catch (Exception localException1)
      {
      }

      JSONArray uninstall_json = new JSONArray();
      Iterator i = json_array.iterator();
      while (i.hasNext()) {
        String pkg_name = (String)i.next();
        try {
          // getApplicationInfo throws NameNotFoundException for a package that is not installed,
          // which is the only path that adds a name to the result.
          this.packageManager.getApplicationInfo(pkg_name, 0);
        } catch (PackageManager.NameNotFoundException notInstallError) {
          try {
            JSONObject obj = new JSONObject();
            obj.put("pkg_name", pkg_name);
            uninstall_json.put(obj);
          }
          catch (Exception localException2)
          {
          }
        }

      }

      return uninstall_json.toString();
    }

    return "";
  }

  /**
   * Returns the same stored permission string as getPermission, as do getPermissionType and
   * getPermissionValue.
   */
  @JavascriptInterface
  public String getPermissionLevel()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getPermission(context);
  }

  @JavascriptInterface
  public String getPermissionType()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getPermission(context);
  }

  @JavascriptInterface
  public String getPermissionValue()
  {
    Context context = getApplicationContext();
    return AppCPrefs.getPermission(context);
  }

  /**
   * Lets page script close this screen; GamersWebViewClient also calls it when a page load fails.
   */
  @JavascriptInterface
  public void closeActivity()
  {
    finish();
  }

  /**
   * Opens the agreement screen with an empty redirect_class extra, leaving this activity on the
   * back stack.
   */
  @JavascriptInterface
  public void openAgreement()
  {
    Intent intent = new Intent(this, AppCAgreementActivity.class);
    intent.putExtra("redirect_class", "");
    startActivity(intent);
  }

  /**
   * Delivers the chooser result to the page's pending callback: the returned data URI if the
   * chooser succeeded, otherwise the captured photo file if it exists, otherwise null, which is
   * also what a cancel gives. Clearing the callback afterwards lets GamersChromeClient accept the
   * next request.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
      return;
    }
    if (this.filePathCallback == null) {
      return;
    }
    Uri resultUri = null;
    if ((intent != null) && (resultCode == RESULT_OK)) {
      resultUri = intent.getData();
    }
    if ((resultUri == null) && (resultCode == RESULT_OK) && (this.capturedImagePath != null)) {
      File cameraFile = new File(this.capturedImagePath);
      if (cameraFile.exists()) {
        resultUri = Uri.fromFile(cameraFile);

        // Asks the media scanner to index the new photo file.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", resultUri);
        sendBroadcast(mediaScanIntent);
      }
    }
    this.filePathCallback.onReceiveValue(resultUri);
    this.filePathCallback = null;
  }

  /**
   * Reads pr_type, gets the AdApiClient and assembles startUrl from prefs; the WebView itself is
   * made in onStart. A missing or different pr_type calls finish(), which only schedules closing,
   * so the rest of this method still runs.
   */
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    this.prType = getIntent().getStringExtra("pr_type");
    if ((TextUtils.isEmpty(this.prType)) || (!this.prType.equals("gamers"))) {
      finish();
    }
    Context context = getApplicationContext();
    this.adApiClient = AdApiClient.getInstance(context);

    String player_id = AppCPrefs.getPlayerId(context);
    String permission = AppCPrefs.getPermission(context);
    StringBuilder urlBuf = null;
    // An empty player id or permission "0" opens the sign-up page; anything else opens the main
    // page. For example, player id 42 with permission 1 and no stored uid loads the main page with
    // ?media_key=...&player_id=42&permission=1&uid=&nickname=...&platform=0&version=2.6.
    if ((TextUtils.isEmpty(player_id)) || ("0".equals(permission))) {
      urlBuf = new StringBuilder("https://gamers.app-c.net/Gamers/SignUp/");
    } else {
      urlBuf = new StringBuilder("https://gamers.app-c.net/Gamers/");
    }
    urlBuf.append("?media_key=").append(AppCPrefs.getMediaKey(context));
    urlBuf.append("&player_id=").append(player_id);
    urlBuf.append("&permission=").append(AppCPrefs.getPermission(context));
    String uid = AppCPrefs.getUid(context);
    urlBuf.append("&uid=").append(TextUtils.isEmpty(uid) ? "" : uid);
    urlBuf.append("&nickname=").append(AppCPrefs.getNickname(context));
    urlBuf.append("&platform=").append("0");
    urlBuf.append("&version=").append("2.6");

    this.startUrl = urlBuf.toString();

    // Set to the empty string, not null, so onStart's emptiness check sees nothing pending.
    this.pendingPackage = "";
  }

  /**
   * Strips drawables and children from the content view (16908290, android.R.id.content), then
   * stops, clears and destroys the WebView and nulls every field. A failure while clearing the
   * content view is ignored, so the WebView teardown still runs.
   */
  public void onDestroy() {
    try {
      ViewGroup content = (ViewGroup)findViewById(16908290);
      clearViewDrawables(content);
      content.removeAllViews();
    } catch (Exception localException1) {
    }
    if (this.webView != null) {
      this.webView.stopLoading();
      this.webView.clearCache(true);
      this.webView.clearHistory();
      this.webView.setWebChromeClient(null);
      this.webView.setWebViewClient(null);
      unregisterForContextMenu(this.webView);
      this.webView.removeAllViews();
      this.webView.destroy();
      this.webView = null;
    }
    this.filePathCallback = null;
    this.adApiClient = null;
    this.packageManager = null;
    this.startUrl = null;
    this.prType = null;
    this.pendingPackage = null;
    this.progressBar = null;
    super.onDestroy();
  }

  /**
   * On back (key code 4) key down (action 0), the sign-up and leaderboard pages close the
   * activity, and any other page goes back in WebView history when it can. An exception during the
   * check, such as a null URL from getUrl, also finishes the activity. Those finishing cases, and
   * the case of no WebView, then fall through to the default handling below.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isKeyCancel = true;
    if (event.getAction() == 0) {
      switch (event.getKeyCode()) {
      case 4:
        try {
          if (this.webView != null) {
            if (this.webView.getUrl().startsWith("https://gamers.app-c.net/Gamers/SignUp/")) {
              finish();
              break;
            }if (this.webView.getUrl().startsWith("https://gamers.app-c.net/Gamers/LeaderBoard/Top/")) {
              finish();
              break;
            }if (this.webView.canGoBack())
              this.webView.goBack();
            // the back key is consumed here whether or not there was history
            return isKeyCancel;
          }
        } catch (Exception localException) {
          finish();
        }
        break;
      default:
        break;
      }
    }
    isKeyCancel = super.onKeyDown(keyCode, event);
    return isKeyCancel;
  }

  /**
   * On first start, builds the WebView, registers this activity as the "SDK" script object,
   * attaches both clients, adds the progress bar and loads startUrl. On later starts, it only
   * checks pendingPackage: if that package is now installed, the more-apps page loads and the
   * pending value is cleared; otherwise it stays pending for the next start.
   */
  @SuppressLint({"SetJavaScriptEnabled"})
  @SuppressWarnings("deprecation")
  public void onStart() {
    super.onStart();
    if (this.webView == null) {
      this.webView = new WebView(this);

      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.addJavascriptInterface(this, "SDK");

      this.webView.setWebViewClient(new GamersWebViewClient(this));
      this.webView.setWebChromeClient(new GamersChromeClient(this));
      this.webView.setInitialScale(100);
      this.webView.setVerticalScrollbarOverlay(true);

      WebSettings webSettings = this.webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setPluginsEnabled(true);
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      webSettings.setSavePassword(true);
      webSettings.setSaveFormData(true);

      this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      setContentView(this.webView);

      this.progressBar = new ProgressBar(this, null, 16842874);
      this.progressBar.setIndeterminate(true);
      this.progressBar.setVisibility(View.VISIBLE);

      // Adding the bar to the content frame after setContentView places it centered (gravity 17)
      // at wrap size above the WebView.
      ViewGroup decor = (ViewGroup)findViewById(16908290);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      params.gravity = 17;
      decor.addView(this.progressBar, params);

      this.webView.loadUrl(this.startUrl);
    }
    else if (!TextUtils.isEmpty(this.pendingPackage)) {
      try {
        if (this.packageManager == null) {
          this.packageManager = getPackageManager();
        }
        this.packageManager.getApplicationInfo(this.pendingPackage, 0);
        this.webView.loadUrl("https://gamers.app-c.net/Gamers/MoreApp/");
        this.pendingPackage = "";
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
      }
    }
    this.webView.requestFocus();
  }
}
