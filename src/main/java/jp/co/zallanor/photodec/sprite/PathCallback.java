/*
 * Receives a path string through its single method onPathReady.
 */
package jp.co.zallanor.photodec.sprite;

public interface PathCallback {
    void onPathReady(String path);
}
