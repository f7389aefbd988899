/*
 * Launch switcher variant. It forwards to TopScreenActivityEx and, after the base handling, sets
 * up the push client with the app's notification icons, its name and this class.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * Switcher used to forward an intent of "SEND" action to {@link TopScreenActivityEx} 
 * only once. 
 */
public class SwitcherActivityEx extends SwitcherBaseActivity
{
	
	private biz.quataren.push.android.sdk.a_2 pushClient;

	@Override
	protected Intent createTargetIntent()
	{
		return new Intent(this, TopScreenActivityEx.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Initialize quataren
        pushClient = biz.quataren.push.android.sdk.a_2.
                a();
        pushClient.a(getApplicationContext(), "YOUR_QUATAREN_APP_KEY");
        pushClient.a("YOUR_GCM_SENDER_ID", R.drawable.ic_app_notification,
                R.drawable.icon, SwitcherActivityEx.class, getString(R.string.app_name));
        pushClient.a(this);
	}

}
