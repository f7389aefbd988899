// Stands in for the ad SDK's missing dialog texts (English only).
package jp.co.galvetia.appc.sdk.android.strings;

import android.content.Context;

public class LocalizedStrings {

	public final LocalizedStrings texts = this;

	public LocalizedStrings(Context context) {
	}

	public String getFirstTip() { return "You can reset the ID, or reset it and stop its use for ads."; }
	public String getSecondTip() { return "Choose what to do with this ID."; }
	public String getThirdTip() { return "Ads in this app are chosen with an ID kept on this device."; }
	public String firstOptionLabel() { return "Reset the ID"; }
	public String secondOptionLabel() { return "Reset the ID and opt out"; }
	public String dialogTitle() { return "Ad ID"; }
	public String frameOkLabel() { return "Next"; }
	public String frameCancelLabel() { return "Cancel"; }
	public String textOkLabel() { return "Next"; }
	public String backLabel() { return "Back"; }
	public String radioOkLabel() { return "OK"; }
	public String resultTitle() { return "Done"; }
	public String confirmedMessage() { return "The ID was reset."; }
	public String removedMessage() { return "The ID was reset and will not be used for ads."; }
}
