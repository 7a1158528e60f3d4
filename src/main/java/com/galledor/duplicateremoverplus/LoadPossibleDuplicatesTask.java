/*
 * Loads possible duplicates for the chosen directories from the dmr.sqlite database off the UI
 * thread, and groups them into DuplicateActivity's audio, image and video group lists. Rows are
 * sorted by duplicate id with SizeComparator so that matching files sit next to each other; each
 * run of equal id and media type becomes one DuplicateFile. On the UI thread, the first load
 * builds the pager adapter and tabs, and later loads refresh the existing pages and tab titles.
 */
package com.galledor.duplicateremoverplus;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.pojo.DuplicateFile;
import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadPossibleDuplicatesTask extends AsyncTask<Object, Void, Void> {
    final DuplicateActivity activity;
    private boolean firstLoad;
    private ProgressDialog progressDialog;

    public LoadPossibleDuplicatesTask(DuplicateActivity activity, boolean firstLoad) {
        this.activity = activity;
        this.firstLoad = firstLoad;
    }

    @Override
    protected Void doInBackground(Object... selectedDirectories) {
        // The first argument must be an ArrayList of directory paths; any other type fails with
        // ClassCastException.
        ArrayList<String> selectedDirs = (ArrayList<String>) selectedDirectories[0];

        DuplicateFileDao helper = new DuplicateFileDao(activity, "dmr.sqlite", null, 1);
        SQLiteDatabase database = helper.getReadableDatabase();
        database.beginTransaction();

        List<FileInfo> duplicatesList = new ArrayList<FileInfo>();
        for (String selectedDir : selectedDirs) {
            // Each directory is passed with a trailing "/". Results from all directories are
            // collected into one list before sorting.
            duplicatesList.addAll(helper.findDuplicatesByPath(database, selectedDir + "/"));
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        // Sorting puts matching files next to each other
        Collections.sort(duplicatesList, new SizeComparator(this));

        // Group the array into categories
        activity.audioGroups.clear();
        activity.imageGroups.clear();
        activity.videoGroups.clear();
        for (int i = 0; i < duplicatesList.size(); i++) {
            switch (duplicatesList.get(i).getMediaType()) {
                case -23:
                    DuplicateFile imageDuplicate = new DuplicateFile(-23, new File(duplicatesList.get(i).getAbsoluteFilePath()), new ArrayList<File>());
                    int j = i + 1;
                    // The first file of a run becomes the group's main file, and each following
                    // entry with the same type and duplicate id is added to it. For example,
                    // sorted ids 3,3,3,7 give j=3, so i becomes 2; the loop's i++ then starts a
                    // new group at the id 7 entry.
                    while (j < duplicatesList.size() && duplicatesList.get(j).getMediaType() == -23 && duplicatesList.get(j).getDuplicateId() == duplicatesList.get(i).getDuplicateId()) {
                        imageDuplicate.addDuplicate(new File(duplicatesList.get(j).getAbsoluteFilePath()), true);
                        j++;
                    }
                    // i is set to the last entry consumed because the for loop increments it next.
                    i = j - 1;
                    activity.imageGroups.add(imageDuplicate);
                    break;
                // Type 533 entries are grouped the same way into videoGroups.
                case 533:
                    DuplicateFile videoDuplicate = new DuplicateFile(533, new File(duplicatesList.get(i).getAbsoluteFilePath()), new ArrayList<File>());
                    int k = i + 1;
                    while (k < duplicatesList.size() && duplicatesList.get(k).getMediaType() == 533 && duplicatesList.get(k).getDuplicateId() == duplicatesList.get(i).getDuplicateId()) {
                        videoDuplicate.addDuplicate(new File(duplicatesList.get(k).getAbsoluteFilePath()), true);
                        k++;
                    }
                    i = k - 1;
                    activity.videoGroups.add(videoDuplicate);
                    break;
                // Type 654 entries are grouped the same way into audioGroups. An entry with any
                // other type is skipped.
                case 654:
                    DuplicateFile audioDuplicate = new DuplicateFile(654, new File(duplicatesList.get(i).getAbsoluteFilePath()), new ArrayList<File>());
                    int l = i + 1;
                    while (l < duplicatesList.size() && duplicatesList.get(l).getMediaType() == 654 && duplicatesList.get(l).getDuplicateId() == duplicatesList.get(i).getDuplicateId()) {
                        audioDuplicate.addDuplicate(new File(duplicatesList.get(l).getAbsoluteFilePath()), true);
                        l++;
                    }
                    i = l - 1;
                    activity.audioGroups.add(audioDuplicate);
                    break;
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading_possible_duplicates));
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
        // Counts are computed before the titles below, which read them.
        activity.countDuplicates();

        if (firstLoad) {
            activity.pagerAdapter = new DuplicatePagerAdapter(activity, activity.getSupportFragmentManager());
            // Clearing the adapter first makes the pager drop any old pages before the new adapter
            // is attached.
            activity.viewPager.setAdapter(null);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            // The offscreen limit equals the page count, so all three pages stay alive and
            // refreshPages can reach each one.
            activity.viewPager.setOffscreenPageLimit(activity.pagerAdapter.getCount());

            for (int i = 0; i < activity.pagerAdapter.getCount(); i++)
                activity.actionBar.addTab(
                        activity.actionBar.newTab()
                                .setText(activity.pagerAdapter.getPageTitle(i))
                                .setTabListener(activity)
                );
        } else {
            // A non-first load needs the adapter and tabs created by an earlier first load; tab
            // titles are rewritten so the new counts appear.
            activity.pagerAdapter.refreshPages();
            for (int i = 0; i < activity.pagerAdapter.getCount(); i++)
                activity.actionBar.getTabAt(i).setText(activity.pagerAdapter.getPageTitle(i));
        }
    }
}
