/*
 * Tests that a folder photo list from the media store skips rows in subfolders and stops once it
 * has kept the requested number of photos. The test registers the Media provider as the media
 * store. It then asks SDCardUtil for at most two photos directly in /sdcard/DCIM and checks that
 * the second one kept is c.jpg. If the limit counted rows read, the list would end at b.jpg, which
 * is in a subfolder, and hold only a.jpg.
 */
package com.soldarix.lib.media;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDCardUtilTest {

	@Test
	public void aFolderListStopsAtTheCountOfPhotosKeptNotOfRowsRead() {
		// The provider has to be registered under the media store's authority before the query, so
		// that content resolver queries for images reach Media.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		MediaItemList photos = new SDCardUtil().getPhotoListInFolder(RuntimeEnvironment.getApplication(), "/sdcard/DCIM", 2, false);
		assertEquals(2, photos.size());
		assertEquals("/sdcard/DCIM/c.jpg", photos.get(1).getPath());
	}

	/** The media store's rows under /sdcard/DCIM, one of them in a subfolder. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Every query gets the same four rows, whatever uri, projection, selection or sort
			// order is passed.
			MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
			String[] paths = { "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/sub/b.jpg", "/sdcard/DCIM/c.jpg", "/sdcard/DCIM/d.jpg" };
			for (int i = 0; i < paths.length; i++) {
				// Ids start at 1, so the ids run from 1 to 4 in path order.
				rows.addRow(new Object[] { i + 1, paths[i] });
			}
			return rows;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}
}
