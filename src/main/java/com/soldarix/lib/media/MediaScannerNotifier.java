/*
 * Asks the Android media scanner to scan one file so it enters the system media database. The
 * constructor connects at once. When the service reports a connection, onMediaScannerConnected
 * requests the scan, and onScanCompleted disconnects and passes the result to the optional
 * listener. Each instance serves a single path and MIME type.
 */
package com.soldarix.lib.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

import com.soldarix.lib.log.Log2;

/**
 * 自动触动SD卡上相关文件的扫描.
 * 供Android自身的媒体数据库管理.
 * 
 */
public class MediaScannerNotifier implements MediaScannerConnectionClient {
	private static final String TAG = "MediaScannerNotifier";
	private MediaScannerConnection connection;
	private String filePath;
	private String mimeType;
	private MediaScannerConnectionClient listener = null;

	public MediaScannerNotifier(Context context, String filePath, String mimeType) {
		this.filePath = filePath;
		this.mimeType = mimeType;
		// connection must be assigned before connect(), since the connected callback uses it to
		// call scanFile.
		this.connection = new MediaScannerConnection(context, this);
		connection.connect();
	}
	public MediaScannerNotifier(Context context, String filePath, String mimeType, MediaScannerConnectionClient listener) {
		this.filePath = filePath;
		this.mimeType = mimeType;
		this.listener = listener;
		this.connection = new MediaScannerConnection(context, this);
		connection.connect();
	}
	public static MediaScannerNotifier create(Context context, String filePath, String mimeType) {
		MediaScannerNotifier m =  new MediaScannerNotifier(context, filePath, mimeType);
		return m;
	}
	public static MediaScannerNotifier createWithListener(Context context, String filePath, String mimeType, MediaScannerConnectionClient listener) {
		MediaScannerNotifier m =  new MediaScannerNotifier(context, filePath, mimeType, listener);
		return m;
	}

	public void onMediaScannerConnected() {
		connection.scanFile(filePath, mimeType);
		Log2.log(TAG, "onMediaScannerConnected-->scan file:" + filePath);
		if (listener != null) {
			listener.onMediaScannerConnected();
		}
	}

	public void onScanCompleted(String path, Uri uri) {
		// The connection closes after this single scan, so the instance cannot scan another file.
		connection.disconnect();
		if (listener != null) {
			listener.onScanCompleted(path, uri);
		}
	}

}
