/*
 * Builds the activity-managed AlertDialogs for a flow that turns a stored AppCPrefs setting on or
 * off. The host activity calls createDialog with one of the DIALOG_ID values; each id gets its own
 * generated content view and button listeners, and every dialog window is resized the same way.
 * The constructor must run first, because initDependencies fetches the AdApiClient and the default
 * listeners that createDialog reads. Creating the ALERT_OK or REMOVE_GID dialog changes the stored
 * setting and refreshes the client right away, before any button is pressed. The radio fields are
 * rebuilt every time the RADIO content view is created.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DialogManager {
    /**
     * Ids passed to Activity.showDialog and removeDialog. isDialogId and dismissAllDialogs cover
     * the five ids other than DIALOG_ID_NOTICE.
     */
    public static final int DIALOG_ID_FRAME = 800000;
    public static final int DIALOG_ID_TEXT = 800001;
    public static final int DIALOG_ID_RADIO = 800002;
    public static final int DIALOG_ID_ALERT_OK = 800003;
    public static final int DIALOG_ID_REMOVE_GID = 800004;
    public static final int DIALOG_ID_NOTICE = 800005;
    private static final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    private static final int MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;
    /**
     * Host activity used as the Context for every view and dialog built here.
     */
    Activity activity = null;
    /**
     * Defaults come from initDependencies. The setters can replace them, but a dialog keeps
     * whichever listener was set when it was created. okListener is the OK button of ALERT_OK;
     * cancelListener is the negative button of FRAME and the OK button of REMOVE_GID.
     */
    private DialogInterface.OnClickListener okListener = null;
    private DialogInterface.OnClickListener cancelListener = null;
    /**
     * Set in initDependencies. Its isReady result gates radio preselection, showTermsDialog and
     * hasConsent.
     */
    jp.co.galvetia.appc.sdk.android.gamer.AdApiClient consentManager = null;
    /**
     * Replaced each time createRadioContent runs, so they point at the most recently built RADIO
     * dialog; the buttons carry ids 90001 and 90002.
     */
    RadioGroup radioGroup;
    RadioButton firstRadioButton;
    RadioButton secondRadioButton;

    public DialogManager(Activity activity) {
        this.activity = activity;
        initDependencies();
    }

       /**
        * Builds an opaque white column holding a ScrollView, which wraps a white inner column
        * containing a section layout of kind 0 and a 12sp dark-grey TextView.
        */
       private View createTextContent() {
        final LinearLayout mainContainer = new LinearLayout(activity);
        mainContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        final ScrollView sv0 = new ScrollView(activity);
        LinearLayout.LayoutParams svLp0 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        final LinearLayout whiteContainer = new LinearLayout(activity);
        whiteContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        final LinearLayout divider = new LinearLayout(activity);
        divider.setOrientation(LinearLayout.VERTICAL);
        divider.setBackgroundColor(Color.argb(255, 196, 196, 196));
        final LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(MATCH_PARENT, 4);
        divLp.setMargins(0, 10, 0, 10);
        whiteContainer.setOrientation(LinearLayout.VERTICAL);
        sv0.addView(whiteContainer);
        mainContainer.addView(sv0, svLp0);
        // LayoutFactory builds the block; this view passes 0, the radio view passes 1 and the
        // frame view passes 2.
        final LinearLayout textBlock = LayoutFactory.createSectionLayout(activity, 0);
        final TextView textView = new TextView(activity);
        textView.setTextSize(12.0f);
        textView.setTextColor(Color.parseColor("#333333"));
        textBlock.addView(textView);
        whiteContainer.addView(textBlock);

        return mainContainer;
    }

    /**
     * Builds the same scrolling white shell as the text view, with a section layout of kind 1 that
     * holds a two-option RadioGroup.
     */
    private View createRadioContent() {
        final LinearLayout mainContainer = new LinearLayout(activity);
        mainContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        final ScrollView sv0 = new ScrollView(activity);
        LinearLayout.LayoutParams svLp0 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        final LinearLayout whiteContainer = new LinearLayout(activity);
        whiteContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        final LinearLayout divider = new LinearLayout(activity);
        divider.setOrientation(LinearLayout.VERTICAL);
        divider.setBackgroundColor(Color.argb(255, 196, 196, 196));
        final LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(MATCH_PARENT, 4);
        divLp.setMargins(0, 10, 0, 10);
        whiteContainer.setOrientation(LinearLayout.VERTICAL);
        sv0.addView(whiteContainer);
        mainContainer.addView(sv0, svLp0);

        final LinearLayout radioBlock = LayoutFactory.createSectionLayout(activity, 1);

        radioGroup = new RadioGroup(activity);
        radioGroup.setOnCheckedChangeListener(new NoopCheckedListener(this));
        firstRadioButton = new RadioButton(activity);
        // Fixed ids let radioGroup.check below select a button by id, and let other code read
        // which one is checked.
        firstRadioButton.setId(90001);
        secondRadioButton = new RadioButton(activity);
        secondRadioButton.setId(90002);
        radioGroup.addView(firstRadioButton);
        radioGroup.addView(secondRadioButton);

        // Labels are resolved through the application context, while the views themselves use the
        // activity.
        Context appContext = activity.getApplicationContext();
        final jp.co.galvetia.appc.sdk.android.strings.LocalizedStrings dialogsStrings = new jp.co.galvetia.appc.sdk.android.strings.LocalizedStrings(appContext);
        firstRadioButton.setText(dialogsStrings.texts.firstOptionLabel());
        firstRadioButton.setTextColor(Color.parseColor("#333333"));
        firstRadioButton.setTextSize(14f);
        secondRadioButton.setText(dialogsStrings.texts.secondOptionLabel());
        secondRadioButton.setTextColor(Color.parseColor("#333333"));
        secondRadioButton.setTextSize(14f);

        // Preselect the option matching the stored setting
        if (consentManager.isReady()) {
            // If the client is not ready, neither button is checked. Otherwise enabled selects the
            // first button (90001) and disabled selects the second (90002).
            if (jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs.isEnabled(activity.getApplicationContext())) {
                radioGroup.check(90001);
            } else {
                radioGroup.check(90002);
            }
        }

        radioBlock.addView(radioGroup);

        whiteContainer.addView(radioBlock);

        return mainContainer;
    }

    /**
     * Builds the shared scrolling shell with only a section layout of kind 2 inside it.
     */
    private View createFrameContent() {
        final LinearLayout mainContainer = new LinearLayout(activity);
        mainContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        final ScrollView sv0 = new ScrollView(activity);
        LinearLayout.LayoutParams svLp0 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        final LinearLayout whiteContainer = new LinearLayout(activity);
        whiteContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        final LinearLayout divider = new LinearLayout(activity);
        divider.setOrientation(LinearLayout.VERTICAL);
        divider.setBackgroundColor(Color.argb(255, 196, 196, 196));
        final LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(MATCH_PARENT, 4);
        divLp.setMargins(0, 10, 0, 10);
        whiteContainer.setOrientation(LinearLayout.VERTICAL);
        sv0.addView(whiteContainer);
        mainContainer.addView(sv0, svLp0);

        whiteContainer.addView(LayoutFactory.createSectionLayout(activity, 2));
        return mainContainer;
    }

    /**
     * Runs only from the constructor. It must finish before createDialog, hasConsent or
     * showTermsDialog dereference consentManager.
     */
    private void initDependencies() {
        consentManager = jp.co.galvetia.appc.sdk.android.gamer.AdApiClient.getInstance(activity);
        okListener = new DismissListener(this);

        cancelListener = new DismissAndRefreshListener(this);
    }

    /**
     * removeDialog discards the activity's cached instance, so the next showDialog for that id
     * builds a fresh dialog through createDialog. DIALOG_ID_NOTICE is not removed here.
     */
    final void dismissAllDialogs() {
        activity.removeDialog(DIALOG_ID_FRAME);
        activity.removeDialog(DIALOG_ID_TEXT);
        activity.removeDialog(DIALOG_ID_ALERT_OK);
        activity.removeDialog(DIALOG_ID_REMOVE_GID);
        activity.removeDialog(DIALOG_ID_RADIO);
    }

    /**
     * Applies only to ALERT_OK dialogs created after this call.
     */
    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Returns false whenever the client is not ready, whatever the stored preference is; it
     * returns true only when both checks pass.
     */
    public boolean hasConsent() {
        return consentManager.isReady() && jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs.isEnabled(activity.getApplicationContext());
    }

    /**
     * Example: 800003 returns true, while 800005 (NOTICE) and any id outside 800000–800004 return
     * false.
     */
    public boolean isDialogId(int id) {
        return id == DIALOG_ID_FRAME || id == DIALOG_ID_TEXT || id == DIALOG_ID_RADIO
                || id == DIALOG_ID_ALERT_OK || id == DIALOG_ID_REMOVE_GID;
    }

    /**
     * Returns null for an id not handled by the switch, and then skips the window sizing. Every
     * handled dialog is non-cancelable, so it closes only through a button.
     */
    public Dialog createDialog(int id) {
        Dialog d = null;
        Activity context = activity;
        final jp.co.galvetia.appc.sdk.android.strings.LocalizedStrings dialogsStrings = new jp.co.galvetia.appc.sdk.android.strings.LocalizedStrings(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        switch (id) {
            // Has no title or message, only a single OK button.
            case DIALOG_ID_NOTICE:
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DismissAndReloadListener(this));
                d = builder.create();
                break;
            case DIALOG_ID_FRAME:
                builder.setTitle(dialogsStrings.texts.dialogTitle())
                        .setCancelable(false)
                        .setView(createFrameContent())
                        .setPositiveButton(dialogsStrings.texts.frameOkLabel(), new RetryClickListener(this))
                        .setNegativeButton(dialogsStrings.texts.frameCancelLabel(), cancelListener);
                d = builder.create();
                break;
            case DIALOG_ID_TEXT:
                builder.setTitle(dialogsStrings.texts.dialogTitle())
                        .setCancelable(false)
                        .setView(createTextContent())
                        .setPositiveButton(dialogsStrings.texts.textOkLabel(), new ShowDialogRefreshListener(this))
                        .setNegativeButton(dialogsStrings.texts.backLabel(), new ShowNotifyDialogListener(this));
                d = builder.create();
                break;
            // createRadioContent runs here, so radioGroup and both button fields now refer to this
            // dialog's views when its buttons fire.
            case DIALOG_ID_RADIO:
                builder.setTitle(dialogsStrings.texts.dialogTitle())
                        .setCancelable(false)
                        .setView(createRadioContent())
                        .setPositiveButton(dialogsStrings.texts.radioOkLabel(), new RemoveGidClickListener(this, context))
                        .setNegativeButton(dialogsStrings.texts.backLabel(), new ShowRetryDialogListener(this));
                d = builder.create();
                break;
            // The enable and refresh happen when the dialog is built, not when OK is pressed.
            // Because the activity caches dialogs, showing this id again without removeDialog does
            // not repeat them.
            case DIALOG_ID_ALERT_OK:
                jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs.enable(context);
                consentManager.refresh(context);
                builder.setTitle(dialogsStrings.texts.resultTitle());
                builder.setMessage(dialogsStrings.texts.confirmedMessage());
                builder.setCancelable(false);
                builder.setPositiveButton("OK", okListener);
                d = builder.create();
                break;
            // Removes the gid, disables the preference and refreshes the client. It then sends an
            // ordered broadcast with no permission, initial code RESULT_OK, initial data "r1" and
            // empty extras, with NoopReceiver as the final receiver.
            case DIALOG_ID_REMOVE_GID:
                consentManager.removeGid(context);
                jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs.disable(context);
                consentManager.refresh(context);
                Intent intent = new Intent("jp.co.galvetia.appc.sdk.android.remote.command.gid.remove");
                final Bundle extras = new Bundle();
                activity.sendOrderedBroadcast(intent, null, new NoopReceiver(this), null, Activity.RESULT_OK, "r1", extras);

                builder.setTitle(dialogsStrings.texts.resultTitle());
                builder.setMessage(dialogsStrings.texts.removedMessage());
                builder.setCancelable(false);
                builder.setPositiveButton("OK", cancelListener);
                d = builder.create();
                break;
        } // end switch

        // Uses the full width and 8/10 of the display height, with integer division applied first.
        // For example, 1925 pixels gives 192 × 8 = 1536. copyFrom keeps the other window
        // attributes. Alpha 0.8 makes the window translucent, and the transparent drawable removes
        // the default window background.
        if (d != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(d.getWindow().getAttributes());
            lp.width = MATCH_PARENT;
            lp.height = (dm.heightPixels / 10) * 8;
            lp.alpha = 0.8f;
            d.getWindow().setAttributes(lp);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        return d;
    }

    /**
     * Does nothing when the client is not ready; otherwise it shows the FRAME dialog.
     */
    public void showTermsDialog() {
        if (consentManager.isReady()) {
            activity.showDialog(DIALOG_ID_FRAME);
        }
    }

    /**
     * Affects only FRAME and REMOVE_GID dialogs created after this call.
     */
    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
