/*
 * Stores and reads a photo-decoration catalogue in a local SQLite database of packs, photos, photo
 * categories and one resolution setting. When the database is created, the tables are built and
 * PhotoType and PhotoCategory are seeded from DatabaseConstants. Each stored photo is linked to a
 * PhotoCategory row: the item's class picks a StampCategoryTab, and its type ordinal picks the
 * category value. Each public method opens the inherited database field, works on it and closes it
 * again. The private helpers such as insertPhotos and loadCategories assume it is already open.
 * The get…Photos readers start from a list built by an asset loader, then put matching Photo rows
 * in front of it.
 */
package jp.co.zallanor.photodec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.pen.LineStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.zallanor.photodec.constants.BaseItem;
import jp.co.zallanor.photodec.constants.BorderItem;
import jp.co.zallanor.photodec.constants.EffectItem;
import jp.co.zallanor.photodec.constants.FileInfo;
import jp.co.zallanor.photodec.constants.FrameItem;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.constants.LayoutInfo;
import jp.co.zallanor.photodec.constants.LayoutInfoList;
import jp.co.zallanor.photodec.constants.OverlayItem;
import jp.co.zallanor.photodec.constants.Point;
import jp.co.zallanor.photodec.constants.TextItem;
import jp.co.zallanor.photodec.model.ColorName;
import jp.co.zallanor.photodec.model.ScrapType;
import jp.co.zallanor.photodec.model.StampCategoryTab;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;
import jp.co.zallanor.photodec.sprite.AssetManager2;
import jp.co.zallanor.photodec.sprite.AssetsManager;
import jp.co.zallanor.photodec.sprite.AssetsManager2;
import jp.co.zallanor.photodec.sprite.CampaignAssetManager;
import jp.co.zallanor.photodec.sprite.PenLoader;
import jp.co.zallanor.photodec.sprite.ScrapLoader;
import jp.co.zallanor.photodec.sprite.StampAssetsManager;
import jp.co.zallanor.photodec.sprite.StampLoader;

public class PhotoDecoDbAdapter extends PhotoDecDatabase {
    
    private static final String LOG_TAG = "PhotoDecoZAdapter";

    /**
     * Receives a Point(n, n) for each photo type value built while seeding; only
     * buildPhotoTypeValues adds to it.
     */
    private ArrayList types = new ArrayList();
    /**
     * In-memory copy of the PhotoCategory rows: seeding appends to it through buildCategoryValues,
     * and insertPhotos replaces it wholesale with what loadCategories reads.
     */
    private LayoutInfoList categories = new LayoutInfoList();
    
    /**
     * Filled lazily by getLocalizedPhotos and then kept for the life of this adapter, so a later
     * change of the default locale is not seen here.
     */
    private String language = null;
	
    /**
     * The database lives under the app files directory in a databases subfolder, not in the
     * platform's default database location; open() is called here only when that folder does not
     * yet exist.
     */
    public PhotoDecoDbAdapter(Context context) {
    	super(context, resolveDatabaseDir(context));
    	Log2.debug(LOG_TAG, "PhotoDecAdapter");
    	String path = resolveDatabaseDir(context);
    	Log2.debug(LOG_TAG, "path: " + path);
    	File f = new File(path);
    	if(!f.exists())
    		open();
    }
    
    /**
     * Rereads PhotoCategory through the database field on every call, so the database must already
     * be open. It returns the id of the first row whose photo_type_id equals n and whose
     * photo_category_value equals catId, or -1 if there is none. For example, with n = 0 and catId
     * = 2, a row (id 3, type 0, value 2) gives 3.
     */
    private int findCategoryId(int n, int catId){
    	LayoutInfoList categories = loadCategories(database);
    	int find_id = -1;
    	for(int i=0; i<categories.size(); i++){
    		LayoutInfo info = categories.getInfo(i);
    		if(info.getHeight() == catId && info.getWidth() == n){
    			find_id = info.getOrder();
    			break;
    		}
    	}
    	return find_id;
    }
    
    /**
     * Photo type id and value are both n, so a repeated n would clash on the PhotoType primary
     * key.
     */
    private ContentValues buildPhotoTypeValues(int n){
    	ContentValues initialValues = new ContentValues();
    	Point type = new Point(n, n);
    	types.add(type);
    	
    	initialValues.put("photo_type_id", n);
        initialValues.put("photo_type_value", n);
    	return initialValues;
    }
    
    private ContentValues buildCategoryValues(String name, int photo_type_id, int photo_category_id){
    	ContentValues initialValues = new ContentValues();
    	// The order given here is 1, 2, 3… in insertion order. This matches the row ids SQLite
    	// assigns in a freshly created table, because photo_category_id is left out of the values.
    	LayoutInfo cat = new LayoutInfo(categories.size() + 1, name, photo_type_id, photo_category_id);
    	categories.add(cat);
    	
    	initialValues.put("name", name);
        initialValues.put("photo_type_id", photo_type_id);
        initialValues.put("photo_category_value", photo_category_id);
    	return initialValues;
    	
    }
    
    /**
     * Despite its name, photo_type_id is written to the photo_category_id column; insertPhotos
     * passes the PhotoCategory row id (the LayoutInfo order) here.
     */
    private ContentValues buildPhotoValues(String photo_path, String pack_id, int photo_type_id, int seq){
    	ContentValues initialValues = new ContentValues();
    	initialValues.put("path", photo_path);
    	initialValues.put("pack_id", pack_id);
    	initialValues.put("seq", seq);
    	initialValues.put("photo_category_id", photo_type_id);
    	return initialValues;
    	
    }

    /**
     * Callers pass a FileInfo's name as the pack id and its path as the pack date; getPacks maps
     * the columns back the same way.
     */
    private ContentValues buildPackValues(String packId, String packDate){
    	ContentValues initialValues = new ContentValues();
    	initialValues.put("pack_id", packId);
    	initialValues.put("pack_date", packDate);
    	return initialValues;
    }

	@Override
	protected String getTableName() {
		return "";
	}

	@Override
	protected String getKeyColumn() {
		return null;
	}

	@Override
	protected String[] getTableNames() {
		return null;
	}

	@Override
	protected int getVersion() {
		return 1;
	}

	@Override
	protected String getDatabaseName() {
		return "PhotoDeco.db";
	}

	/**
	 * Builds the files directory path followed by a separator, "databases" and a trailing
	 * separator, so the result is a directory path ending in a separator.
	 */
	private static String resolveDatabaseDir(Context context){
		StringBuilder sb = new StringBuilder(context.getFilesDir().toString());
		sb.append(File.separator);
		sb.append("databases");
		sb.append(File.separator);
		return sb.toString();
	}
    
    /**
     * The tables must exist before seedDefaults runs, because seeding inserts into PhotoType and
     * PhotoCategory.
     */
    @Override
    protected void onCreate(SQLiteDatabase db) {
    	
    	Log2.debug(LOG_TAG, "onCreateDB");
    	super.onCreate(db);
    	
    	// Photo.photo_category_id holds a PhotoCategory.photo_category_id, and
    	// PhotoCategory.photo_type_id holds a tab ordinal; together with photo_category_value, it
    	// is what findCategory and findCategoryId match on.
    	db.execSQL("create table Photo ( photo_id integer primary key autoincrement, path text, pack_id text, seq integer, photo_category_id integer  ) ");
    	db.execSQL("create table PhotoType ( photo_type_id integer primary key, photo_type_value integer  ); ");
    	db.execSQL("create table PhotoCategory ( photo_category_id integer primary key, name text, photo_type_id integer, photo_category_value integer  ); ");
    	// Pack is keyed on the text pack_id, and Setting's only column is its key, so each
    	// distinct resolution can appear once.
    	db.execSQL("create table Pack ( pack_id text primary key, pack_date text  ) ");
    	db.execSQL("create table Setting ( resolution text primary key  ) ");


    	seedDefaults(db);
    	
    	close();
    }
    
    /**
     * Fills the PhotoType and PhotoCategory tables with the default types and categories.
     */
    private void seedDefaults(SQLiteDatabase db) {

        int i = 0;
        // SQLiteDatabase.insert returns -1 instead of throwing when a row conflicts, so a repeated
        // ordinal would be skipped without an error.
        for (i = 0; i < DatabaseConstants.BOTTOM_CATEGORY_ORDINALS.length; i++)
            db.insert("PhotoType", null,
                    buildPhotoTypeValues(DatabaseConstants.BOTTOM_CATEGORY_ORDINALS[i]));
        
        
        // The four stamp-frame groups and then the texture group are inserted in this order, which
        // fixes the row ids each category receives.
        insertCategories(db, DatabaseConstants.STAMP_FRAME_NAMES_A, DatabaseConstants.CHARACTER_ORDINALS, DatabaseConstants.STAMP_FRAME_TYPE_ORDINALS_A);
        insertCategories(db, DatabaseConstants.STAMP_FRAME_NAMES_B, DatabaseConstants.FOOD_ORDINALS, DatabaseConstants.STAMP_FRAME_TYPE_ORDINALS_C);
        insertCategories(db, DatabaseConstants.STAMP_FRAME_NAMES_C, DatabaseConstants.LANDSCAPE_ORDINALS, DatabaseConstants.STAMP_FRAME_TYPE_ORDINALS_D);
        insertCategories(db, DatabaseConstants.STAMP_FRAME_NAMES_D, DatabaseConstants.THINGS_ORDINALS, DatabaseConstants.STAMP_FRAME_TYPE_ORDINALS_F);
        

        insertCategories(db, DatabaseConstants.STAMP_TEXTURE_NAMES, DatabaseConstants.CAMPAIGN_ORDINALS, DatabaseConstants.STAMP_TEXTURE_ORDINALS);
    }

    /**
     * Pairs the i-th name with the i-th entry of each int array, as photo_type_id and
     * photo_category_value. Either array being shorter than the names throws
     * ArrayIndexOutOfBoundsException.
     */
    private String insertCategories(SQLiteDatabase db, String[] stampFrameNames,
			int[] stampFrameTypeOrdinals, int[] stampFrameTypeOrdinals2) {
    	
        int i = 0;
    	for (i = 0; i < stampFrameNames.length; i++) {
            db.insert("PhotoCategory",
                    null,
                    buildCategoryValues(stampFrameNames[i],
                    		stampFrameTypeOrdinals[i], stampFrameTypeOrdinals2[i]));
        }
		return "";
	}

	/**
	 * Uses a single open/close for the whole list; every element must be a FileInfo, or the cast
	 * in insertPacks throws ClassCastException.
	 */
	public void savePacks(ArrayList packs){
    	open();
    	insertPacks(database, packs);
    	close();
    }


    public void savePack(FileInfo pack){
    	open();
    	insertPack(database, pack);
    	close();
    }
	
    public void savePhotos(ItemList photos){
    	open();
    	insertPhotos(database, photos);
    	close();
    }
    
    /**
     * Items whose category cannot be found are not written, so the pack may end up with fewer
     * Photo rows than items given.
     */
    public boolean replacePhotos(ItemList photos, String packId){
    	open();
    	// first delete all photos for given packId, then insert
    	database.delete("Photo", "pack_id = ?", new String[] { String.valueOf(packId) });
    	
    	insertPhotos(database, photos);
    	close();
    	return true;
    }
    
    /**
     * The pack name is both the new pack_id and the match key, so in effect only pack_date
     * changes. If no row matches, nothing is updated and true is still returned.
     */
    public boolean updatePack(FileInfo pack){
    	boolean result = true;
    	open();
    	ContentValues args = buildPackValues(pack.getName(), pack.getPath());
    	database.update("Pack", args, "pack_id = ?", new String[] { String.valueOf(pack.getName()) });
    	close();
    	return result;
    }
    
    public void saveSetting(String resolution){
    	open();
    	database.insert("Setting", null, buildSettingValues(resolution));
    	close();
    }
    
    private ContentValues buildSettingValues(String resolution) {
    	ContentValues args = new ContentValues();
    	args.put("resolution", resolution);
    	return args;
	}

	/**
	 * Deleting a row with the same value first keeps the insert from clashing with the resolution
	 * primary key.
	 */
	public void updateSetting(String resolution){
    	open();
    	database.delete("Setting", "resolution = ?", new String[] { String.valueOf(resolution) });
    	database.insert("Setting", null, buildSettingValues(resolution));
    	close();
    }
    
    /**
     * Returns the resolution from the first Setting row, or "" when the table is empty or the
     * query throws.
     */
    public String getSetting() {
    	
    	open();
    	
    	String result = "";
    	String initDb = "Select * from Setting";
		Log2.debug(LOG_TAG, "sql: " + initDb);
		try {			
			Cursor row = database.rawQuery(initDb, null);
			// load information from db
			if (row.moveToFirst()) {
				
				result = row.getString(row.getColumnIndex("resolution"));
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
    	close();
    	
    	return result;
    }

	/**
	 * Only Pack and Photo are emptied; the seeded PhotoType and PhotoCategory rows and the Setting
	 * row remain.
	 */
	public void clearAll(){
    	open();
    	database.delete("Pack", null, null);
    	database.delete("Photo", null, null);
    	close();
    }
    
    private void insertPacks(SQLiteDatabase database, ArrayList packs) {
		for(Object o : packs){
			FileInfo pack = (FileInfo) o;
			insertPack(database, pack);
		}
	}

	/**
	 * A pack_id that already exists clashes with the primary key; insert then returns -1 and the
	 * existing row is kept.
	 */
	private void insertPack(SQLiteDatabase db, FileInfo pack) {
    	
		db.insert("Pack", null, buildPackValues(pack.getName(), pack.getPath()));
    	
	}

	/**
	 * Each item class maps to one tab: BorderItem to ECharacter, OverlayItem to EFood, TextItem to
	 * ELandscape, EffectItem to EThings and FrameItem to ECampaign; other classes are skipped. For
	 * example, a BorderItem with type ordinal 2 gets the category whose photo_type_id is
	 * ECharacter's ordinal and whose value is 2. If that row's id is 5, its Photo row stores
	 * photo_category_id 5.
	 */
	private void insertPhotos(SQLiteDatabase db, ItemList photos) {
		
		// Reads through the database field rather than db, so callers must have opened it; the
		// result also replaces the categories field.
		categories = loadCategories(database);
		
    	for(BaseItem item : (Iterable<BaseItem>) photos){
    		if(item instanceof BorderItem){
    			BorderItem info = (BorderItem) item;
    			// setLayout runs even when no category matches, leaving the item's layout null,
    			// and the check below then skips the insert.
    			info.setLayout(findCategory(categories, StampCategoryTab.ECharacter.ordinal(), info.getType().ordinal()));
    			if(info.getLayout() != null)
    				db.insert("Photo", null, buildPhotoValues(info.getName(), info.getInfo().getName(), info.getLayout().getOrder(), info.getSequence()));
    		}else if(item instanceof OverlayItem){
    			OverlayItem info = (OverlayItem) item;
    			info.setLayout(findCategory(categories, StampCategoryTab.EFood.ordinal(), info.getType().ordinal()));
    			if(info.getLayout() != null)
    				db.insert("Photo", null, buildPhotoValues(info.getName(), info.getInfo().getName(), info.getLayout().getOrder(), info.getSequence()));
    		}else if(item instanceof TextItem){
    			TextItem info = (TextItem) item;
    			info.setLayout(findCategory(categories, StampCategoryTab.ELandscape.ordinal(), info.getType().ordinal()));
    			if(info.getLayout() != null)
    				db.insert("Photo", null, buildPhotoValues(info.getName(), info.getInfo().getName(), info.getLayout().getOrder(), info.getSequence()));
    		}else if(item instanceof EffectItem){
    			EffectItem info = (EffectItem) item;
    			info.setLayout(findCategory(categories, StampCategoryTab.EThings.ordinal(), info.getType().ordinal()));
    			if(info.getLayout() != null)
    				db.insert("Photo", null, buildPhotoValues(info.getName(), info.getInfo().getName(), info.getLayout().getOrder(), info.getSequence()));
    		}else if(item instanceof FrameItem){
    			FrameItem info = (FrameItem) item;
    			info.setLayout(findCategory(categories, StampCategoryTab.ECampaign.ordinal(), info.getType().ordinal()));
    			if(info.getLayout() != null)
    				db.insert("Photo", null, buildPhotoValues(info.getName(), info.getInfo().getName(), info.getLayout().getOrder(), info.getSequence()));
    		}
        }
	}

	/**
	 * Turns every Pack row into a FileInfo, with pack_id as the name and pack_date as the path. If
	 * the query throws, the packs read so far are returned.
	 */
	public ArrayList getPacks(){
    	
    	ArrayList result = new ArrayList();
    	
    	// select all 
    	open();
    	    	
    	String initDb = "Select * from Pack";
		Log2.debug(LOG_TAG, "sql: " + initDb);
		try {			
			Cursor row = database.rawQuery(initDb, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					FileInfo pack = new FileInfo();
					String packId = row.getString(row.getColumnIndex("pack_id"));
					String photo_date = row.getString(row.getColumnIndex("pack_date"));
					Log2.debug(LOG_TAG, "packId = " + packId + " , pack date = " + photo_date);
					
					pack.setName(packId);
					pack.setPath(photo_date);
					
					result.add(pack);
					
				} while (row.moveToNext());
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
    	
		close();
    	return result;
    	
    }
    
    /**
     * Neither opens nor closes db; the caller owns that. Columns map to LayoutInfo as id to order,
     * name to label, photo_type_id to width and photo_category_value to height. An empty table or
     * a failing query yields an empty list.
     */
    public LayoutInfoList loadCategories(SQLiteDatabase db){
    	
    	LayoutInfoList arrayList = new LayoutInfoList();
    	String initDb = "Select * from PhotoCategory";
		Log2.debug(LOG_TAG, "sql: " + initDb);
		try {			
			Cursor row = db.rawQuery(initDb, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					LayoutInfo layout = new LayoutInfo();
					int photo_category_id = row.getInt(row.getColumnIndex("photo_category_id"));
					String photo_category_name = row.getString(row.getColumnIndex("name"));
					int photoTypeId = row.getInt(row.getColumnIndex("photo_type_id"));
					int photoCatId = row.getInt(row.getColumnIndex("photo_category_value"));
					
					layout.setOrder(photo_category_id);
					layout.setLabel(photo_category_name);
					layout.setWidth(photoTypeId);
					layout.setHeight(photoCatId);
					arrayList.add(layout);
					
				} while (row.moveToNext());
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
		
    	return arrayList;
    	
    }
    
    
    /**
     * Linear scan for the first entry whose width equals byPhotoCategoryId and whose height equals
     * pid; returns null when none matches, which insertPhotos treats as not storable.
     */
    private LayoutInfo findCategory(LayoutInfoList categories, int byPhotoCategoryId, int pid){
    	
    	for(int i=0; i<categories.size(); i++){
    		if(categories.getInfo(i).getHeight() == pid && categories.getInfo(i).getWidth() == byPhotoCategoryId) {
    			Log2.debug(LOG_TAG, "found category typeId=" + byPhotoCategoryId + ", photoCategoryValue=" + pid);
    			return categories.getInfo(i);
    		}
    	}
    	Log2.debug(LOG_TAG, "NOT found category typeId=" + byPhotoCategoryId + ", photoCategoryValue=" + pid);
    	return null;
    }

    
    /**
     * Result comes wholly from PenLoader for the given style; the database is not touched.
     */
    public ItemList loadPhotos(LineStyle style){
    	ItemList arrayList = new ItemList();
    	PenLoader l = new PenLoader(context);
    	arrayList = l.loadPensForStyle(style);
    	return arrayList;
    }
    
    /**
     * Result comes wholly from ScrapLoader's default scraps.
     */
    public ItemList getPackCatalog(ScrapType type){
    	ItemList arrayList = new ItemList();
    	ScrapLoader l = new ScrapLoader(context);
    	arrayList = l.loadDefaultScraps();
    	return arrayList;
    }

    
    /**
     * Starts from the stamps AssetManager2 loads for kindB, then puts in front of them the stored
     * Photo rows whose path contains "people" and whose category is this kind under ECharacter.
     */
    public ItemList getCharacterPhotos(StampOrTextureKindB kindB){
    	ItemList arrayList = new ItemList();
    	
        AssetManager2 m = new AssetManager2(context);
        arrayList = m.loadStampsFor(kindB);
    	
        // load from database
        String pattern = "";
        // Only EStampSpout and EFrame set a pattern; other kinds keep the empty one.
        switch(kindB) {
            case EStampSpout:
                 pattern = "%people%";
                 break;
            case EFrame:
                 pattern = "%people%";
                 break;
        }
                
    	// select all whose path matches the pattern
    	open();
    	
    	// open() must come before this line because findCategoryId reads categories through the
    	// database field. When no category is found, the -1 it returns matches no stored photo.
    	String query = "Select * from Photo where path like \"" + pattern + "\"" +
    			" and photo_category_id = " + findCategoryId(StampCategoryTab.ECharacter.ordinal(), kindB.ordinal()) + 
    			" order by seq DESC";
		Log2.debug(LOG_TAG, "sql: " + query);
		try {			
			Cursor row = database.rawQuery(query, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					ImageItem photo = new ImageItem();
					String photo_path = row.getString(row.getColumnIndex("path"));
					int seq = row.getInt(row.getColumnIndex("seq"));
					Log2.debug(LOG_TAG, "path = " + photo_path);
					
					photo.setSequence(seq);
					photo.setName(photo_path);
					photo.setChecked(true);
					// Rows arrive by seq descending, and each is inserted at index 0, so they end
					// up ascending. For example, seqs 3, 2, 1 become 1, 2, 3, followed by the
					// asset stamps.
					arrayList.add(0, photo);
					
				} while (row.moveToNext());
			}

			row.close();
			
		} catch (Exception e) {
			Log2.error(e);
		}
		
		close();
    	
    	return arrayList;
    }
    
    /**
     * Works like getCharacterPhotos, but the base list comes from StampLoader, the path word is
     * "thing" and the tab is EThings.
     */
    public ItemList getThingPhotos(StampOrTextureKindB kindD){
    	ItemList arrayList = new ItemList();
    	
        // load from database
        String pattern = "";
        StampLoader l = new StampLoader(context);
        arrayList = l.loadStampsForType(kindD);
        switch(kindD) {
            case EStampSpout:
                 pattern = "%thing%";
                 break;
            case EFrame:
                 pattern = "%thing%";
                 break;
        }
        
        // select all whose path matches the pattern
    	open();
    	
    	String query = "Select * from Photo where path like \"" + pattern + "\"" +
    			" and photo_category_id = " + findCategoryId(StampCategoryTab.EThings.ordinal(), kindD.ordinal()) + 
    			" order by seq DESC";
		Log2.debug(LOG_TAG, "sql: " + query);
		try {			
			Cursor row = database.rawQuery(query, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					ImageItem photo = new ImageItem();
					String photo_path = row.getString(row.getColumnIndex("path"));
					int seq = row.getInt(row.getColumnIndex("seq"));
					Log2.debug(LOG_TAG, "path = " + photo_path);
					
					photo.setSequence(seq);
					photo.setName(photo_path);
					photo.setChecked(true);
					arrayList.add(0, photo);
					
				} while (row.moveToNext());
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
    	
		close();
		
    	return arrayList;
    }

    /**
     * Works like getCharacterPhotos, but uses CampaignAssetManager, the word "campaign" and the
     * ECampaign tab; here ETexture rather than EFrame is the second kind given a pattern.
     */
    public ItemList getCampaignPhotos(StampOrTextureKindB kindB){
    	ItemList arrayList = new ItemList();
    	
        CampaignAssetManager l = new CampaignAssetManager(context);
        arrayList = l.loadStampsFor(kindB);
        
        // load from database
        String pattern = "";
        switch(kindB){
        case EStampSpout:
            pattern = "%campaign%";
            break;
        case ETexture:
            pattern = "%campaign%";
            break;
        }
    	
        // select all whose path matches the pattern
    	open();
    	
    	String query = "Select * from Photo where path like \"" + pattern + "\"" +
    			" and photo_category_id = " + findCategoryId(StampCategoryTab.ECampaign.ordinal(), kindB.ordinal()) + 
    			" order by seq DESC";
		Log2.debug(LOG_TAG, "sql: " + query);
		try {			
			Cursor row = database.rawQuery(query, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					ImageItem photo = new ImageItem();
					String photo_path = row.getString(row.getColumnIndex("path"));
					int seq = row.getInt(row.getColumnIndex("seq"));
					Log2.debug(LOG_TAG, "path = " + photo_path);
					
					photo.setSequence(seq);
					photo.setName(photo_path);
					photo.setChecked(true);
					arrayList.add(0, photo);
					
				} while (row.moveToNext());
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
    	
		close();
		
    	return arrayList;
    }
    
    /**
     * Works like getCharacterPhotos, but uses AssetsManager, the word "scene" and the ELandscape
     * tab.
     */
    public ItemList getLandscapePhotos(StampOrTextureKindB kindC){
    	ItemList arrayList = new ItemList();
    	
        AssetsManager m = new AssetsManager(context);
        arrayList = m.loadStampsForType(kindC);
    	
        String pattern = "";
        switch(kindC) {
            case EStampSpout:
                 pattern = "%scene%";
                 break;
            case EFrame:
                 pattern = "%scene%";
                 break;
        }
        	
    	// load from database
        // select all whose path matches the pattern
    	open();
    	
    	String query = "Select * from Photo where path like \"" + pattern + "\"" +
    			" and photo_category_id = " + findCategoryId(StampCategoryTab.ELandscape.ordinal(), kindC.ordinal()) + 
    			" order by seq DESC";
		Log2.debug(LOG_TAG, "sql: " + query);
		try {			
			Cursor row = database.rawQuery(query, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					ImageItem photo = new ImageItem();
					String photo_path = row.getString(row.getColumnIndex("path"));
					int seq = row.getInt(row.getColumnIndex("seq"));
					Log2.debug(LOG_TAG, "path = " + photo_path);
					
					photo.setSequence(seq);
					photo.setName(photo_path);
					photo.setChecked(true);
					arrayList.add(0, photo);
					
				} while (row.moveToNext());
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
    	
		close();
		
    	return arrayList;
    }
    
    /**
     * Works like getCharacterPhotos, but uses StampAssetsManager, the word "food" and the EFood
     * tab.
     */
    public ItemList getFoodPhotos(StampOrTextureKindB kindB){
    	ItemList arrayList = new ItemList();
    	
        StampAssetsManager l = new StampAssetsManager(context);
        arrayList = l.loadStampsForType(kindB);
        
        // load from database
        String pattern = "";
        switch(kindB){
        case EStampSpout:
            pattern = "%food%";
            break;
        case EFrame:
            pattern = "%food%";
            break;
        }
    	
        // select all whose path matches the pattern
    	open();
    	
    	String query = "Select * from Photo where path like \"" + pattern + "\"" +
    			" and photo_category_id = " + findCategoryId(StampCategoryTab.EFood.ordinal(), kindB.ordinal()) + 
    			" order by seq DESC";
		Log2.debug(LOG_TAG, "sql: " + query);
		try {			
			Cursor row = database.rawQuery(query, null);
			// load information from db
			if (row.moveToFirst()) {
				do {
					ImageItem photo = new ImageItem();
					String photo_path = row.getString(row.getColumnIndex("path"));
					int seq = row.getInt(row.getColumnIndex("seq"));
					Log2.debug(LOG_TAG, "path = " + photo_path);
					
					photo.setSequence(seq);
					photo.setName(photo_path);
					photo.setChecked(true);
					arrayList.add(0, photo);
					
				} while (row.moveToNext());
			}

			row.close();
		} catch (Exception e) {
			Log2.error(e);
		}
    	
		close();
		
    	return arrayList;
    }

    /**
     * Loads colour assets for the cached lower-case language code and the given colour name; the
     * database is not used.
     */
    public ItemList getLocalizedPhotos(ColorName colorName){
    	
    	if(language == null)
    		language = Locale.getDefault().getLanguage().toLowerCase();
    	
    	ItemList arrayList = new ItemList();
    	
    	AssetsManager2 m = new AssetsManager2(context);
    	arrayList = m.loadColorAssetsForLocale(language, colorName);
    	
        return arrayList;
    }
}
