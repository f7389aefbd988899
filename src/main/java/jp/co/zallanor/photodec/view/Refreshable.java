package jp.co.zallanor.photodec.view;

/**
 * One-method interface for objects that can be told to refresh.
 */
public interface Refreshable {
	public void refresh();
}
