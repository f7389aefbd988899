/*
 * Dialog that shows a Facebook page in a WebView under a coloured title bar with icon, label and
 * close button. The constructor only stores the URL, listener and context; onCreate builds
 * everything. It prepares a progress dialog, stacks the title bar and a content frame holding the
 * web view vertically, and then sizes the window. The web view, progress dialog, content frame and
 * listener are package-visible, so the close-button, back-key and web-view-client helpers can
 * reach them through this dialog.
 */
package jp.co.zallanor.photodec.share.facebook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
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
import jp.co.zallanor.photodec.util.ScreenUtils;

/**
 * Dialog showing a page in a WebView below a Facebook title bar.
 */
public class FacebookDialog extends Dialog {
    static final int TITLE_BAR_COLOR = 0xff6d84b4;
    /**
     * Same value as KeyEvent.KEYCODE_BACK, compared against incoming key codes by the back-key
     * handler.
     */
    static final int BACK_KEY_CODE = 0x04;
    static final int EXTRA_INT = 2;
    static final String TOUCH_STRING = "touch";
    static final String ICON_FILE = "icon.png";
    static final int DIALOG_BG_COLOR = 0xff6d84b4;
    
    
    private static final String LOG_TAG = "FbDialog";
    static final float[] MARGINS_SMALL = {20, 60};
    static final float[] MARGINS_LARGE = {40, 60};
    /**
     * One shared static params instance, applied to each web view this class creates.
     */
    static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    WebView webView;
    
    private Context context;

    private String url;

	ProgressDialog progressDialog;
	private RelativeLayout titleBar;
	FrameLayout contentFrame;
	/**
	 * Notified with onCancel when the title bar's close button is pressed.
	 */
	FacebookDialogListener listener;
	
	private LinearLayout bodyLayout;

    public FacebookDialog(Context context, String url, FacebookDialogListener listener) {
        super(context);
        this.url = url;
        this.listener = listener;
        this.context = context;
    }
    
    /**
     * Tablet layouts keep a fixed 480x650 window; other screens take the display size minus 20
     * wide and 70 high, so a 720x1280 display gives 700x1210. Setting y to 15 shifts the window 15
     * px from its gravity position.
     */
    private void setDialogSize() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = 480;
        int height = 650;

        if (!ScreenUtils.supportsTabletLayout(context)) {
        	width = display.getWidth() - 20;
            height = display.getHeight() - 70;
        }
        
        params.height = height;
        params.width = width;
        params.y = 15;
        
        getWindow().setAttributes(params);
    }
    
    private void setupTitleBar() {
        // titleBar is still null here, so the layout is inflated without a parent and its root
        // must be a RelativeLayout for the cast to hold.
        titleBar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_title_layout, titleBar, true);
        ((ImageView) titleBar.findViewById(R.id.share_icon)).setImageResource(R.drawable.fbicon);
        ((TextView) titleBar.findViewById(R.id.share_title)).setText(R.string.facebook_label);
        ((ImageButton) titleBar.findViewById(R.id.share_close)).setOnClickListener(new CloseClickListener(this));
        titleBar.setBackgroundColor(TITLE_BAR_COLOR);
        // Needs bodyLayout to exist already, which is why onCreate creates it before calling this
        // method.
        bodyLayout.setBackgroundColor(DIALOG_BG_COLOR);
    }
    

    private void setupWebView() {
        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The client is given this dialog so it can reach the progress dialog and web view while
        // pages load.
        webView.setWebViewClient(new FacebookWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.url);
        webView.setLayoutParams(FILL_PARAMS);
        webView.getSettings().setSavePassword(false);
        webViewContainer.addView(webView);
        // Needs contentFrame to exist already; onCreate creates it before calling this method.
        contentFrame.addView(webViewContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //プログレスダイアログの準備
        progressDialog = new ProgressDialog(getContext());
        // Requested before the progress dialog is ever shown, since window features cannot be
        // added once content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setOnKeyListener(new DialogKeyListener(this));
        progressDialog.setMessage(context.getString(R.string.loading));
        
        // Both features must be requested before addContentView below; requesting them after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        
        bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        contentFrame = new FrameLayout(getContext());
        setupTitleBar();
        setupWebView();

        // The title bar gets a fixed height of 60 px, and the content frame fills the rest.
        bodyLayout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 60));
        bodyLayout.addView(contentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        addContentView(bodyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Runs last, after the content is attached, so the window size overrides the dialog's
        // default layout.
        setDialogSize();
    }
    
}
