// Stand-in for the AdStir RTB view's listener: told whether the RTB server filled the slot.
package com.bribefen.adstir.rtb;

public interface RTBListener {

	void onReceived();

	void onFailed();
}
