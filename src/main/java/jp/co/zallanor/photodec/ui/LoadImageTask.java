/*
 * Decodes the uri into a Bitmap through activity.decodeBitmap on the background thread. It then
 * hides the progress dialog and shows the bitmap on the surface on the UI thread. The background
 * step returns null without decoding if the task is cancelled or the activity is destroyed. A
 * cancelled AsyncTask does not call onPostExecute, so nothing is shown in that case.
 */
package jp.co.zallanor.photodec.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;

class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    final PhotoDecoActivity activity;
    private Uri uri;

    public LoadImageTask(PhotoDecoActivity activity, Uri uri) {
        super();
        this.activity = activity;
        this.uri = uri;
    }

    protected Bitmap loadBitmap(Void... params) {
        Bitmap bitmap = null;
        if (!this.isCancelled() && !activity.destroyed) {
            try {
                // Decode exceptions are logged and produce null, which onBitmapLoaded then
                // retries.
                bitmap = activity.decodeBitmap(uri);
            } catch (Exception e) {
                Log2.error(e);
            }
        }
        return bitmap;
    }

    protected void onBitmapLoaded(Bitmap bitmap) {
        // A null result is loaded again here on the UI thread before it is shown, unless the
        // activity is destroyed.
        if (bitmap == null) {
            if (activity.destroyed) {
                return;
            }
            // This retry runs on the UI thread with no catch, and its result is shown even if it
            // is null.
            bitmap = activity.decodeBitmap(uri);
        }
        super.onPostExecute(bitmap);
        activity.showProgressDialog(false);
        activity.showPhotoOnSurface(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
