/*
 * Callback pair reporting whether an authorization attempt succeeded or failed.
 */
package jp.co.zallanor.photodec.share.auth;

public interface  AuthListener {
	public void onSuccess();
	public void onFailure();
}
