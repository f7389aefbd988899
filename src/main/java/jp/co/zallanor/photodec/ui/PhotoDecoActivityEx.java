/*
 * Editing screen variant that adds banner holders and a Plus link to the bottom bar's after-save
 * and after-share dialogs. onCreate builds two advertisement containers, registers this activity
 * with the four gallery layouts, adds the containers and the link view to the dialogs, and
 * registers itself as share/save listener. onStateChanged then attaches or clears a banner in the
 * holder that belongs to one dialog. Each thumbnail load appends a selected Google Play item, and
 * shouldInterceptTap consumes taps on selected items by opening a preview.
 */
package jp.co.zallanor.photodec.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.lib.log.Log2;
import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.savedialog.ShowStateListener;
import jp.co.zallanor.photodec.ui.layout.GalleryListener;
import jp.co.zallanor.photodec.views.AdstirBanner;

/**
 * The Class PhotoDecoActivityEx.
 */
public class PhotoDecoActivityEx extends PhotoDecoActivity implements
        ShowStateListener, GalleryListener
{

    /**
     * Opens the store page of the Plus version.
     */
    final void initViews()
    {
        // The market: URI is tried first so a store app opens the Plus entry; without one, the
        // same entry opens as a web page.
        Intent it = null;
        try
        {
            it = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=jp.co.ifreek.photodeco.photodecoplus"));
            startActivity(it);
        }
        catch (ActivityNotFoundException e)
        {
            it = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=jp.co.ifreek.photodeco.photodecoplus"));
            startActivity(it);
        }
    }

    /**
     * Adds the extra views to the save and share dialogs.
     */
    private void initMediaScanner()
    {
        // This needs afterSaveView and adView, which onCreate creates first. Index 1 puts each
        // holder in second position. Under ViewGroup.addView rules, index -1 appends the Plus link
        // at the end of the after-share dialog.
        bottomBar.getAfterSaveDialog().addView(afterSaveView, 1);
        bottomBar.getAfterShareDialog().addView(adView, 1);
        bottomBar.getAfterShareDialog().addView(initOrientationListener(), -1);
        bottomBar.setShareSaveListener(this);
    }

    /**
     * Registers this activity as listener of the gallery layouts.
     */
    private void initDataLoader()
    {
        bottomBar.getCharacterLayout().setListener(this);
        bottomBar.getFoodLayout().setListener(this);
        bottomBar.getThingsLayout().setListener(this);
        bottomBar.getLandscapeLayout().setListener(this);
    }

    /**
     * Creates the view linking to the Plus version.
     */
    private View initOrientationListener()
    {
        // Builds the Plus link row: a TextView with a CloseDialogsListener, full width, 40dp high,
        // with 3dp above and below. At density 1.5, for example, 40dp becomes 60px, and 3dp
        // becomes 4.5, which the int cast truncates to 4px.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(
                R.layout.linking_plus_version, null);
        textView.setOnClickListener(new CloseDialogsListener(this));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, margin, 0, margin);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Creates the advertisement container view.
     */
    private View releaseOrientationListener()
    {
        // Uses the same sizing as the link row but with 5dp margins. Callers look up the
        // R.id.admod LinearLayout inside the returned container and use it as a banner holder.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.advertisement, null);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, margin, 0, margin);
        layout.setLayoutParams(params);
        return layout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGalleryItemSelected(Gallery gallery, ItemList list,
            int itemPosition)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onThumbnailsLoaded(ItemList list)
    {
        if (list == null)
        {
            list = new ItemList();
        }
        // Appends one item per load: fitted to its icon, with the Google Play indicator as
        // background, and marked selected, which is what makes shouldInterceptTap open a preview
        // for it.
        PhotoItem item = new PhotoItem();
        item.setFitToIcon(true);
        item.setNormalBackground(R.drawable.link_to_google_play_indicator);
        item.setSelected(true);
        list.add(item);
    }

    /** Log tag. */
    private static final String TAG7     = "PhotoDecoActivityEx";

    private LinearLayout        bannerLayout;

    private LinearLayout        admobLayout;

    private View                afterSaveView;

    private View                adView;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStateChanged(boolean displayBanner, boolean topBanner)
    {
        Log2.v(TAG7, "========>displayBanner: " + displayBanner + " : "
                + topBanner);
        // displayBanner chooses between attaching and clearing; topBanner chooses the holder. True
        // means bannerLayout in the after-save dialog, false means admobLayout in the after-share
        // dialog. For example, (true, false) attaches an ad in the after-share dialog.
        if (displayBanner)
        {
            if (topBanner)
            {
                AdstirBanner.attachAdTo(this, bannerLayout);
            }
            else
            {
                AdstirBanner.attachAdTo(this, admobLayout);
            }
        }
        else
        {
            if (topBanner)
            {
                AdstirBanner.clearLayout(bannerLayout);
            }
            else
            {
                AdstirBanner.clearLayout(admobLayout);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldInterceptTap(int position, ItemList list)
    {
        Log2.v(TAG7, "onClickItem");

        boolean result = false;
        // A null or empty list never intercepts. Otherwise position is used as given, so it must
        // be a valid index into list.
        if (list != null && !list.isEmpty())
        {
            PhotoItem item = list.getItem(position);
            // A selected item opens its preview and the tap is reported as handled with true; any
            // other item leaves result false.
            if (item.isSelected())
            {
                PhotoItemPreviewHelper.showPreview(this, item);
                result = true;
            }
        }
        return result;
    }

    @Override
    protected String getEditActionName()
    {
        return "jp.co.ifreek.photodeco.photodeconew.action.edit";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both containers and their R.id.admod holders must exist before initMediaScanner adds
        // them to the dialogs.
        adView = releaseOrientationListener();
        admobLayout = (LinearLayout) adView.findViewById(R.id.admod);
        // The after-save dialog gets its own banner holder, as the after-share dialog does.
        afterSaveView = releaseOrientationListener();
        bannerLayout = (LinearLayout) afterSaveView.findViewById(R.id.admod);

        initDataLoader();

        initMediaScanner();
        penToolBar.setShowEraserBtn(false);
    }

    /**
     * On start life cycle.
     */
    @Override
    public void onStart()
    {
        super.onStart();

    }

    /**
     * On stop life cycle.
     */
    @Override
    public void onStop()
    {
        super.onStop();

    }
}
