/*
 * Counts duplicate files under the folders chosen in HomeFragment and shows the result. On the
 * background thread it reads matching rows from the database and sorts them so entries sharing a
 * duplicate id sit together. It then tallies audio, image and video duplicates and saves the
 * tallies to preferences. onPostExecute updates the fragment's chart, list and button on the UI
 * thread. The three counters are shared by these steps and reset in onPreExecute, which runs
 * first.
 */
package com.galledor.duplicateremoverplus;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DuplicateScanTask extends AsyncTask<Void, Void, Void> {

    final HomeFragment fragment;

    private int audioCount, imageCount, videoCount;

    DuplicateScanTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Scan for duplicates
    @Override
    protected Void doInBackground(Void... params) {
        // Opens dmr.sqlite at schema version 1 through DuplicateFileDao and reads it inside one
        // transaction, which is marked successful and closed after every folder has been queried.
        DuplicateFileDao dbHelper = new DuplicateFileDao(fragment.getContext(), "dmr.sqlite", null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        db.beginTransaction();

        // Duplicate entries found under the selected folders
        List<FileInfo> duplicateResults = new ArrayList<>();

        for(File f : (List<File>) fragment.selectedFolders) {
            // Each folder path is passed with a trailing slash, e.g. /sdcard/DCIM becomes
            // /sdcard/DCIM/, and the results for all folders are appended to one list.
            duplicateResults.addAll(dbHelper.findDuplicatesByPath(db, f.getAbsolutePath() + "/"));
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        // Sort the results by their duplicate id
        Collections.sort(duplicateResults, new ResultComparator(this));

        // Count the duplicates of each media type
        for (int i = 0; i < duplicateResults.size(); i++) {
            // The counting relies on the sort, because a group is only a run of adjacent entries
            // with the same duplicate id and media type. An entry whose media type matches no case
            // is skipped on its own.
            switch (duplicateResults.get(i).getMediaType()) {
                // Audio
                case 654: {
                    int j;

                    // Counts every entry after the first in the run, so a run of three audio
                    // entries with one id adds 2, not 3.
                    for (j = i + 1; j < duplicateResults.size() && duplicateResults.get(j).getMediaType() == 654 && duplicateResults.get(j).getDuplicateId() == duplicateResults.get(i).getDuplicateId(); j++) {
                        audioCount++;
                    }

                    // Moves i to the run's last entry, so the outer i++ starts at the next group
                    // instead of counting this run again.
                    i = j - 1;
                    break;
                }
                // Image
                case -23: {
                    int j;

                    for (j = i + 1; j < duplicateResults.size() && duplicateResults.get(j).getMediaType() == -23 && duplicateResults.get(j).getDuplicateId() == duplicateResults.get(i).getDuplicateId(); j++) {
                        imageCount++;
                    }

                    i = j - 1;
                    break;
                }
                // Video
                case 533: {
                    int j;

                    for (j = i + 1; j < duplicateResults.size() && duplicateResults.get(j).getMediaType() == 533 && duplicateResults.get(j).getDuplicateId() == duplicateResults.get(i).getDuplicateId(); j++) {
                        videoCount++;
                    }

                    i = j - 1;
                    break;
                }
            }
        }

        // Save the counts of each media type as preferences
        fragment.preferences.edit()
                .putInt("key_numaudioduplicatesfromselectedfolders", audioCount)
                .putInt("key_numimageduplicatesfromselectedfolders", imageCount)
                .putInt("key_numvideoduplicatesfromselectedfolders", videoCount)
                .apply();

        return null;
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, so each execution starts from zero.
        audioCount = imageCount = videoCount = 0;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after doInBackground and reads the counters written there.
        fragment.showScanStats();
        fragment.showDuplicateStats(audioCount, imageCount, videoCount);

        // Check if there are no duplicate files
        if(audioCount == 0 && imageCount == 0 && videoCount == 0) {
            // No duplicates, show appropriate text message and disable the button
            fragment.showScanStats();
            // Zero duplicates swaps the result list for the pie chart, and the else branch does
            // the reverse.
            fragment.scrollView.setVisibility(View.GONE);
            fragment.pieChart.setVisibility(View.VISIBLE);
            fragment.showDuplicatesButton.setEnabled(false);
            fragment.showDuplicatesButton.setText(fragment.getString(R.string.no_duplicates_found).toUpperCase(fragment.locale));
        }
        else {
            // Duplicates were found
            fragment.showScanStats();
            fragment.pieChart.setVisibility(View.GONE);
            fragment.scrollView.setVisibility(View.VISIBLE);
            fragment.showDuplicatesButton.setEnabled(true);
            fragment.showDuplicatesButton.setText(fragment.getString(R.string.show_duplicates).toUpperCase(fragment.locale));

            // Show the number of duplicates
            fragment.showDuplicateStats(audioCount, imageCount, videoCount);
        }
    }
}
