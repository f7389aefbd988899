/*
 * Inflates the gallery bar layout into itself and keeps references to its gallery, progress
 * spinner, message text, add-more button and top container. setProgressVisible and
 * setGalleryVisible switch between VISIBLE and INVISIBLE, so the bar keeps its size. The arrow
 * setters take any View visibility constant.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * Linear layout that represents the Gallery bar.
 * Children are inflated from the gallery_bar layout.
 */
public class GalleryBarLayout extends LinearLayout {
	// Child views
	private Gallery gallery;
	private ImageView addMoreButton;
	private ProgressBar progressBar;
	private LinearLayout topLayout;
	private TextView textView;
	/**
	 * Inflate the layout and prepare references to child views.
	 */

	public GalleryBarLayout(Context context) {
		super(context);
		// inflate gallery bar view
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this layout puts the inflated children under it, so the findViewById calls
		// below search them; before this call they would return null.
		inflater.inflate(R.layout.gallery_bar, this, true);
		// retrieve needed children
		gallery = (Gallery)findViewById(R.id.gallerybar_gallery);
		topLayout = (LinearLayout)findViewById(R.id.gallerybar_top_layout);
		progressBar = (ProgressBar)findViewById(R.id.gallerybar_progressbar);
		textView = (TextView)findViewById(R.id.gallerybar_textview);
		addMoreButton = (ImageView)findViewById(R.id.gallerybar_addmore_btn);
	}

	public void addGalleryView(View view) {
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		topLayout.addView(view, params);
	}

	public void setMessage(String message){
		// Null and empty text both clear the view and hide it, so no stale message stays visible.
		if(message != null && !message.equals("")){
			textView.setText(message);
			textView.setVisibility(View.VISIBLE);
		}else{
			textView.setText("");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	public void setProgressVisible(boolean visible){
		if(visible){
			progressBar.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	public void setGalleryVisible(boolean visible){
		if(visible){
			gallery.setVisibility(View.VISIBLE);
		}else{
			gallery.setVisibility(View.INVISIBLE);
		}
	}

	public ImageView getAddMore(){
		return addMoreButton;
	}

	public LinearLayout getBottomLayout(){
		// This view is looked up on each call rather than cached in the constructor.
		return (LinearLayout)findViewById(R.id.gallerybar_bottom_layout);
	}

	public Gallery getGallery(){
		return gallery;
	}

	/**
	 * Only the stored reference changes: the inflated button stays in the layout, and getAddMore
	 * returns the new view from then on.
	 */
	public void setAddMore(ImageView addMore){
		addMoreButton =  addMore;
	}

	public void setVisibilityLeftArrow(int visible){
		View arrow = findViewById(R.id.gallerybar_left_arrow);
		arrow.setVisibility(visible);
	}

	public void setVisibilityRightArrow(int visible){
		View arrow = findViewById(R.id.gallerybar_right_arrow);
		arrow.setVisibility(visible);
	}
}
