package jp.co.zallanor.photodec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;

import com.soldarix.lib.log.Log2;

import java.io.File;

/**
 * Opens a SQLite database in the app's private database directory, or at an explicit directory
 * path when one is given. The schema is created or upgraded on the first writable open. All public
 * open and close methods synchronize on this object.
 */
public abstract class DatabaseOpenHelper {

	private static final String TAG = DatabaseOpenHelper.class.getSimpleName();

	private final Context context;
	private final String name;
	private final String directory;
	private final CursorFactory factory;
	private final int version;
	private SQLiteDatabase database = null;
	private boolean initializing = false;

	public DatabaseOpenHelper(Context context, String directory, String name, CursorFactory factory, int version) {
		// Version 0 is what a freshly created file reports, so a target of 0 could never trigger
		// onCreate.
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}
		this.context = context;
		this.name = name;
		this.directory = directory;
		this.factory = factory;
		this.version = version;
	}

	public boolean isDatabaseOpen() {
		return database != null && database.isOpen();
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase opened = null;

		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database; // The database is already open for business
		}

		// Set while onCreate, onUpgrade and onOpen run. A call back into this method from them
		// would otherwise reopen the same file.
		if (initializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		// Here the held handle can only be closed or read-only, because an open writable one was
		// returned above.
		if (database != null) {
			database.setLockingEnabled(true);
		}

		try {
			initializing = true;
			// A null name gives an in-memory database that exists only until it is closed.
			if (name == null) {
				opened = SQLiteDatabase.create(null);
			} else if (directory == null || directory.length() == 0) {
				opened = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, factory);
			} else {
				// openOrCreateDatabase makes the file but not its folder
				new File(directory).mkdirs();
				opened = SQLiteDatabase.openOrCreateDatabase(directory + File.separator + name, factory);
			}

			// The stored version of the file, which shadows the target version in this.version.
			int version = opened.getVersion();
			if (version != this.version) {
				// Schema creation or upgrade and the version bump commit together. If a callback
				// throws, the stored version stays unchanged and the next open retries.
				opened.beginTransaction();
				try {
					if (version == 0) {
						onCreate(opened);
					} else {
						onUpgrade(opened, version, this.version);
					}
					opened.setVersion(this.version);
					opened.setTransactionSuccessful();
				}
				finally {
					opened.endTransaction();
				}
			}
			onOpen(opened);
		}
		catch (Throwable t) {
			// On failure only the newly opened handle is closed. A previously held read-only
			// handle stays in the field.
			initializing = false;
			if (database != null) {
				database.setLockingEnabled(false);
			}
			if (opened != null) {
				opened.close();
			}
			throw t;
		}

		// The old read-only handle is swapped for the writable one only after every callback has
		// succeeded.
		initializing = false;
		if (database != null) {
			try {
				database.close();
			}
			catch (Exception ex) {
				// It's ok
			}
			database.setLockingEnabled(false);
		}
		database = opened;
		return database;
	}

	/**
	 * Called when the database is created for the first time.
	 * 
	 * @param db the database
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * Called when the database needs to be upgraded or downgraded. The implementation should use the version numbers to determine what it needs to do.
	 * 
	 * @param db the database
	 * @param oldVersion the old database version
	 * @param newVersion the new database version
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Called whenever the database is opened.
	 * 
	 * @param db the database
	 */
	public void onOpen(SQLiteDatabase db) {}

	/**
	 * Open the database for writing, or read-only if that fails.
	 * 
	 * @return a database object valid until {@link #close} is called
	 * @throws SQLiteException if the database cannot be opened
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Unlike getWritableDatabase, an open read-only handle is accepted as it is.
		if (database != null && database.isOpen()) {
			return database; // The database is already open for business
		}

		if (initializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		}
		catch (SQLiteException e) {
			if (name == null) {
				throw e; // Can't open a temp database read-only!
			}
			Log2.warn(TAG, "Couldn't open " + name + " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = null;
			if (directory == null || directory.length() == 0) {
				path = context.getDatabasePath(name).getPath();
			} else {
				path = directory + File.separator + name;
			}
			db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
			// A read-only file cannot be created or upgraded. Any mismatch is fatal, including a
			// new file at version 0.
			if (db.getVersion() != version) {
				throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + version + ": " + path);
			}
			onOpen(db);
			Log2.warn(TAG, "Opened " + name + " in read-only mode");
			database = db;
			return database;
		}
		finally {
			initializing = false;
			// Closes db only when it was not stored, that is when the version check or onOpen
			// threw.
			if (db != null && db != database) {
				db.close();
			}
		}
	}

	/**
	 * Close any open database object.
	 */
	public synchronized void close() {
		// Closing from inside a callback would close the handle that callback is using.
		if (initializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

}
