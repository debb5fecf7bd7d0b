/*
 * Creates and versions a local SQLite database file that holds one Student table with an
 * auto-increment id and text name, age and email columns. Any version upgrade drops that table and
 * recreates it empty, so stored rows are lost.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION =4;
    private static final String DATABASE_NAME = "crud.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    String CREATE_STUDENT_TABLE = "CREATE TABLE Student(id INTEGER PRIMARY KEY AUTOINCREMENT ,name TEXT, age TEXT, email TEXT )";
    db.execSQL(CREATE_STUDENT_TABLE);
            }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS Student");
    onCreate(db);
            }
}
