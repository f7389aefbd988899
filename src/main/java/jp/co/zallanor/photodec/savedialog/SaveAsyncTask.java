/*
 * Starts an image capture from DecoPanel off the main thread. The path arrives through a
 * PathCallback, which stores it in the manager and posts message 1 to its handler. With
 * useFixedSize the capture is requested scaled to 240 by 320.
 */
package jp.co.zallanor.photodec.savedialog;

import android.os.AsyncTask;

import jp.co.zallanor.photodec.sprite.DecoPanel;

/**
 * Asynctask to save original image
 * 
 */
class SaveAsyncTask extends AsyncTask<Void, Void, Void> {

    final SaveShareManager manager;
    private boolean useFixedSize = false;

    public SaveAsyncTask(final SaveShareManager manager, final boolean useFixedSize) {
        super();
        this.manager = manager;
        this.useFixedSize = useFixedSize;
    }

    @Override
    protected Void doInBackground(final Void... params) {

        if (!useFixedSize) {
            DecoPanel.instance.requestCaptureCrop(new SaveWithoutSizeCallback(this));
        } else {
            DecoPanel.instance.requestScaledCrop(new SaveWithSizeCallback(this), 240, 320);
        }

        // The task's own result is always null; the saved path travels only through the callback.
        return null;
    }

    protected void finishSave(final Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(final Void result) {
        finishSave(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
