/*
 * Full capture callback: the path is stored before message 1 is posted, because the handler reads
 * manager.filePath when it runs.
 */
package jp.co.zallanor.photodec.savedialog;

import jp.co.zallanor.photodec.sprite.PathCallback;

class SaveWithoutSizeCallback implements PathCallback {

    final SaveAsyncTask task;

    SaveWithoutSizeCallback(final SaveAsyncTask task) {
        this.task = task;
    }

    @Override
    public void onPathReady(final String path) {
        task.manager.filePath = path;
        task.manager.handler.sendEmptyMessage(1);
    }
}
