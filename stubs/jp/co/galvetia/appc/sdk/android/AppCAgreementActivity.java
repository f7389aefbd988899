// Stands in for the ad SDK's missing terms screen: its button records the user's agreement and closes it.
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;

public class AppCAgreementActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button agree = new Button(this);
		agree.setText("Agree");
		agree.setOnClickListener(this);
		setContentView(agree);
	}

	public void onClick(View view) {
		AppCPrefs.enable(this);
		finish();
	}
}
