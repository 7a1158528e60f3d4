/*
 * Builds three DAOs over the same dmr.sqlite file and runs every delete inside one transaction on
 * a single writable connection. When the work is done, onPostExecute tells the listener.
 */
package com.galledor.duplicateremoverplus.scan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.database.FileDao;
import com.galledor.duplicateremoverplus.database.HashDao;

/**
 * Removes the database records of deleted files off the main thread. The params are a Context
 * and optionally a String[] of paths; without paths only the duplicate records are cleared.
 */
public class DeleteTask extends AsyncTask {
    private DeleteListener listener;

    protected Void deleteRecords(Object... obj) {
        Context context = (Context) obj[0];
        // Without a second param the path array is empty, so the loop below does nothing.
        String[] paths = obj.length > 1 ? (String[]) obj[1] : new String[0];


        HashDao hashDao = new HashDao(context, "dmr.sqlite", null, 1);
        FileDao fileDao = new FileDao(context, "dmr.sqlite", null, 1);
        DuplicateFileDao duplicateFileDao = new DuplicateFileDao(context, "dmr.sqlite", null, 1);


        // All three helpers share one database name and version, so any of them can open the
        // connection. Passing this same db to each DAO keeps all the work in one transaction.
        SQLiteDatabase db = hashDao.getWritableDatabase();
        db.beginTransaction();


        //delete duplicates records only
        duplicateFileDao.deleteAll(db);

        for(String path : paths){
            fileDao.deleteByPath(db, path);
        }

        // This runs after the file deletes, so hashes left without any file row are removed as
        // well.
        hashDao.deleteUnusedHashes(db);


        // Marking success before endTransaction makes it commit instead of rolling back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return null;
    }

    public void setListener(DeleteListener deleteListener) {
        this.listener = deleteListener;
    }

    protected void notifyListener(Void result) {
        // The listener is null when setListener was never called, and then nothing is notified.
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return deleteRecords(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((Void) o);
    }
}
