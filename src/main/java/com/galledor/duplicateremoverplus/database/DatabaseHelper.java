/*
 * Defines the SQLite schema that the three DAO classes share. The hash table holds unique file
 * hashes, each file row points at a hash, and each duplicate_file row points at a file. Deletes
 * and updates cascade down that chain, and foreign keys are switched on whenever a writable
 * connection opens. An upgrade drops all three tables and recreates them empty, so stored data is
 * lost.
 */
package com.galledor.duplicateremoverplus.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class DatabaseHelper extends SQLiteOpenHelper {


    public DatabaseHelper(Context context, String name,
                          CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Because file_hash is UNIQUE, inserting a hash that is already stored fails, and callers
        // fetch the existing row id instead.
        sqLiteDatabase.execSQL("CREATE TABLE hash("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "file_hash INTEGER UNIQUE)");


        sqLiteDatabase.execSQL("CREATE TABLE file("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "abs_file_path TEXT UNIQUE, "+
                "file_ext TEXT, "+
                "media_type INTEGER, "+
                "file_hash_id INTEGER, " +
                "FOREIGN KEY(file_hash_id) REFERENCES hash(_id) ON DELETE CASCADE ON UPDATE CASCADE)");

        // Only file_id carries a foreign key and cascades. Because it is UNIQUE, each file can
        // appear in at most one duplicate row.
        sqLiteDatabase.execSQL("CREATE TABLE duplicate_file("+
                "file_id INTEGER UNIQUE, "+
                "duplicate_file_id INTEGER, " +
                "FOREIGN KEY(file_id) REFERENCES file(_id) ON DELETE CASCADE ON UPDATE CASCADE)");
    }



    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite foreign keys are off by default and set per connection, so without this step the
        // cascade clauses would not fire. The setting is applied only to writable connections.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                db.execSQL("PRAGMA foreign_keys=ON");
            } else {
                db.setForeignKeyConstraintsEnabled(true);
            }
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+HashDao.TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+FileDao.TABLE_FILES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+DuplicateFileDao.TABLE_DUPLICATES);
        // The drops use the table-name constants, which match the names created in onCreate, so
        // this call rebuilds an empty schema.
        onCreate(sqLiteDatabase);
    }

}
