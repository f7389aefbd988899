/*
 * Shows a dialog for an item that needs the Plus version, instead of applying the item, and opens
 * the Plus version's store page. showPreview builds the dialog from fixed strings. It adds the
 * item's bitmap only when there is one. The positive button gets an EditClickListener made with
 * the same context, and the negative button gets a NoOpClickListener. startEdit tries the
 * store-app link first and falls back to the web link.
 */
package jp.co.zallanor.photodec.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.util.AppConfig;

/**
 * An item of the Plus version is previewed in a dialog instead of being applied; its "yes" button
 * leads to the store page of the Plus version.
 */
public class PhotoItemPreviewHelper {

    /**
     * item may be null, as for the gallery's link tile; the dialog then has only its title,
     * message and two buttons.
     */
    public static void showPreview(Context context, PhotoItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_photodeco_plus_title);
        builder.setMessage(R.string.dialog_photodeco_plus_message);
        // The link tile of the gallery has no thumbnail; a locked item shows its own.
        if (item != null && item.getBitmap() != null) {
            ImageView preview = new ImageView(context);
            preview.setImageBitmap(item.getBitmap());
            builder.setView(preview);
        }
        builder.setPositiveButton(R.string.dialog_photodeco_plus_yes, new EditClickListener(context));
        builder.setNegativeButton(R.string.dialog_photodeco_plus_no, new NoOpClickListener());
        builder.show();
    }

    /**
     * Opens the Plus version in the store app, or on the store's web page when no store app answers.
     */
    public static void startEdit(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.MARKET_URL)));
        } catch (ActivityNotFoundException e) {
            // This second startActivity has no catch, so if no app handles the web link either,
            // the ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.PLAY_STORE_URL)));
        }
    }
}
