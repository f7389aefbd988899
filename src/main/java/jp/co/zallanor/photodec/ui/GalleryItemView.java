/*
 * Gallery cell that inflates gallery_item into itself and keeps its icon and label views.
 * setBackgroundColor and setBackgroundResource are redirected to the inner gallery_item_main view
 * rather than this layout. currentDegree and allowRotate are stored here for GalleryAdapter, which
 * reads them to decide whether to start a rotation.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * Item for using in gallery (with bottom menu).
 * 
 */
public class GalleryItemView extends LinearLayout {

    /**
     * Found once in the constructor; the layout must hold gallery_icon as an
     * ImageViewAvoidRecycled, or the cast throws.
     */
    private ImageViewAvoidRecycled galleryIcon = null;
    private TextView galleryLabel = null;
    /**
     * Starts at 0, so an adapter degree of 0 never triggers an animation on a new cell.
     */
    private float currentDegree = 0;
    private boolean allowRotate = true;

    public GalleryItemView(Context context) {
        super(context);
        // attachToRoot true makes the inflated children descendants of this view, which the
        // findViewById calls rely on.
        LayoutInflater.from(context).inflate(R.layout.gallery_item, this, true);
        galleryIcon = (ImageViewAvoidRecycled) findViewById(R.id.gallery_icon);
        galleryLabel = (TextView) findViewById(R.id.gallery_label);
        galleryIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Recycle this view by release Bitmap or drawable.
     */
    public void recycle() {
        galleryIcon.releaseResources();
        destroyDrawingCache();
        // Applies to this layout itself, because only setBackgroundColor and setBackgroundResource
        // are redirected to the inner view.
        setBackgroundDrawable(null);
    }

    public boolean isAllowRotate() {
        return allowRotate;
    }

    public float getCurrentDegree() {
        return currentDegree;
    }

    public ImageViewAvoidRecycled getGalleryIcon() {
        return galleryIcon;
    }

    public TextView getGalleryLabel() {
        return galleryLabel;
    }

    public void setAllowRotate(boolean allowRotate) {
        this.allowRotate = allowRotate;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner gallery_item_main view; this layout's own background is left
        // unchanged.
        View view = findViewById(R.id.gallery_item_main);
        view.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        View view = findViewById(R.id.gallery_item_main);
        view.setBackgroundResource(resid);
    }

    public void setCurrentDegree(float currentDegree) {
        this.currentDegree = currentDegree;
    }

    public void setGalleryIcon(Bitmap bitmap) {
        this.galleryIcon.setImageBitmap(bitmap);
    }

    public void setGalleryLabel(String galleryLabel) {
        this.galleryLabel.setText(galleryLabel);
    }

    public void setVisibilityGalleryIcon(int visibility) {
        // Looks the icon up by id on every call instead of using galleryIcon; both refer to the
        // gallery_icon view.
        ImageView imageView = (ImageView) findViewById(R.id.gallery_icon);
        imageView.setVisibility(visibility);
    }

    public void setVisibilityGalleryLabel(int visibility) {
        TextView textView = (TextView) findViewById(R.id.gallery_label);
        textView.setVisibility(visibility);
    }

}
