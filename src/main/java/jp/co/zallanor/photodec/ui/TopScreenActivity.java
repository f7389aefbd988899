/*
 * Builds the start screen. On create it sets the layout and restores a pending camera file path.
 * It shows the campaign block and an upgrade dialog when due, lays a splash over a fresh start,
 * and passes a shared picture on. Button clicks start the camera, the picker, the gallery, the
 * help page, the follow links or the campaign page. Camera and picker results come back through
 * onActivityResult, and startEdit then opens the editor. The camera file path is kept across
 * takePicture, onActivityResult and the instance-state methods. The buttons stay disabled from the
 * start of another app until onResume.
 */
package jp.co.zallanor.photodec.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldarix.lib.log.Log2;

import java.io.File;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.ui.campaign.CampaignUtil;
import jp.co.zallanor.photodec.util.AppConfig;
import jp.co.zallanor.photodec.util.AppUtils;

/**
 * Top screen: take a photo or pick one, and open it in the editor; the saved pictures, the
 * how-to-use page and the follow links. A picture shared into the app comes from the switcher with
 * a serial and goes to the editor once per serial.
 */
public class TopScreenActivity extends ForceStopActivity implements View.OnClickListener
{
    private static final String TAG              = "TopScreenActivity";

    /** The last serial of a shared picture that went to the editor. */
    private static final String KEY_SERIAL_DONE  = "serial_action_handled";

    /** Instance state key of the camera file path. */
    private static final String KEY_CAMERA_FILE  = "camera_file";

    /**
     * Milliseconds the splash covers the screen before SplashHideRunnable sets it to GONE.
     */
    private static final long   SPLASH_DURATION  = 1500L;

    /** Where the camera writes the new photo. */
    private File                cameraFile       = null;

    /**
     * Enables or disables the buttons; they are disabled while another app picks or takes a
     * photo.
     */
    protected void setButtonsEnabled(boolean enabled)
    {
        // Only these four buttons are toggled; the follow links and the campaign button keep
        // working throughout.
        findViewById(R.id.take_picture_bt).setEnabled(enabled);
        findViewById(R.id.select_picture_bt).setEnabled(enabled);
        findViewById(R.id.view_picture_bt).setEnabled(enabled);
        findViewById(R.id.how_to_use_app_bt).setEnabled(enabled);
    }

    /**
     * The intent that opens the editor; the photo goes in as extra "url".
     */
    protected Intent createEditIntent()
    {
        // Only the action is set here; startEdit adds the extras, and a subclass can return a
        // different intent.
        return new Intent(AppConfig.ACTION_EDIT);
    }

    /**
     * Stores the running version code.
     * 
     * @return true when a lower version code was stored before
     */
    protected boolean checkAppUpgrade()
    {
        int stored = AppUtils.getAppVersionCode(this);
        int current = AppUtils.getVersionCode(this);
        // The current code is saved before returning, so the next start compares against it and
        // the upgrade dialog appears only on the first launch after an upgrade.
        AppUtils.saveAppVersionCode(this, current);
        // A stored 0 counts as a first run and gives false; e.g. stored 12 with current 14 gives
        // true, and 14 is saved.
        return stored != 0 && stored < current;
    }

    private void startEdit(Uri photoUri, boolean scan)
    {
        Intent it = createEditIntent();
        // These two extras are all the editor gets from this screen: the photo's URI and whether
        // it still has to be media-scanned.
        it.putExtra("url", photoUri);
        it.putExtra("scan", scan);
        startActivity(it);
    }

    /**
     * Opens the editor with the picture the switcher handed on, unless its serial went there
     * already (a re-created screen gets the same intent again).
     */
    private void handleSharedImage(Intent intent)
    {
        if (!intent.getBooleanExtra("EXTRA_ACTION_SEND", false))
        {
            return;
        }
        // A missing serial reads as 0, which can never exceed the stored value, so an intent
        // without one never opens the editor.
        long serial = intent.getLongExtra("EXTRA_SERIAL", 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Serials must grow: with 5 stored, a redelivered 5 or an older 4 is skipped, while 6
        // opens the editor and stores 6.
        if (serial <= prefs.getLong(KEY_SERIAL_DONE, 0))
        {
            return;
        }
        // commit writes synchronously, so the serial is stored before the editor is started.
        prefs.edit().putLong(KEY_SERIAL_DONE, serial).commit();
        Log2.d(TAG, "edit the shared picture, serial=" + serial);
        // getParcelableExtra gives null when EXTRA_STREAM is absent, and the editor then receives
        // a null url.
        startEdit((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM), false);
    }

    private void showSplash()
    {
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.icon);
        splash.setScaleType(ImageView.ScaleType.CENTER);
        splash.setBackgroundColor(Color.WHITE);
        // Taps on the splash do not reach the buttons under it.
        splash.setClickable(true);
        // addContentView lays the splash over the layout set in onCreate, filling the whole
        // window.
        addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posting on the view runs the hide on the main thread once SPLASH_DURATION has passed.
        splash.postDelayed(new SplashHideRunnable(splash), SPLASH_DURATION);
    }

    private void takePicture()
    {
        File dir = new File(AppConfig.BASE_DIR);
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        // The path goes into a field because the result intent is not used for this request:
        // onActivityResult finds the photo here, and onSaveInstanceState keeps it if the screen is
        // re-created in between.
        cameraFile = new File(dir, AppConfig.FILE_PREFIX + System.currentTimeMillis() + ".jpg");
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(it, PhotoDecoActivity.REQUEST_TAKE_PHOTO);
        // The buttons are disabled only after startActivityForResult returns, so a thrown
        // ActivityNotFoundException leaves them enabled; onResume enables them again on return.
        setButtonsEnabled(false);
    }

    private void pickPicture()
    {
        Intent it = new Intent(Intent.ACTION_GET_CONTENT);
        it.setType("image/*");
        startActivityForResult(it, PhotoDecoActivity.REQUEST_PICK_IMAGE);
        setButtonsEnabled(false);
    }

    private void openUrl(String url)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View v)
    {
        int id = v.getId();
        // One catch covers every branch, because each of them starts an activity that may have no
        // handler on the device.
        try
        {
            if (id == R.id.take_picture_bt)
            {
                takePicture();
            }
            else if (id == R.id.select_picture_bt)
            {
                pickPicture();
            }
            else if (id == R.id.view_picture_bt)
            {
                // Hands the external image collection to whichever app views it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            }
            else if (id == R.id.how_to_use_app_bt)
            {
                Intent it = new Intent(this, WebViewActivity.class);
                it.putExtra("menu_item_value", getString(R.string.menu_item_1_value));
                startActivity(it);
            }
            else if (id == R.id.follow_fb)
            {
                openUrl(AppConfig.FACEBOOK_URL);
            }
            else if (id == R.id.follow_tw)
            {
                openUrl(AppConfig.TWITTER_URL);
            }
            else if (id == R.id.top_campaign_button)
            {
                startActivity(new Intent(this, CampaignActivity.class));
            }
        }
        catch (ActivityNotFoundException e)
        {
            // Only a missing handler is caught; the click is then logged and nothing opens.
            Log2.warn(TAG, "no activity for the button " + id);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored; cameraFile keeps its path but nothing opens.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        // The picker's content URI goes to the editor as is, needing no scan.
        if (requestCode == PhotoDecoActivity.REQUEST_PICK_IMAGE && data != null
                && data.getData() != null)
        {
            startEdit(data.getData(), false);
        }
        else if (requestCode == PhotoDecoActivity.REQUEST_TAKE_PHOTO && cameraFile != null)
        {
            // A new file: the editor has the media scanner add it first.
            startEdit(Uri.fromFile(cameraFile), true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_screen);
        // Restores the camera path so that a result arriving after re-creation still finds the
        // file.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_CAMERA_FILE) != null)
        {
            cameraFile = new File(savedInstanceState.getString(KEY_CAMERA_FILE));
        }

        // The campaign block is only ever made visible here, never hidden again by this class.
        if (CampaignUtil.isInCampaignPeriod())
        {
            findViewById(R.id.campaignLayout).setVisibility(View.VISIBLE);
        }
        if (checkAppUpgrade())
        {
            // The OK button has no listener; it only dismisses the dialog.
            new AlertDialog.Builder(this).setTitle(R.string.dialog_upgrade_title)
                    .setMessage(R.string.dialog_upgrade_content)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
        // A shared-in picture goes straight to the editor, without the splash.
        if (savedInstanceState == null && getIntent().getBooleanExtra("EXTRAS_SPLASH", true))
        {
            showSplash();
        }
        // This runs on every creation, re-creations included; the stored serial keeps the same
        // intent from opening the editor twice.
        handleSharedImage(getIntent());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (cameraFile != null)
        {
            // Only the path string is saved; with no file the key stays absent, which onCreate
            // checks for.
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one the
        // activity was created with.
        setIntent(intent);
        handleSharedImage(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // onActivityResult runs before onResume on return, so the buttons are re-enabled after the
        // result has been handled.
        setButtonsEnabled(true);
    }
}
