/*
 * Fixed-size capture callback: it stores the path in the manager, then posts message 1, whose
 * handler reads that path.
 */
package jp.co.zallanor.photodec.savedialog;

import jp.co.zallanor.photodec.sprite.PathCallback;

class SaveWithSizeCallback implements PathCallback {

    final SaveAsyncTask task;

    SaveWithSizeCallback(final SaveAsyncTask task) {
        this.task = task;
    }

    public void onPathReady(final String path) {
        task.manager.filePath = path;
        task.manager.handler.sendEmptyMessage(1);
    }

}
