/*
 * Static helpers read a photo's rotation from the MediaStore or from EXIF, map file paths to
 * MediaStore IDs and back, list photos under a folder, choose a writable photo folder among
 * storage candidates, and write bitmaps as JPEG or PNG files. The two save methods follow the same
 * order: compress the whole image into memory, ensure the target folder, pick a free numbered file
 * name, check free space, then write and return the path, or null on any failure. Query methods
 * close their cursor in finally and fall back to 0, -1 or an empty result when nothing matches.
 * The static sortOrder is shared by getOrientation and getPhotoListInFolder.
 */
package com.soldarix.lib.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;

import com.soldarix.lib.log.Log2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SDCardUtil
{

	private static final String TAG = "SDCardUtil";
	/**
	 * Newest-taken rows come first, so a multi-row result yields the latest photo first;
	 * queryImageIdByPath declares a local null sortOrder that hides this field.
	 */
	private static String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC ";

	@SuppressLint("InlinedApi")
	public static int getOrientation(Context context, Uri photoUri)
	{
		// The query runs before the try, so an exception thrown by the resolver here reaches the
		// caller instead of being logged.
		Cursor cursor = context.getContentResolver().query(photoUri, new String[] { Images.ImageColumns.ORIENTATION, }, null, null, sortOrder);
		try
		{
			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					// Only the first row's ORIENTATION value is used; a null cursor, an empty
					// result or a failed read all end with the 0 below.
					return cursor.getInt(0);
				}
			}
		}
		catch (Exception e)
		{
			Log2.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return 0;
	}

	/**
	 * exifインターフェースからオリエンテーションを取得する
	 * 
	 * @param filePath フルパス
	 * @return 下記の値を返す <br>
	 *         0: 回転なし<br>
	 *         90: 右90度回転<br>
	 *         180: 180度回転<br>
	 *         270: 左90度回転<br>
	 */
	public static int getExifRotation(String filePath)
	{
		int angle = 0;

		try
		{
			ExifInterface exif = new ExifInterface(filePath);
			// A missing tag makes getAttribute return null and parseInt throw
			// NumberFormatException, which is caught so angle stays 0; values outside the four
			// cases below, such as flip orientations, also leave 0.
			int orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
				break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
				break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
				break;

				case ExifInterface.ORIENTATION_NORMAL:
					angle = 0;
				break;
			}
		}
		catch (Exception e)
		{
			Log2.logException(e);
		}

		return angle;
	}

	@SuppressLint("InlinedApi")
	public static long queryImageIdByPath(Context context, String photoPath)
	{
		// -1 is returned for a null or empty path, for no matching row, and when the query throws.
		long imageId = -1; // failed
		if (photoPath == null || photoPath.equals(""))
		{
			Log2.error(TAG, "queryImageIDByFilePath-fail, path is null or empty");
			return imageId;
		}

		Uri queryUri = Media.EXTERNAL_CONTENT_URI;
		// The DATA column must equal the path exactly, so a path spelled differently from the
		// stored one finds nothing.
		String selection = Media.DATA + "=?";
		String[] selectionArgs = { photoPath };
		String sortOrder = null;
		Cursor cursor = null;
		try
		{
			// With a null projection all columns are returned, and the value handed back is column
			// 0 of the first matching row.
			cursor = context.getContentResolver().query(queryUri, null, selection, selectionArgs, sortOrder);
			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					long imageIdCol = cursor.getLong(0);
					return imageIdCol;
				}
			}
		}
		catch (Exception e)
		{
			Log2.logException(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return imageId;
	}

	/**
	 * SDCard内のPhotoDecoフォルダのPath取得
	 * 
	 * @return SDCard内のPhotoDecoフォルダのPath
	 */
	public static String getPhotoDirectory()
	{
		String photoDirPath = null;
		ArrayList<String> list = getExternalStorageCandidates();
		// Candidates are tried in list order and null entries are skipped; the first whose
		// PhotoDeco/PhotoDecoImages folder already exists or can be created wins, e.g. the primary
		// storage path when it is writable.
		for (int idx=0; idx < list.size(); idx++)
		{
			String path = list.get(idx);
			if (path == null)
				continue;

			try
			{
				photoDirPath = path + "/PhotoDeco/PhotoDecoImages";
				Log2.debug(TAG, "SD-path:" + photoDirPath);
				File file = new File(photoDirPath);
				if (file.exists())
					return photoDirPath;

				if (file.mkdirs())
					return photoDirPath;

			}
			catch (Exception e)
			{
				Log2.logException(e);
			}
		}
		// photoDirPath still holds the last tried path here, but null is returned when no
		// candidate worked.
		return null;
	}

	/**
	 * title is used as the folder path, not as a caption; the result is the written file's path,
	 * or null.
	 */
	public static String saveJpeg(Bitmap bitmap, String title, String saveFileName)
	{
		String RES_STR_NOT_SAVED = "saveImage->" + "SDCard is not available.";
		String RES_STR_NOT_REGISTERED = "saveImage->bitmap source is null.";
		String RES_STR_NOT_ENOUGH_SPACE = "SDCard is not enough space available.";
		String RES_STR_NO_PHOTO_DIR = "saveImage->\u00ef\u20ac\u00eb\u2202\u00c9f\u00c9B\u00c9\u00e5\u00c9N\u00c9g\u00c9\u00e4\u00e7\u00cf\u00ea\u00a8\u00e9\u220f\u00ees";

		String savePath = null;
		FileOutputStream fos = null;
		File file2 = null;

		try
		{
			// Every early exit returns savePath, which is still null at this point.
			if (!SdCardMonitor.isSdCardMounted())
			{
				Log2.error(TAG, RES_STR_NOT_SAVED);
				return savePath;
			}

			if (bitmap == null)
			{
				Log2.error(TAG, RES_STR_NOT_REGISTERED);
				return savePath;
			}

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Compressing to memory first gives the exact byte count for the space check before
			// any file is created.
			bitmap.compress(CompressFormat.JPEG, 100, bos);

			// The folder is created with any missing parents; title is used only if it is, or
			// becomes, a directory.
			String photoDir = new File(title).isDirectory() || new File(title).mkdirs() ? title : null;

			if (photoDir == null)
			{
				Log2.error(TAG, RES_STR_NO_PHOTO_DIR);
				return savePath;
			}

			file2 = new File(photoDir + File.separator + saveFileName + ".jpg");

			// File name exists, add (1), (2), ...
			int i = 1;
			// Example: if photo.jpg exists, photo(1).jpg is tried, then photo(2).jpg, and the
			// first absent name is used.
			while (file2.exists())
			{
				String numberedName = saveFileName + "(" + i + ")";
				file2 = new File(photoDir + File.separator + numberedName + ".jpg");
				i++;
			}

			// stat用いてavailable size取得----------------------------
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Both factors are cast to long before multiplying so large volumes do not overflow
			// int: 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000, past the int
			// maximum. Free space is read from primary external storage, whatever folder title
			// names.
			long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
			// The save is refused when free space minus the image size falls below this
			// 153,600-byte margin: 1,000,000 bytes free and a 900,000-byte image leave 100,000, so
			// nothing is written.
			long SAVE_SPACE_MARGIN = 153600; // Margin space 150K
			long saveSpace = bytesAvailable - bos.size();
			// Judging from remained space before save photo.
			if (saveSpace < SAVE_SPACE_MARGIN)
			{
				Log2.error(TAG, RES_STR_NOT_ENOUGH_SPACE);
				return savePath;
			}

			// create file-----------------------------------------

			if (file2.createNewFile())
			{
				Log2.info(TAG, "File is created ");
			}

			// FileOutputStream opens the file whether or not createNewFile reported creating it.
			fos = new FileOutputStream(file2);
			fos.write(bos.toByteArray());
			fos.flush();
			// savePath is set only after write and flush succeed, so any exception above leaves it
			// null.
			savePath = file2.getPath();
		}
		catch (Exception e)
		{
			Log2.error(TAG, "Creating file is fail");
			// Removes a partly written file so a failed save leaves nothing behind under the
			// chosen name.
			if (file2 != null)
				file2.delete(); // if file exist, delete the file (saved by fileOutputStream())
			Log2.logException(e);
			return savePath;
		}
		finally
		{
			// A failure to close is only logged; the path set in the try is still returned.
			try
			{
				if (fos != null)
					fos.close();
			}
			catch (IOException e)
			{
				Log2.logException(e);
			}
		}

		Log2.info(TAG, "saved image at path = " + savePath);
		return savePath;
	}

	/**
	 * URIからファイルパスを取得
	 * 
	 * @param context
	 * @param uri
	 * @return パス
	 */
	@SuppressLint("InlinedApi")
	public static String getFilePathFromUri(Context context, Uri uri)
	{
		String[] columns = { MediaStore.Images.Media.DATA };
		// The query runs outside any try, so resolver exceptions reach the caller.
		Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
		String filePath;
		if (cursor == null)
		{
			// A null cursor or an empty result yields an empty string rather than null.
			filePath = "";
		}
		else
		{
			if (cursor.moveToFirst())
				filePath = cursor.getString(0);
			else
				filePath = "";
			cursor.close();
		}

		return filePath;
	}

	/**
	 * Same flow as saveJpeg, with PNG output and a .png extension; PNG is lossless, so Android
	 * ignores the quality value of 100.
	 */
	public static String savePng(Bitmap bitmap, String title, String saveFileName)
	{
		String RES_STR_NOT_SAVED = "saveImage->" + "SDCard is not available.";
		String RES_STR_NOT_REGISTERED = "saveImage->bitmap source is null.";
		String RES_STR_NOT_ENOUGH_SPACE = "SDCard is not enough space available.";
		String RES_STR_NO_PHOTO_DIR = "saveImage->\u00ef\u20ac\u00eb\u2202\u00c9f\u00c9B\u00c9\u00e5\u00c9N\u00c9g\u00c9\u00e4\u00e7\u00cf\u00ea\u00a8\u00e9\u220f\u00ees";

		String savePath = null;
		FileOutputStream fos = null;
		File file2 = null;

		try
		{
			if (!SdCardMonitor.isSdCardMounted())
			{
				Log2.error(TAG, RES_STR_NOT_SAVED);
				return savePath;
			}

			if (bitmap == null)
			{
				Log2.error(TAG, RES_STR_NOT_REGISTERED);
				return savePath;
			}

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.PNG, 100, bos);

			String photoDir = new File(title).isDirectory() || new File(title).mkdirs() ? title : null;

			if (photoDir == null)
			{
				Log2.error(TAG, RES_STR_NO_PHOTO_DIR);
				return savePath;
			}

			file2 = new File(photoDir + File.separator + saveFileName + ".png");

			// File name exists, add (1), (2), ...
			int i = 1;
			while (file2.exists())
			{
				String numberedName = saveFileName + "(" + i + ")";
				file2 = new File(photoDir + File.separator + numberedName + ".png");
				i++;
			}

			// stat用いてavailable size取得----------------------------
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Both factors are cast to long before multiplying, as in saveJpeg, and free space
			// again comes from primary external storage.
			long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
			long SAVE_SPACE_MARGIN = 153600; // Margin space 150K
			long saveSpace = bytesAvailable - bos.size();
			// Judging from remained space before save photo.
			if (saveSpace < SAVE_SPACE_MARGIN)
			{
				Log2.error(TAG, RES_STR_NOT_ENOUGH_SPACE);
				return savePath;
			}

			// create file-----------------------------------------

			if (file2.createNewFile())
			{
				Log2.info(TAG, "File is created ");
			}

			fos = new FileOutputStream(file2);
			fos.write(bos.toByteArray());
			fos.flush();
			savePath = file2.getPath();
		}
		catch (Exception e)
		{
			Log2.error(TAG, "Creating file is fail");
			if (file2 != null)
				file2.delete(); // if file exist, delete the file (saved by fileOutputStream())
			Log2.logException(e);
			return savePath;
		}
		finally
		{
			try
			{
				if (fos != null)
					fos.close();
			}
			catch (IOException e)
			{
				Log2.logException(e);
			}
		}

		Log2.info(TAG, "saved image at path = " + savePath);
		return savePath;
	}

	/**
	 * 外部ストレージ取得
	 */
	public static ArrayList<String> getExternalStorageCandidates()
	{
		// The order here is the order getPhotoDirectory tries them; System.getenv returns null for
		// unset variables, so entries may be null.
		ArrayList<String> list = new ArrayList<String>();

		list.add(Environment.getExternalStorageDirectory().getPath());
		list.add(System.getenv("EXTERNAL_ALT_STORAGE"));
		list.add(System.getenv("EXTERNAL_STORAGE2"));
		list.add(System.getenv("EXTERNAL_STORAGE"));
		// Unlike the other getenv entries this one is never null: an unset variable yields the
		// text "null/ext_sd".
		list.add(System.getenv("EXTERNAL_STORAGE") + "/ext_sd");
		list.add(System.getenv("EXTERNAL_SD_STORAGE"));
		list.add(System.getenv("EXTERNAL_USB_STORAGE"));
		list.add(System.getenv("INTERNAL_STORAGE"));
		list.add(System.getenv("EXTERNAL_STORAGE_ALL"));
		list.add(System.getenv("SECOND_VOLUME_STORAGE"));
		list.add(System.getenv("THIRD_VOLUME_STORAGE"));
		list.add(System.getenv("SECONDARY_STORAGE"));
		list.add(System.getenv("EXTERNAL_REMOVABLE_SDCARD"));
		// These fixed mount paths are appended after the environment-based ones, so they are tried
		// last.
		list.add("/mnt/sdcard");
		list.add("/mnt/sdcard/external_sd");
		list.add("/mnt/ext_card");
		list.add("/mnt/sdcard-ext");

		return list;
	}

	/**
	 * 外部ストレージの指定したフォルダ内の写真リスト取得
	 * 
	 * @param context
	 * @param targetPath
	 * @param count number of photos kept after which the search stops
	 * @param forceFindAll パスだけで一致するものを取得（サブフォルダ対策）
	 */
	@SuppressLint({ "InlinedApi", "InlinedApi" })
	public MediaItemList getPhotoListInFolder(Context context, String targetPath, int count, boolean forceFindAll)
	{
		// Unlike the other members this is an instance method; a null targetPath returns an empty
		// list.
		Uri queryUri = Media.EXTERNAL_CONTENT_URI;
		MediaItemList mediaItemList = new MediaItemList();

		if (targetPath != null)
		{
			// query
			String selection = Media.DATA + " like ?";
			// The LIKE pattern matches every file whose path starts with the folder plus a slash,
			// including files in subfolders; the parent check below narrows it unless forceFindAll
			// is set.
			String[] selectionArgs = { targetPath + "/%" };

			// Results come newest-taken first via sortOrder, so with a count limit the most recent
			// photos are kept.
			Cursor cursor = context.getContentResolver().query(queryUri, null, selection, selectionArgs, sortOrder);
			int limit = 0;
			try
			{
				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						cursor.moveToFirst();
						do
						{
							String path;
							long id;
							MediaItem mediaItem = new MediaItem();

							// Columns are looked up by name because the null projection returns
							// all columns in the provider's order.
							path = cursor.getString(cursor.getColumnIndex(Media.DATA));
							id = cursor.getLong(cursor.getColumnIndex(Media._ID));

							if (path != null)
							{
								// Without forceFindAll a row is kept only when getParentPath of
								// its path equals targetPath, ignoring case.
								if (forceFindAll || (FileUtils.getParentPath(path).equalsIgnoreCase(targetPath)))
								{
									mediaItem.setPath(path);
									mediaItem.setId(id);

									mediaItemList.add(mediaItem);
									limit++;

									// limit counts the rows kept, so the scan stops once count
									// rows are added; a count of 0 or less never stops it.
									if (count == limit)
										break;
								}
							}

						}
						while (cursor.moveToNext());
					}
				}
			}
			catch (Exception e)
			{
				// An exception ends the scan, but items added before it stay in the returned list.
				Log2.logException(e);
			}
			finally
			{
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}

			Log2.info(TAG, "getPhotoListInFolder-> size = " + mediaItemList.size());
		}

		return mediaItemList;
	}

}
