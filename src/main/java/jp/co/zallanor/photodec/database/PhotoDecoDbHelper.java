package jp.co.zallanor.photodec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Forwards directory, file name, cursor factory and schema version unchanged to
 * DatabaseOpenHelper.
 */
public class PhotoDecoDbHelper extends DatabaseOpenHelper {
	
	public PhotoDecoDbHelper(Context context, String path, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, path, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreate(db);
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

}
