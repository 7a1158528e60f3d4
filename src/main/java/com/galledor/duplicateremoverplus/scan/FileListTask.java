/*
 * Walks the selected folders recursively, records each new image, audio or video file with an
 * Adler32 checksum in the database, and totals storage use per media type. doInBackground hands
 * off to listAndHash, which opens one writable connection shared by scanDirectory and hashFile and
 * closes it after the walk. It then sums the free and total space of the given storage paths and
 * saves the stats to preferences. onPostExecute passes the folders, stats and elapsed time to the
 * listener.
 */
package com.galledor.duplicateremoverplus.scan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galledor.duplicateremoverplus.MainActivity;
import com.galledor.duplicateremoverplus.R;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.database.FileDao;
import com.galledor.duplicateremoverplus.database.HashDao;
import com.galledor.duplicateremoverplus.pojo.MediaStats;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.List;
import java.util.zip.Adler32;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;

public class FileListTask extends AsyncTask {

    /**
     * Set by listAndHash so onListingDone can hand the same folders to the listener.
     */
    private List folders;
    private Context context;
    /**
     * Filled during the walk; it only holds results after listAndHash has run.
     */
    private MediaStats stats;
    private FileDao recordDao;
    private FileFilter dirFilter;
    private FileFilter fileFilter;
    /**
     * One writable connection opened in listAndHash and closed after the walk; scanDirectory and
     * hashFile must run while it is open.
     */
    private SQLiteDatabase database;
    private HashDao dbHelper;
    private boolean showNotification;
    private ListingCallback listener;
    private long startTime, endTime;

    private static final String logTag = FileListTask.class.getSimpleName();

    public FileListTask(Context context, boolean showNotification) {
        dirFilter = new DirectoryFilter(this);
        fileFilter = new RegularFileFilter(this);

        this.context = context;
        this.showNotification = showNotification;
    }

    /**
     * Recurses depth first; listFiles returns null for an unreadable directory, which then
     * contributes nothing.
     */
    private void scanDirectory(File dir) {

        // Get all the files in the directory, and hash them(if they are audio/image/video)
        File[] files = dir.listFiles(fileFilter);

        if (files != null && files.length > 0) {
            // One transaction per directory, opened only when it has files; an IOException on one
            // file is printed and the other files still commit.
            database.beginTransaction();
            for (File f : files) {
                try {
                    hashFile(f);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // Recursively list the files in each sub-directory
        File[] directories = dir.listFiles(dirFilter);
        if (directories != null) {
            for (File d : directories) {
                scanDirectory(d);
            }
        }
    }

    /**
     * Creates a hash of the given file, and
     * add it to the row corresponding to the
     * file in FileInfo table.
     * If the file is a music/video/image file.
     *
     * Increment the sizes of image/audio/video appropriately
     * to get the total size of each category
     *
     * Also set the type of the file.
     */
    private void hashFile(File f) throws IOException {
        if (f.isFile()) {

            // Files that are not media return before any counting or hashing.
            int mediaType = AppUtils.getMediaType(f.getName());

            switch(mediaType) {
                case -23: // image
                    // Sizes are added for every media file found, including ones already stored,
                    // so the stats describe what is on disk now.
                    stats.occupiedByImages += f.length();
                    break;
                case 533: // video
                    stats.occupiedByVideos += f.length();
                    break;
                case 654: // audio
                    stats.occupiedByAudio += f.length();
                    break;
                default:
                    return;
            }

            stats.totalFiles++;


            // Files already recorded by path are not hashed again, so a file changed since then
            // keeps its old checksum.
            if(!recordDao.existsByPath(database, f.getAbsolutePath())) {
                // Adler32 over the whole file content; equal checksums share one hash row, and
                // that hash id is what DuplicateScanTask compares.
                long checksum = FileUtils.checksum(f, new Adler32()).getValue();
                long hashid = dbHelper.findHashId(database, checksum);
                if (hashid == -1) {
                    hashid = dbHelper.insertHash(database, checksum);
                }
                if (checksum != -1) {
                    recordDao.insertFile(database, f.getAbsolutePath(), FilenameUtils.getExtension(f.getName()), mediaType, hashid);
                }
            }
        }
    }

    /**
     * params[0] is a List of File folders to scan and params[1] a List of storage path strings.
     */
    protected MediaStats listAndHash(Object... params) {
        int i;
        List inputFolders = (List) params[0];
        List storages = (List) params[1];

        dbHelper = new HashDao(context, "dmr.sqlite", null, 1);
        recordDao = new FileDao(context, "dmr.sqlite", null, 1);

        database = dbHelper.getWritableDatabase();

        stats = new MediaStats();

        for (i = 0; i < inputFolders.size(); i++) {
            scanDirectory((File) inputFolders.get(i));
        }
        database.close();
        long totalSpace = 0;

        for (i = 0; i < storages.size(); i++) {

            // Free Space on our storage
            File storage = new File((String) storages.get(i));
            stats.freeSpace += storage.getFreeSpace();//Available storage(+ storage used by other files)
            totalSpace += storage.getTotalSpace();
        }

        // Example: 32 GB total, 10 GB free and 5 GB of media leave 17 GB for others; the result is
        // clamped at 0 when free space plus media sizes exceed the total.
        stats.occupiedByOthers = totalSpace - stats.freeSpace - stats.occupiedByAudio -
                stats.occupiedByImages - stats.occupiedByVideos;

        // Not our concern
        if (stats.occupiedByOthers < 0)
            stats.occupiedByOthers = 0;

        folders = inputFolders;

        SharedPreferences pref = context.getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);

        // A JSONException while saving is printed, and the stats are still returned.
        try {
            AppUtils.saveMediaStats(pref, stats);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return stats;
    }

    public void setListener(ListingCallback listener) {
        this.listener = listener;
    }

    /**
     * Passes the stats field, the same object listAndHash returned, together with the folders
     * stored there.
     */
    public void onListingDone(MediaStats mediaStats) {
        endTime = System.currentTimeMillis();
        AppUtils.log(Log.INFO, logTag, "onPostExecute", String.format(
                "Time taken to list and hash files: %d ms", endTime - startTime));
        if(listener != null) {
            listener.onListingComplete(folders, stats, endTime - startTime);
        }
    }

    @Override
    public void onPreExecute() {
        startTime = System.currentTimeMillis();
        if(showNotification) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(context.getString(R.string.scanning_for_duplicates));
            notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon());
            notificationBuilder.setTicker(context.getString(R.string.scanning_for_duplicates));
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setProgress(100, 0, true);


            // DuplicateScanTask later replaces and then cancels this same id.
            notificationManager.notify(1234, notificationBuilder.build());
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return listAndHash(params);
    }

    @Override
    public void onPostExecute(Object result) {
        // With the raw AsyncTask type the result arrives as an Object, cast back to the MediaStats
        // that listAndHash returned.
        onListingDone((MediaStats) result);
    }
}
