/*
 * Receives message 1 from the save callbacks on the thread that built the manager, because a
 * Handler made without arguments binds to that thread's Looper.
 */
package jp.co.zallanor.photodec.savedialog;

import android.os.Handler;
import android.os.Message;

import com.soldarix.lib.media.MediaScannerNotifier;

/**
 * Handler to process the result of saving the image
 * 
 */
class SaveShareHandler extends Handler {

    final SaveShareManager manager;

    SaveShareHandler(final SaveShareManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            // Only a non-empty path is passed to the media scanner.
            if ((manager.filePath != null) && !manager.filePath.equalsIgnoreCase("")) {
                MediaScannerNotifier.create(manager.context, manager.filePath, null);
            }

            // A plain save opens AfterSaveActivity, which is skipped for an empty path, and still
            // reports (true, true) to the listener. A save for sharing shows the result toast and
            // the share dialog instead.
            if (!manager.shareAfterSave) {
                manager.startAfterSaveActivity(manager.filePath);
                if (manager.listener != null) {
                    manager.listener.onStateChanged(true, true);
                }
            }

            if (manager.shareAfterSave) {
                manager.showSaveResult(manager.filePath);
                manager.showShareResult(manager.filePath);
            }
            break;
        }
    }
}
