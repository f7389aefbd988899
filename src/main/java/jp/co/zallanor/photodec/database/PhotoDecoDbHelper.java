/*
 * Builds the five photo database tables from the schema strings in DatabaseConstants when the
 * helper first creates the database. onUpgrade leaves existing data untouched, since version
 * changes have no migration steps.
 */
package jp.co.zallanor.photodec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PhotoDecoDbHelper extends DatabaseOpenHelper {
	
	public PhotoDecoDbHelper(Context context, String path, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, path, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DatabaseConstants.CREATE_PHOTO_TABLE);
		db.execSQL(DatabaseConstants.CREATE_PHOTO_TYPE_TABLE);
		db.execSQL(DatabaseConstants.CREATE_PHOTO_CATEGORY_TABLE);
		db.execSQL(DatabaseConstants.CREATE_PACK_TABLE);
		db.execSQL(DatabaseConstants.CREATE_SETTING_TABLE);
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// one schema version so far: nothing to migrate
	}

}
