/*
 * Stores three lists of promoted-app records in one SQLite database, with one table each for
 * splash, exit and interstitial and the same ten-column schema in all three. The insert methods
 * add one row and report whether it was written. The has methods test whether any row matches an
 * app name. The clear methods drop one table, then recreate it through onCreate. Every method
 * opens the writable database itself: inserts close it afterwards, while lookups and clears leave
 * it open. The schema is version 1, and any upgrade throws away the rows of all three tables.
 */
package ad.library.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Passes version 1 and no cursor factory. SQLiteOpenHelper calls onCreate on first open and
     * onUpgrade when the stored version is lower than 1.
     */
    public AdDatabaseHelper(Context c) {
        super(c, _Dbname, null, 1);
    }

    /**
     * The column names here are literals and must stay equal to the _BaseTableColumn_* values that
     * onCreate uses. Id is filled by AUTOINCREMENT. Nothing prevents a second row with the same
     * App_Name, so a caller that wants one row per name checks hasExitApp first.
     */
    public boolean insertExitApp(String AppId, String AppName, String AppIcon, String pkg, String url, String banner, String comment, int Animeted, String DeviceId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("AppId", AppId);
        cv.put("App_Name", AppName);
        cv.put("App_Icon", AppIcon);
        cv.put("Pakage_Name", pkg);
        cv.put("App_Link", url);
        cv.put("App_Banner", banner);
        cv.put("Short_Desc", comment);
        cv.put("Animeted", Animeted);
        cv.put("Device_id", DeviceId);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, which becomes
        // the false result below.
        long i = db.insert(_BaseTabNmExit, null, cv);
        db.close();
        return i != -1;
    }

    /**
     * Counts the exit-table rows whose App_Name equals the argument and returns true for one or
     * more. The name is bound as a ? argument, so quotes in it cannot change the SQL. A null name
     * goes through String.valueOf(Object) and becomes "null", so it matches only a row stored with
     * that text.
     */
    public boolean hasExitApp(String appname) {
        boolean exists = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + _BaseTabNmExit + " where " + _BaseTableColumn_AppName + " = ?", new String[]{String.valueOf(appname)});
        // getCount runs the query and counts every matching row; only whether the count is above
        // zero is used.
        int data = cursor.getCount();
        cursor.close();
        if (data > 0)
            exists = true;
        return exists;
    }

    /**
     * Same column mapping as insertExitApp, but the row goes into the interstitial table; it
     * returns false when insert reports -1.
     */
    public boolean insertInterstitialApp(String AppId, String AppName, String AppIcon, String pkg, String url, String banner, String comment, int Animeted, String DeviceId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("AppId", AppId);
        cv.put("App_Name", AppName);
        cv.put("App_Icon", AppIcon);
        cv.put("Pakage_Name", pkg);
        cv.put("App_Link", url);
        cv.put("App_Banner", banner);
        cv.put("Short_Desc", comment);
        cv.put("Animeted", Animeted);
        cv.put("Device_id", DeviceId);
        long i = db.insert(_BaseTabNmInterstitial, null, cv);
        db.close();
        return i != -1;
    }

    /**
     * Same name lookup as hasExitApp, run against the splash table.
     */
    public boolean hasSplashApp(String appname) {
        boolean exists = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + _BaseTabNmSplash + " where " + _BaseTableColumn_AppName + " = ?", new String[]{String.valueOf(appname)});
        int data = cursor.getCount();
        cursor.close();
        if (data > 0)
            exists = true;
        return exists;
    }

    /**
     * Same column mapping as insertExitApp, but the row goes into the splash table.
     */
    public boolean insertSplashApp(String AppId, String AppName, String AppIcon, String pkg, String url, String banner, String comment, int Animeted, String DeviceId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("AppId", AppId);
        cv.put("App_Name", AppName);
        cv.put("App_Icon", AppIcon);
        cv.put("Pakage_Name", pkg);
        cv.put("App_Link", url);
        cv.put("App_Banner", banner);
        cv.put("Short_Desc", comment);
        cv.put("Animeted", Animeted);
        cv.put("Device_id", DeviceId);
        long i = db.insert(_BaseTabNmSplash, null, cv);
        db.close();
        return i != -1;
    }

    /**
     * Same name lookup as hasExitApp, run against the interstitial table.
     */
    public boolean hasInterstitialApp(String appname) {
        boolean exists = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + _BaseTabNmInterstitial + " where " + _BaseTableColumn_AppName + " = ?", new String[]{String.valueOf(appname)});
        int data = cursor.getCount();
        cursor.close();
        if (data > 0)
            exists = true;
        return exists;
    }

    /**
     * Empties the exit table by dropping it and then calling onCreate. For the other two tables,
     * which still exist, CREATE TABLE IF NOT EXISTS does nothing, so their rows survive.
     */
    public void clearExitApps() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + _BaseTabNmExit);
        onCreate(db);
    }

    /**
     * Same drop-and-recreate as clearExitApps, applied only to the interstitial table.
     */
    public void clearInterstitialApps() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + _BaseTabNmInterstitial);
        onCreate(db);
    }

    /**
     * Same drop-and-recreate as clearExitApps, applied only to the splash table.
     */
    public void clearSplashApps() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + _BaseTabNmSplash);
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS lets the clear methods run onCreate again without touching tables that are
        // still present. All three tables have an autoincrement Id, Animeted as INTEGER and every
        // other column as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + _BaseTabNmSplash + "(" + _BaseTableColumn_Id
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + _BaseTableColumn_AppId + " TEXT,"
                + _BaseTableColumn_AppName + " TEXT," + _BaseTableColumn_AppIcon + " TEXT,"
                + _BaseTableColumn_AppPakage_Name + " TEXT," + _BaseTableColumn_App_Link + " TEXT,"
                + _BaseTableColumn_App_Banner + " TEXT," + _BaseTableColumn_Short_Desc + " TEXT,"
                + _BaseTableColumn_Animeted + " INTEGER," + _BaseTableColumn_Device_id + " TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + _BaseTabNmExit + "(" + _BaseTableColumn_Id
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + _BaseTableColumn_AppId + " TEXT,"
                + _BaseTableColumn_AppName + " TEXT," + _BaseTableColumn_AppIcon + " TEXT,"
                + _BaseTableColumn_AppPakage_Name + " TEXT," + _BaseTableColumn_App_Link + " TEXT,"
                + _BaseTableColumn_App_Banner + " TEXT," + _BaseTableColumn_Short_Desc + " TEXT,"
                + _BaseTableColumn_Animeted + " INTEGER," + _BaseTableColumn_Device_id + " TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + _BaseTabNmInterstitial + "(" + _BaseTableColumn_Id
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + _BaseTableColumn_AppId + " TEXT,"
                + _BaseTableColumn_AppName + " TEXT," + _BaseTableColumn_AppIcon + " TEXT,"
                + _BaseTableColumn_AppPakage_Name + " TEXT," + _BaseTableColumn_App_Link + " TEXT,"
                + _BaseTableColumn_App_Banner + " TEXT," + _BaseTableColumn_Short_Desc + " TEXT,"
                + _BaseTableColumn_Animeted + " INTEGER," + _BaseTableColumn_Device_id + " TEXT);");
    }

    /**
     * Drops and rebuilds all three tables, so moving to a higher version loses every stored row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + _BaseTabNmSplash);
        db.execSQL("DROP TABLE IF EXISTS " + _BaseTabNmExit);
        db.execSQL("DROP TABLE IF EXISTS " + _BaseTabNmInterstitial);
        onCreate(db);
    }

    /**
     * The table and column names below are per-instance fields with fixed values. The queries and
     * onCreate read them, but the insert methods use their own literal column names, so a rename
     * has to change both places.
     */
    static final String _Dbname = "adlibrery.db";
    String _BaseTabNmSplash = "Table_Splash_App_Data";
    String _BaseTabNmExit = "Table_Exit_App_Data";
    String _BaseTabNmInterstitial = "Table_Intrestial_App_Data";

    String _BaseTableColumn_Id = "Id";
    String _BaseTableColumn_AppId = "AppId";
    String _BaseTableColumn_AppName = "App_Name";
    String _BaseTableColumn_AppIcon = "App_Icon";
    String _BaseTableColumn_AppPakage_Name = "Pakage_Name";
    String _BaseTableColumn_App_Link = "App_Link";
    String _BaseTableColumn_App_Banner = "App_Banner";
    String _BaseTableColumn_Short_Desc = "Short_Desc";
    String _BaseTableColumn_Animeted = "Animeted";
    String _BaseTableColumn_Device_id = "Device_id";
}
