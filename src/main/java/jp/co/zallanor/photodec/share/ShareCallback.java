/*
 * Passed to ShareService.postMessage to report whether a post succeeded, or failed with a message.
 */
package jp.co.zallanor.photodec.share;

public interface ShareCallback {
	void onSuccess();

	void onFailure(String msg);
}
