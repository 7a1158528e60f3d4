package com.galledor.duplicateremoverplus.scan;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;
import com.galledor.duplicateremoverplus.pojo.MediaStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Deletes the marked files of the audio, image and video groups on three threads, reporting
 * percent progress every 500 ms. The params are three ArrayLists of DuplicateFile.
 */
public class MediaScanTask extends AsyncTask{
    private static final String TAG = MediaScanTask.class.getSimpleName();
    /**
     * Runnable class that periodically updates the progress of deleting of each the images, videos and songs
     */
    private Runnable progressTicker = new ProgressRunnable(this);

    /**
     * A separate thread to delete duplicate images
     */
    private Thread imageThread = new Thread(new ImageDeleteRunnable(this));

    /**
     * A separate thread to delete duplicate videos
     */
    private Thread videoThread = new Thread(new VideoDeleteRunnable(this));

    /**
     * A separate thread to delete duplicate audio
     */
    private Thread audioThread = new Thread(new AudioDeleteRunnable(this));

    /**
     * Statistics of the duplicates (images, videos and audio) to be deleted
     */
    MediaStats stats;

    /**
     * The listener that will be notified when to update the UI with the current deleting status
     */
    private ScanListener listener;


    /**
     * The list of duplicates grouped by audio
     */
    ArrayList audioGroups;


    /**
     * The list of duplicates grouped by image
     */
    ArrayList imageGroups;

    /**
     * The list of duplicates grouped by video
     */
    ArrayList videoGroups;

    /**
     * A thread safe counter for number of duplicates that have been processed very fast without blocking
     */
    AtomicInteger processedCount;

    /**
     * Handles link between long running background threads and the main UI thread
     */
    Handler handler;


    /**
     * A list of paths of files processed for deletion from device
     */
    private List deletedPaths;

    /**
     * The argument must implement ScanListener, otherwise this cast throws ClassCastException.
     */
    public MediaScanTask(Fragment fragment) {
        listener = (ScanListener)fragment;
    }

    /**
     * The length is read before deleting. Returns the bytes freed, or 0 if the delete fails. The
     * path is recorded and the count advanced either way.
     */
    private long deleteFile(File file){
        long sizeDeleted = file.length();
        boolean deleted = file.delete();
        if(!deleted){
            sizeDeleted = 0;
        }

        //add successful deleted path or not
        deletedPaths.add(file.getAbsolutePath());

        //increment processed count
        processedCount.incrementAndGet();
        return sizeDeleted;
    }


    /**
     * Runs on its own thread at the same time as deleteImages and deleteVideos.
     */
    void deleteAudio(){
        for(DuplicateFile duplicateFile : (ArrayList<DuplicateFile>)audioGroups){
            //check if original is marked for deletion, make sure it exists and delete
            if(duplicateFile.getOriginalMarked()){
                // A marked file that no longer exists is still listed in deletedPaths so its
                // records can be removed. Only deleteFile advances processedCount.
                if(duplicateFile.getOriginalFile().exists()) {
                    this.stats.occupiedByAudio += deleteFile(duplicateFile.getOriginalFile());
                    this.stats.numOfAudio += 1;
                }

                else{
                    deletedPaths.add(duplicateFile.getOriginalFile().getAbsolutePath());
                }

            }

            //check if duplicate is marked for deletion, make sure it exists and delete
            for (File file : (List<File>) duplicateFile.getDuplicateFiles()) {
                if (duplicateFile.isDuplicateFileMarked(file)) {
                    if (file.exists()) {
                        this.stats.occupiedByAudio += deleteFile(file);
                        this.stats.numOfAudio += 1;
                    }

                    else{
                        deletedPaths.add(file.getAbsolutePath());
                    }

                }
            }

        }
    }


    final void deleteImages(){
        for(DuplicateFile duplicateFile : (ArrayList<DuplicateFile>)imageGroups){
            //check if original is marked for deletion, make sure it exists and delete
            if(duplicateFile.getOriginalMarked()){
                if(duplicateFile.getOriginalFile().exists()) {
                    this.stats.occupiedByImages += deleteFile(duplicateFile.getOriginalFile());
                    this.stats.numOfImages += 1;
                }
                else{
                    deletedPaths.add(duplicateFile.getOriginalFile().getAbsolutePath());
                }
            }

            //check if duplicate is marked for deletion, make sure it exists and delete
            for (File file : (List<File>) duplicateFile.getDuplicateFiles()) {
                if (duplicateFile.isDuplicateFileMarked(file)) {
                    if (file.exists()) {
                        this.stats.occupiedByImages += deleteFile(file);
                        this.stats.numOfImages += 1;
                    }
                    else{
                        deletedPaths.add(file.getAbsolutePath());
                    }
                }
            }

        }
    }

    final void deleteVideos(){
        for(DuplicateFile duplicateFile : (ArrayList<DuplicateFile>)videoGroups){
            //check if original is marked for deletion, make sure it exists and delete
            if(duplicateFile.getOriginalMarked()){
                if(duplicateFile.getOriginalFile().exists()) {
                    this.stats.occupiedByVideos += deleteFile(duplicateFile.getOriginalFile());
                    this.stats.numOfVideos += 1;
                }
                else{
                    deletedPaths.add(duplicateFile.getOriginalFile().getAbsolutePath());
                }
            }

            //check if duplicate is marked for deletion, make sure it exists and delete
            for(File file : (List<File>) duplicateFile.getDuplicateFiles()){
                if(duplicateFile.isDuplicateFileMarked(file)) {
                    if(file.exists()){
                        this.stats.occupiedByVideos += deleteFile(file);
                        this.stats.numOfVideos += 1;
                    }
                    else{
                        deletedPaths.add(file.getAbsolutePath());
                    }

                }
            }

        }
    }



    /**
     *
     * @param objects An array of objects (params)
     */
    protected MediaStats runScan(Object... objects){
        //initialized the variables
        this.audioGroups = (ArrayList)objects[0];
        this.imageGroups = (ArrayList)objects[1];
        this.videoGroups = (ArrayList)objects[2];

        // Resets the progress display to 0 before counting.
        publishProgress(new Integer[]{0});
        // totalFiles is the sum of marked files across all groups and is the divisor for progress.
        this.stats.totalFiles = 0;


        for(DuplicateFile duplicateFile : (ArrayList<DuplicateFile>)this.audioGroups){
            this.stats.totalFiles += duplicateFile.getMarkedCount();
        }

        for(DuplicateFile duplicateFile : (ArrayList<DuplicateFile>)this.imageGroups){
            this.stats.totalFiles += duplicateFile.getMarkedCount();
        }

        for(DuplicateFile duplicateFile : (ArrayList<DuplicateFile>)this.videoGroups){
            this.stats.totalFiles += duplicateFile.getMarkedCount();
        }


        // With nothing marked, no thread starts and the ticker is never posted, so
        // ProgressRunnable never divides by zero.
        if(this.stats.totalFiles > 0) {
            //initiate the delete actions for each media in a separate thread
            this.handler.postDelayed(this.progressTicker, 500);

            this.imageThread.start();
            this.videoThread.start();
            this.audioThread.start();

            // Waits for all three threads so the stats are complete before returning. If
            // interrupted, the stats are returned as they stand.
            try {
                imageThread.join();
                videoThread.join();
                audioThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return this.stats;
    }


    /**
     * Publishes the given progress on behalf of the progress ticker
     */
    void postProgress(int progress) {
        publishProgress(new Integer[]{progress});
    }


    /**
     * Calls the listener after successful task execution
     */
    public void finish(MediaStats stats){
        // Runs on the main thread. The listener is cleared afterwards, so any later progress
        // update is dropped.
        listener.onStatsReady(stats);
        listener.onFilesDeleted(deletedPaths);
        this.listener = null;
    }


    /**
     * Updates the UI with the current progress of deleting duplicates
     * @param values the current progress
     */
    protected void reportProgress(Integer... values) {
        // listener is null once finish has run.
        if(listener != null && values[0] != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return runScan(objects);
    }

    @Override
    public void onPostExecute(Object object) {
        finish((MediaStats)object);
    }

    @Override
    protected void onPreExecute() {
        // A Handler made without a Looper binds to the current thread, which is the main thread
        // here.
        this.handler = new Handler();
        this.stats = new MediaStats();
        this.processedCount = new AtomicInteger(0);
        // The three delete threads add to it at once, so it is synchronized.
        this.deletedPaths = Collections.synchronizedList(new LinkedList());
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[])values);
    }
}
