/*
 * Callbacks for a block loader: load one block and return its count.
 */
package com.soldarix.lib.loader;

public interface BlockLoaderListener {

	public int loadBlock(int offset, int blockSize);
	
	public void onStarted();
	
	public void onFinished();
}
