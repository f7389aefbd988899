/*
 * Trampoline activity. On each create it copies the campaign_share.jpg asset into private storage,
 * then forwards its intent to the target from createTargetIntent and finishes. A SEND intent is
 * forwarded as the root of a new task, with the shared stream and a serial from default shared
 * preferences that grows by one per SEND. Any other intent is forwarded with EXTRA_ACTION_SEND
 * false. onNewIntent repeats this for intents that reach a running instance.
 */
package jp.co.zallanor.photodec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.soldarix.lib.log.Log2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Switcher used to forward an intent of "SEND" action to {@link TopScreenActivity} 
 * only once. 
 */
public class SwitcherBaseActivity extends Activity
{
	private static final String TAG = "SwitcherActivity";

	/**
	 * Read, add one, write: a stored 4 becomes 5, and with nothing stored the first call writes 1.
	 * commit() writes synchronously, so a getSerial call right after sees the new value.
	 */
	public static void incrementSerial(Context context)
	{
		long mSerial = getSerial(context);
		mSerial++;
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit().putLong("serial_action_send", mSerial).commit();
	}

	/**
	 * Forward an intent, handling one of "SEND" action.
	 * 
	 * @param intent
	 *            Intent (action "SEND")
	 */
	private void handleIntent(Intent intent)
	{
		Intent it = null;
		
		it = createTargetIntent();
		
		it.putExtra("EXTRA_ACTION_SEND", false);

		if (intent != null && intent.getAction() != null)
		{
			if (intent.getAction().equals(Intent.ACTION_SEND))
			{
				ForceStopActivity.registerForceStop(this);

				// CLEAR_TASK together with NEW_TASK clears any existing task for the target, so
				// the target starts fresh as its root.
				it
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

				// The serial is incremented before the extras are filled, so the target receives
				// the new value, for example 5, and the log line below shows the same value.
				incrementSerial(this);
				it
						.putExtra("EXTRAS_SPLASH", false);
				it.putExtra("EXTRA_ACTION_SEND", true);
				it.putExtra("EXTRA_SERIAL", getSerial(this));
				it.putExtra(Intent.EXTRA_STREAM, (Parcelable) intent
						.getParcelableExtra(Intent.EXTRA_STREAM));
				Log2.d(TAG, "start Top screen with action SEND serial=" + getSerial(this));
			}
		}
		// finish() follows startActivity for every intent, so the switcher never stays on screen.
		startActivity(it);
		finish();
	}

	public static long getSerial(Context context)
	{
		SharedPreferences perferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		return perferences.getLong("serial_action_send", 0);
	}
	
	/**
	 * Get intent to start plus or free {@link TopScreenActivity}.
	 * @return the intent to start
	 */
	protected Intent createTargetIntent()
	{
		return new Intent(this, TopScreenActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log2.d(TAG, "onCreate");

		AssetManager am = getAssets();

		try
		{
			// MODE_PRIVATE overwrites the previous copy on each launch. An IOException is printed
			// and ignored, so the forwarding below still happens.
			InputStream is = am.open("campaign_share.jpg");
			FileOutputStream fos = openFileOutput("campaign_share.jpg",
					Context.MODE_PRIVATE);
			int readByte;
			byte[] data = new byte[1024];
			// read returns -1 at end of stream. Each chunk of up to 1024 bytes is written using
			// the count actually read.
			while ((readByte = is.read(data)) >= 0)
			{
				fos.write(data, 0, readByte);
			}
			fos.close();
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		handleIntent(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Log2.v(TAG, "onNewIntent -> intent=" + intent);
		handleIntent(intent);
		// Setting the intent after handling it makes getIntent() return the latest intent.
		setIntent(intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log2.v(TAG, "onPause");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log2.v(TAG, "onRestart ->");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log2.v(TAG, "onResume ->");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log2.v(TAG, "onStop");
	}
}
