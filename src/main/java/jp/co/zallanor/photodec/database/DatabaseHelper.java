/*
 * Passes DatabaseOpenHelper's create and upgrade callbacks to the owning PhotoDecDatabase.
 * Upgrades drop the version numbers, and the owner clears and recreates its tables.
 */
package jp.co.zallanor.photodec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.soldarix.lib.log.Log2;

class DatabaseHelper extends DatabaseOpenHelper {
	final PhotoDecDatabase owner;

	public DatabaseHelper(PhotoDecDatabase owner, Context context, String directory, String name) {
		// Runs during PhotoDecDatabase's constructor, so getVersion must not depend on subclass
		// fields. It must also return at least 1, or the superclass throws.
		super(context, directory, name, null, owner.getVersion());
		this.owner = owner;
		Log2.debug("DatabaseHelper", "DatabaseHelper->name=" + name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log2.debug("DatabaseHelper", "onCreate");
		owner.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log2.warn("PhotoDecDatabase", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		owner.onUpgrade(db);
	}
}
