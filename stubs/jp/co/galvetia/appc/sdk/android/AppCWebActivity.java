// Stands in for the ad SDK's missing web list of promoted apps: opens first_url, else shows that there are none.
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class AppCWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("first_url");
		if (url == null) {
			TextView text = new TextView(this);
			text.setText("No apps to show");
			setContentView(text);
		} else {
			WebView web = new WebView(this);
			setContentView(web);
			web.loadUrl(url);
		}
	}
}
