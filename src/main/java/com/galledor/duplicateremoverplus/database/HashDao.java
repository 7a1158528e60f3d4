/*
 * Stores each distinct file hash once in the hash table and hands out its row id, which file rows
 * reference. findHashId resolves a hash to its row, and deleteUnusedHashes removes hashes that no
 * file row points at.
 */
package com.galledor.duplicateremoverplus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public class HashDao extends DatabaseHelper {

    public static final String TABLE_NAME = "hash";

    public static interface Columns{
        public static final String ID = "_id";
        public static final String FILE_HASH = "file_hash";
    }


    public HashDao(Context context, String name,
                   CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    public long insertHash(SQLiteDatabase sqLiteDatabase, long hash){

        ContentValues values = new ContentValues();
        values.put(Columns.FILE_HASH, hash);
        // Returns the new _id, or -1 from insert when the hash is already present, because
        // file_hash is UNIQUE. findHashId gives the existing id.
        return sqLiteDatabase.insert(TABLE_NAME, null, values);

    }


    public void deleteUnusedHashes(SQLiteDatabase sqLiteDatabase){

        // Deletes hash rows that no file row references, for example after deleteByPath removed
        // the last file carrying that hash.
        sqLiteDatabase.delete(TABLE_NAME, Columns.ID+" NOT IN (SELECT "+FileDao.Columns.FILE_HASH_ID+" FROM "+FileDao.TABLE_FILES+")", null);
    }


    public long findHashId(SQLiteDatabase sqLiteDatabase, long hash){
        long fileHashId = -1;

        // The hash is bound as its decimal string. The method returns -1 when no row holds it.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT "+Columns.ID+" FROM "+TABLE_NAME+" WHERE "+Columns.FILE_HASH+"=?", new String[]{String.valueOf(hash)});
        if(cursor.moveToFirst()){
            fileHashId = cursor.getLong(cursor.getColumnIndex(Columns.ID));
        }

        cursor.close();
        return fileHashId;
    }


}
