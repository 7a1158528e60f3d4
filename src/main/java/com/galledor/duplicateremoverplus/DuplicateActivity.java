/*
 * Loads the duplicate groups of the folders named in its intent and shows them in three tabbed
 * pages that follow a ViewPager. onCreate posts the first load, and onNewIntent reloads with the
 * new intent; LoadPossibleDuplicatesTask fills the three group lists. Mark changes made on a page
 * come back through onDuplicatesChanged, which recounts and retitles the tabs. Choosing delete
 * takes snapshots of the marked groups and asks for confirmation. After the save,
 * onDuplicatesSaved shows the interstitial for the delete action.
 */
package com.galledor.duplicateremoverplus;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.galledor.duplicateremoverplus.ads.InterstitialActivity;
import com.galledor.duplicateremoverplus.pojo.DuplicateFile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Shows the duplicates found in the scanned folders in audio, image and video tabs, and saves the
 * marked ones for deletion.
 */
public class DuplicateActivity extends InterstitialActivity implements ActionBar.TabListener, DuplicatesHost {

    // Audio (654), image (-23) and video (533) groups, filled by LoadPossibleDuplicatesTask.
    ArrayList audioGroups = new ArrayList();
    ArrayList imageGroups = new ArrayList();
    ArrayList videoGroups = new ArrayList();
    // Marked files of each group; they title the tabs.
    int audioCount, imageCount, videoCount;

    ViewPager viewPager;
    DuplicatePagerAdapter pagerAdapter;
    ActionBar actionBar;

    /**
     * These snapshots are taken when delete is chosen and hold only groups with at least one mark.
     * Which groups they include is fixed at that moment, but they are the same group objects, so
     * later mark changes still show in them.
     */
    ArrayList audioDuplicatesToDelete, imageDuplicatesToDelete, videoDuplicatesToDelete;
    /**
     * Set to R.id.action_delete before the confirmation dialog opens.
     */
    int pendingAction;
    boolean gridMode;

    /**
     * The same listener object is given to both loadAd and showAd.
     */
    private AdListener adListener = new DuplicateAdListener(this);

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // Tab clicks move the pager; page changes made by the pager go to TabPageListener instead.
        viewPager.setCurrentItem(tab.getPosition());
    }
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        actionBar = getSupportActionBar();
        // Tab navigation mode is set up front so that tabs can be added once the duplicates have
        // loaded.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setTitle(R.string.title_bar);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new TabPageListener(this));

        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Starts loading the interstitial now, so it is on hand when a deletion is saved.
        loadAd(adListener);

        // Runs on the main thread's queue after onCreate has returned.
        new Handler().post(new IntentReloadRunnable(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so later getIntent calls see the new folders. The false
        // flag makes the load refresh the existing pages instead of building them.
        setIntent(intent);
        handleIntent(intent, false);
    }

    /**
     * Loads the duplicates inside the folders in key_scannedfolders. The first load builds the
     * pages and tabs, a later one refreshes them.
     */
    void handleIntent(Intent intent, boolean firstLoad) {
        // If the extra is missing, the task receives null as its folder list.
        new LoadPossibleDuplicatesTask(this, firstLoad).execute(intent.getStringArrayListExtra("key_scannedfolders"));
    }

    /**
     * Counts the marked files of each group, for the tab titles.
     */
    void countDuplicates() {
        // For example, the test image group has two marked copies and an unmarked original, so
        // imageCount is 2 and its tab reads "Images (2)".
        audioCount = countMarked(audioGroups);
        imageCount = countMarked(imageGroups);
        videoCount = countMarked(videoGroups);
    }

    private static int countMarked(ArrayList groups) {
        int count = 0;
        for (Object group : groups) {
            // A marked original counts together with the marked copies. The cast throws
            // ClassCastException if a list holds anything other than DuplicateFile.
            count += ((DuplicateFile) group).getMarkedCount();
        }
        return count;
    }

    /**
     * Keeps only the groups with a marked file.
     */
    private static ArrayList markedGroups(ArrayList groups) {
        ArrayList marked = new ArrayList();
        for (Object group : groups) {
            // Groups with no marks are left out, so nothing from them is saved for deletion.
            if (((DuplicateFile) group).getMarkedCount() > 0) marked.add(group);
        }
        return marked;
    }

    @Override
    public void onDuplicatesChanged(ArrayList duplicates) {
        // The recount must run before the titles are rewritten, since every tab's title is read
        // back from the adapter.
        countDuplicates();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }
    }

    @Override
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * Called once the marked groups are saved; the closed interstitial starts the deletion.
     */
    void onDuplicatesSaved(int action) {
        // Only the delete action shows the ad; any other action value does nothing here.
        if (action == R.id.action_delete) {
            showAd(adListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_duplicate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // pendingAction and the three snapshots are set before the dialog is shown, so they
            // are ready when either button's listener runs.
            pendingAction = R.id.action_delete;
            audioDuplicatesToDelete = markedGroups(audioGroups);
            imageDuplicatesToDelete = markedGroups(imageGroups);
            videoDuplicatesToDelete = markedGroups(videoGroups);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete_confirm_title)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(R.string.delete, new StartDeletionListener(this))
                    .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                    .show();
            return true;
        }
        // action_change_view goes on to the page on screen.
        return super.onOptionsItemSelected(item);
    }
}
