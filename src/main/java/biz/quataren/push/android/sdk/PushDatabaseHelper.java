/*
 * Opens a SQLite database under the caller-given name at schema version 1, creating no tables
 * itself and turning on foreign key enforcement each time a writable connection opens.
 */
package biz.quataren.push.android.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PushDatabaseHelper extends SQLiteOpenHelper {
	public PushDatabaseHelper(Context paramContext, String paramString) {
		super(paramContext, paramString, null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		if (db == null) {
			throw new IllegalArgumentException("Can't init will null db.");
		}
	}

	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		PushLog.log("SQLite has been opened");
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys = ON;");
		}
	}

	public void onUpgrade(SQLiteDatabase db, int paramInt1, int paramInt2) {
	}
}
