/*
 * Reads and writes the file table, with one row per scanned file holding its absolute path,
 * extension, media type and the id of its hash row. Like the other DAOs, it works on a
 * SQLiteDatabase passed in by the caller. getAllFiles returns rows sorted so that files sharing
 * media type, extension and hash sit next to each other. deleteByPath removes one row, which
 * cascades to its duplicate_file row.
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

public class FileDao extends DatabaseHelper {

    public static final String TABLE_FILES = "file";



    /**
     * Column names for the file table, plus two names from duplicate_file. ID is "_id", the same
     * name the hash table uses.
     */
    public static interface Columns{
        public static final String ID = "_id";
        public static final String ABS_FILE_PATH = "abs_file_path";
        public static final String FILE_EXT = "file_ext";
        public static final String MEDIA_TYPE = "media_type";
        public static final String FILE_HASH_ID = "file_hash_id";

        /**
         * These two are duplicate_file columns, and DuplicateFileDao's queries refer to them
         * through this interface.
         */
        public static final String FILE_ID = "file_id";
        public static final String DUPLICATE_FILE_ID = "duplicate_file_id";
    }


    public FileDao(Context context, String name,
                   CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    /**
     * Each column index is looked up once, then every row becomes a FileInfo. An empty result
     * gives an empty list, and the cursor is closed before returning.
     */
    private List readFiles(Cursor cursor){
        List files = new ArrayList();

        if(cursor.moveToFirst()){
            int idIndex = cursor.getColumnIndex(Columns.ID);
            int mediaPathIndex = cursor.getColumnIndex(Columns.ABS_FILE_PATH);
            int mediaTypeIndex = cursor.getColumnIndex(Columns.MEDIA_TYPE);
            int fileExtIndex = cursor.getColumnIndex(Columns.FILE_EXT);
            int fileHashIndex = cursor.getColumnIndex(Columns.FILE_HASH_ID);

            while(!cursor.isAfterLast()){
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileId(cursor.getInt(idIndex));
                fileInfo.setAbsoluteFilePath(cursor.getString(mediaPathIndex));
                fileInfo.setMediaType(cursor.getInt(mediaTypeIndex));
                fileInfo.setFileExtension(cursor.getString(fileExtIndex));
                fileInfo.setFileHashId(cursor.getInt(fileHashIndex));

                files.add(fileInfo);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return files;
    }

    /**
     * Returns the new row id, or -1 when a constraint exception is caught. Because abs_file_path
     * is UNIQUE, a path cannot be stored twice. With foreign keys on, a fileHashId that matches no
     * hash _id is rejected.
     */
    public long insertFile(SQLiteDatabase sqLiteDatabase, String absFilePath, String fileExt, int mediaType, long fileHashId){
        long id = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(Columns.ABS_FILE_PATH, absFilePath);
            values.put(Columns.FILE_EXT, fileExt);
            values.put(Columns.MEDIA_TYPE, mediaType);
            values.put(Columns.FILE_HASH_ID, fileHashId);

            id = sqLiteDatabase.insert(TABLE_FILES, null, values);

        }catch(SQLiteConstraintException ex){
            ex.printStackTrace();
        }

        return id;
    }

    public List getAllFiles(SQLiteDatabase sqLiteDatabase){
        // Sorting by media type, then extension, then hash id puts matching files in consecutive
        // rows; for example, two jpg images with hash id 4 end up adjacent.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+TABLE_FILES+" ORDER BY "+Columns.MEDIA_TYPE+", "+Columns.FILE_EXT+", "+Columns.FILE_HASH_ID,null);
        return readFiles(cursor);
    }


    public boolean existsByPath(SQLiteDatabase sqLiteDatabase, String filePath){
        boolean existsByPath = false;
        // Only whether any row exists matters, so LIMIT 1 stops at the first match. The cursor is
        // closed on both branches below.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+TABLE_FILES+" WHERE "+Columns.ABS_FILE_PATH+"=? LIMIT 1", new String[]{filePath});
        if(cursor.moveToFirst()){
            existsByPath = true;
            cursor.close();
        }
        else {
            cursor.close();
        }
        return existsByPath;
    }


    public void deleteByPath(SQLiteDatabase sqLiteDatabase, String absoluteFilePath){
        // This is an exact path match, unlike the prefix match in findDuplicatesByPath. With
        // foreign keys on, the file's duplicate_file row is deleted by cascade.
        sqLiteDatabase.delete(TABLE_FILES, Columns.ABS_FILE_PATH+"=?", new String[]{absoluteFilePath});
    }

}
