// Stand-in for the Adsta banner SDK's error codes: the one the banner view reports.
package com.bribefen.adsta;

public enum ErrorCode {
	NETWORK_ERROR
}
