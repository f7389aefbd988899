/*
 * Start, stop, reset and release callbacks for an implementing class to provide.
 */
package jp.co.zallanor.photodec.view;

public interface Lifecycle {
	void onStart();
	void onStop();
	void onReset();
	void onRelease();
}
