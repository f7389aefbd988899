/*
 * Drives a two-tab gallery, stamp spout and texture, whose items come from a subclass's loadItems
 * and whose thumbnails are filled in lazily. showTab empties photos and thumbnails and calls
 * populateTab, which loads the item list and adds one empty PhotoItem per item; it then binds a
 * new GalleryAdapter. The ThumbnailLoader calls back through the ThumbnailDataSource methods:
 * onItemQueued decodes each thumbnail, and onItemLoaded refreshes the adapter when that position
 * is visible. currentTab is updated by onTabChanged and decides which kind onShown, refreshGallery
 * and item taps use. The first refreshGallery sets initialized, and onTabSelected switches tabs
 * only after that.
 */
package jp.co.zallanor.photodec.ui.campaign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.a.a.a.s;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageInfo;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.AssetLoader;
import com.soldarix.lib.loader.LoadState;
import com.soldarix.lib.loader.ThumbnailDataSource;
import com.soldarix.lib.loader.ThumbnailLoader;
import com.soldarix.lib.log.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.BaseItem;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.database.PhotoDecoDbAdapter;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.stamp.StampController;
import jp.co.zallanor.photodec.stamp.StampListener;
import jp.co.zallanor.photodec.ui.CampaignActivity;
import jp.co.zallanor.photodec.ui.GalleryAdapter;
import jp.co.zallanor.photodec.ui.ItemList;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.PhotoItem;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBarMode;
import jp.co.zallanor.photodec.ui.layout.gallery.ProcessPictureLayout;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;
import jp.co.zallanor.photodec.view.TextViewFactory;
import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.imageprocessing.EffectEntry;

/**
 * Base layout of the campaign gallery with the stamp-spout and texture tabs.
 * Sub-classes provide the items through loadItems.
 */
public abstract class CampaignLayoutBase extends GalleryTypeLayout implements ThumbnailDataSource, StampListener {
	
	/**
	 * Created with this layout as its StampListener; releaseResources cancels it.
	 */
	private StampController asyncTask;
	
	/**
	 * Holds TAB_STAMP_SPOUT or TAB_TEXTURE and starts on stamp spout; onTabChanged is the only
	 * place that assigns it.
	 */
	private int currentTab = 1;
	/**
	 * Static, so the value set by the most recently constructed subclass applies to every instance
	 * and to the static createSprite; it tags each created sprite and is passed to each
	 * GalleryAdapter built in showTab.
	 */
	protected static BottomBarMode bottomTab;

	/**
	 * Asks this layout, as its ThumbnailDataSource, for counts, visible positions and per-item
	 * decoding.
	 */
	private ThumbnailLoader thumbnailLoader;
	
	protected static final String logTag = "CampaignLayout";

    public static final int TAB_STAMP_SPOUT = 1;
    public static final int TAB_TEXTURE = 2;

    protected TextView titleView;
	
    /**
     * Set true by the first refreshGallery and never reset in this class; onTabSelected ignores
     * tab switches until it is true.
     */
    protected boolean initialized = false;
	
	/**
	 * The constructor casts its context, so the context must be a PhotoDecoActivity or
	 * construction throws ClassCastException.
	 */
	protected PhotoDecoActivity host = null;
	
	/**
	 * Receives the texture filter when a texture item is tapped; applyTextureEffect uses it
	 * without a null check, so setProcessor must be called before any texture tap.
	 */
	private ProcessPictureLayout processor = null;
	
	public CampaignLayoutBase( Context context ) {
		super(context);
        host = (PhotoDecoActivity) context;
        
        // The loader keeps this layout as its data source, so its callbacks read photos and
        // thumbnails from here.
        thumbnailLoader = new ThumbnailLoader(this);
        thumbnailLoader.setBufferSize(50);
        
        asyncTask = new StampController(this);
	}

    /*
     * Shows the current tab on the first refresh
     */
	private void onSelectedTabCustom(){
		// Called only once, from the first refreshGallery. It reads currentTab rather than a
		// TabItem and turns extra mode off for both tabs. An unknown tab id leaves the gallery
		// unchanged.
		Log2.debug(logTag, "onSelectedTabCustom");
        switch ( currentTab ) {
            case TAB_STAMP_SPOUT:
                // extra mode : 0
                if ( DecoPanel.instance != null ) {
                    DecoPanel.instance.setExtraMode(false);
                }
                // title
                titleView.setText( context.getString(R.string.tab_stamp_spout) );
                showTab( StampOrTextureKindB.EStampSpout );
                break;
            case TAB_TEXTURE:
            	// extra mode : 0
                if ( DecoPanel.instance != null ) {
                    DecoPanel.instance.setExtraMode(false);
                }
            	// title
                titleView.setText( context.getString(R.string.tab_texture) );
                showTab( StampOrTextureKindB.ETexture );
                break;
        }
	}
	
	/*
	 * This method is responsible for loading stamp item
	 */
    public static Sprite createSprite( ImageItem stampInfo ) {
        // Returns null when the item or its name is missing, when the image size cannot be read,
        // or when decoding fails. Checked items are image files; unchecked items are handed to the
        // Sprite path constructor by name.
        if ( stampInfo == null ) {
            Log2.error(logTag, "createSprite fails, stampInfo is null");
            return null;
        }

        String path = stampInfo.getName();
        if ( path == null || path.equals("") ) {
            Log2.error(logTag, "createSprite fails, file path is null or empty");
            return null;
        }

        Sprite sprite = new Sprite();
        
        if ( stampInfo.isChecked() ) {
        	// image file
        	try {
        		Bitmap bmp = null;
        		try {
		            // check image size
		        	ImageInfo size = stampInfo.getImage();
		        	// The size is read from the file once and cached on the item with setImage, so
		        	// later calls skip the header read.
		        	if ( size == null ) {
		        		ImageSize attributes = ImageUtil.getImageSize(path);
		        		if ( ImageSize.isValid(attributes) == false ) {
		        			return null;
		        		}
		        		size = new ImageInfo(attributes.width, attributes.height, path);
		        		stampInfo.setImage(size);
		        	}
		        	
		        	// Wider or taller than StampController.MAX_IMAGE_SIZE in either dimension means
		        	// the file is decoded scaled; otherwise it is loaded by path.
		        	if ( size.getSize().width > StampController.MAX_IMAGE_SIZE.width
		        			|| size.getSize().height > StampController.MAX_IMAGE_SIZE.height ) {
		            	// decode bitmap
		            	bmp = ImageUtil.decodeScaled(size, StampController.MAX_IMAGE_SIZE);
		                if ( bmp == null ) {
		                    Log2.error(logTag, "createSprite fails, decode bitmap failure");
		                    return null;
		                }
		                Log2.debug(logTag, "created sprite thumbnail bitmap size=" + bmp.getWidth() + "x" + bmp.getHeight() );
		            	
		            	sprite = Sprite.fromBitmap(bmp);
		            	
		            } else {
			            // A file within the size limit is loaded by the sprite itself, so this
			            // branch returns early and skips the recycle below.
			            sprite = Sprite.createSprite(path, false);
			            sprite.setSpriteType(bottomTab);
			            return sprite;
		            }
        		} catch ( Exception e ) {
        			// Any exception while reading the size or decoding gives null rather than a
        			// partly built sprite.
        			Log2.logException(e);
        			return null;
        		}
            	
            	try {
            		// Only the scaled-decode path reaches this point, where bmp is non-null; a
            		// failure while recycling is ignored.
            		bmp.recycle();
            	} catch ( Exception e ) {
            		// ignore
            	}
	            
        	} catch ( OutOfMemoryError e ) {
        		// OutOfMemoryError is an Error, not an Exception, so the inner catch does not see
        		// it; this outer handler turns it into a null result.
        		Log2.logException(e);
        		return null;
        	}
        } else {
            sprite = new Sprite(path);
        }
        
        sprite.setSpriteType(bottomTab);
        
        return sprite;
    }
    
	/**
	 * Builds a campaign-texture EffectEntry that passes the item name twice and applies it through
	 * processor.setFilterSilently. The last argument is -1 when the name contains texture_00.png,
	 * which is the none item that CampaignStampLayout.loadItems inserts first, and 0 for any other
	 * texture.
	 */
	private void applyTextureEffect(BaseItem item){
		// -1 for the none item
		int bgId = 0;
		if( item.getName().indexOf("texture_00.png")!=-1 )
			bgId = -1;
		EffectEntry textureFilter = new EffectEntry( ColorEffect.ECampaignTexture, item.getName(), item.getName(), bgId );
		processor.setFilterSilently(textureFilter);
	}
	
	/**
	 * Fills photos through the subclass's loadItems, then adds one empty PhotoItem per item so
	 * thumbnails and photos stay index-aligned. The loader later fills each placeholder by its
	 * position.
	 */
	private void populateTab( StampOrTextureKindB type ) {
		PhotoDecoDbAdapter db = new PhotoDecoDbAdapter(context);
        
        loadItems( type, db );
        Log2.debug(logTag, "size = " + photos.size() );
        
        PhotoItem thumbnail = null;
        for( int ii = 0; ii < photos.size(); ++ii ) {
            thumbnail = new PhotoItem();
            thumbnails.add(thumbnail);
        }
        
        // perform lazy-loading
        notifyThumbnailsChanged();
	}
	
	public void setProcessor(ProcessPictureLayout processor) {
		this.processor = processor;
	}

	/**
	 * Shows the selected tab once the gallery is initialized
	 */
    @Override
    public void onTabSelected( TabItem tabItem ) {
    	// Clears the loading state even before initialization, then switches tabs only once
    	// initialized. Here the texture branch turns extra mode on, while onSelectedTabCustom and
    	// resetTabState turn it off for both tabs.
    	setLoadingState(false);
    	if( initialized ){
    		// Tab ids other than the two registered in setupController are ignored.
    		switch ( tabItem.getTabId() ) {
                case TAB_STAMP_SPOUT:
                    // extra mode
                    if ( DecoPanel.instance != null ) {
                    	DecoPanel.instance.setExtraMode(false);
                    }
                    // title
                    titleView.setText( context.getString(R.string.tab_stamp_spout) );
                    showTab( StampOrTextureKindB.EStampSpout );
                    break;
                case TAB_TEXTURE:
                	// extra mode
                    if ( DecoPanel.instance != null ) {
                    	DecoPanel.instance.setExtraMode(true);
                    }
                	// title
                    titleView.setText( context.getString(R.string.tab_texture) );
                    showTab( StampOrTextureKindB.ETexture );
                    break;
            }
    	}
    }
    
    @Override
    public void onTabChanged(TabItem oldTab, TabItem newTab) {
    	// Only records the new id; showing the tab is left to onTabSelected, onShown or
    	// refreshGallery.
    	currentTab = newTab.getTabId();
    }
    
    @Override
    protected void setupController( TabManager manager ) {
        // Registers both tabs and preselects stamp spout, which matches the initial currentTab
        // value of 1.
        manager.addTab( TAB_STAMP_SPOUT, context.getString(R.string.tab_stamp_spout) );
        manager.addTab( TAB_TEXTURE, context.getString(R.string.tab_texture) );
        manager.selectTab( TAB_STAMP_SPOUT );
    }
    
    @Override
    public void setLoadingState(boolean loading){
    	super.setLoading(loading);
    }
    
    /**
     * Sub-classes load the items of the given kind into photos
     */
    protected abstract void loadItems( StampOrTextureKindB kind, PhotoDecoDbAdapter db );
    
	/**
	 * Returns a bitmap scaled toward 120x120, or null when the name is empty, the size is
	 * unreadable or decoding fails. Unchecked items load from the assets by name. Checked items
	 * are decoded from the file, with the size cached on the item as in createSprite. Errors are
	 * logged and not thrown, so onItemQueued only needs to check for null.
	 */
	protected Bitmap decodeThumbnail(ImageItem stamp) {
    	Bitmap bitmap = null;

        String path = stamp.getName();
        if ( path == null || path.equals("") ) {
            return bitmap;
        }

        if ( stamp.isChecked() == false ) {
        	// asset image
        	bitmap = AssetLoader.loadBitmap(context, path);
        	
        } else {
        	// image file
        	try {
	            // get image dimensions etc.
	        	ImageInfo size = stamp.getImage();
	            if ( size == null ) {
	                ImageSize attributes = ImageUtil.getImageSize(path);
	            	if ( ImageSize.isValid(attributes) == false ) {
	            		return bitmap;
	            	}
	                
	                size = new ImageInfo(attributes.width, attributes.height, path);
	                stamp.setImage(size);
	            }
	
	            // decode thumnail bitmap
	            ImageSize imageSize = new ImageSize(120, 120);
	            bitmap = ImageUtil.decodeScaled(size, imageSize);
	            
        	} catch ( Exception e ) {
        		Log2.logException(e);
        		
        	} catch ( OutOfMemoryError e ) {
        		Log2.logException(e);
        	}
        }
        
        return bitmap;
    }
	
	/*
	 * Loads a thumbnail from an external file or from the assets
	 */
	public Bitmap loadThumbnail(String fileName, boolean externalFile) {
        // Opens the name as a file path when externalFile is true, otherwise as an asset. It
        // decodes through decodeSampled and then scales the result to 120x120. It returns null on
        // IOException or OutOfMemoryError.
        InputStream stream = null;
        
        Bitmap bitmap = null;
        try {
        	if (externalFile) {
        		stream = new FileInputStream(fileName);
        	} else {
        		stream = context.getAssets().open(fileName);
        	}
            bitmap = ImageUtil.decodeSampled(stream, 240, 320, 120, 120);
            try {
                // close the input stream
                stream.close();
                // Setting the stream to null stops the finally block from closing it a second
                // time.
                stream = null;
            } catch (Exception e) {
            	// ignore
            }
            
            // resize to the thumbnail size
            bitmap = ImageUtil.scaleBitmap(bitmap, 120.0F, 120.0F, true);
            
        } catch (IOException ioEx) {
        	Log2.logException(ioEx);
        } catch (OutOfMemoryError e) {
        	Log2.logException(e);
        } finally {
            // Closes the stream when decoding threw before the normal close was reached.
            try {
                // close the input stream if it is still open
                if (stream != null) {
                	stream.close();
                }
            } catch (Exception e) {
            	// ignore
            }
        }
        
        return bitmap;
    }
	
	@Override
	public void onShown() {
		// The loader is resumed first and then the current tab is rebuilt, so every time the
		// layout is shown its items are loaded again through loadItems.
		super.onShown();
		
		// start loading thumbnails
		thumbnailLoader.onResume();
		
		switch ( currentTab ) {
        case TAB_STAMP_SPOUT:
            showTab( StampOrTextureKindB.EStampSpout );
            break;
        case TAB_TEXTURE:
            showTab( StampOrTextureKindB.ETexture );
            break;
    }
	}
	
	@Override
	public void onOffsetChanged( float offset, float viewWidth ) {
		super.onOffsetChanged( offset, viewWidth );
	}   // method onOffsetChanged

    
	@Override
	public Object getItem(int position) {
		return thumbnails == null ? null : thumbnails.getItem(position);
	}
	
	@Override
	public int getFirstVisible() {
		int offset = gallery.getFirstVisiblePosition();
		// Gallery reports -1 (AdapterView.INVALID_POSITION) when nothing is laid out; the value is
		// clamped to 0 so the loader gets a usable index.
		return offset < 0 ? 0 : offset;
	}

	@Override
	public int getLastVisible() {
		int offset = gallery.getLastVisiblePosition();
		return offset < 0 ? 0 : offset;
	}

	@Override
	public int getItemCount() {
		return thumbnails == null ? 0 : thumbnails.size();
	}

	@Override
	public void onItemQueued(int position) {
		// Does the loader's work for one position: the placeholder is marked PROCESSING,
		// decodeThumbnail runs, and the placeholder ends either LOAD_OK with a bitmap or reset and
		// LOAD_FAIL. A position with no placeholder is left as it is. The item is cast to
		// ImageItem, so every entry in photos must be one.
		if ( thumbnails == null || photos == null ) {
			return;
		}
		
		PhotoItem thumbnail = null;
		BaseItem stamp = null;
		Bitmap srcBitmap = null;
        
		thumbnail = thumbnails.getItem(position);
		if ( thumbnail == null ) {
			return;
		}
		
		stamp = photos.getItem(position);
		if ( stamp == null ) {
			thumbnail.reset();
			thumbnail.setThumbnailState( LoadState.LOAD_FAIL );
			return;
		}
		
		thumbnail.setThumbnailState( LoadState.PROCESSING );
		
		srcBitmap = decodeThumbnail((ImageItem) stamp);
		if ( srcBitmap == null ) {
			thumbnail.reset();
			thumbnail.setThumbnailState( LoadState.LOAD_FAIL );
			return;
		}
		
        int imageWidth = srcBitmap.getWidth();
        int imageHeight = srcBitmap.getHeight();
        
        // A decode of 120x120 or smaller is kept as it is; anything wider or taller, such as
        // 121x80, goes through scaleBitmap.
        if ( imageWidth > 120 || imageHeight > 120 ) {
            // thumbnail image is bigger than thumbnail view size, so
            // resize thumbnail image
            Bitmap dstBitmap = ImageUtil.scaleBitmap(srcBitmap, 120.0F, 120.0F, true);
            
            try {
                // The source is recycled before the result is checked, so when scaling fails there
                // is no bitmap left to keep and the placeholder is reset.
                srcBitmap.recycle();

            } catch (Exception e) {
                // ignore
            }
            
            if (dstBitmap == null) {
            	thumbnail.reset();
    			thumbnail.setThumbnailState( LoadState.LOAD_FAIL );
                return;
            }
            srcBitmap = dstBitmap;
        }
        thumbnail.setBitmap(srcBitmap);
        thumbnail.setThumbnailState( LoadState.LOAD_OK );
	}

	@Override
	public void onItemProcessing(int position) {
	}

	@Override
	public void onItemLoaded(int position) {
		// Only visible positions refresh the adapter, so finishing an off-screen item does not
		// rebind the gallery.
		if ( thumbnailLoader.isVisible(position) ) {
			notifyAdapterChanged();
		}
	}

	@Override
	public void resetItem(int position) {
	}

	@Override
	public LoadState getItemState(int position) {
		// Gives null when there is no list or no placeholder at the position.
		LoadState result = null;
		if ( thumbnails != null ) {
			PhotoItem thumbnail = thumbnails.getItem(position);
			if ( thumbnail != null ) {
				result = thumbnail.getThumbnailState();
			}
		}
		return result;
	}

	@Override
	public boolean isItemLoaded(int position) {
		// Returns true whenever a placeholder exists at the position, and resets that placeholder
		// while doing so.
		boolean result = false;
		if ( thumbnails != null ) {
			PhotoItem thumbnail = thumbnails.getItem(position);
			if ( thumbnail != null ) {
				thumbnail.reset();
				result = true;
			}
		}
		return result;
	}
	
	
    // ************************************************
	// gallery overridden methods
	// ************************************************
	
	@Override
	protected void configureGallery( Gallery gallery ) {
		Log2.debug( "CampaignLayout", "setupGallery" );
	}

	@Override
	protected void populateGallery() {
		// add only title text
		titleView = TextViewFactory.createTextView(context);
		titleView.setText( context.getString( R.string.tab_stamp_spout) );
		titleView.setTextColor(0xffffffff);
		addGalleryView(titleView);
	}
	@Override
	public void refreshGallery() {
		super.refreshGallery();
		
		Log2.debug("CampaignLayout", "refreshGallery: " + initialized);
		// Loading starts on every refresh; the one-time tab setup below runs only on the first
		// call.
		if ( thumbnailLoader != null ) {
			thumbnailLoader.startLoadingNow();
		}
		
		if( initialized == false )
		{
			initialized = true;
			onSelectedTabCustom();
		}
		
		// resetLayout calls resetTabState, which turns extra mode off for either tab after every
		// refresh.
		resetLayout();
		updateSelection(false);
	}
	
	/**
	 * 写真クリック時のイベントをオーバーライドする。
	 *
	 * @param position クリックした画像の位置
	 */
	@Override
	protected void onItemTapped(int position) {
    	// Names containing /lock/ open CampaignActivity and are not selected. Other items are
    	// logged by file name for the current tab. On the texture tab the texture filter is
    	// applied before the base selection handling runs.
    	Log2.debug(logTag, "========>onGalleryItemClick: " + position);
    	
    	BaseItem baseItem = photos.getItem(position);
    	String path = baseItem.getName();
    	
    	// ロック項目はタイアップページを表示
    	if ( path.indexOf("/lock/") != -1 ) {
    		Intent tieUpIntent = new Intent(
    				this.context, CampaignActivity.class);
    		this.context.startActivity(tieUpIntent);
    	} else {
			// ファイル名取得（イベントログ用）
			String fileName = new File(path).getName();
			
    		if ( currentTab == TAB_STAMP_SPOUT ) {
    			// イベントログ
    			s.b().a("Edit", "Stamp", fileName, null);
    			
            } else if ( currentTab == TAB_TEXTURE ) {
            	// イベントログ
            	s.b().a("Edit", "Texture", fileName, null);
            	
            	applyTextureEffect(baseItem);
    		}
            super.onItemTapped(position);
    	}
    }
	
	public void resetLayout() {
		Log2.debug(logTag, "resetLayout");
		// reset tab state
		resetTabState();
	}
	
    @Override
    public void onMenuUnselected() {
    	super.onMenuUnselected();
    	
    	// Stops and clears the loader while the menu is not selected; onMenuSelected later replays
    	// the selected tab.
    	if ( thumbnailLoader != null ) {
			thumbnailLoader.stopLoading();
			thumbnailLoader.clearAll();
    	}
    }
	
    public void onUnmountSDCard() {
    	Log2.debug(logTag, "---------->onUnmountSDCard");
    	
    	// Shows a toast and the empty-stamp message, then clears StampGroupHolder.currentGroup.
    	showToastResource(R.string.msg_sdcard_unavailable);
    	showMessage( context.getString(R.string.msg_mydeco_stamp_empty) );
    	StampGroupHolder.currentGroup = null;
    }
    
    public void releaseResources() {
    	// Cancels the stamp controller and stops and clears the loader; the fields themselves are
    	// left in place.
    	if ( asyncTask != null ) {
    		asyncTask.cancel();
    	}
    	
    	if ( thumbnailLoader != null ) {
			thumbnailLoader.stopLoading();
			thumbnailLoader.clearAll();
    	}
    }
    
	public void resetTabState() {
    	// Both tab ids turn extra mode off; any other id leaves the panel unchanged.
    	switch ( currentTab ) {
            case TAB_STAMP_SPOUT:
                // extra mode
                if ( DecoPanel.instance != null ) {
                    DecoPanel.instance.setExtraMode(false);
                }
                break;
                
            case TAB_TEXTURE:
            	// extra mode
                if ( DecoPanel.instance != null ) {
                    DecoPanel.instance.setExtraMode(false);
                }
                break;
        }
    }
	
	public int getCurrentTab() {
		return currentTab;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		super.onItemSelected(parent, view, position, id);
		
		// Loading is started after the base has handled the selection change.
		thumbnailLoader.startLoading();
	}

	
    // ************************************************
    // other parent overridden methods
    // ************************************************
    
	@Override
	public void onPaused() {
		super.onPaused();

		// pause loading thumbnails
		thumbnailLoader.onPause();
	}
	
	@Override
	public void onHidden() {
		// Hiding only pauses the loader; clearing happens in resetData, onMenuUnselected and
		// releaseResources.
		super.onHidden();
		
		// stop loading thumbnails
		thumbnailLoader.onPause();
	}
	
	@Override
	public void onMenuSelected() {
		super.onMenuSelected();

		// Replays the controller's selected tab; before the first refreshGallery this only clears
		// the loading state.
		onTabSelected( getController().getSelectedTab() );
	}
	
	@Override
	public void resetData() {
		// showTab calls this first, so each tab switch stops the loader and drops queued thumbnail
		// work before the lists are rebuilt.
		super.resetData();

		// reset thumbnail loader
		if ( thumbnailLoader != null ) {
			thumbnailLoader.stopLoading();
			thumbnailLoader.clearAll();
		}
	}
	
	@Override
	public void onDestroyed() {
		super.onDestroyed();
	}
	
	
    // ************************************************
    // stamp loading task methods
    // ************************************************
	
	@Override
	public void onStampsLoaded(int loadingOffset, jp.co.zallanor.photodec.constants.ItemList stamps) {
		// Appends one loaded block, giving each item a matching empty placeholder in thumbnails.
		// With offset 0 and no items, the empty message is shown. With offset 0 and items present,
		// the first item is selected and becomes the current group. Other blocks only make the
		// gallery visible and append.
		PhotoItem dummy = null;
		
		setLoadingState(false);
		
		// The list is cast to Iterable<BaseItem>, so its elements must be BaseItem.
		for ( BaseItem info : (Iterable<BaseItem>) stamps ) {
			photos.add(info);
			dummy = new PhotoItem();
			thumbnails.add(dummy);
		}
		
		// スタンプなし表示 or アダプタの状態更新
		if ( loadingOffset == 0 && stamps.size() == 0 ) {
			showMessage( context.getString(R.string.msg_mydeco_stamp_empty) );
			
	    } else {
			// メッセージ表示領域をクリア
			setGalleryVisible(true);

	    	if ( loadingOffset == 0 && photos.size() > 0 ) {
	    		clearEditorSelection();
	    		StampGroupHolder.clear();
	    		adapter.setSelectedPos(0);
	    		StampGroupHolder.currentGroup = photos.getItem(0);
	    	}
	    }
		notifyAdapterChanged();
		
		Log2.debug( "CampaignLayout", 
				"onFinish loading one block"
				+ " index=" + loadingOffset + ", currentSize=" + photos.size() );
	}

	
	/**
	 * Rebuilds the whole gallery for one kind. resetData stops the loader, both lists are emptied
	 * and thumbnails is replaced, populateTab refills them, and a new adapter is bound with the
	 * current scroll offset. The selection goes back to position 0, and only the stamp-spout kind
	 * sets the current group to the first item. The DecoPanel main sprite is refreshed last.
	 */
	public void showTab(StampOrTextureKindB kind) {
        // reset layout
        resetData();

        // The old list is emptied before it is replaced, so anything still holding it sees it
        // empty.
        thumbnails.clear();
        thumbnails = new ItemList();
        photos.clear();

        switch ( kind ) {
            case EStampSpout:
            	populateTab( StampOrTextureKindB.EStampSpout );
                break;
            case ETexture:
            	populateTab( StampOrTextureKindB.ETexture );
                break;
        }
        
        // build gallery UI
        adapter = new GalleryAdapter( context, thumbnails, bottomTab );
        // A new adapter is needed because thumbnails is now a different list object.
        gallery.setAdapter( adapter );
        adapter.setDegree(scrollOffset);

        updateSelection( false );
        clearEditorSelection();
        StampGroupHolder.clear();
        adapter.setSelectedPos(0);
        if ( StampOrTextureKindB.EStampSpout == kind ) {
        	StampGroupHolder.currentGroup = photos.getItem(0);
        }
        
        if ( DecoPanel.instance != null ) {
        	DecoPanel.instance.refreshMainSprite();
        }
    }   // method showTab
}
