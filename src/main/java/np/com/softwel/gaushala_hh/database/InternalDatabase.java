/*
 * Keeps a local SQLite store of province, district and municipality rows, linked to one another
 * only by matching code strings. The three add methods bulk-load arrays of ContentValues into
 * their tables, one transaction per call, and emptyTable clears a table before a reload. The read
 * methods filter by those codes: a province_code leads to its districts, a district and province
 * code lead to municipalities, and the single-record lookups turn a code back into names. Each
 * read method closes the database before returning, while the add methods leave the connection
 * open.
 */
package np.com.softwel.gaushala_hh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import np.com.softwel.gaushala_hh.models.DistrictsModel;
import np.com.softwel.gaushala_hh.models.MunicipalityModel;
import np.com.softwel.gaushala_hh.models.ProvinceModel;

/**
 * One helper instance serves every read and write; because each read closes the database, the next
 * call reopens it through getReadableDatabase or getWritableDatabase.
 */
public class InternalDatabase extends SQLiteOpenHelper {

    private final Context context;
    private static final String KEY_DATABASE_NAME = "gaushala_hh_in.db";
    /**
     * Passed to the base helper with the file name; a file stored with a lower version makes the
     * helper run onUpgrade, and onCreate runs when the file is first created.
     */
    private static final int KEY_DATABASE_VERSION = 1;

    /**
     * These names are concatenated straight into SQL text, here and in emptyTable, so any name
     * passed there must be a plain table identifier.
     */
    public static final String TABLE_PROVINCE = "tbl_province";
    public static final String TABLE_DISTRICTS = "tbl_districts";
    public static final String TABLE_MUNICIPALITY = "tbl_municipality";


    /**
     * Only records the name and version; the file is not opened or created until the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public InternalDatabase(Context context) {
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS lets onUpgrade call onCreate on a database that already has these
            // tables without failing, and AUTOINCREMENT gives each table the SQLITE_SEQUENCE
            // counter that emptyTable resets.
            db.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_PROVINCE +" (id INTEGER PRIMARY KEY AUTOINCREMENT, province_name VARCHAR, province_code VARCHAR) ");
            // Codes are stored and compared as text, so a district saved with province_code "01"
            // is not found by a lookup for "1".
            db.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_DISTRICTS +" (id INTEGER PRIMARY KEY AUTOINCREMENT, district_code VARCHAR, district_name VARCHAR, province_code VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_MUNICIPALITY +" (id INTEGER PRIMARY KEY AUTOINCREMENT, mun_name VARCHAR, mun_code VARCHAR, province_code VARCHAR, district_code VARCHAR)");
        } catch (Exception e) {
            // A failed CREATE is printed and swallowed, so opening still succeeds and the missing
            // table only shows up when a later query uses it.
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // If the version read from db differs from KEY_DATABASE_VERSION, only onCreate runs, which
        // adds missing tables and keeps existing rows; otherwise all three tables are dropped and
        // rebuilt empty, and the reference data must be loaded again through the add methods.
        if (db.getVersion() != KEY_DATABASE_VERSION) {
            onCreate(db);
        } else {
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_PROVINCE);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_DISTRICTS);
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_MUNICIPALITY);
            onCreate(db);
        }
    }

    public void emptyTable(String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The table name is concatenated because identifiers can't be bound as parameters;
            // DELETE removes every row but leaves the AUTOINCREMENT counter where it was.
            db.execSQL("DELETE FROM " + tableName);
            // Setting SEQ to 0 restarts ids at 1: after 7 provinces are loaded and emptied, a
            // reload numbers them 1 to 7 rather than 8 to 14.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME=?", new Object[] {tableName});
            // Closing here means the next call reopens the database; any error, such as an unknown
            // table name, is only printed and the method returns normally.
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Province model
    public void addProvinces(ContentValues[] contentValues) {
        // Every ContentValues must carry province_name and province_code. A missing key makes
        // cv.get return null and toString throw, and then setTransactionSuccessful is skipped, so
        // every row inserted so far in this call is rolled back.
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_PROVINCE);
        try {
            // One transaction around the whole loop makes the batch all-or-nothing and commits it
            // once instead of once per row.
            db.beginTransaction();
            for (ContentValues cv : contentValues) {
                // Starts a fresh row for this entry; id is never bound, so AUTOINCREMENT assigns
                // it.
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex("province_name"), cv.get("province_name").toString());
                ih.bind(ih.getColumnIndex("province_code"), cv.get("province_code").toString());
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; the
            // InsertHelper is closed either way, but the database stays open.
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Reads every province row into a new list; an empty table gives an empty list, never null.
     */
    public ArrayList<ProvinceModel> getProvinces() {
        ArrayList<ProvinceModel> provinceModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_PROVINCE;
        Cursor cursor = db.rawQuery(query, null);
        // With zero rows neither check passes and the loop body never runs.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ProvinceModel model = new ProvinceModel();
                    model.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    model.province_name = cursor.getString(cursor.getColumnIndexOrThrow("province_name"));
                    model.province_code = cursor.getString(cursor.getColumnIndexOrThrow("province_code"));
                    provinceModels.add(model);
                }
                while (cursor.moveToNext());
            }
        }
        // Cursor and database are both closed before returning, so callers get plain models and
        // have nothing to release.
        cursor.close();
        db.close();
        return provinceModels;
    }

    //districts model
    public void addDistricts(ContentValues[] contentValues) {
        // Same all-or-nothing batch as addProvinces, but each entry needs district_code,
        // district_name and province_code; province_code is what getDistrictFromProvince later
        // filters on.
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_DISTRICTS);
        try {
            db.beginTransaction();
            for (ContentValues cv : contentValues) {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex("district_code"), cv.get("district_code").toString());
                ih.bind(ih.getColumnIndex("district_name"), cv.get("district_name").toString());
                ih.bind(ih.getColumnIndex("province_code"), cv.get("province_code").toString());
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Returns the districts whose province_code equals the argument as text, which is bound as a
     * parameter; no match gives an empty list.
     */
    public ArrayList<DistrictsModel> getDistrictFromProvince(String provinceCode) {
        ArrayList<DistrictsModel> districtsModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format("SELECT * FROM %s WHERE province_code=?", TABLE_DISTRICTS);
        Cursor cursor = db.rawQuery(query, new String[] {provinceCode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    DistrictsModel model = new DistrictsModel();
                    model.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    model.district_name = cursor.getString(cursor.getColumnIndexOrThrow("district_name"));
                    model.district_code = cursor.getString(cursor.getColumnIndexOrThrow("district_code"));
                    model.province_code = cursor.getString(cursor.getColumnIndexOrThrow("province_code"));
                    districtsModels.add(model);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return districtsModels;
    }

    //municipality list
    public ArrayList<MunicipalityModel> getMunicipalityFromDistrictCode(String districtCode, String provinceCode) {
        // Both codes must match, so a district_code that also appears under another province is
        // not returned for this one. DISTINCT on name and code collapses duplicate rows, so a
        // municipality loaded twice is still listed once. Only mun_name and mun_code are set on
        // each model.
        ArrayList<MunicipalityModel> municipalityModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format("SELECT DISTINCT mun_name, mun_code FROM %s WHERE district_code=? AND province_code=?", TABLE_MUNICIPALITY);
        Cursor cursor = db.rawQuery(query, new String[] {districtCode, provinceCode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    MunicipalityModel model = new MunicipalityModel();
                    model.mun_name = cursor.getString(cursor.getColumnIndexOrThrow("mun_name"));
                    model.mun_code = cursor.getString(cursor.getColumnIndexOrThrow("mun_code"));
                    municipalityModels.add(model);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return municipalityModels;
    }

    /**
     * Each matching row overwrites the same model, so the last row wins: two rows with the same
     * mun_code but different district_code both survive DISTINCT, and only the second is returned.
     * With no match the model comes back as freshly constructed, not null.
     */
    public MunicipalityModel getFromMunCode(String munCode) {
        MunicipalityModel municipalityModel = new MunicipalityModel();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format("SELECT DISTINCT province_code, district_code, mun_code, mun_name FROM %s WHERE mun_code=?", TABLE_MUNICIPALITY);
        Cursor cursor = db.rawQuery(query, new String[] {munCode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    municipalityModel.mun_name = cursor.getString(cursor.getColumnIndexOrThrow("mun_name"));
                    municipalityModel.mun_code = cursor.getString(cursor.getColumnIndexOrThrow("mun_code"));
                    municipalityModel.province_code = cursor.getString(cursor.getColumnIndexOrThrow("province_code"));
                    municipalityModel.district_code = cursor.getString(cursor.getColumnIndexOrThrow("district_code"));
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return municipalityModel;
    }

    /**
     * Same last-row-wins pattern, keyed by district_code; id is never read, and an unknown code
     * returns a fresh, non-null model.
     */
    public DistrictsModel getDistrictNameFromDcode(String dcode) {
        DistrictsModel districtModel = new DistrictsModel();
        SQLiteDatabase db = this.getReadableDatabase();
        String query =  String.format("SELECT DISTINCT district_name, district_code, province_code FROM %s WHERE district_code=?", TABLE_DISTRICTS);
        Cursor cursor = db.rawQuery(query, new String[] {dcode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    districtModel.district_code = cursor.getString(cursor.getColumnIndexOrThrow("district_code"));
                    districtModel.district_name = cursor.getString(cursor.getColumnIndexOrThrow("district_name"));
                    districtModel.province_code = cursor.getString(cursor.getColumnIndexOrThrow("province_code"));
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return  districtModel;
    }

    /**
     * Same pattern for provinces: the last matching row fills the model, and an unknown code
     * returns it as constructed, not null.
     */
    public ProvinceModel getProvinceNameFromPcode(String pcode) {
        ProvinceModel provinceModel = new ProvinceModel();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format("SELECT DISTINCT province_name, province_code FROM %s WHERE province_code=?", TABLE_PROVINCE);
        Cursor cursor = db.rawQuery(query, new String[] {pcode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    provinceModel.province_name = cursor.getString(cursor.getColumnIndexOrThrow("province_name"));
                    provinceModel.province_code = cursor.getString(cursor.getColumnIndexOrThrow("province_code"));
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return  provinceModel;
    }

    //municipality
    public void addMunicipality(ContentValues[] contentValues) {
        // Every entry needs mun_name, mun_code, province_code and district_code, and those codes
        // must use exactly the same text as the district and province rows for the lookups to
        // connect them.
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_MUNICIPALITY);
        try {
            db.beginTransaction();
            for (ContentValues cv : contentValues) {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex("mun_name"), cv.get("mun_name").toString());
                ih.bind(ih.getColumnIndex("mun_code"), cv.get("mun_code").toString());
                ih.bind(ih.getColumnIndex("province_code"), cv.get("province_code").toString());
                ih.bind(ih.getColumnIndex("district_code"), cv.get("district_code").toString());
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ih.close();
        }
    }
}
