// Stand-in for the AdStir RTB view's page, whose script comes from the AdStir RTB server (not to be had here).
package com.bribefen.adstir.rtb;

class RTBConst {

	/**
	 * Takes channel, application symbol, ad space, encrypted uid and origin. With no RTB server the
	 * page never answers, so RTBView reports onFailed after its 5 s wait.
	 */
	static String rtbViewString() {
		return "<html><!-- %s %s %s %s %s --></html>";
	}
}
