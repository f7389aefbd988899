/*
 * Robolectric tests for the ad and campaign code bundled with the app. The first test starts the
 * top screen through the launcher and checks that the banner serves nothing and the campaign stays
 * hidden today. It also checks that the campaign check logged today's date, and that stopping the
 * screen removes the banner. It then saves an edited photo, follows the after-save screen to its
 * store link, and checks that the banner moved with it. Other tests cover the Japanese top screen
 * with no banner, and the round trip in which the cookie sync activity asks a responder activity
 * and finishes on its answer. The last test resets the ad id in the SDK's dialog through an
 * ordered broadcast. The @Before method sets the Android clock and mounts storage for every test.
 */
package jp.co.zallanor.photodec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bribefen.adstir.AdstirView;

import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;
import jp.co.galvetia.appc.sdk.android.ui.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.valmedex.adview.SharedCookieResponderActivity;
import jp.co.valmedex.adview.SharedCookieSyncActivity;
import jp.co.zallanor.photodec.EditorSupport;
import jp.co.zallanor.photodec.Screens;

/** The bundled ad SDKs run from the app's screens, and the campaign stays behind its dates today. */
@RunWith(RobolectricTestRunner.class)
public class SdkCampaignTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * CampaignUtil reads the date through Android's Time.setToNow, whose clock under Robolectric starts in 1970:
	 * it is set to the machine's now. Saving needs mounted storage with room (as in SaveTest).
	 */
	@Before
	public void today() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		EditorSupport.mountStorage();
	}

	@Test
	public void bannersComeAndGoWithTheScreensAndNoCampaignShowsToday() throws Exception {
		// launch() supplies the intent that the launcher activity forwards, so the top screen
		// starts as it does from the home screen.
		ActivityController<TopScreenActivityEx> top = Robolectric.buildActivity(TopScreenActivityEx.class, launch()).setup();
		ViewGroup topAd = (ViewGroup) top.get().findViewById(R.id.adViewLayout1);
		AdstirView banner = (AdstirView) topAd.getChildAt(0);
		EditorSupport.idle(500);
		// The idle time gives the banner a chance to load, so an empty banner means nothing was
		// served rather than that loading had not finished yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("no ad is served", 0, banner.getChildCount());
		assertEquals(View.GONE, top.get().findViewById(R.id.campaignLayout).getVisibility());
		// The expected date is today in the Tokyo zone, written as eight digits for year, month
		// and day, which is the form the first CampaignUtil log line must end with.
		String day = LocalDate.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals("the date checked is today's", "現在日時：" + day, ShadowLog.getLogsForTag("CampaignUtil").get(0).msg);
		Screens.save(top.get(), "sdk_top_banner");
		top.pause().stop();
		// Stopping the top screen must take the banner out of its layout, leaving it free to move
		// to another screen.
		assertEquals(0, topAd.getChildCount());

		// The generated photo is opened in the editor through an edit intent, and the test expects
		// the picture page to be selected first.
		ActivityController<PhotoDecoActivityEx> edit = EditorSupport.start(EditorSupport.editIntent(
				EditorSupport.makePhoto(app, "sdk.jpg", 300, 400, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN)));
		PhotoDecoActivityEx editor = edit.get();
		assertEquals(View.GONE, editor.findViewById(R.id.menubar_campaign).getVisibility());
		assertTrue(editor.findViewById(R.id.menubar_process_picture).isSelected());
		// The menu button opens a dialog, and its save button starts saving the photo.
		EditorSupport.tap(editor.findViewById(R.id.menu_buttonMenu));
		Dialog saveDialog = ShadowDialog.getLatestDialog();
		EditorSupport.tap(saveDialog.findViewById(R.id.save_btn));
		Intent after = null;
		// Saving does not start the next screen at once, so the loop idles in 50 ms steps, up to
		// 100 times or about 5 s, until an activity start appears.
		for (int i = 0; i < 100 && after == null; i++) {
			EditorSupport.idle(50);
			after = shadowOf(editor).getNextStartedActivity();
		}
		assertNotNull("the after-save screen opens", after);
		// The same banner object from the top screen must now sit in the editor's after-save view
		// with id admod.
		assertEquals("the editor put the banner in its after-save view", R.id.admod, ((View) banner.getParent()).getId());

		// The after-save screen is built from the exact intent the editor started, so any extras
		// it carries reach it.
		ActivityController<AfterSaveActivity> afterSave = Robolectric.buildActivity(AfterSaveActivity.class, after).setup();
		ViewGroup afterAd = (ViewGroup) afterSave.get().findViewById(R.id.adViewLayout1_after_save);
		assertTrue(afterAd.getChildAt(0) instanceof AdstirView);
		Screens.save(afterSave.get(), "sdk_after_save");
		EditorSupport.tap(afterSave.get().findViewById(R.id.imageButtonAfterPhotodecoPlus));
		Intent link = shadowOf(afterSave.get()).getNextStartedActivity();
		// The button must open the store page of the companion app through a market link.
		assertEquals("market://details?id=jp.co.ifreek.photodeco.photodecoplus", link.getDataString());
		afterSave.pause().stop();
		assertEquals(0, afterAd.getChildCount());
		afterSave.destroy();
		edit.pause().stop().destroy();
		top.destroy();
	}

	@Test
	@Config(qualifiers = "ja")
	public void japaneseTopScreenTakesTheSplashAdsNoAdPath() throws Exception {
		// With the ja qualifier the top screen must add no banner and log that no splash ad was
		// shown.
		ActivityController<TopScreenActivityEx> top = Robolectric.buildActivity(TopScreenActivityEx.class, launch()).setup();
		EditorSupport.idle(100);
		assertEquals("no banner", 0, ((ViewGroup) top.get().findViewById(R.id.adViewLayout1)).getChildCount());
		assertEquals("no splash ad", ShadowLog.getLogsForTag("TopScreen").get(0).msg);
		top.pause().stop().destroy();
	}

	@Test
	public void cookieSyncAsksTheResponderBySyncAndTakesItsAnswer() {
		// Started without the app list extra, the sync activity finds no app to ask and finishes
		// at once.
		assertTrue("no app to ask", Robolectric.buildActivity(SharedCookieSyncActivity.class, new Intent()).setup().get().isFinishing());

		// These stored values are the login data that the responder must send back, including the
		// wssid w1.
		app.getSharedPreferences("yjadviewpref", Context.MODE_PRIVATE).edit()
				.putString("login_appid", "app1").putString("wssid", "w1").putString("ecookie", "e1").commit();
		ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		apps.add(app.getApplicationInfo());
		// The list holds only this app, so the only responder the sync can ask is this app's own.
		Intent start = new Intent(app, SharedCookieSyncActivity.class).putExtra("yAppliList", apps).putExtra("startTime", 1L);
		SharedCookieSyncActivity sync = Robolectric.buildActivity(SharedCookieSyncActivity.class, start).setup().get();
		Intent ask = shadowOf(sync).getNextStartedActivityForResult().intent;
		assertEquals("android.intent.action.SYNC", ask.getAction());
		// The sync intent must resolve to an exported activity alias whose target is the
		// responder, so other apps can reach it.
		ActivityInfo to = app.getPackageManager().resolveActivity(ask, 0).activityInfo;
		assertEquals(SharedCookieResponderActivity.class.getName(), to.targetActivity);
		assertTrue(to.exported);

		SharedCookieResponderActivity responder = Robolectric.buildActivity(SharedCookieResponderActivity.class, ask).setup().get();
		assertTrue(responder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(responder).getResultCode());
		Intent answer = shadowOf(responder).getResultIntent();
		assertEquals("w1", answer.getStringExtra("wssid"));
		assertEquals(app.getPackageName(), answer.getStringExtra("packageName"));
		// The sync activity waits for the answer: it is still open before the result arrives and
		// finishes only after receiving it.
		assertFalse(sync.isFinishing());
		shadowOf(sync).receiveResult(ask, Activity.RESULT_OK, answer);
		assertTrue(sync.isFinishing());
	}

	@Test
	public void resettingTheAdIdTakesTheIdThatTheOrderedBroadcastAnswers() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This receiver answers the remove command by putting gid g2 in the ordered broadcast's
		// result extras, which the SDK then stores.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle result = new Bundle();
				result.putString("gid", "g2");
				setResultExtras(result);
			}
		}, new IntentFilter("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove"));
		AlertDialog choice = (AlertDialog) new DialogManager(activity).createDialog(DialogManager.DIALOG_ID_RADIO);
		choice.show();
		choice.findViewById(90001).performClick(); // "Reset the ID"
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper delivers the broadcast and its result before the stored gid is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("g2", AppCPrefs.getGid(activity));
	}

	/** The launcher run as the host does; the intent it forwards to the top screen. */
	private static Intent launch() {
		// Builds the launcher activity with a main launcher intent and returns the first activity
		// start it makes, which is the top screen's intent.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SwitcherActivityEx switcher = Robolectric.buildActivity(SwitcherActivityEx.class, main).setup().get();
		return shadowOf(switcher).getNextStartedActivity();
	}
}
