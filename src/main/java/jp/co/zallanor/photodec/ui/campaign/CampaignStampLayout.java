/*
 * Supplies the campaign items for both tabs from the database and puts a texture_00.png none item
 * first on the texture tab. The constructor sets the shared static bottomTab to ECampaign. A
 * separate tutorial setup fills the stamp-spout gallery with five asset images that are decoded
 * immediately, then selects the first one. refreshGallery runs that setup when the pending flag is
 * set and initialized is still false after the base refresh.
 */
package jp.co.zallanor.photodec.ui.campaign;

import android.content.Context;

import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.BorderItem;
import jp.co.zallanor.photodec.constants.FrameItem;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;

/**
 * Campaign layout that can show the Stamp-Spout tutorial items
 * loaded from the assets.
 */
public class CampaignStampLayout extends CampaignLayoutBase {
	
	protected static final String stampLogTag = "CampaignLayout";

	/**
	 * Set by setTutorialPending and cleared right after the tutorial setup runs.
	 */
	private boolean tutorialPending = false;
	
	public CampaignStampLayout(Context context) {
		super(context);
		// bottomTab is static, so this sets the sprite type and adapter mode for every campaign
		// layout.
		bottomTab = BottomBarMode.ECampaign;
	}

	/**
	 * Populates the gallery with the tutorial items from the assets
	 */
	private void onSelectedTabCustom(){

		// A private method of this class, separate from the base class's private method of the
		// same name; only this class's refreshGallery calls it.
		Log2.debug(stampLogTag, "setupForTutorial");
		
		// extra mode : 0
		if ( DecoPanel.instance != null ) {
			DecoPanel.instance.setExtraMode(false);
		}
 
         // title
		 titleView.setText( context.getString(R.string.tab_stamp_spout) );
         
         // build gallery UI
        resetData();
        
        thumbnails.clear();
        thumbnails = new ItemList();
        photos.clear();
       
        PhotoItem thumbnail = null;
        
        //Load images from assets for tutorial
        for(int ii =1; ii < 6; ++ii)
        {
        	 // ii runs from 1 to 5, giving the asset paths f_001.png to f_005.png under
        	 // character/stampspout. Each one is decoded at once with loadThumbnail and does not
        	 // go through the lazy loader.
        	 String path = "character/stampspout/"+"f_00"+ Integer.toString(ii)+".png";
        	 thumbnail = new PhotoItem();
             thumbnail.setBitmap(loadThumbnail(path, false));
             thumbnails.add(thumbnail);
             // A matching BorderItem per path keeps photos index-aligned with thumbnails.
             photos.add(new BorderItem(path, StampOrTextureKindB.EStampSpout));
        }
        	  
        // set adapter
        adapter = new GalleryAdapter( context, thumbnails, BottomBarMode.ECharacter );
        gallery.setAdapter( adapter );
        adapter.setDegree(scrollOffset);

        updateSelection( false );
        clearEditorSelection();
        StampGroupHolder.clear();
        adapter.setSelectedPos(0);
        StampGroupHolder.currentGroup = photos.getItem(0);
	}
	
	@Override
	protected void loadItems(StampOrTextureKindB kind, PhotoDecoDbAdapter db) {
		// Replaces photos with the database result for the kind. For textures, when the result is
		// not null, the none item goes in at index 0, which is the entry applyTextureEffect
		// recognises.
		photos = db.getCampaignPhotos(kind);
		
		if( kind == StampOrTextureKindB.ETexture
				&& photos != null )
		{// add the none item
			FrameItem none = new FrameItem( "texture_00.png", StampOrTextureKindB.ETexture );
			photos.add(0, none);
		}
	}
	
	/*
	 * Sets whether the tutorial is still to be shown
	 */
	public void setTutorialPending(boolean tutorialPending){
		this.tutorialPending = tutorialPending; 
	}

	@Override
	public void refreshGallery() {
		super.refreshGallery();
		
		if( initialized == false && tutorialPending == true )
		{
			onSelectedTabCustom();
			tutorialPending = false;
		}
	}

}
