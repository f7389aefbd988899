/*
 * Base activity whose instances can be closed by a broadcast. startForceStopListener registers a
 * BroadcastController on a fixed action and category, attaching a ForceStopListener that calls
 * closeActivity. The static registerForceStop and registerForceStopReceiver send that same action
 * and category. onCreate does not start the listener, so a subclass must call
 * startForceStopListener itself, and onDestroy unregisters whatever was registered.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Context;
import android.os.Bundle;

import com.soldarix.lib.loader.BaseActivity;
import com.soldarix.lib.loader.BroadcastController;

public class ForceStopActivity extends BaseActivity {
    private static final String ACTION_FORCE_STOP = "jp.co.ifreek.photodeco.photodeconew.action.force_stop";
    private static final String CATEGORY_FORCE_STOP = "jp.co.ifreek.photodeco.photodeconew.category.force_stop";

    protected static final String TAG6 = "ForceStopEventActivity";

    private BroadcastController receiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null when startForceStopListener never ran or failed; unregister errors are
        // swallowed so onDestroy still completes.
        try {
            if (receiver != null) {
                receiver.unregister();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void registerForceStop(Context context) {
        BroadcastController.sendBroadcast(context, ACTION_FORCE_STOP, CATEGORY_FORCE_STOP);
    }

    public void registerForceStopReceiver() {

        // Sends the same broadcast as registerForceStop, using this activity as the context; no
        // receiver is registered here.
        BroadcastController.sendBroadcast(this, ACTION_FORCE_STOP, CATEGORY_FORCE_STOP);
    }

    public void startForceStopListener() {
        // Any exception is swallowed; if the constructor throws, receiver keeps its previous value
        // and no listener is attached.
        try {
            receiver = new BroadcastController(this, ACTION_FORCE_STOP, CATEGORY_FORCE_STOP);
            receiver.setListener(new ForceStopListener(this));
        } catch (Exception e) {
        }
    }
}
