/*
 * Dialog that shows a service's login page in a WebView under a title bar labelled and coloured
 * for Twitter or Mixi. onCreate builds a vertical layout, fills in the title and web container,
 * adds the layout as content and then sizes the window. showProgress and dismissProgress keep at
 * most one progress dialog at a time. Pressing back on that progress dialog stops the page load
 * and closes this dialog, as the title's close button also does.
 */
package jp.co.zallanor.photodec.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.util.ScreenUtils;

public class ShareLoginDialog extends Dialog {

    /**
     * Both dimensions are -1 (MATCH_PARENT), so the web view fills its padded wrapper.
     */
    static final LinearLayout.LayoutParams fullSizeParams;
    WebView webView;
    Context context = null;
    LoginListener callback = null;
    private String url = null;
    SnsService serviceType;

    /**
     * Background colours that setupTitle gives the title bar and content for Mixi and for Twitter.
     */
    static final int mixiColor = 0xffffaa42;
    static final int tweeterColor = 0xff00adef;
    protected static final String TAG = "ShareLoginDialog";
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private FrameLayout webContainer;
    private ProgressDialog progressDialog;

    static {
        fullSizeParams = new LinearLayout.LayoutParams(-1, -1);
    }

    public ShareLoginDialog(Context context1, SnsService service, String s, LoginListener loginlistener) {
        super(context1);
        context = context1;
        callback = loginlistener;
        serviceType = service;
        url = s;
    }

    /**
     * Picks the icon, label and colour by serviceType; any other service gets resource id 0 and
     * colour 0, which is transparent. contentLayout must already exist, since its background is
     * set here.
     */
    private void setupTitle() {
        int img;
        int text;
        int color;
        if(serviceType == SnsService.TWEETER) {
            img = R.drawable.tweeticon;
            text = R.string.twitter_label;
            color = tweeterColor;
        } else if(serviceType == SnsService.MIXI) {
            img = R.drawable.mixiicon;
            text = R.string.mixi_label;
            color = mixiColor;
        } else {
            img = 0;
            text = 0;
            color = 0;
        }
        // titleLayout is still null at this point, so inflate has no parent to attach to and
        // returns the inflated root, which must be a RelativeLayout for the cast.
        titleLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.share_title_layout,
                titleLayout, true);
        ((ImageView)titleLayout.findViewById(R.id.share_icon)).setImageResource(img);
        ((TextView)titleLayout.findViewById(R.id.share_title)).setText(text);
        ((ImageButton)titleLayout.findViewById(R.id.share_close)).setOnClickListener(new CloseClickListener(this));
        titleLayout.setBackgroundColor(color);
        contentLayout.setBackgroundColor(color);
    }

    private void resizeWindow() {
        Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        int i;
        int j;
        // Tablet layouts get a fixed 480 by 650 window; other devices get the display size less 20
        // wide and 70 high, so a 720x1280 display gives 700x1210.
        if (ScreenUtils.supportsTabletLayout(context)) {
            i = 480;
            j = 650;
        } else {
            i = display.getWidth() - 20;
            j = display.getHeight() - 70;
        }

        layoutparams.height = j;
        layoutparams.width = i;
        // Moves the window 15 pixels from the position its gravity gives it.
        layoutparams.y = 15;
        getWindow().setAttributes(layoutparams);
    }

    /**
     * Wraps the web view in a LinearLayout padded by 3 on each side, so the coloured content
     * background shows as a thin frame around the page. webContainer must exist before this runs.
     */
    private void setupWebView() {
        LinearLayout linearlayout = new LinearLayout(context);
        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Page events go through ShareLoginWebClient, which is given this dialog.
        webView.setWebViewClient(new ShareLoginWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading of the constructor's url starts before the view is attached.
        webView.loadUrl(url);
        webView.setLayoutParams(fullSizeParams);
        webView.setVisibility(View.VISIBLE);
        linearlayout.setPadding(3, 3, 3, 3);
        linearlayout.addView(webView);
        webContainer.addView(linearlayout);
    }

    /**
     * Clears the field after dismissing, even when the dialog was not showing; any exception is
     * swallowed, and if dismiss throws, the old reference stays.
     */
    protected void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception exception) {
        }
    }

    /**
     * Does nothing while a progress dialog is showing, so the first message stays; otherwise a
     * hidden leftover is dismissed and replaced. A null, empty or whitespace-only message leaves
     * the dialog without text.
     */
    protected void showProgress(String s) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setOnKeyListener(new BackKeyListener(this));
            if (s != null && !s.trim().equals("")) {
                progressDialog.setMessage(s);
            }
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires this before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        webContainer = new FrameLayout(context);
        setupTitle();
        setupWebView();

        // The title bar is 60 pixels tall; the web container takes the rest of the height.
        contentLayout.addView(titleLayout, new LinearLayout.LayoutParams(-1, 60));
        contentLayout.addView(webContainer, new LinearLayout.LayoutParams(-1, -1));
        addContentView(contentLayout, new ViewGroup.LayoutParams(-1, -1));
        resizeWindow();
    }
}
