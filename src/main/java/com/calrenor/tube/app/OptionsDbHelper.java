/*
 * Key/value option store backed by one SQLite table; onCreate builds and seeds the table,
 * getOptionValue reads one value and updateOption overwrites one, each call opening and closing
 * its own database handle.
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OptionsDbHelper  extends SQLiteOpenHelper {

    public OptionsDbHelper(Context context) {
        // Database file name "test", schema version 2; onCreate runs only when that file does not
        // exist yet.
        super(context, "test", null, 2);
    }

    public String getOptionValue(String key){
        SQLiteDatabase database = this.getReadableDatabase();
        // String.valueOf turns a null key into the text "null", so the query looks up that literal
        // key.
        Cursor cursor = database.rawQuery("SELECT * from  options where option_key=? LIMIT 1;",new String[]{String.valueOf(key)});
        cursor.moveToFirst();
        String value = "";
        // No matching row leaves the value as the empty string.
        if(!cursor.isAfterLast()){
            value = cursor.getString(cursor.getColumnIndex("option_value"));
        }
        cursor.close();
        database.close();
        return value;
    }
    public boolean updateOption(String key , String value){
        SQLiteDatabase database = this.getWritableDatabase();
        String sql = " UPDATE `options` SET `option_value` = ? WHERE `option_key` = ?;";
        try {
            // An UPDATE for a key with no row changes nothing and throws nothing, so it still
            // returns true; rows are never inserted here.
            database.execSQL(sql, new Object[]{String.valueOf(value), String.valueOf(key)});
            return true;
            
        } catch (Exception e){
            return false ;
        }

    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE `options` (\n" +
                "\t`option_key`\tTEXT UNIQUE ,\n" +
                "\t`option_value`\tTEXT\n" +
                ");");
        // These two seeded keys are the only rows the table ever gets, since updateOption only
        // overwrites existing rows.
        db.execSQL("INSERT INTO `options` (`option_key`, `option_value`) VALUES ('ad_per_download','1')");
        db.execSQL("INSERT INTO `options` (`option_key`, `option_value`) VALUES ('current_downloads', '0'); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
