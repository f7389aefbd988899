package jp.co.zallanor.photodec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldarix.lib.log.Log2;

/**
 * Base class for one database file. Subclasses supply the file name, version and table names.
 * open() must run before any query, insert or delete, because those use the database field
 * directly.
 */
public abstract class PhotoDecDatabase {

	protected Context context = null;

	private static final String TAG = "PhotoDecDatabase";

	protected SQLiteDatabase database;
	private DatabaseHelper helper;

	/**
	 * Constructor
	 * @param context
	 * @param directory
	 */
	public PhotoDecDatabase(Context context, String directory) {
		this.context = context;
		// getDatabaseName, and getVersion inside DatabaseHelper, are called before subclass fields
		// are initialized, so they must return constants.
		helper = new DatabaseHelper(this, this.context, directory, getDatabaseName());
	}

	/** 
	 * Return the table name
	 * @return the table name
	 */
	protected abstract String getTableName();

	/**
	 * Return the table name list in the db
	 * @return the array of table name
	 */
	protected abstract String[] getTableNames();

	/**
	 * Return the database version
	 * @return the database version number
	 */
	protected abstract int getVersion();

	/**
	 * Return the key column
	 * @return the key column name
	 */
	protected abstract String getKeyColumn();

	/**
	 * Return the database file name
	 * @return the name of database
	 */
	protected abstract String getDatabaseName();

	/**
	 * Return this
	 * @return this
	 */
	protected PhotoDecDatabase self() {
		return this;
	}

	/**
	 * Called when the database is created for the first time.
	 *
	 * @param db The database.
	 */
	protected void onCreate(SQLiteDatabase db) {
		Log2.debug(TAG, "onCreate DB, DB name=" + this.getDatabaseName() + ", table name=" + this.getTableName());
	}

	/**
	 * Called when the database needs to be upgraded. Clears all tables and
	 * then creates the database again.
	 *
	 * @param db The database.
	 */
	protected void onUpgrade(SQLiteDatabase db) {
		Log2.debug(TAG, "onUpgrade DB");
		this.database = db;
		// Deletes the rows of each listed table. The tables themselves stay in place.
		this.clearAllTables();
		this.onCreate(db);
	}

	protected boolean insert(ContentValues values) {
		return this.insert(this.getTableName(), values);
	}

	protected boolean insert(String tblName, ContentValues values) {
		boolean result = false;
		try {
			// insert returns -1 on failure, and exceptions are only logged. False covers both
			// cases.
			if (database.insert(tblName, null, values) >= 0) {
				result = true;
			}
		} catch (Exception e) {
			Log2.error(e);
		}
		return result;
	}

	protected boolean deleteWhere(String whereString) {
		return delete(this.getTableName(), whereString);
	}

	protected boolean delete(String tblName, String whereString) {
		boolean result = false;
		try {
			if (database.delete(tblName, whereString, null) >= 0) {
				result = true;
			}
			// A null where clause means every row, so success is judged by the table being empty
			// afterwards.
			if (whereString == null) {
				result = (countRows(tblName) == 0);
			}
		} catch (Exception e) {
			Log2.error(e);
		}
		return result;
	}

	protected Cursor queryAll(String selection) {
		return this.queryWhere(this.getTableName(), selection);
	}

	protected Cursor queryWhere(String tblName, String selection) {
		return query(tblName, selection, null);
	}

	protected Cursor query(String tblName, String selection, String orderBy) {
		Cursor cursor = null;
		try {
			// Returns null when the query throws. Callers must check for null and close the
			// cursor.
			cursor = database.query(tblName, 
					null, 
					selection, 
					null, 
					null, 
					null, 
					orderBy);
		} catch (Exception e) {
			Log2.error(e);
		}
		return cursor;
	}

	public void close() {
		try {
			// Exceptions here are swallowed, including the one thrown when close is called during
			// initialization.
			helper.close();
			if (database != null && database.isOpen()) {
				database.close();
			}
		} catch (Exception e) {
			;
		}
	}

	public PhotoDecDatabase open() {
		// Throws if the file cannot be opened for writing. There is no read-only fallback here.
		database = helper.getWritableDatabase();
		return this;
	}

	protected void clearAllTables() {
		String[] tblNameList = getTableNames();
		if (tblNameList != null) {
			for (int i = 0; i < tblNameList.length; i++) {
				try {
					database.delete(tblNameList[i], null, null);
				} catch (Exception e) {
					Log2.error(e);
				}
			}
		}
	}

	protected int count() {
		return countRows(this.getTableName());
	}

	protected int countRows(String tblName) {
		int result = 0;
		Cursor cursor = null;
		try {
			// Returns 0 both for an empty table and when the query fails.
			cursor = this.queryWhere(tblName, null);
			if (cursor != null) {
				result = cursor.getCount();
			}
		} catch (Exception e) {
			Log2.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

}
