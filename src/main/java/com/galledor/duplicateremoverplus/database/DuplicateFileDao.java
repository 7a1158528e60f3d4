/*
 * Reads and writes the duplicate_file table, which pairs a file row id with a duplicate group
 * number. Each method takes an open SQLiteDatabase from the caller, so the caller owns the
 * connection and any transaction around it. lastDuplicateId gives the highest group number so far,
 * and insertDuplicate records a file under a group. findDuplicatesByPath joins back to the file
 * table to list files under a path prefix in group order, and deleteAll empties the table.
 */
package com.galledor.duplicateremoverplus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class DuplicateFileDao extends DatabaseHelper{
    public static final String TABLE_DUPLICATES = "duplicate_file";

    public DuplicateFileDao(Context context, String name,
                            CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Maps each cursor row to a FileInfo holding the path, media type and duplicate group id. An
     * empty cursor gives an empty list, and the cursor is closed here, so callers must not reuse
     * it.
     */
    private List readDuplicates(Cursor cursor){
        List duplicates = new ArrayList();

        if(cursor.moveToFirst()){
            int duplicateFileIdIndex = cursor.getColumnIndex(FileDao.Columns.DUPLICATE_FILE_ID);

            int mediaPathIndex = cursor.getColumnIndex(FileDao.Columns.ABS_FILE_PATH);
            int mediaTypeIndex = cursor.getColumnIndex(FileDao.Columns.MEDIA_TYPE);


            while(!cursor.isAfterLast()){
                FileInfo fileInfo = new FileInfo();

                fileInfo.setAbsoluteFilePath(cursor.getString(mediaPathIndex));
                fileInfo.setMediaType(cursor.getInt(mediaTypeIndex));
                fileInfo.setDuplicateId(cursor.getInt(duplicateFileIdIndex));

                duplicates.add(fileInfo);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return duplicates;
    }


    /**
     * Get the id of the last duplicate file recorded, or -1 if there is none
     */
    public long lastDuplicateId(SQLiteDatabase sqLiteDatabase){
        long id = -1;
        // Sorting descending and keeping one row yields the largest group number; with rows
        // holding 3 and 7 the result is 7.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT "+FileDao.Columns.DUPLICATE_FILE_ID+" FROM "+TABLE_DUPLICATES+
                                                    " ORDER BY "+FileDao.Columns.DUPLICATE_FILE_ID+" DESC"+
                                                    " LIMIT 1", null);

        if(cursor.moveToFirst()){
            id = cursor.getLong(cursor.getColumnIndex(FileDao.Columns.DUPLICATE_FILE_ID));
        }

        cursor.close();
        return id;
    }

    public long insertDuplicate(SQLiteDatabase sqLiteDatabase, long fileId, long duplicateFileId){
        long id = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(FileDao.Columns.FILE_ID, fileId);
            values.put(FileDao.Columns.DUPLICATE_FILE_ID, duplicateFileId);

            // The result is the new rowid. Because file_id is UNIQUE, a second row for the same
            // file cannot be added.
            id = sqLiteDatabase.insert(TABLE_DUPLICATES, null, values);

        }catch(SQLiteConstraintException ex){
            // When the constraint exception is caught, the method returns its starting value of
            // -1.
            ex.printStackTrace();
        }

        return id;
    }

    public List findDuplicatesByPath(SQLiteDatabase sqLiteDatabase, String absoluteFilePath){
        // HashDao's ID constant is "_id", which here names the file table's _id, since
        // duplicate_file has no _id column. Ordering by group keeps the members of each group
        // together.
        String query = "SELECT "+FileDao.Columns.DUPLICATE_FILE_ID+", "+FileDao.Columns.ABS_FILE_PATH+", "+FileDao.Columns.MEDIA_TYPE+" FROM "+TABLE_DUPLICATES+
                        " INNER JOIN "+ FileDao.TABLE_FILES+" ON "+HashDao.Columns.ID+"="+FileDao.Columns.FILE_ID+
                        " WHERE "+FileDao.Columns.ABS_FILE_PATH+" LIKE ?" +
                        " ORDER BY "+FileDao.Columns.DUPLICATE_FILE_ID+" ASC";


        // The appended % makes this a prefix match, so "/sdcard/DCIM" matches both
        // "/sdcard/DCIM/a.jpg" and "/sdcard/DCIM2/b.jpg".
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{absoluteFilePath+"%"});

        return readDuplicates(cursor);
    }

    public void deleteAll(SQLiteDatabase sqLiteDatabase){
        // A null where clause removes every row, while the file and hash rows stay.
        sqLiteDatabase.delete(TABLE_DUPLICATES, null, null);
    }
}
