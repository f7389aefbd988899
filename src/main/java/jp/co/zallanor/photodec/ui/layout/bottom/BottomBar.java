/*
 * A bottom panel for a photo editor that inflates its own layout, keeps one gallery layout per
 * BottomBarMode and swaps the active one into its gallery area, with that layout's tabs in the
 * submenu area. setViewType unselects the outgoing layout, records the new mode, installs the new
 * layout's root view and tabs, and changes the handle background. onShown, onHidden and
 * onDestroyed reach the processing, pen and font layouts and, of the sticker layouts, only the one
 * for the current mode; onPaused reaches every layout and then empties this bar. setSide forwards
 * rotation angles to all nine layouts, and hideBar slides the bar with translateView and
 * BottomBarAnimationListener, which share the animating and visible flags. The save/share dialog
 * is created on first need and reused.
 */
package jp.co.zallanor.photodec.ui.layout.bottom;

import app.core.controller.AppController;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.loader.LifecycleListener;
import com.soldarix.lib.orientation.Side;
import com.soldarix.lib.orientation.OrientationDetector;
import com.soldarix.lib.views.ImageViewAvoidRecycled;

import java.util.ArrayList;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.savedialog.AfterSaveDialog;
import jp.co.zallanor.photodec.savedialog.AfterSharedDialog;
import jp.co.zallanor.photodec.savedialog.SaveShareDialog;
import jp.co.zallanor.photodec.savedialog.ShowStateListener;
import jp.co.zallanor.photodec.sprite.DrawingLineCanvas;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.campaign.CampaignStampLayout;
import jp.co.zallanor.photodec.ui.layout.GalleryTypeLayout;
import jp.co.zallanor.photodec.ui.layout.scrap.ScrapLayout;
import jp.co.zallanor.photodec.ui.layout.character.CharacterLayout;
import jp.co.zallanor.photodec.ui.layout.character.FoodLayout;
import jp.co.zallanor.photodec.ui.layout.character.LandscapeLayout;
import jp.co.zallanor.photodec.ui.layout.character.ThingsLayout;
import jp.co.zallanor.photodec.ui.layout.font.FontLayout;
import jp.co.zallanor.photodec.ui.layout.gallery.ProcessPictureLayout;
import jp.co.zallanor.photodec.ui.layout.pen.PenLayout;
import jp.co.zallanor.photodec.ui.layout.tabs.TabItem;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;

public class BottomBar extends LinearLayout implements LifecycleListener {
    private static final String TAG = "BottomBar";
    
    private LinearLayout topLayout;
    /**
     * Package-visible so BottomBarAnimationListener can set it to GONE; it holds exactly one
     * child, the root view of the active mode's layout.
     */
    LinearLayout galleryLayout = null;
    /**
     * Package-visible for the same reason as galleryLayout; it holds the tab views of the active
     * layout's TabManager.
     */
    LinearLayout submenuLayout;
    private ProcessPictureLayout progressPictureLayout;
    private PenLayout penLayout;
    private FontLayout fontLayout;
    private ScrapLayout scrapLayout;
    
    /**
     * Created lazily by whichever of showShareDialog, getAfterSaveDialog, getAfterShareDialog or
     * setShareSaveListener runs first, and reused afterwards, so a listener set earlier stays on
     * the dialog that is later shown.
     */
    private SaveShareDialog shareSaveDialog;
    
    private ImageViewAvoidRecycled handleView;
    /**
     * Side given to the last setSide call; its degree value is the starting angle of the next
     * rotation.
     */
    private Side currentSide = Side.SIDE_TOP_UP;

    // #region Sticker layout
    private CharacterLayout characterLayout = null;
    private FoodLayout foodLayout = null;
    private LandscapeLayout landscapeLayout = null;
    private ThingsLayout thingsLayout = null;
    private CampaignStampLayout campaignLayout = null;
    // #endregion

    private BottomBarMode currentMode = BottomBarMode.EProcessPicture;
    /**
     * Target angle from the last setSide, kept with any -360 shift; setViewType hands it as the
     * scroll offset to the layout it shows.
     */
    private float rotation = 0;

    /**
     * Set true in onAnimationStart and false in onAnimationEnd of BottomBarAnimationListener.
     */
    boolean animating = false;
    /**
     * -1 means no screen Y of the handle has been recorded yet.
     */
    private float initialHandleY = -1;

    /**
     * Cleared by hideBar before its animation starts and set by showBar; the animation listener
     * reads it to decide whether to collapse the gallery and submenu areas.
     */
    boolean visible = true;
    
    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate()は第一引数に指定したリソースを読み込む
        LayoutInflater.from(context).inflate(R.layout.bottom_bar, this, true);
        
        // These lookups only find the views because the inflate call above attached the layout's
        // children to this view.
        topLayout = (LinearLayout) findViewById(R.id.topscreen_bottom_layout);
        
        galleryLayout = (LinearLayout) findViewById(R.id.bottombar_gallery_layout);
        submenuLayout = (LinearLayout) findViewById(R.id.bottombar_submenu_layout);

        // Every mode layout must exist before setSide, setViewType or any lifecycle callback runs,
        // since those dereference the fields without null checks.
        initLayouts();
    }
    
    /**
     * all layouts are initialized here
     */
    private void initLayouts() {
        // set all children views
        progressPictureLayout = new ProcessPictureLayout(getContext());
        characterLayout = new CharacterLayout(getContext());
        foodLayout = new FoodLayout(getContext());
        landscapeLayout = new LandscapeLayout(getContext());
        thingsLayout = new ThingsLayout(getContext());
        penLayout = new PenLayout(getContext());
        fontLayout = new FontLayout(getContext());
        scrapLayout = new ScrapLayout(getContext());
        campaignLayout = new CampaignStampLayout(getContext());
        
        // The campaign layout is wired to the same processing layout that EProcessPicture shows;
        // resetLayouts repeats this wiring for the campaign layout it creates.
        campaignLayout.setProcessor(progressPictureLayout);
    }

    /**
     * An exception from any layout is logged and skips the calls after it; EProcessPicture, EPen,
     * EFont and EScrap reach the empty default, since no sticker layout belongs to them.
     */
    @Override
    public void onShown() {
         try {
             this.progressPictureLayout.onShown();
             this.penLayout.onShown();
             this.fontLayout.onShown();
             switch (this.currentMode) {
                 case ECharacter:
                     characterLayout.onShown();
                 break;
                 case EFood:
                     foodLayout.onShown();
                 break;
                 case ELandscape:
                     landscapeLayout.onShown();
                 break;
                 case EThings:
                     thingsLayout.onShown();
                 break;
                 case ECampaign:
                     campaignLayout.onShown();
                 break;
                 default:
             }
         }
         catch (Exception e) {
             Log2.logError(e);
         }
    }

    private
    void emptyHook() {

    }

    /**
     * Acts only while an animation runs: the first call records the handle's screen Y, and later
     * calls hide the bar while the handle is still at that Y and show it once the handle has
     * moved.
     */
    private void updateHandlePosition() {
        if (animating) {
            int [] location = new int [2];
            this.handleView.getLocationOnScreen(location);
            if (initialHandleY == -1)
                initialHandleY = location[1];
            if (initialHandleY == location[1]) {
                hideBar();
            } else {
                showBar();
            }
        }
    }
    
    /**
     * The dialog is built with the application controller's context rather than this view's
     * context.
     */
    public void showShareDialog(int scrollX) {
        Log2.log(TAG, "clicked on share or save button");
        if (shareSaveDialog == null) {
            shareSaveDialog = new SaveShareDialog(AppController.getInstance().getContext());
        }
        shareSaveDialog.dismiss();
        shareSaveDialog.show();
    }
    
    /**
     * A null argument animates this bar itself; 300 and -1 are passed to
     * AnimationHelper.slideViewUp as given.
     */
    public void slideInView(View v) {
        if (v==null) {
            v = this;
        }
        AnimationHelper.slideViewUp(v, 300, -1);
    }
    
    /**
     * Does nothing while v already carries an animation, so repeated hide calls do not stack. It
     * animates from (left, top) to (left + diffX, top + diffY) over 200 ms, and the listener lays
     * v out at that end point when the animation finishes; with top 800 and diffY 280 the view
     * ends with its top at 1080.
     */
    public void translateView(View v, int diffX, int diffY) {
        if (v.getAnimation() == null) {
            int startX = v.getLeft();
            int startY = v.getTop();

            int endX = v.getLeft() + diffX;
            int endY = v.getTop() + diffY;
            TranslateAnimation an = new TranslateAnimation(startX, endX, startY, endY);
            an.setAnimationListener(new BottomBarAnimationListener(this, v, endX, endY));
            an.setDuration(200);
            // TranslateAnimation takes pixel offsets from the view's current position, so moving v
            // to (0, 0) first lets the absolute start and end coordinates computed above act as
            // positions in the parent.
            v.layout(0, 0, v.getWidth(), v.getHeight());
            v.startAnimation(an);
        }
    }

    /**
     * Converts both sides to degrees and adjusts one of them so the turn is at most 180 degrees,
     * then gives every layout the same (from, to) pair. Example: from 0 to 270 gives 270 - 0 >
     * 180, so to becomes -90 and the turn is -90 instead of +270. A difference of exactly 180 is
     * left as is.
     */
    public
    void setSide(Side to) {
        float from = OrientationDetector.toDegree(currentSide);
        float toAngle = OrientationDetector.toDegree(to);

        // rotate the shorter way round
        if (toAngle - from > 180) {
            toAngle -= 360;
        } else if (from - toAngle > 180) {
            from -= 360;
        }

        this.progressPictureLayout.onOffsetChanged(from, toAngle);
        this.characterLayout.onOffsetChanged(from, toAngle);
        this.foodLayout.onOffsetChanged(from, toAngle);
        this.landscapeLayout.onOffsetChanged(from, toAngle);
        this.thingsLayout.onOffsetChanged(from, toAngle);
        this.campaignLayout.onOffsetChanged(from, toAngle);
        this.scrapLayout.onOffsetChanged(from, toAngle);
        this.penLayout.onOffsetChanged(from, toAngle);
        this.fontLayout.onOffsetChanged(from, toAngle);
        this.currentSide = to;
        this.rotation = toAngle;
    }
    
    /**
     * A null list leaves the submenu untouched, while an empty list just clears it; otherwise
     * views are added in list order, and a TabItem that already has another parent makes addView
     * throw IllegalStateException.
     */
    public void setSubmenuViews(ArrayList<TabItem> submenuViews) {
        if (submenuViews != null) {
            this.submenuLayout.removeAllViews();
            for (TabItem btn : submenuViews) {
                this.submenuLayout.addView(btn);
            }
        }
    }

    /**
     * Hands the sprite to the processing, pen and font layouts through onItemChanged; an exception
     * is logged and the layouts after the failing one are skipped.
     */
    public void setPictureData(Sprite sprite) {
        try {
        this.progressPictureLayout.onItemChanged(sprite);
        this.penLayout.onItemChanged(sprite);
        this.fontLayout.onItemChanged(sprite);
        }
        catch (Exception e) {
            Log2.logError(e);
        }
    }

    public void setViewType(BottomBarMode type) {
        Log2.log("BottomBar", "changeView type=" + type);

        // The previous layout is unselected before currentMode changes; getCurrentGalleryLayout
        // returns null for EProcessPicture, so leaving that mode unselects nothing.
        GalleryTypeLayout layout = this.getCurrentGalleryLayout();
        if (layout != null) {
            layout.onMenuUnselected();
        }
        this.currentMode = type;

        // Looked up on each call; the view must exist in the inflated layout, or the
        // setBackgroundResource calls below throw NullPointerException.
        ImageViewAvoidRecycled handle = (ImageViewAvoidRecycled) findViewById(R.id.bottombar_handle);
        getResources();

        ///////////////
        // change submenu and set each mode view
        switch (type) {
        case EProcessPicture:
            setGalleryView(this.progressPictureLayout.getRootView());
            setSubmenuItem(this.progressPictureLayout.getController());
            handle.setBackgroundResource(R.drawable.sub_filter_button);
            break;
        // Every mode except EProcessPicture also refreshes its gallery and receives the stored
        // rotation as scroll offset each time it is selected, so a layout shown after setSide
        // starts at the current angle.
        case EPen:
            setGalleryView(this.penLayout.getRootView());
            setSubmenuItem(this.penLayout.getController());
            penLayout.refreshGallery();
            penLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_pen_button);
            break;
        case EFont:
            setGalleryView(this.fontLayout.getRootView());
            setSubmenuItem(this.fontLayout.getController());
            fontLayout.refreshGallery();
            fontLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_font_button);
            break;
        case EScrap:
            setGalleryView(this.scrapLayout.getRootView());
            setSubmenuItem(this.scrapLayout.getController());
            scrapLayout.refreshGallery();
            scrapLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_scrap_button);
            break;
        case ECharacter:
            setGalleryView(this.characterLayout.getRootView());
            setSubmenuItem(this.characterLayout.getController());
            characterLayout.refreshGallery();
            characterLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_human_button);
            break;
        case EFood:
            setGalleryView(this.foodLayout.getRootView());
            setSubmenuItem(this.foodLayout.getController());
            foodLayout.refreshGallery();
            foodLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_food_button);
            break;
        case ELandscape:
            setGalleryView(this.landscapeLayout.getRootView());
            setSubmenuItem(this.landscapeLayout.getController());
            landscapeLayout.refreshGallery();
            landscapeLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_scene_button);
            break;
        case EThings:
            setGalleryView(this.thingsLayout.getRootView());
            setSubmenuItem(this.thingsLayout.getController());
            thingsLayout.refreshGallery();
            thingsLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_thing_button);
            break;
        case ECampaign:
            setGalleryView(this.campaignLayout.getRootView());
            setSubmenuItem(this.campaignLayout.getController());
            campaignLayout.refreshGallery();
            campaignLayout.setScrollOffset(rotation);
            handle.setBackgroundResource(R.drawable.sub_campaign_button);
            break;
        default:            
            break;
        }

        ///////////////
        // change handle

                
        handle.setImageBitmap(null);
    }

    /**
     * A null controller leaves the submenu as it is, and so does a null tab list through
     * setSubmenuViews.
     */
    public void setSubmenuItem(TabManager controller) {
        if (controller != null) {
            ArrayList<TabItem> submenuViews = controller.getTabs();
            setSubmenuViews(submenuViews);
        }
    }

    /**
     * Mirrors onShown: the processing, pen and font layouts always, and the sticker layout only
     * when it matches currentMode.
     */
    @Override
    public void onHidden() {
        try {
            this.progressPictureLayout.onHidden();
            this.penLayout.onHidden();
            this.fontLayout.onHidden();
            switch (this.currentMode) {
                case ECharacter:
                    characterLayout.onHidden();
                break;
                case EFood:
                    foodLayout.onHidden();
                break;
                case ELandscape:
                    landscapeLayout.onHidden();
                break;
                case EThings:
                    thingsLayout.onHidden();
                break;
                case ECampaign:
                    campaignLayout.onHidden();
                break;
                default:
            }

        }
        catch (Exception e) {
            Log2.logError(e);
        }
    }

    /**
     * A null view keeps the current gallery content; otherwise the old content is removed and the
     * new view fills the area, and it must not already have another parent.
     */
    public void setGalleryView(View view) {
        if (view != null) {
            galleryLayout.removeAllViews();
            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            galleryLayout.addView(view, params);
        }
    }

    /**
     * Same order and error handling as setPictureData, but calls onItemChosen instead of
     * onItemChanged.
     */
    public void refreshPictureData(Sprite sprite) {
        try {
        this.progressPictureLayout.onItemChosen(sprite);
        this.penLayout.onItemChosen(sprite);
        this.fontLayout.onItemChosen(sprite);
        }
        catch (Exception e) {
            Log2.logError(e);
        }
    }
    
    /**
     * Destroys the processing, pen and font layouts and only the sticker layout of the current
     * mode.
     */
    @Override
    public void onDestroyed(){
        try {
            this.progressPictureLayout.onDestroyed();
            this.penLayout.onDestroyed();
            this.fontLayout.onDestroyed();
            switch (this.currentMode) {
                case ECharacter:
                    characterLayout.onDestroyed();
                break;
                case EFood:
                    foodLayout.onDestroyed();
                break;
                case ELandscape:
                    landscapeLayout.onDestroyed();
                break;
                case EThings:
                    thingsLayout.onDestroyed();
                break;
                case ECampaign:
                    campaignLayout.onDestroyed();
                break;
                default:
            }
        }
        catch (Exception e) {
            Log2.logError(e);
        }
    }
    
    /**
     * Unlike the other lifecycle callbacks, this pauses every layout, including scrap and all
     * sticker layouts, whatever the current mode is.
     */
    @Override
    public void onPaused(){
        try {
            this.progressPictureLayout.onPaused();
            this.penLayout.onPaused();
            this.fontLayout.onPaused();
            this.scrapLayout.onPaused();
            
            this.characterLayout.onPaused();
            this.foodLayout.onPaused();
            this.landscapeLayout.onPaused();
            this.thingsLayout.onPaused();
            this.campaignLayout.onPaused();
            
            // Removes this bar's own children, the inflated layout, so nothing of the bar is on
            // screen afterwards.
            removeAllViews();
        }
        catch (Exception e) {
            Log2.logError(e);
        }
    }

    /**
     * recreates the gallery layouts
     */
    public void resetLayouts() {
        // Replaces the food, landscape, things, campaign, pen, font and scrap layouts with new
        // instances, while characterLayout and progressPictureLayout keep theirs. The new layouts
        // are only put on screen by a later setViewType.
        this.foodLayout = new FoodLayout(getContext());
        this.landscapeLayout = new LandscapeLayout(getContext());
        this.thingsLayout = new ThingsLayout(getContext());
        this.campaignLayout = new CampaignStampLayout(getContext());
        this.campaignLayout.setProcessor(progressPictureLayout);
        this.penLayout = new PenLayout(getContext());
        this.fontLayout = new FontLayout(getContext());
        this.scrapLayout = new ScrapLayout(getContext());
    }

    /**
     * visible is cleared before translateView so onAnimationStart collapses both areas; the slide
     * distance is their combined height, e.g. 200 + 80 = 280 px.
     */
    public void hideBar() {
        int offset = this.galleryLayout.getHeight() + this.submenuLayout.getHeight();
        visible = false;
        this.translateView(this, 0, offset);
    }

    /**
     * Restores both areas by visibility alone; no animation or layout change is started here.
     */
    public void showBar() {
        int offset = this.galleryLayout.getHeight() + this.submenuLayout.getHeight();
        galleryLayout.setVisibility(VISIBLE);
        submenuLayout.setVisibility(VISIBLE);
        visible = true;
    }

    /**
     * Shares the lazily created SaveShareDialog with showShareDialog and setShareSaveListener.
     */
    public AfterSaveDialog getAfterSaveDialog() {
        if (shareSaveDialog == null) {
            shareSaveDialog = new SaveShareDialog(AppController.getInstance().getContext());
        }
        return shareSaveDialog.getAfterSaveDialog();
    }

    public AfterSharedDialog getAfterShareDialog() {
        if (shareSaveDialog == null) {
            shareSaveDialog = new SaveShareDialog(AppController.getInstance().getContext());
        }
        return shareSaveDialog.getShareDialog();
    }

    public CampaignStampLayout getCampaignLayout() {
        return campaignLayout;
    }

    public CharacterLayout getCharacterLayout() {
        return characterLayout;
    }
    
    /**
     * Maps currentMode to its layout; EProcessPicture is not in the chain, so that mode yields
     * null.
     */
    public GalleryTypeLayout getCurrentGalleryLayout() {
        return this.currentMode==BottomBarMode.EThings?this.thingsLayout:
            this.currentMode==BottomBarMode.ECharacter?this.characterLayout:
            this.currentMode==BottomBarMode.ELandscape?this.landscapeLayout:
            this.currentMode==BottomBarMode.EFood?this.foodLayout:
            this.currentMode==BottomBarMode.EFont?this.fontLayout:
            this.currentMode==BottomBarMode.EScrap?this.scrapLayout:
            this.currentMode==BottomBarMode.EPen?this.penLayout:
            this.currentMode==BottomBarMode.ECampaign?this.campaignLayout:
                null;
    }

    public FoodLayout getFoodLayout() {
        return foodLayout;
    }

    public LandscapeLayout getLandscapeLayout() {
        return landscapeLayout;
    }

    public ProcessPictureLayout getProgressPictureLayout() {
        return progressPictureLayout;
    }

    public ScrapLayout getScrapLayout() {
        return scrapLayout;
    }

    public ThingsLayout getThingsLayout() {
        return thingsLayout;
    }
    
    /**
     * The pen layout receives the canvas whatever the current mode is.
     */
    public void setDrawingCanvas(DrawingLineCanvas canvas) {
        if (penLayout != null) {
            this.penLayout.setPenSettings(canvas);
        }
    }

    /**
     * Creates the shared dialog if needed, so the listener is in place before the dialog is first
     * shown.
     */
    public void setShareSaveListener(ShowStateListener l) {
        if (shareSaveDialog == null) {
            shareSaveDialog = new SaveShareDialog(AppController.getInstance().getContext());
        }
        shareSaveDialog.setListener(l);
    }
    
}
