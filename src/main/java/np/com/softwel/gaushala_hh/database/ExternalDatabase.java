/*
 * Keeps household survey records in a local SQLite file of ten tables, and every table has its own
 * AUTOINCREMENT id and a uuid column that ties its rows to one household. Callers build
 * ContentValues and pass them with a table name to the generic insert, update and delete helpers.
 * They read data back as lists of model objects, through one getter per table. Building the helper
 * opens the database at once: that runs onCreate or onUpgrade, and then adds two later columns if
 * they are missing, so the getters' column lookups can find them. On its normal path each public
 * method opens the database through the helper and closes it before it returns.
 */
package np.com.softwel.gaushala_hh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import np.com.softwel.gaushala_hh.models.FamilyDescriptionModel;
import np.com.softwel.gaushala_hh.models.FamilyMembersModel;
import np.com.softwel.gaushala_hh.models.HouseholdDescriptionModel;
import np.com.softwel.gaushala_hh.models.IntroductionModel;
import np.com.softwel.gaushala_hh.models.LivestockDescriptionModel;
import np.com.softwel.gaushala_hh.models.LivestockPoultryDetailsModel;
import np.com.softwel.gaushala_hh.models.ProductionDetailsModel;
import np.com.softwel.gaushala_hh.models.TrainingDescriptionModel;
import np.com.softwel.gaushala_hh.models.TrainingSkillsDetailsModel;
import np.com.softwel.gaushala_hh.models.VerificationDetailsModel;

/**
 * SQLiteOpenHelper compares the version stored in the database file with KEY_DATABASE_VERSION when
 * the file is first opened. That comparison decides whether onCreate runs (no file yet) or
 * onUpgrade runs (stored version lower).
 */
public class ExternalDatabase extends SQLiteOpenHelper {
    private final Context context;
    /**
     * SQLiteOpenHelper creates or opens this file name in the app's database directory, so
     * renaming it starts an empty database and leaves the old file in place.
     */
    public static final String KEY_DATABASE_NAME = "gaushala_hh_ex.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old number, so each new
     * version needs its own branch there. Otherwise, existing installs get the new version number
     * but keep the old schema.
     */
    public static final int KEY_DATABASE_VERSION = 2;


    /**
     * These names are concatenated straight into SQL text, and callers also pass them into the
     * generic helpers. A changed name here must match the tables already on disk, or every query
     * that uses it fails with "no such table".
     */
    public static final String TABLE_INTRODUCTION = "tbl_introduction";
    public static final String TABLE_FAMILY_DESCRIPTION = "tbl_family_description";
    public static final String TABLE_FAMILY_MEMBERS = "tbl_family_member";
    public static final String TABLE_PRODUCTION_DESCRIPTION = "tbl_production_description";
    public static final String TABLE_LIVESTOCK_DESCRIPTION = "tbl_livestock_description";
    public static final String TABLE_LIVESTOCK_POULTRY_DETAILS = "tbl_livestockPoultry_details";
    public static final String TABLE_TRAINING_DESCRIPTION = "tbl_training_description";
    public static final String TABLE_TRAINING_SKILLS_DETAILS = "tbl_trainingSkills_details";
    public static final String TABLE_HOUSEHOLD_DESCRIPTION = "tbl_houseRelated_description";
    public static final String TABLE_VERIFICATION_DETAILS = "tbl_verification_details";

    /**
     * The helper is not lazy: creating an instance opens a writable connection and may change the
     * schema. Constructing it on a thread that must not do disk work will block that thread.
     */
    public ExternalDatabase(Context context) {
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;

        // The first getWritableDatabase call is where SQLiteOpenHelper runs onCreate for a new
        // file or onUpgrade for an older version, so the schema exists before the column checks
        // below run.
        SQLiteDatabase myDatabase = this.getWritableDatabase();
        addColumnIfNotExists(myDatabase, TABLE_INTRODUCTION, "settlement_name_other", "VARCHAR");
        addColumnIfNotExists(myDatabase, TABLE_FAMILY_DESCRIPTION, "childDeadYesNoUnder1", "VARCHAR");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try{
            // The introduction table is the only one with db_name and db_version columns, and
            // getIntroduction filters by db_name rather than uuid. SQLite ignores the (50) in
            // REAL(50) and the (256) in VARCHAR(256): the type name only sets column affinity, and
            // lengths are not enforced.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INTRODUCTION
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, db_name VARCHAR, db_version VARCHAR, uuid VARCHAR(256),"
                    + "province_code VARCHAR, district_code VARCHAR, muni_code VARCHAR, ward_no VARCHAR, settlement_name VARCHAR,settlement_name_other VARCHAR, "
                    + "house_number VARCHAR, street_name VARCHAR,"
                    + "latitude REAL(50), longitude REAL(50), elevation REAL(50), date VARCHAR,"
                    + "family_serial_no VARCHAR, hh_head VARCHAR, gender VARCHAR, "
                    + "caste VARCHAR, other_caste VARCHAR,"
                    + "religion VARCHAR, other_religion VARCHAR, mother_tongue VARCHAR, other_motherTongue varchar)");

            // childDeadYesNoUnder1 is declared here as well as being added by
            // addColumnIfNotExists, so fresh and upgraded files end up with the same column set,
            // though in a different column order. The getters read by name, so the order does not
            // matter.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_DESCRIPTION + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256), "
                    + "childDeadYesNoUnder1 VARCHAR," + "noOfMaleChildDeadBelow1 VARCHAR, maleChildAgeDeadBelow1 VARCHAR, "
                    + "maleChildReasonDeadBelow1 VARCHAR,"
                    + "noOfFemaleChildDeadBelow1 VARCHAR, femaleChildAgeDeadBelow1 VARCHAR, "
                    + "femaleChildReasonDeadBelow1 VARCHAR," + "drinking_water_source VARCHAR, cooking_fuel_source VARCHAR, "
                    + "electricity_source VARCHAR,"
                    + "toilet_condition VARCHAR, facilities_in_family VARCHAR, family_agriculture_land VARCHAR,"
                    + "family_land_area VARCHAR, others_name_land_area VARCHAR, others_land_area VARCHAR,"
                    + "family_bank_account VARCHAR, family_yearly_income VARCHAR, family_yearly_expense VARCHAR)");

            // Nothing makes uuid unique, so one household can have many member rows, and
            // getFamilyMembers returns all of them in one list.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_MEMBERS
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "name VARCHAR, sex VARCHAR, age VARCHAR, hh_head VARCHAR, education VARCHAR,"
                    + "residential_status VARCHAR, occupation VARCHAR,"
                    + "marital_status VARCHAR, physical_condition VARCHAR, health_condition VARCHAR)");

            // Each crop entry is a separate row under the same uuid. Quantities and areas are
            // stored as text (VARCHAR affinity) and are returned as strings without any number
            // parsing.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTION_DESCRIPTION + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "crop_type VARCHAR, crop_subtypes VARCHAR, crop_production VARCHAR,"
                    + "crop_production_area VARCHAR, crop_production_unit VARCHAR,"
                    + "crop_sales_quantity VARCHAR)");

            // This table holds fish pond, beehive and silk figures for the household.
            // getLivestockDescription reads them back column by column into a
            // LivestockDescriptionModel.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LIVESTOCK_DESCRIPTION + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "noOfPisciculturePond VARCHAR, pisciculturePondArea VARCHAR, yearlyProductionPisciculture VARCHAR,"
                    + "noOfBeehives VARCHAR, yearlyProductionApiculture VARCHAR, sericultureArea VARCHAR,"
                    + "sericultureSilkCocoons VARCHAR, sericultureYearlyProduction VARCHAR, productionSustainFamilyNeeds VARCHAR)");

            // One row per animal or poultry kind per household. The production and income columns
            // are text, so any totals must be computed by the caller after parsing.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LIVESTOCK_POULTRY_DETAILS + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "livestockPoultry VARCHAR, noOfLivestockPoultry VARCHAR, milk_production VARCHAR,"
                    + "meat_production VARCHAR, egg_production VARCHAR, wool_production VARCHAR,"
                    + "bonesSkinProduction VARCHAR, incomeFromSales VARCHAR, remarks VARCHAR)");

            // Holds a single answer column per household row, read back by geTrainingDescription.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRAINING_DESCRIPTION + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "training_skills_past_3_years VARCHAR)");

            // Category rows paired with male and female counts, each stored as text. Several rows
            // can share a uuid, one per category.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRAINING_SKILLS_DETAILS + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "training_skills_category VARCHAR,"
                    + "noOfMale VARCHAR, noOfFemale VARCHAR)");

            // Each school level has male, female and total columns. The total is stored as entered
            // and is not derived here: getHouseholdDescription copies all three values unchanged.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOUSEHOLD_DESCRIPTION + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "no_of_house VARCHAR, house_ownership VARCHAR, house_roofType VARCHAR, house_roofType_other VARCHAR,"
                    + "house_structure VARCHAR, house_Structure_other VARCHAR, house_standard VARCHAR, earthquake_resistance VARCHAR,"
                    + "studyingMalePrimaryLevelInsideMuni VARCHAR, studyingFemalePrimaryLevelInsideMuni VARCHAR, "
                    + "studyingTotalPrimaryLevelInsideMuni VARCHAR,"
                    + "studyingMaleLowerSecInsideMuni VARCHAR, studyingFemaleLowerSecInsideMuni VARCHAR, "
                    + "studyingTotalLowerSecInsideMuni VARCHAR,"
                    + "studyingMaleSecLevelInsideMuni VARCHAR, studyingFemaleSecLevelInsideMuni VARCHAR, "
                    + "studyingTotalSecLevelInsideMuni VARCHAR,"
                    + "studyingMalePrimaryLevelOutsideMuni VARCHAR, studyingFemalePrimaryLevelOutsideMuni VARCHAR, "
                    + "studyingTotalPrimaryLevelOutsideMuni VARCHAR,"
                    + "studyingMaleLowerSecOutsideMuni VARCHAR, studyingFemaleLowerSecOutsideMuni VARCHAR, "
                    + "studyingTotalLowerSecOutsideMuni VARCHAR,"
                    + "studyingMaleSecLevelOutsideMuni VARCHAR, studyingFemaleSecLevelOutsideMuni VARCHAR, "
                    + "studyingTotalSecLevelOutsideMuni VARCHAR,"
                    + "timeToReachPrimaryLevelSchool VARCHAR, timeToReachLowerSecSchool VARCHAR, "
                    + "timeToReachSecLevelSchool VARCHAR, timeToReachUpperSecSchool VARCHAR,"
                    + "normalMaleUnder10NotEnrolled VARCHAR, normalFemaleUnder10NotEnrolled VARCHAR, "
                    + "abnormalMaleUnder10NotEnrolled VARCHAR, abnormalFemaleUnder10NotEnrolled VARCHAR,"
                    + "normalMaleUnder13NotEnrolled VARCHAR, normalFemaleUnder13NotEnrolled VARCHAR, "
                    + "abnormalMaleUnder13NotEnrolled VARCHAR, abnormalFemaleUnder13NotEnrolled VARCHAR,"
                    + "normalMaleUnder15NotEnrolled VARCHAR, normalFemaleUnder15NotEnrolled VARCHAR, "
                    + "abnormalMaleUnder15NotEnrolled VARCHAR, abnormalFemaleUnder15NotEnrolled VARCHAR,"
                    + "dropoutMaleBelow15 VARCHAR, dropoutFemaleBelow15 VARCHAR, "
                    + "totalDropoutMaleBelow15 VARCHAR, "
                    + "dropoutReason VARCHAR,"
                    + "minorMaleBelow5Enrolled VARCHAR, minorFemaleBelow5Enrolled VARCHAR, "
                    + "totalMinorBelow5Enrolled VARCHAR,"
                    + "maleChildLabourBelow15 VARCHAR, femaleChildLabourBelow15 VARCHAR)");

            // The three photo columns are BLOBs that hold raw bytes inside the row.
            // getVerificationDetails and getImages load these bytes into memory for every matching
            // row, so large photos make those reads heavy.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VERIFICATION_DETAILS + "(id INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(256),"
                    + "informant_name VARCHAR, enumerator_name VARCHAR, certifying_person_name VARCHAR,"
                    + "informant_photo BLOB, enumerator_photo BLOB, certifying_person_photo BLOB)");
        }
        catch (Exception e){
            // A failing CREATE statement jumps here, and any tables after it in the sequence are
            // not created. The exception is only printed, so SQLiteOpenHelper still treats
            // creation as finished and records the new version.
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Moving from version 1 to 2 only adds the two columns that version 2 introduced. Tables
        // already exist at version 1, so no CREATE statements are repeated here.
        if (oldVersion < 2) {
            addColumnIfNotExists(database, TABLE_INTRODUCTION, "settlement_name_other", "VARCHAR");
            addColumnIfNotExists(database, TABLE_FAMILY_DESCRIPTION, "childDeadYesNoUnder1", "VARCHAR");
        }
    }

    private void addColumnIfNotExists(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        boolean exists = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // SQLite column names are case-insensitive, so the comparison ignores case. For
                // example, an existing column Settlement_Name_Other counts as a match for
                // settlement_name_other, and no ALTER is issued, which avoids a "duplicate column
                // name" error.
                if (name.equalsIgnoreCase(columnName)) {
                    exists = true;
                    break;
                }
            }
            cursor.close();
        }
        if (!exists) {
            // ADD COLUMN appends the new column at the end of the table, and rows that already
            // exist get NULL in it. The getters then return null for those rows through
            // Cursor.getString.
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType);
        }
    }

    /**
     * Each emptyTable call catches and prints its own exceptions, so a failure on one table does
     * not stop the remaining tables from being cleared. This outer catch therefore rarely sees
     * anything.
     */
    public void emptyHouseholdData() {
        try {
            /*Delete all data */
            emptyTable(TABLE_INTRODUCTION);
            // The tables have no foreign keys between them, so the clearing order does not matter
            // for constraints. Every household table is wiped regardless of uuid or db_name.
            emptyTable(TABLE_FAMILY_DESCRIPTION);
            emptyTable(TABLE_FAMILY_MEMBERS);
            emptyTable(TABLE_PRODUCTION_DESCRIPTION);
            emptyTable(TABLE_LIVESTOCK_DESCRIPTION);
            emptyTable(TABLE_LIVESTOCK_POULTRY_DETAILS);
            emptyTable(TABLE_TRAINING_DESCRIPTION);
            emptyTable(TABLE_TRAINING_SKILLS_DETAILS);
            emptyTable(TABLE_HOUSEHOLD_DESCRIPTION);
            emptyTable(TABLE_VERIFICATION_DETAILS);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * DatabaseUtils.queryNumEntries runs a SELECT COUNT(*) on the named table. The long result is
     * cast to int, which only loses information above Integer.MAX_VALUE rows. A missing table
     * throws instead of returning 0.
     */
    public int getRowCount(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        long rowCount = DatabaseUtils.queryNumEntries(db, tableName);
        db.close();
        return (int) rowCount;
    }

    /**
     * Inserts one row into whichever table is named, so the ContentValues keys must match that
     * table's columns exactly. An unknown key makes insert fail and return -1.
     */
    public boolean insertDataInTable(ContentValues dataValues, String tableName) {
        SQLiteDatabase myDb = this.getWritableDatabase();
        long result = myDb.insert(tableName, null, dataValues);
        myDb.close();
        // SQLiteDatabase.insert returns the new row id, or -1 on error. Because AUTOINCREMENT ids
        // start at 1, the first row after a reset returns 1, giving true; a failed insert returns
        // -1, giving false.
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * where_value is used as a literal WHERE clause with no bound arguments, for example
     * "uuid='abc'". A null clause updates every row of the table. The result is true when at least
     * one row changed, and false when nothing matched.
     */
    public boolean updateDataTable(ContentValues dataValues, String where_value, String tableName) {
        SQLiteDatabase myDb = this.getWritableDatabase();
        long result = myDb.update(tableName, dataValues, where_value, null);
        myDb.close();
        if (result > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Like updateDataTable, with the value of the whereValName column bound as an argument.
     */
    public boolean updateDataTable(ContentValues dataValues, String whereValName, String whereVal, String tableName) {
        SQLiteDatabase myDb = this.getWritableDatabase();
        // The column name is concatenated and only the value is bound. For example, whereValName
        // "uuid" and whereVal "abc" become "uuid=?" with argument "abc". Quotes inside the value
        // therefore need no escaping.
        long result = myDb.update(tableName, dataValues, whereValName + "=?", new String[]{whereVal});
        myDb.close();
        return result > 0;
    }

    /**
     * Clears one table and resets its AUTOINCREMENT counter. A failure in either statement is
     * printed and swallowed, so callers get no signal that the table was not emptied.
     */
    public void emptyTable(String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // DELETE without a WHERE removes all rows but leaves the table and its schema in
            // place.
            db.execSQL("DELETE FROM " + tableName);
            // SQLite keeps the last AUTOINCREMENT value per table in sqlite_sequence, and DELETE
            // does not reset it. After rows with ids 1 to 5 are deleted, the stored value is still
            // 5, so the next insert would get id 6. Setting SEQ to 0 makes the next id 1. If the
            // table has never held a row, no sqlite_sequence row exists and this UPDATE changes
            // nothing.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + tableName + "'");
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Updates the verification row or rows whose uuid matches. It is intended for photo columns,
     * but any column keys in dataValues are applied. It returns true when at least one row was
     * updated.
     */
    public boolean updateImage(ContentValues dataValues, String uuid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where_value = "uuid=?";
        // String.valueOf with a String argument resolves to valueOf(Object). A null uuid therefore
        // becomes the four-letter text "null" and only matches rows whose uuid is that text,
        // rather than throwing.
        long result = db.update(TABLE_VERIFICATION_DETAILS, dataValues, where_value, new String[]{String.valueOf(uuid)});
        db.close();
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This overload always targets the verification table by uuid and ignores any other table. Its
     * body matches updateImage, so the two can be used interchangeably.
     */
    public boolean updateDataTable(ContentValues dataValues, String uuid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where_value = "uuid=?";
        long result = db.update(TABLE_VERIFICATION_DETAILS, dataValues, where_value, new String[]{String.valueOf(uuid)});
        db.close();
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes every row where the named column equals whereVal; for example, ("tbl_family_member",
     * "uuid", "abc") removes all member rows of that household. It returns true only when at least
     * one row went. Exceptions are printed and give false.
     */
    public boolean deleteFromWhereVal(String tableName, String whereValName, String whereVal) {
        boolean flag = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // SQLiteDatabase.delete returns the number of rows removed, and 0 means nothing
            // matched.
            int result = db.delete(tableName, whereValName + "=?", new String[]{whereVal});
            if (result > 0) {
                flag = true;
            }
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Looks up the family serial number of one household from the introduction table.
     */
    public String getFamilySerialNo(String uuid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT family_serial_no FROM "
                + TABLE_INTRODUCTION + " WHERE uuid = ?", new String[]{uuid});
        // The empty string is the result when no introduction row has this uuid. A row whose
        // family_serial_no is NULL returns null instead, because Cursor.getString returns null for
        // SQL NULL.
        String familySerialNo = "";
        if (c != null) {
            // Only the first matching row is read. If several introduction rows share a uuid, the
            // rest are ignored, and the row that comes first is not fixed because the query has no
            // ORDER BY.
            if (c.moveToFirst()) {
                familySerialNo = c.getString(c.getColumnIndexOrThrow("family_serial_no"));
            }
            c.close();
        }
        db.close();
        return familySerialNo;


    }


    /**
     * Unlike the other getters, this one selects by db_name, so it can return the introduction
     * rows of many households at once, each with its own uuid. The result is an empty list when
     * nothing matches.
     */
    public ArrayList<IntroductionModel> getIntroduction(String dbName) {
        ArrayList<IntroductionModel> introd = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * ties this getter to the column names below, not to their order.
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, which is
        // why the constructor makes sure settlement_name_other exists first.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_INTRODUCTION + " WHERE db_name=?", new String[]{String.valueOf(dbName)});
        // An empty result skips the loop and returns the empty list. The moveToFirst check does
        // the same on its own, so both guards agree on empty input.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    IntroductionModel introductionModel = new IntroductionModel();
                    introductionModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    introductionModel.setDb_name(c.getString(c.getColumnIndexOrThrow("db_name")));
                    introductionModel.setDb_version(c.getString(c.getColumnIndexOrThrow("db_version")));
                    introductionModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    introductionModel.setProvince_code(c.getString(c.getColumnIndexOrThrow("province_code")));
                    introductionModel.setDistrict_code(c.getString(c.getColumnIndexOrThrow("district_code")));
                    introductionModel.setMuni_code(c.getString(c.getColumnIndexOrThrow("muni_code")));
                    introductionModel.setWard_no(c.getString(c.getColumnIndexOrThrow("ward_no")));
                    introductionModel.setSettlement_name(c.getString(c.getColumnIndexOrThrow("settlement_name")));
                    // This column exists in older files only after addColumnIfNotExists has run.
                    // On rows that existed before it was added, the value is null.
                    introductionModel.setSettlement_nameOther(c.getString(c.getColumnIndexOrThrow("settlement_name_other")));
                    introductionModel.setHouse_number(c.getString(c.getColumnIndexOrThrow("house_number")));
                    introductionModel.setStreet_name(c.getString(c.getColumnIndexOrThrow("street_name")));
                    // Coordinates are read as doubles. A NULL latitude, longitude or elevation
                    // comes back as 0.0, because CursorWindow returns 0 for NULL in numeric
                    // getters, so 0.0 cannot be told apart from "not recorded".
                    introductionModel.setLatitude(c.getDouble(c.getColumnIndexOrThrow("latitude")));
                    introductionModel.setLongitude(c.getDouble(c.getColumnIndexOrThrow("longitude")));
                    introductionModel.setElevation(c.getDouble(c.getColumnIndexOrThrow("elevation")));
                    introductionModel.setDate(c.getString(c.getColumnIndexOrThrow("date")));
                    introductionModel.setFamily_serial_no(c.getString(c.getColumnIndexOrThrow("family_serial_no")));
                    introductionModel.setHh_head(c.getString(c.getColumnIndexOrThrow("hh_head")));
                    introductionModel.setGender(c.getString(c.getColumnIndexOrThrow("gender")));
                    introductionModel.setCaste(c.getString(c.getColumnIndexOrThrow("caste")));
                    introductionModel.setOther_caste(c.getString(c.getColumnIndexOrThrow("other_caste")));
                    introductionModel.setReligion(c.getString(c.getColumnIndexOrThrow("religion")));
                    introductionModel.setOther_religion(c.getString(c.getColumnIndexOrThrow("other_religion")));
                    introductionModel.setMother_tongue(c.getString(c.getColumnIndexOrThrow("mother_tongue")));
                    introductionModel.setOther_motherTongue(c.getString(c.getColumnIndexOrThrow("other_motherTongue")));
                    introd.add(introductionModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return introd;
    }

    /**
     * Returns all member rows for one household in the cursor's order, which is not fixed because
     * the query has no ORDER BY. The result is an empty list when the uuid has no members.
     */
    public ArrayList<FamilyMembersModel> getFamilyMembers(String uuid) {
        ArrayList<FamilyMembersModel> familyMembers = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The uuid is bound, not concatenated. The same String.valueOf null rule as in updateImage
        // applies, so a null uuid searches for the text "null".
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_FAMILY_MEMBERS + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    FamilyMembersModel familyMembersModel = new FamilyMembersModel();
                    familyMembersModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    familyMembersModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    familyMembersModel.setName(c.getString(c.getColumnIndexOrThrow("name")));
                    familyMembersModel.setSex(c.getString(c.getColumnIndexOrThrow("sex")));
                    familyMembersModel.setAge(c.getString(c.getColumnIndexOrThrow("age")));
                    // The member's hh_head flag is read here as stored text, independent of the
                    // hh_head name kept in the introduction table.
                    familyMembersModel.setHhHead((c.getString(c.getColumnIndexOrThrow("hh_head"))));
                    familyMembersModel.setEducation(c.getString(c.getColumnIndexOrThrow("education")));
                    familyMembersModel.setResidentialStatus(c.getString(c.getColumnIndexOrThrow("residential_status")));
                    familyMembersModel.setOccupation(c.getString(c.getColumnIndexOrThrow("occupation")));
                    familyMembersModel.setMaritalStatus(c.getString(c.getColumnIndexOrThrow("marital_status")));
                    familyMembersModel.setPhysicalCondition(c.getString(c.getColumnIndexOrThrow("physical_condition")));
                    familyMembersModel.setHealthCondition(c.getString(c.getColumnIndexOrThrow("health_condition")));
                    familyMembers.add(familyMembersModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return familyMembers;
    }


    /**
     * Normally one row per household, but every matching row becomes its own model, so callers
     * that expect a single description usually take element 0.
     */
    public ArrayList<FamilyDescriptionModel> getFamilyDescription(String uuid) {
        ArrayList<FamilyDescriptionModel> familyDescriptions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_FAMILY_DESCRIPTION + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    FamilyDescriptionModel familyDescriptionModel = new FamilyDescriptionModel();
                    familyDescriptionModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    familyDescriptionModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    // childDeadYesNoUnder1 may hold null on rows written before version 2 added
                    // the column; the remaining fields are copied as stored.
                    familyDescriptionModel.setChildDeadYesNoUnder1(c.getString(c.getColumnIndexOrThrow("childDeadYesNoUnder1")));
                    familyDescriptionModel.setNoOfMaleChildDeadBelow1(c.getString(c.getColumnIndexOrThrow("noOfMaleChildDeadBelow1")));
                    familyDescriptionModel.setMaleChildAgeDeadBelow1(c.getString(c.getColumnIndexOrThrow("maleChildAgeDeadBelow1")));
                    familyDescriptionModel.setMaleChildReasonDeadBelow1(c.getString(c.getColumnIndexOrThrow("maleChildReasonDeadBelow1")));
                    familyDescriptionModel.setNoOfFemaleChildDeadBelow1(c.getString(c.getColumnIndexOrThrow("noOfFemaleChildDeadBelow1")));
                    familyDescriptionModel.setFemaleChildAgeDeadBelow1(c.getString(c.getColumnIndexOrThrow("femaleChildAgeDeadBelow1")));
                    familyDescriptionModel.setFemaleChildReasonDeadBelow1(c.getString(c.getColumnIndexOrThrow("femaleChildReasonDeadBelow1")));
                    familyDescriptionModel.setDrinkingWaterSource(c.getString(c.getColumnIndexOrThrow("drinking_water_source")));
                    familyDescriptionModel.setCookingFuelSource(c.getString(c.getColumnIndexOrThrow("cooking_fuel_source")));
                    familyDescriptionModel.setElectricitySource(c.getString(c.getColumnIndexOrThrow("electricity_source")));
                    familyDescriptionModel.setToiletCondition(c.getString(c.getColumnIndexOrThrow("toilet_condition")));
                    familyDescriptionModel.setFacilitiesInFamily(c.getString(c.getColumnIndexOrThrow("facilities_in_family")));
                    familyDescriptionModel.setFamilyAgricultureLand(c.getString(c.getColumnIndexOrThrow("family_agriculture_land")));
                    familyDescriptionModel.setFamilyLandArea(c.getString(c.getColumnIndexOrThrow("family_land_area")));
                    familyDescriptionModel.setOthersNameLandArea(c.getString(c.getColumnIndexOrThrow("others_name_land_area")));
                    familyDescriptionModel.setOthersLandArea(c.getString(c.getColumnIndexOrThrow("others_land_area")));
                    familyDescriptionModel.setFamilyBankAccount(c.getString(c.getColumnIndexOrThrow("family_bank_account")));
                    familyDescriptionModel.setFamilyYearlyIncome(c.getString(c.getColumnIndexOrThrow("family_yearly_income")));
                    familyDescriptionModel.setFamilyYearlyExpense(c.getString(c.getColumnIndexOrThrow("family_yearly_expense")));
                    familyDescriptions.add(familyDescriptionModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return familyDescriptions;
    }

    /**
     * Reads the crop rows of one household into ProductionDetailsModel objects, one per row,
     * keeping every value as text.
     */
    public ArrayList<ProductionDetailsModel> getProductionDescription(String uuid) {
        ArrayList<ProductionDetailsModel> productionDescriptions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PRODUCTION_DESCRIPTION + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ProductionDetailsModel productionDetailsModel = new ProductionDetailsModel();
                    productionDetailsModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    productionDetailsModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    productionDetailsModel.setCropType(c.getString(c.getColumnIndexOrThrow("crop_type")));
                    productionDetailsModel.setCropSubtypes(c.getString(c.getColumnIndexOrThrow("crop_subtypes")));
                    productionDetailsModel.setCropProduction(c.getString(c.getColumnIndexOrThrow("crop_production")));
                    productionDetailsModel.setCropProductionArea(c.getString(c.getColumnIndexOrThrow("crop_production_area")));
                    productionDetailsModel.setCropProductionUnit(c.getString(c.getColumnIndexOrThrow("crop_production_unit")));
                    productionDetailsModel.setCropSalesQuantity(c.getString(c.getColumnIndexOrThrow("crop_sales_quantity")));
                    productionDescriptions.add(productionDetailsModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return productionDescriptions;
    }

    /**
     * Builds one LivestockDescriptionModel per matching row, in the same way as the other uuid
     * getters. The result is an empty list when the household has no row in this table.
     */
    public ArrayList<LivestockDescriptionModel> getLivestockDescription(String uuid) {
        ArrayList<LivestockDescriptionModel> libestockDescriptions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_LIVESTOCK_DESCRIPTION + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    LivestockDescriptionModel livestockDescriptionModel = new LivestockDescriptionModel();
                    livestockDescriptionModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    livestockDescriptionModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    livestockDescriptionModel.setNoOfPisciculturePond(c.getString(c.getColumnIndexOrThrow("noOfPisciculturePond")));
                    livestockDescriptionModel.setPisciculturePondArea(c.getString(c.getColumnIndexOrThrow("pisciculturePondArea")));
                    livestockDescriptionModel.setYearlyProductionPisciculture(c.getString(c.getColumnIndexOrThrow("yearlyProductionPisciculture")));
                    livestockDescriptionModel.setNoOfBeehives(c.getString(c.getColumnIndexOrThrow("noOfBeehives")));
                    livestockDescriptionModel.setYearlyProductionApiculture(c.getString(c.getColumnIndexOrThrow("yearlyProductionApiculture")));
                    livestockDescriptionModel.setSericultureArea(c.getString(c.getColumnIndexOrThrow("sericultureArea")));
                    livestockDescriptionModel.setSericultureSilkCocoons(c.getString(c.getColumnIndexOrThrow("sericultureSilkCocoons")));
                    livestockDescriptionModel.setSericultureYearlyProduction(c.getString(c.getColumnIndexOrThrow("sericultureYearlyProduction")));
                    livestockDescriptionModel.setProductionSustainFamilyNeeds(c.getString(c.getColumnIndexOrThrow("productionSustainFamilyNeeds")));
                    libestockDescriptions.add(livestockDescriptionModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return libestockDescriptions;
    }

    /**
     * Returns each animal or poultry entry of the household as its own model. Production and
     * income values stay as text.
     */
    public ArrayList<LivestockPoultryDetailsModel> getLivestockPoultry(String uuid) {
        ArrayList<LivestockPoultryDetailsModel> livestockPoultryDetails = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_LIVESTOCK_POULTRY_DETAILS + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    LivestockPoultryDetailsModel livestockPoultryDetailsModel = new LivestockPoultryDetailsModel();
                    livestockPoultryDetailsModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    livestockPoultryDetailsModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    livestockPoultryDetailsModel.setLivestockPoultry(c.getString(c.getColumnIndexOrThrow("livestockPoultry")));
                    livestockPoultryDetailsModel.setNoOfLivestockPoultry(c.getString(c.getColumnIndexOrThrow("noOfLivestockPoultry")));
                    livestockPoultryDetailsModel.setMilk_production(c.getString(c.getColumnIndexOrThrow("milk_production")));
                    livestockPoultryDetailsModel.setMeat_production(c.getString(c.getColumnIndexOrThrow("meat_production")));
                    livestockPoultryDetailsModel.setEgg_production(c.getString(c.getColumnIndexOrThrow("egg_production")));
                    livestockPoultryDetailsModel.setWool_production(c.getString(c.getColumnIndexOrThrow("wool_production")));
                    livestockPoultryDetailsModel.setBonesSkinProduction(c.getString(c.getColumnIndexOrThrow("bonesSkinProduction")));
                    livestockPoultryDetailsModel.setIncomeFromSales(c.getString(c.getColumnIndexOrThrow("incomeFromSales")));
                    livestockPoultryDetailsModel.setRemarks(c.getString(c.getColumnIndexOrThrow("remarks")));
                    livestockPoultryDetails.add(livestockPoultryDetailsModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return livestockPoultryDetails;
    }

    /**
     * Reads the single training answer of each matching row. The result is empty when the
     * household has no training row.
     */
    public ArrayList<TrainingDescriptionModel> geTrainingDescription(String uuid) {
        ArrayList<TrainingDescriptionModel> trainingDescriptions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_TRAINING_DESCRIPTION + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    TrainingDescriptionModel trainingDescriptionModel = new TrainingDescriptionModel();
                    trainingDescriptionModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    trainingDescriptionModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    trainingDescriptionModel.setTraining_skills_past_3_years(c.getString(c.getColumnIndexOrThrow("training_skills_past_3_years")));
                    trainingDescriptions.add(trainingDescriptionModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return trainingDescriptions;
    }

    /**
     * Returns one model per training category row of the household, with the male and female
     * counts as text.
     */
    public ArrayList<TrainingSkillsDetailsModel> getTrainingSkillDetails(String uuid) {
        ArrayList<TrainingSkillsDetailsModel> trainingSkillsDetails = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_TRAINING_SKILLS_DETAILS + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    TrainingSkillsDetailsModel trainingSkillsDetailsModel = new TrainingSkillsDetailsModel();
                    trainingSkillsDetailsModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    trainingSkillsDetailsModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    trainingSkillsDetailsModel.setTraining_skills_category(c.getString(c.getColumnIndexOrThrow("training_skills_category")));
                    trainingSkillsDetailsModel.setNoOfMale(c.getString(c.getColumnIndexOrThrow("noOfMale")));
                    trainingSkillsDetailsModel.setNoOfFemale(c.getString(c.getColumnIndexOrThrow("noOfFemale")));
                    trainingSkillsDetails.add(trainingSkillsDetailsModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return trainingSkillsDetails;
    }


    /**
     * Copies every column of the household table into a HouseholdDescriptionModel. Any column
     * added to the CREATE statement must be added here as well, or its value is never read back.
     */
    public ArrayList<HouseholdDescriptionModel> getHouseholdDescription(String uuid) {
        ArrayList<HouseholdDescriptionModel> householdDescriptions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_HOUSEHOLD_DESCRIPTION + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    HouseholdDescriptionModel householdDescriptionModel = new HouseholdDescriptionModel();
                    householdDescriptionModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    householdDescriptionModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    householdDescriptionModel.setNo_of_house(c.getString(c.getColumnIndexOrThrow("no_of_house")));
                    householdDescriptionModel.setHouse_ownership(c.getString(c.getColumnIndexOrThrow("house_ownership")));
                    householdDescriptionModel.setHouse_roofType(c.getString(c.getColumnIndexOrThrow("house_roofType")));
                    householdDescriptionModel.setHouse_roofType_other(c.getString(c.getColumnIndexOrThrow("house_roofType_other")));
                    householdDescriptionModel.setHouse_structure(c.getString(c.getColumnIndexOrThrow("house_structure")));
                    householdDescriptionModel.setHouse_Structure_other(c.getString(c.getColumnIndexOrThrow("house_Structure_other")));
                    householdDescriptionModel.setHouse_standard(c.getString(c.getColumnIndexOrThrow("house_standard")));
                    householdDescriptionModel.setEarthquake_resistance(c.getString(c.getColumnIndexOrThrow("earthquake_resistance")));
                    // Column names are spelled out in full while several setter names differ from
                    // them, so the column string here, not the setter name, must match the schema.
                    householdDescriptionModel.setStudyingMalePrimaryLeveInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingMalePrimaryLevelInsideMuni")));
                    householdDescriptionModel.setStudyingFemalePrimaryLeveInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingFemalePrimaryLevelInsideMuni")));
                    householdDescriptionModel.setStudyingTotalPrimaryLeveInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingTotalPrimaryLevelInsideMuni")));
                    householdDescriptionModel.setStudyingMaleLowerSecInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingMaleLowerSecInsideMuni")));
                    householdDescriptionModel.setStudyingFemaleLowerSecInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingFemaleLowerSecInsideMuni")));
                    householdDescriptionModel.setStudyingTotalLowerSecInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingTotalLowerSecInsideMuni")));
                    householdDescriptionModel.setStudyingMaleSecLevelInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingMaleSecLevelInsideMuni")));
                    householdDescriptionModel.setStudyingFemaleSecLevelInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingFemaleSecLevelInsideMuni")));
                    householdDescriptionModel.setStudyingTotalSecLevelInsideMuni(c.getString(c.getColumnIndexOrThrow("studyingTotalSecLevelInsideMuni")));
                    householdDescriptionModel.setStudyingMalePrimaryLeveOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingMalePrimaryLevelOutsideMuni")));
                    householdDescriptionModel.setStudyingFemalePrimaryLeveOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingFemalePrimaryLevelOutsideMuni")));
                    householdDescriptionModel.setStudyingTotalPrimaryLeveOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingTotalPrimaryLevelOutsideMuni")));
                    householdDescriptionModel.setStudyingMaleLowerSecOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingMaleLowerSecOutsideMuni")));
                    householdDescriptionModel.setStudyingFemaleLowerSecOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingFemaleLowerSecOutsideMuni")));
                    householdDescriptionModel.setStudyingTotalLowerSecOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingTotalLowerSecOutsideMuni")));
                    householdDescriptionModel.setStudyingMaleSecLevelOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingMaleSecLevelOutsideMuni")));
                    householdDescriptionModel.setStudyingFemaleSecLevelOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingFemaleSecLevelOutsideMuni")));
                    householdDescriptionModel.setStudyingTotalSecLevelOutsideMuni(c.getString(c.getColumnIndexOrThrow("studyingTotalSecLevelOutsideMuni")));
                    householdDescriptionModel.setTimeToReachPrimaryLevelSchool(c.getString(c.getColumnIndexOrThrow("timeToReachPrimaryLevelSchool")));
                    householdDescriptionModel.setTimeToReachLowerSecSchool(c.getString(c.getColumnIndexOrThrow("timeToReachLowerSecSchool")));
                    householdDescriptionModel.setTimeToReachSecLevelSchool(c.getString(c.getColumnIndexOrThrow("timeToReachSecLevelSchool")));
                    householdDescriptionModel.setTimeToReachUpperSecSchool(c.getString(c.getColumnIndexOrThrow("timeToReachUpperSecSchool")));
                    householdDescriptionModel.setNormalMaleUnder10NotEnrolled(c.getString(c.getColumnIndexOrThrow("normalMaleUnder10NotEnrolled")));
                    householdDescriptionModel.setNormalFemaleUnder10NotEnrolled(c.getString(c.getColumnIndexOrThrow("normalFemaleUnder10NotEnrolled")));
                    householdDescriptionModel.setAbnormalMaleUnder10NotEnrolled(c.getString(c.getColumnIndexOrThrow("abnormalMaleUnder10NotEnrolled")));
                    householdDescriptionModel.setAbnormalFemaleUnder10NotEnrolled(c.getString(c.getColumnIndexOrThrow("abnormalFemaleUnder10NotEnrolled")));
                    householdDescriptionModel.setNormalMaleUnder13NotEnrolled(c.getString(c.getColumnIndexOrThrow("normalMaleUnder13NotEnrolled")));
                    householdDescriptionModel.setNormalFemaleUnder13NotEnrolled(c.getString(c.getColumnIndexOrThrow("normalFemaleUnder13NotEnrolled")));
                    householdDescriptionModel.setAbnormalMaleUnder13NotEnrolled(c.getString(c.getColumnIndexOrThrow("abnormalMaleUnder13NotEnrolled")));
                    householdDescriptionModel.setAbnormalFemaleUnder13NotEnrolled(c.getString(c.getColumnIndexOrThrow("abnormalFemaleUnder13NotEnrolled")));
                    householdDescriptionModel.setNormalMaleUnder15NotEnrolled(c.getString(c.getColumnIndexOrThrow("normalMaleUnder15NotEnrolled")));
                    householdDescriptionModel.setNormalFemaleUnder15NotEnrolled(c.getString(c.getColumnIndexOrThrow("normalFemaleUnder15NotEnrolled")));
                    householdDescriptionModel.setAbnormalMaleUnder15NotEnrolled(c.getString(c.getColumnIndexOrThrow("abnormalMaleUnder15NotEnrolled")));
                    householdDescriptionModel.setAbnormalFemaleUnder15NotEnrolled(c.getString(c.getColumnIndexOrThrow("abnormalFemaleUnder15NotEnrolled")));
                    householdDescriptionModel.setDropoutMaleBelow15(c.getString(c.getColumnIndexOrThrow("dropoutMaleBelow15")));
                    householdDescriptionModel.setDropoutFemaleBelow15(c.getString(c.getColumnIndexOrThrow("dropoutFemaleBelow15")));
                    // The stored total is copied as written and is not checked against the male
                    // and female dropout counts above it.
                    householdDescriptionModel.setTotalDropoutMaleBelow15(c.getString(c.getColumnIndexOrThrow("totalDropoutMaleBelow15")));
                    householdDescriptionModel.setDropoutReason(c.getString(c.getColumnIndexOrThrow("dropoutReason")));
                    householdDescriptionModel.setMinorMaleBelow5Enrolled(c.getString(c.getColumnIndexOrThrow("minorMaleBelow5Enrolled")));
                    householdDescriptionModel.setMinorFemaleBelow5Enrolled(c.getString(c.getColumnIndexOrThrow("minorFemaleBelow5Enrolled")));
                    householdDescriptionModel.setTotalMinorBelow5Enrolled(c.getString(c.getColumnIndexOrThrow("totalMinorBelow5Enrolled")));
                    householdDescriptionModel.setMaleChildLabourBelow15(c.getString(c.getColumnIndexOrThrow("maleChildLabourBelow15")));
                    householdDescriptionModel.setFemaleChildLabourBelow15(c.getString(c.getColumnIndexOrThrow("femaleChildLabourBelow15")));
                    householdDescriptions.add(householdDescriptionModel);


                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return householdDescriptions;
    }

    /**
     * Reads the names and the three photo byte arrays for every row with this uuid. Each row's
     * images are fully loaded into its model.
     */
    public ArrayList<VerificationDetailsModel> getVerificationDetails(String uuid) {
        ArrayList<VerificationDetailsModel> verificationDetails = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_VERIFICATION_DETAILS + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    VerificationDetailsModel verificationDetailsModel = new VerificationDetailsModel();
                    verificationDetailsModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    verificationDetailsModel.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                    verificationDetailsModel.setInformant_name(c.getString(c.getColumnIndexOrThrow("informant_name")));
                    verificationDetailsModel.setEnumerator_name(c.getString(c.getColumnIndexOrThrow("enumerator_name")));
                    verificationDetailsModel.setCertifying_person_name(c.getString(c.getColumnIndexOrThrow("certifying_person_name")));
                    // getBlob returns null for a NULL column, so a missing photo reaches the model
                    // as null rather than an empty array.
                    verificationDetailsModel.setInformant_photo(c.getBlob(c.getColumnIndexOrThrow("informant_photo")));
                    verificationDetailsModel.setEnumerator_photo(c.getBlob(c.getColumnIndexOrThrow("enumerator_photo")));
                    verificationDetailsModel.setCertifying_person_photo(c.getBlob(c.getColumnIndexOrThrow("certifying_person_photo")));
                    verificationDetails.add(verificationDetailsModel);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return verificationDetails;
    }

    /**
     * Reads only the three photo columns. The id, uuid and name fields of each model keep their
     * constructor defaults, so the result suits image display but not a full record.
     */
    public ArrayList<VerificationDetailsModel> getImages(String uuid) {
        ArrayList<VerificationDetailsModel> verificationDetail = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Retrieve images from the database
        Cursor cursor = db.rawQuery("SELECT informant_photo, enumerator_photo, certifying_person_photo FROM "
                + TABLE_VERIFICATION_DETAILS + " WHERE uuid=?", new String[]{uuid});

        // Both conditions guard an empty result: with no rows the do-while is skipped and an empty
        // list is returned. Each later moveToNext adds one model per remaining matching row.
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            do {
                // A new model is built for each row, so rows sharing a uuid give separate entries
                // rather than overwriting one another.
                VerificationDetailsModel model = new VerificationDetailsModel();
                model.setInformant_photo(cursor.getBlob(cursor.getColumnIndexOrThrow("informant_photo")));
                model.setEnumerator_photo(cursor.getBlob(cursor.getColumnIndexOrThrow("enumerator_photo")));
                model.setCertifying_person_photo(cursor.getBlob(cursor.getColumnIndexOrThrow("certifying_person_photo")));
                verificationDetail.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return verificationDetail;
    }

}
