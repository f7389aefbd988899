/*
 * Modal share screen: it previews the image at imagePath, offers a comment box and a list of
 * target services, and uploads to the ones the user selects. A row click toggles its SnsEntry
 * between NORMAL and SELECTED, starting a service login first when needed; login listeners call
 * back into selectTarget and the show* methods. The OK button gathers the SELECTED entries into
 * selectedTargets, confirms and drops those whose length limit the comment exceeds, then starts
 * one UploadTask per remaining service. The context must be an Activity, because UI updates are
 * posted through its runOnUiThread, and setCampaignMode must be called before onCreate.
 */
package jp.co.zallanor.photodec.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.soldarix.lib.log.Log2;

import java.util.ArrayList;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.ItemState;
import jp.co.zallanor.photodec.constants.SnsEntry;
import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.savedialog.AfterSharedDialog;
import jp.co.zallanor.photodec.savedialog.ShowStateListener;
import jp.co.zallanor.photodec.share.auth.MixiService;
import jp.co.zallanor.photodec.share.facebook.FacebookDialogListener;
import jp.co.zallanor.photodec.share.facebook.FacebookSharer;
import jp.co.zallanor.photodec.share.renren.RenrenAuthListener;
import jp.co.zallanor.photodec.share.renren.RenrenService;
import jp.co.zallanor.photodec.share.twitter.TwitterService;
import jp.co.zallanor.photodec.ui.ServerItemAdapter;
import jp.co.zallanor.photodec.util.AppUtils;
import jp.co.zallanor.photodec.util.ScreenUtils;

/**
 * Serves as its own listener for the buttons and the target list: onClick dispatches by view id,
 * and onItemClick dispatches by the service of the clicked row.
 */
public class ShareDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	Context context = null;

	ImageView imageView = null;

	EditText commentEdit;

	LinearLayout mainContentLayout;

	/**
	 * Built over targets in onCreate and told to redraw through updateTargetList after each state
	 * change.
	 */
	ServerItemAdapter targetAdapter = null;

	/**
	 * Every row of the list in display order: FACEBOOK and TWEETER, then MIXI, RENEN and the
	 * share-to-other row outside campaign mode. It is filled by initTargets.
	 */
	private ArrayList<SnsEntry> targets = new ArrayList<SnsEntry>();

	private ListView targetListView = null;

	Resources resources;

	/**
	 * showProgress and dismissProgress keep at most one progress dialog here.
	 */
	private ProgressDialog progressDialog = null;

	String imagePath;

	public static final int MAX_ITEMS_PER_ROW = 4;

	public static final int THUMB_SIZE_SMALL = 200;

	private static final String TAG = "ShareDialog";

	private static final String IMAGE_MIME_TYPE = "image/*";

	public static final int THUMB_SIZE_LARGE = 350;

	public static final int THUMB_SIZE_MEDIUM = 300;

	public static final int DEFAULT_IMAGE_SIZE = 400;

	/**
	 * 300000 ms is five minutes.
	 */
	public static final long SHARE_TIMEOUT_MS = 300000;

	/**
	 * The four service clients are created in onCreate and are null before it, so the click,
	 * logout and upload paths need the dialog to have been created.
	 */
	TwitterService twitterClient = null;

	MixiService mixiClient = null;

	FacebookSharer facebookClient = null;

	RenrenService renrenClient = null;

	private Toast toast;

	private LinearLayout logoutFooter = null;

	ArrayList<SnsService> selectedServers = new ArrayList<SnsService>();

	/**
	 * Read in onCreate, for the target list and the prefilled comment, and in showToast, so it has
	 * to be set before the dialog is first shown.
	 */
	boolean campaignMode = false;

	/**
	 * Created lazily by getShareHelper or setShareContent, so both return the same instance.
	 */
	protected AfterSharedDialog shareHelper;

	/**
	 * The listeners are built at construction, so they already exist when onCreate hands them to
	 * the service clients.
	 */
	private LoginListener mixiListener = new MixiLoginListener(this);

	private LoginListener twitterListener = new TwitterCallback(
			this);

	private LoginListener genericListener = new WeiboCallback(this);

	private FacebookDialogListener facebookListener = new FacebookListener(this);

	private RenrenAuthListener renrenListener = new RenrenListener(this);

	/**
	 * The login tasks are kept so that a click while one is RUNNING can be ignored.
	 */
	private TwitterLoginTask twitterLoginTask = null;

	private MixiLoginTask mixiLoginTask = null;

	/**
	 * Each upload task field holds the latest task for its service; every call to uploadToServers
	 * replaces the reference.
	 */
	private UploadTask facebookUploadTask = null;

	/**
	 * Snapshot of the SELECTED entries taken by startUpload; buildLengthWarning removes entries
	 * from it, and uploadToServers uploads whatever is left.
	 */
	ArrayList<SnsEntry> selectedTargets;

	private UploadTask twitterUploadTask = null;

	private UploadTask mixiUploadTask = null;

	private UploadTask renrenUploadTask = null;

	private UploadTask pendingUploadTask = null;

	int pendingCount = 0;

	private PreviewBitmapTask refreshTask = null;

	/**
	 * Only stores the context; the views, targets, clients and toast are all set up in onCreate.
	 */
	public ShareDialog(Context ctx) {
		super(ctx);
		Log2.d(TAG, "ShareDialog");
		context = ctx;
	}

	/**
	 * Linear search that returns the first entry for the service, or null when it is not in
	 * targets. In campaign mode this is the case for MIXI and RENEN, so their click handlers do
	 * nothing.
	 */
	private SnsEntry findTarget(SnsService target) {
		SnsEntry entry = null;
		for (int i = 0; i < targets.size(); i++) {
			entry = targets.get(i);
			if (entry.getService() == target) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Shows a modal alert with the given string resource and a single back button.
	 */
	private void showMessage(int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgId);
		builder.setNegativeButton(R.string.back, new NoOpClickListenerA(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Marks the first entry for the service SELECTED and refreshes the list; a service with no row
	 * changes nothing.
	 */
	void selectTarget(SnsService target) {
		for (int i = 0; i < targets.size(); i++) {
			SnsEntry entry = targets.get(i);
			if (entry.getService() == target) {
				entry.setState(ItemState.SELECTED);
				updateTargetList();
				break;
			}
		}
	}

	/**
	 * Yes calls uploadToServers through ConfirmUploadListener with the already pruned
	 * selectedTargets. If every target was dropped, Yes starts no task.
	 */
	private void confirmUpload(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setNegativeButton(R.string.no, new NoOpClickListenerB(this));
		builder.setPositiveButton(R.string.yes, new ConfirmUploadListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Tablets get a fixed 480 by 650 window. Other screens fill the display less a margin, so a
	 * 720 by 1280 display gives 700 by 1210. The window y offset is 15.
	 */
	private void adjustWindowSize() {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		int width;
		int height;
		if (ScreenUtils.supportsTabletLayout(context)) {
			width = 480;
			height = 650;
		} else {
			width = display.getWidth() - 20;
			height = display.getHeight() - 70;
		}
		params.height = height;
		params.width = width;
		params.y = 15;
		getWindow().setAttributes(params);
	}

	/**
	 * Posts the message to the activity's UI thread, so it can be called from other threads; the
	 * cast throws if context is not an Activity.
	 */
	final void showMessageOnUi(String msg) {
		((Activity) context).runOnUiThread(new ShowMessageRunnable(this, msg));
	}

	/**
	 * A new PreviewBitmapTask starts on every onStart, and the reference to the earlier task is
	 * overwritten.
	 */
	private void refreshContent() {
		Log2.d(TAG, "onRefreshContent");
		refreshTask = new PreviewBitmapTask(this);
		refreshTask.execute();

	}

	/**
	 * Runs on every onStop. It empties the comment and the preview and deselects every target, so
	 * the next showing starts with no comment and no selection.
	 */
	private void clearData() {
		Log2.d(TAG, "onClearData");

		commentEdit.setText("");
		imageView.setImageBitmap(null);
		resetSelection();
	}

	/**
	 * Sets every SELECTED entry back to NORMAL and refreshes the list once; the clients' login
	 * state is left unchanged.
	 */
	private void resetSelection() {
		ArrayList<SnsEntry> selectedList = this.getSelectedTargets();

		for (int i = 0; i < selectedList.size(); i++) {
			SnsEntry entry = selectedList.get(i);
			if (entry != null) {
				entry.setState(ItemState.NORMAL);
			}
		}

		updateTargetList();

	}

	/**
	 * Needs resources and campaignMode to be set. Each call appends rows, so it runs once per
	 * dialog, from onCreate. The other row starts in ItemState.ORTHER rather than NORMAL, so
	 * getSelectedTargets never returns it.
	 */
	private void initTargets() {
		SnsEntry fb = new SnsEntry(resources.getString(R.string.facebook_label),
				resources.getDrawable(R.drawable.fbicon), SnsService.FACEBOOK,
				ItemState.NORMAL);
		SnsEntry twitter = new SnsEntry(resources
				.getString(R.string.twitter_label), resources
				.getDrawable(R.drawable.tweeticon), SnsService.TWEETER,
				ItemState.NORMAL);
		SnsEntry mixi = new SnsEntry(resources.getString(R.string.mixi_label),
				resources.getDrawable(R.drawable.mixiicon), SnsService.MIXI,
				ItemState.NORMAL);

		SnsEntry renren = new SnsEntry(resources
				.getString(R.string.renren_label), resources
				.getDrawable(R.drawable.renrenicon), SnsService.RENEN,
				ItemState.NORMAL);

		SnsEntry other = new SnsEntry(resources.getString(R.string.other_label),
				resources.getDrawable(R.drawable.sns), SnsService.ORTHER,
				ItemState.ORTHER);

		targets.add(fb);
		targets.add(twitter);
		// Campaign mode offers only FACEBOOK and TWEETER.
		if (!campaignMode) {
			targets.add(mixi);
			targets.add(renren);
			targets.add(other);
		}
	}

	/**
	 * Checks the network before asking; the Yes button is handled by ShareActionClickListener.
	 */
	private void confirmLogout() {
		if (!AppUtils.isNetworkConnected(context)) {
			showToast(resources.getString(R.string.network_status));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.confirm_logout_msg);
			builder.setNegativeButton(R.string.no, new NoOpClickListenerC(this));
			builder.setPositiveButton(R.string.yes,
					new ShareActionClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	/**
	 * Logout counts as done only when all four clients report success. Only then are all WebView
	 * cookies removed and the selection cleared.
	 */
	final void handleLogout() {

		// The && chain stops at the first client that returns false, so clients after it are not
		// asked to log out in that attempt.
		if (facebookClient.logout() && mixiClient.logout()
				&& twitterClient.logout() && renrenClient.logout()) {

			// On older Android releases CookieSyncManager.createInstance has to be called before
			// CookieManager is used.
			CookieSyncManager.createInstance(context);
			CookieManager.getInstance().removeAllCookie(); // remove
															// cookies...
			Log2.d(TAG, "Logout success");
			resetSelection();
			showMessage(R.string.logout_success_msg);
		} else {
			Log2.d(TAG, "Logout fail");
			showMessage(R.string.logout_fail_msg);
		}

	}

	/**
	 * Back dismisses the dialog (logging the cancel in campaign mode), OK starts the upload flow,
	 * and the logout footer asks for confirmation.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.share_back_btn) {
			if (this.campaignMode) {
				com.google.a.a.a.s.b().a("Campaign", "Share", "Cancel", null);
			}
			dismiss();

		} else if (v.getId() == R.id.share_ok_btn) {
			startUpload();

		} else if (v.getId() == R.id.logout_btn) {
			confirmLogout();
		}
	}

	private String getSelectedServerNames() {
		String names = "";
		for (int i = 0; i < selectedServers.size(); i++) {
			if (i == selectedServers.size() - 1) {
				names = names
						+ SnsService.getLabel(context, selectedServers.get(i));
			} else {
				names = names
						+ SnsService.getLabel(context, selectedServers.get(i))
						+ ", ";
			}

		}
		return names;
	}

	/**
	 * Order of steps: snapshot the selection, require it to be non-empty, require a network
	 * connection, then let buildLengthWarning prune the selection and describe what it dropped. A
	 * non-empty warning defers the upload to the Yes button of confirmUpload; otherwise the
	 * uploads start at once. Example: FACEBOOK and TWEETER selected with a 120-character comment
	 * leaves only FACEBOOK, and the confirmation is shown.
	 */
	private void startUpload() {
		Log2.d(TAG, "onUpload");

		pendingCount = 0;
		selectedServers.clear();
		selectedTargets = this.getSelectedTargets();
		if (selectedTargets != null && !selectedTargets.isEmpty()) {

			if (!AppUtils.isNetworkConnected(context)) {
				showToast(resources.getString(R.string.network_status));
			} else {
				String warningMsg = buildLengthWarning();
				// An empty string means no service was dropped.
				if (warningMsg != null && !warningMsg.equalsIgnoreCase("")) {
					confirmUpload(warningMsg);

				} else {
					uploadToServers();

				}
			}
		} else {
			showToast(resources.getString(R.string.request_select_server_msg));
		}
	}

	/**
	 * Starts one UploadTask for each remaining selected entry whose service is TWEETER, MIXI,
	 * FACEBOOK or RENEN, and keeps it in that service's field. Entries with any other service
	 * start nothing. Reads selectedTargets as startUpload and buildLengthWarning left it.
	 */
	final void uploadToServers() {
		SnsService s = null;
		for (int i = 0; i < selectedTargets.size(); i++) {
			SnsEntry se = selectedTargets.get(i);
			s = se.getService();
			if (s == SnsService.TWEETER) {
				com.google.a.a.a.s.b().a("Edit", "Share", "Twitter", null);

				twitterUploadTask = new UploadTask(this, s);
				twitterUploadTask.execute();
			} else if (s == SnsService.MIXI) {
				com.google.a.a.a.s.b().a("Edit", "Share", "Mixi", null);

				mixiUploadTask = new UploadTask(this, s);
				mixiUploadTask.execute();
			} else if (s == SnsService.FACEBOOK) {
				com.google.a.a.a.s.b().a("Edit", "Share", "Facebook", null);

				facebookUploadTask = new UploadTask(this, s);
				facebookUploadTask.execute();
			} else if (s == SnsService.RENEN) {
				com.google.a.a.a.s.b().a("Edit", "Share", "Renren", null);
				renrenUploadTask = new UploadTask(this, s);
				renrenUploadTask.execute();
			}
		}
	}

	/**
	 * Comment length is measured with String.length, in UTF-16 units, against these limits:
	 * TWEETER 105, MIXI 150, RENEN and WEIBO 140; FACEBOOK has no limit. Example with [FACEBOOK,
	 * TWEETER, MIXI] and a 160-character comment: i=2 drops MIXI as item 1, then i=1 drops TWEETER
	 * as item 2. Dropped labels therefore appear in reverse list order. Returns an empty string
	 * when nothing is dropped.
	 */
	private String buildLengthWarning() {
		String pendingMsg = "";
		String lengthWarning = "";
		String body = commentEdit.getText().toString();
		int warningCount = 1;

		// Services whose length limit the comment exceeds are dropped from the selection.
		for (int i = selectedTargets.size() - 1; i >= 0; i--) {
			// Walking from the end means remove(i) shifts only entries that have already been
			// visited.
			SnsEntry se = selectedTargets.get(i);
			SnsService s = se.getService();
			if (s == SnsService.TWEETER) {
				if (body.length() > 105) {
					pendingMsg = pendingMsg + SnsService.getLabel(context, s)
							+ ", ";
					lengthWarning = lengthWarning
							+ warningCount
							+ ". "
							+ resources
									.getString(R.string.twitter_maximum_message_lenght_warning)
							+ "\n";
					warningCount++;
					selectedTargets.remove(i);
				}
			} else if (s == SnsService.MIXI) {
				if (body.length() > 150) {
					pendingMsg = pendingMsg + SnsService.getLabel(context, s)
							+ ", ";
					lengthWarning = lengthWarning
							+ warningCount
							+ ". "
							+ resources
									.getString(R.string.mixi_maximum_message_lenght_warning)
							+ "\n";
					warningCount++;
					selectedTargets.remove(i);
				}

			} else if (s == SnsService.RENEN) {
				if (body.length() > 140) {
					pendingMsg = pendingMsg + SnsService.getLabel(context, s)
							+ ", ";
					lengthWarning = lengthWarning
							+ warningCount
							+ ". "
							+ resources
									.getString(R.string.renren_maximum_message_lenght_warning)
							+ "\n";
					warningCount++;
					selectedTargets.remove(i);
				}
			} else if (s == SnsService.WEIBO) {
				if (body.length() > 140) {
					pendingMsg = pendingMsg + SnsService.getLabel(context, s)
							+ ", ";
					lengthWarning = lengthWarning
							+ warningCount
							+ ". "
							+ resources
									.getString(R.string.weibo_maximum_message_lenght_warning)
							+ "\n";
					warningCount++;
					selectedTargets.remove(i);
				}
			}
		}
		String returnValue = "";
		if (!pendingMsg.equalsIgnoreCase("")
				&& !lengthWarning.equalsIgnoreCase("")) {
			// Cuts pendingMsg at its last comma, so "A, B, " becomes "A, B".
			pendingMsg = pendingMsg
					.substring(0, pendingMsg.lastIndexOf(","));
			// The result is cannot_upload_warning formatted with the dropped names, then ". \n",
			// the numbered lines, and the prompt asking whether to continue.
			returnValue = String
					.format(resources
							.getString(R.string.cannot_upload_warning),
							pendingMsg)
					+ ". \n"
					+ lengthWarning
					+ resources
							.getString(R.string.confirm_continues_upload_msg);
		}

		return returnValue;
	}

	/**
	 * Toggle: a selected row is deselected. An unselected row is selected at once when the client
	 * is logged in; otherwise a login starts if the network is up.
	 */
	private void handleRenrenClick() {
		SnsEntry tEntry = findTarget(SnsService.RENEN);
		if (tEntry != null) {
			if (tEntry.getState() == ItemState.SELECTED) {
				tEntry.setState(ItemState.NORMAL);
				updateTargetList();
			} else if (renrenClient.isLoggedIn()) {
				selectTarget(SnsService.RENEN);
			} else {
				if (!AppUtils.isNetworkConnected(context)) {
					showToast(resources.getString(R.string.network_status));
				} else {
					renrenClient.login();
				}

			}
		}
	}

	/**
	 * Same toggle as handleRenrenClick, using facebookClient.
	 */
	private void handleFacebookClick() {
		SnsEntry fbEntry = findTarget(SnsService.FACEBOOK);
		if (fbEntry != null) {
			if (fbEntry.getState() == ItemState.SELECTED) {
				fbEntry.setState(ItemState.NORMAL);
				updateTargetList();
			} else if (facebookClient.isLoggedIn()) {
				selectTarget(SnsService.FACEBOOK);
			} else {
				if (!AppUtils.isNetworkConnected(context)) {
					showToast(resources.getString(R.string.network_status));
				} else {
					facebookClient.login();
				}

			}
		}
	}

	/**
	 * Returns a new list, empty rather than null when nothing is chosen, holding the SELECTED
	 * entries in display order; removing from it leaves targets unchanged.
	 */
	private ArrayList<SnsEntry> getSelectedTargets() {
		ArrayList<SnsEntry> selected = new ArrayList<SnsEntry>();
		for (int i = 0; i < targets.size(); i++) {
			SnsEntry entry = targets.get(i);
			if (entry.getState() == ItemState.SELECTED) {
				selected.add(entry);
			}
		}
		return selected;
	}

	/**
	 * Called by the login listeners; it goes through showToast, so campaign mode shows an alert
	 * instead of a toast.
	 */
	final void showLoginFailed() {
		showToast(resources.getString(R.string.login_fail_msg));
	}

	final void showLoginSucceeded() {

		showToast(resources.getString(R.string.login_success_msg));
	}

	/**
	 * The logged-in check runs in the login task, since it may refresh the token over the network.
	 * MixiLoginListener selects the row after a login. A click while a task is running is ignored.
	 */
	private void handleMixiClick() {

		SnsEntry mixiEntry = findTarget(SnsService.MIXI);
		if (mixiEntry != null) {
			if (mixiEntry.getState() == ItemState.SELECTED) {
				mixiEntry.setState(ItemState.NORMAL);
				updateTargetList();
			} else if (mixiLoginTask == null
					|| mixiLoginTask.getStatus() != AsyncTask.Status.RUNNING) {
				if (!AppUtils.isNetworkConnected(context)) {
					showToast(resources.getString(R.string.network_status));
				} else {
					mixiLoginTask = new MixiLoginTask(this);
					mixiLoginTask.execute();
				}
			}
		}
	}

	/**
	 * Unlike the Mixi path, the logged-in check runs here on the calling thread. Only a missing
	 * login starts TwitterLoginTask, and a click while that task is RUNNING is ignored.
	 */
	private void handleTwitterClick() {

		SnsEntry entry = findTarget(SnsService.TWEETER);
		if (entry != null) {
			if (entry.getState() == ItemState.SELECTED) {
				entry.setState(ItemState.NORMAL);
				updateTargetList();
			} else if (twitterClient.isLoggedIn()) {
				selectTarget(SnsService.TWEETER);
			} else if (twitterLoginTask == null
					|| twitterLoginTask.getStatus() != AsyncTask.Status.RUNNING) {
				if (!AppUtils.isNetworkConnected(context)) {
					showToast(resources.getString(R.string.network_status));
				} else {
					twitterLoginTask = new TwitterLoginTask(this);
					twitterLoginTask.execute();
				}
			}
		}

	}

	/**
	 * Posts NotifyAdapterRunnable to the UI thread, so the list can be refreshed from any thread;
	 * context must be an Activity.
	 */
	private void updateTargetList() {
		((Activity) context).runOnUiThread(new NotifyAdapterRunnable(this));
	}

	/**
	 * Posted to the UI thread, in the same way as updateTargetList.
	 */
	final void showUploadSuccess() {
		Log2.d(TAG, "showUploadSucess");
		((Activity) context).runOnUiThread(new ShareCompleteRunnable(this));
	}

	/**
	 * Outside campaign mode one Toast object is reused, so a new message replaces the text on
	 * screen, and only this path checks for null. Campaign mode shows an OK alert instead. The
	 * toast is made in onCreate, so this must not run before it.
	 */
	protected void showToast(String msg) {
		if (!campaignMode) {
			Log2.d(TAG, "showToastMsg: " + msg);
			if (msg != null) {
				toast.setText(msg);
				toast.show();
			}
		} else {
			new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(
					"OK", new NoOpClickListenerD(this)).show();
		}
	}

	/**
	 * Shares the lazily created AfterSharedDialog with getShareHelper and replaces its listener on
	 * each call.
	 */
	public void setShareContent(ShowStateListener listener) {
		if (shareHelper == null) {
			shareHelper = new AfterSharedDialog(context);
		}
		shareHelper.setListener(listener);
	}

	public void setCampaignMode(boolean campaignMode) {
		this.campaignMode = campaignMode;
	}

	public boolean isCampaignMode() {
		return campaignMode;
	}

	/**
	 * Any exception from the check or the dismiss is swallowed; the field is cleared only when no
	 * exception occurs.
	 */
	protected void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception exp) {
		}
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void release() {
		// Intentionally empty.
	}

	/**
	 * If a progress dialog is already showing, the call does nothing and its message is not
	 * updated. A leftover hidden one is dismissed and replaced. A null or blank message leaves the
	 * dialog without text. The dialog is not cancelable, so it stays until dismissProgress.
	 */
	protected void showProgress(String msg) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			if (msg != null && !msg.trim().equals("")) {
				progressDialog.setMessage(msg);
			}
			progressDialog.show();
		}
	}

	public AfterSharedDialog getShareHelper() {
		if (shareHelper == null) {
			shareHelper = new AfterSharedDialog(context);
		}
		return shareHelper;
	}

	/**
	 * requestWindowFeature has to come before setContentView. Setup then runs in order: views, the
	 * adapter over targets, the footer, initTargets, the clients and the toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log2.d(TAG, "onCreate");

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.share_layout);
		adjustWindowSize();

		resources = context.getResources();

		commentEdit = (EditText) findViewById(R.id.share_comment_ed);

		commentEdit.clearFocus();
		findViewById(R.id.share_back_btn).setOnClickListener(this);
		findViewById(R.id.share_ok_btn).setOnClickListener(this);

		mainContentLayout = (LinearLayout) findViewById(R.id.share_main_content_layout);
		imageView = (ImageView) findViewById(R.id.share_imageview);

		targetListView = (ListView) findViewById(R.id.share_server_listview);
		targetAdapter = new ServerItemAdapter(context, targets);
		targetListView.setOnItemClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View footer = inflater.inflate(R.layout.share_footer_layout, null);
		logoutFooter = (LinearLayout) footer.findViewById(R.id.logout_btn);
		logoutFooter.setOnClickListener(this);
		// On older ListView releases a footer has to be added before setAdapter.
		targetListView.addFooterView(logoutFooter);
		targetListView.setAdapter(targetAdapter);

		initTargets();
		twitterClient = new TwitterService(context, twitterListener);
		mixiClient = new MixiService(context, mixiListener);
		facebookClient = new FacebookSharer(context, facebookListener);
		this.renrenClient = new RenrenService(context, renrenListener);
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

		// In campaign mode the comment is prefilled with the campaign text followed by the check
		// text.
		if (campaignMode) {
			String desc = context.getResources().getString(
					R.string.campaign_text);
			String turnLabel = context.getResources().getString(
					R.string.campaign_check_text);

			commentEdit.setText(String.format("%s%s", desc, turnLabel));
		}

	}

	/**
	 * Positions at or past targets.size() belong to the logout footer, which has its own click
	 * listener, so they are ignored here.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		if (position >= targets.size()) {
			return;
		}
		SnsEntry entry = targets.get(position);
		if (entry.getService() == SnsService.FACEBOOK) {
			handleFacebookClick();
		} else if (entry.getService() == SnsService.TWEETER) {
			handleTwitterClick();
		} else if (entry.getService() == SnsService.MIXI) {
			handleMixiClick();
		} else if (entry.getService() == SnsService.RENEN) {
			handleRenrenClick();
		} else if (entry.getService() == SnsService.WEIBO) {
			// Weibo is not handled here.

		} else {
			// The share-to-other row sends the image at imagePath to another app through an
			// ACTION_SEND chooser and then closes this dialog; setImagePath must have been called
			// first.
			if (!AppUtils.isNetworkConnected(context)) {
				showToast(resources.getString(R.string.network_status));
			} else {
				// share to other app
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_SUBJECT, context
						.getString(R.string.title));
				intent.putExtra(Intent.EXTRA_TEXT,
						"http://app.example/");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
						+ imagePath));
				intent.setType(IMAGE_MIME_TYPE);
				context.startActivity(Intent.createChooser(intent, context
						.getString(R.string.share_title)));
				dismiss();
			}
		}

	}

	/**
	 * Every showing reloads the preview.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log2.d(TAG, "onStart");

		refreshContent();

	}

	/**
	 * Every hide clears the comment, the preview and the selection.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log2.d(TAG, "onStop");

		clearData();

	}

}
