/*
 * Turns integer message codes into UI changes on the shared PhotoDecoActivity: resetting picture
 * views, re-enabling the tool bar, closing with a result, or reporting whether a scrapped image
 * was saved. The no-argument super() binds to the Looper of the constructing thread, so messages
 * run on that thread. ScrapSaveThread sends 819 only after savePhoto returns, so the save-result
 * toast always follows the save. Unknown codes fall to default and are ignored.
 */
package jp.co.zallanor.photodec.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.soldarix.lib.media.MediaScannerNotifier;
import com.soldarix.lib.media.SdCardMonitor;
import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

class ActivityHandler extends Handler {
    final PhotoDecoActivity activity;

    ActivityHandler(PhotoDecoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 820: // MSG_INIT_BOTTOM_BAR_CNT
                Log2.debug("PhotoDecoActivity", "MSG_INIT_BOTTOM_BAR_CNT");
                // Views are reinitialised before the bottom bar mode changes, so the bar switches
                // over freshly built picture views.
                activity.reinitPictureViews();
                activity.bottomBar.setViewType(BottomBarMode.EProcessPicture);
                break;

            case 273:
                ((PhotoDecoActivity) activity).toolBar.setEnabled(true);

                activity.bottomBar.setViewType(BottomBarMode.EProcessPicture);
                break;

            case 546:
                Log2.debug("PhotoDecoActivity", "send activity result: close application");
                // The result code is set before finish() so that the caller receives 4 rather than
                // the default result.
                activity.setResult(4);
                activity.finish();
                break;

            case 819: // MSG_SAVE_SCRAPPED_IMAGE
                Log2.debug("PhotoDecoActivity", "MSG_SAVE_SCRAPPED_IMAGE");

                // A null savedPath or an unmounted SD card both take the failure branch, whatever
                // savePhoto did.
                if (activity.savedPath != null
                        && SdCardMonitor.isSdCardMounted()) {
                    MediaScannerNotifier.create(
                            activity.getApplicationContext(),
                            activity.savedPath, null);

                    // Below API 14 the activity's own showToast is used, and from 14 up a platform
                    // Toast on the application context; the failure branch repeats this split.
                    if (Build.VERSION.SDK_INT < 14) {
                        activity.showToast(activity
                                .getString(R.string.scraped_image_is_saved));
                    } else {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.scraped_image_is_saved),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Build.VERSION.SDK_INT < 14) {
                        activity.showToast(activity
                                .getString(R.string.msg_saving_fail));
                    } else {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.msg_saving_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            default:
                break;
        }
    }
}
