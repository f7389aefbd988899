// Stands in for the ad SDK's missing ID-exchange service: nothing is exchanged here, so it only runs until stopped.
package jp.co.galvetia.appc.sdk.android.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IDService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
