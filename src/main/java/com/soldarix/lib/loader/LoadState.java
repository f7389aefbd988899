package com.soldarix.lib.loader;

/**
 * State for your loadable (downloadable) items
 */
public enum LoadState {
	/**
	 * In ThumbnailLoader, LOAD_OK makes loadItem skip the item and PROCESSING makes it wait.
	 */
	NONE, PROCESSING, LOAD_OK, LOAD_FAIL
}
