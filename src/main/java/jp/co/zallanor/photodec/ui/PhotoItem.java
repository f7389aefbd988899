/*
 * One gallery entry: thumbnail bitmap, path, label, background colour, normal and selected
 * background resources, a fit-to-icon flag and a load state. The item owns its bitmap, since
 * setBitmap and reset recycle the current one before dropping it. GalleryAdapter reads the bitmap,
 * the fit flag and the backgrounds.
 */
package jp.co.zallanor.photodec.ui;

import android.graphics.Bitmap;

import com.soldarix.lib.loader.LoadState;

import jp.co.ifreek.photodeco.photodeconew.R;

public class PhotoItem {
	//Bitmap thumbnail
    private Bitmap bitmap = null;
   
    private String path = null;
 
    /**
     * NONE initially and again after every reset or setBitmap.
     */
    private LoadState thumbnailState = LoadState.NONE;
   
    private int backgroundColor = R.color.eden_light_pink;
  
    private String label = "";
    
    private boolean fitToIcon = false;
   
    private int selectedBackground = R.drawable.photo_item_selected;
    /**
     * Only stored here; GalleryAdapter chooses backgrounds by position, not by this flag.
     */
    private boolean selected = false;

    
    private int normalBackground = R.drawable.photo_item_default;

   
	public PhotoItem() {

	}

    
    /**
     * The bitmap reference is stored as given, and thumbnailState stays NONE.
     */
    public PhotoItem(Bitmap bitmap, String path, int backgroundColor, String label) {
    	this.bitmap = bitmap;
    	this.path = path;
    	this.backgroundColor = backgroundColor;
    	this.label = label;
    }

    /**
     * Recycle bitmap.
     */
    private void recycleBitmap() {
        if (bitmap != null) {
        	try {
        		// Recycle exceptions are ignored; the reference is nulled either way.
        		bitmap.recycle();
			} catch (Exception e) {
			}
            bitmap = null;
        }
    }

    public void setNormalBackground(int normalBackground) {
        this.normalBackground = normalBackground;
    }

   
    public void setBitmap(Bitmap bitmap) {
    	// reset also sets the state to NONE, so call setThumbnailState after setBitmap; passing
    	// the current bitmap recycles it before storing it again.
    	reset();
        this.bitmap = bitmap;
    }


    public void setThumbnailState(LoadState mThumbContentStatus) {
        this.thumbnailState = mThumbContentStatus;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
		return selected;
	}

	public int getNormalBackground() {
        return normalBackground;
    }


    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }


    public void setSelected(boolean selected) {
    	this.selected = selected;
    }

    
    public void setPath(String path) {
        this.path = path;
    }


    public void setFitToIcon(boolean fitToIcon) {
        this.fitToIcon = fitToIcon;
    }


    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public boolean isFitToIcon() {
        return fitToIcon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getLabel() {
        return label;
    }

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Reset this item, recycle bitmap
	 */
	public void reset() {
		recycleBitmap();
		thumbnailState = LoadState.NONE;
	}

	public LoadState getThumbnailState() {
		return thumbnailState;
	}

	public int getSelectedBackground() {
		return selectedBackground;
	}
 
}
