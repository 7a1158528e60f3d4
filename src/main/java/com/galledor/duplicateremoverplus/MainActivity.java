/*
 * Main screen that hosts the tabbed pages and serves as the callback for scan statistics and
 * chosen folders. onCreate sets up tab navigation over a ViewPager, loads ads and schedules the
 * routine search, and onTabSelected keeps the selected tab in currentTab. Scan statistics arrive
 * through onStatsReady, which stores them in shared preferences and reports them to analytics,
 * while chosen folders arrive through onResults. deleteMode, set from the launching or a new
 * intent, works with currentTab to decide which options menu onPrepareOptionsMenu inflates.
 */
package com.galledor.duplicateremoverplus;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.galledor.duplicateremoverplus.ads.InterstitialActivity;
import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends InterstitialActivity implements ActionBar.TabListener,
        DuplicateStatsListener, ResultCallback {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Package-visible; onNewIntent checks it for null before using it.
     */
    FragmentSwitcher searchController;
    private ViewPager pager;
    StatsFragment statsFragment;

    /**
     * Index of the selected tab; onPrepareOptionsMenu handles 0, 1 and any other value
     * differently.
     */
    private int currentTab;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long lastBackPressTime;
    boolean deleteMode;
    /**
     * Absolute paths of the folders last passed to onResults.
     */
    ArrayList selectedFolders;

    private AdListener adListener = new MainAdListener(this);

    /**
     * Built once in onCreate to open DuplicateActivity.
     */
    Intent deleteIntent;


    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction){
        // Keeps the pager in step with the tab and rebuilds the menu for the new tab.
        currentTab = tab.getPosition();
        pager.setCurrentItem(currentTab);
        supportInvalidateOptionsMenu();
    }
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction){

    }
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction){

    }
    @Override
    public void onResults(List selected) {
        // Replaced on each call; every element must be a File, or the cast fails.
        selectedFolders = new ArrayList();
        for(Object file: selected){
            selectedFolders.add(((File)file).getAbsolutePath());
        }
        // Uses the same adListener that onCreate passes to loadAd.
        showAd(adListener);
    }
    @Override
    public void onStatsReady(MediaStats s) {
        SharedPreferences preferences = getSharedPreferences("key_dmrsharedpref", MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        // Per-scan values overwrite the previous scan's entries.
        editor.putLong("key_dateprevscan", System.currentTimeMillis());
        editor.putInt("key_audioremovedprevscan", s.numOfAudio);
        editor.putLong("key_audiosizeprevscan", s.occupiedByAudio);
        editor.putInt("key_imageremovedprevscan", s.numOfImages);
        editor.putLong("key_imagesizeprevscan", s.occupiedByImages);
        editor.putInt("key_videoremovedprevscan", s.numOfVideos);
        editor.putLong("key_videosizeprevscan", s.occupiedByVideos);

        // Running totals add this scan to the stored value: 10 removed before, plus 2 audio, 3
        // images and 1 video, gives 16.
        editor.putInt("key_duplicatesremoved", preferences.getInt("key_duplicatesremoved",0)+
                s.numOfVideos+s.numOfImages+s.numOfAudio);
        editor.putInt("key_audioremoved", preferences.getInt("key_audioremoved",0)+s.numOfAudio);
        editor.putLong("key_audiosize", preferences.getLong("key_audiosize",0)+s.occupiedByAudio);
        editor.putInt("key_imageremoved", preferences.getInt("key_imageremoved",0)+s.numOfImages);
        editor.putLong("key_imagesize", preferences.getLong("key_imagesize",0)+s.occupiedByImages);
        editor.putInt("key_videoremoved", preferences.getInt("key_videoremoved",0)+s.numOfVideos);
        editor.putLong("key_videosize", preferences.getLong("key_videosize",0)+s.occupiedByVideos);

        // apply writes to disk in the background, but later reads from the same preferences see
        // the new values at once.
        editor.apply();


        // Sends one event per figure; key_numscans is only read here, not incremented.
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("number_of_scans")
                .setValue(preferences.getInt("key_numscans", 0))
                .build());
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("number_of_audio")
                .setValue(s.numOfAudio)
                .build());
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("number_of_images")
                .setValue(s.numOfImages)
                .build());
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("number_of_videos")
                .setValue(s.numOfVideos)
                .build());
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("size_of_audio")
                .setValue(s.occupiedByAudio)
                .build());
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("size_of_images")
                .setValue(s.occupiedByImages)
                .build());
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("scan")
                .setAction("scan_complete")
                .setLabel("size_of_videos")
                .setValue(s.occupiedByVideos)
                .build());

    }
    @Override
    public void onScanAgainRequested() {
        // Leaves delete mode before switching back to the home fragment; the menu is not rebuilt
        // here.
        deleteMode = false;
        searchController.showHomeFragment();
    }
    @Override
    public void onBackPressed(){
        // Two presses within 2000 ms send the user to the home screen instead of closing the
        // activity: a press at t=5000 after one at t=4000 goes home, while one at t=7000 shows the
        // toast again.
        if(lastBackPressTime+2000>System.currentTimeMillis()){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Launching home leaves this activity in its task rather than finishing it.
            startActivity(i);
            return;
        }
        Toast.makeText(getBaseContext(), R.string.press_back_again, Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // deleteMode becomes true only when the key_commencedeletion extra is present; otherwise
        // it stays false.
        if(intent!=null && intent.getExtras()!=null){
            if(intent.getExtras().containsKey("key_commencedeletion")){
                deleteMode = true;
            }
        } else{
            deleteMode = false;
        }

        deleteIntent = new Intent(this, DuplicateActivity.class);
        // If a DuplicateActivity already runs in the task, activities above it are cleared and it
        // receives the intent through onNewIntent instead of being recreated.
        deleteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setTitle(R.string.title_bar);
        actionBar.setIcon(R.drawable.ic_launcher);

        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Page swipes are reported to TabPageChangeListener, which is given the action bar.
        pager.setOnPageChangeListener(new TabPageChangeListener(this, actionBar));
        // Keeping every page alive off screen means no page is destroyed when the tab changes.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Adds one tab per page, titled by the adapter, so tab positions match the page indexes
        // that onTabSelected uses.
        for(int i=0; i<pagerAdapter.getCount(); i++){
            actionBar.addTab(actionBar.newTab()
                    .setText(pagerAdapter.getPageTitle(i))
                    .setTabListener(this));
        }

        AdView adView = (AdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // loadAd gets the same adListener that onResults later passes to showAd.
        loadAd(adListener);

        // Registers the routine search with CustomBroadcastReceiver each time the activity is
        // created.
        AppUtils.scheduleRoutineSearch(this, CustomBroadcastReceiver.class);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // An intent carrying key_commencedeletion switches a running activity to the delete
        // fragment and the delete menu.
        if(intent.getExtras()!=null){
            if(intent.getExtras().containsKey("key_commencedeletion")){
                if(searchController!=null) searchController.showDeleteFragment();

                deleteMode = true;
                supportInvalidateOptionsMenu();
            } else if(intent.getExtras().containsKey("appandgames.intent.action.SCHEDULED_SEARCH")){
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; feedback and translate both call sendFeedback and differ
        // only in the boolean.
        switch (item.getItemId()){
            case R.id.action_schedule:
                ScheduleDialogFragment fragment = new ScheduleDialogFragment();
                fragment.show(getSupportFragmentManager(), ScheduleDialogFragment.TAG);
                return true;
            case R.id.action_rate:
                AppUtils.rateApp(this);
                return true;
            case R.id.action_share:
                AppUtils.shareApp(this);
                return true;
            case R.id.action_feedback:
                AppUtils.sendFeedback(this, false);
                return true;
            case R.id.action_disclaimer:
                AppUtils.createDisclaimerDialog(this).show();
                return true;
            case R.id.action_translate:
                AppUtils.sendFeedback(this, true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Cleared first so that inflating does not add to the previous tab's items;
        // supportInvalidateOptionsMenu in onTabSelected and onNewIntent leads here.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if(currentTab==0) {
            if (deleteMode) {
                inflater.inflate(R.menu.menu_delete, menu);
            } else {
                inflater.inflate(R.menu.menu_home, menu);
            }
        } else if(currentTab==1){
            inflater.inflate(R.menu.menu_stats, menu);
            // Opening the stats tab also refreshes its figures.
            statsFragment.populateStats();
        } else {
            inflater.inflate(R.menu.menu_about, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedState){
        super.onRestoreInstanceState(savedState);
    }
    @Override
    public void onResume(){
        super.onResume();
        NotificationManager notificationManager = (NotificationManager)getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Cancels only the notification posted with this id, unlike HomeFragment.scanAgain, which
        // cancels all of them.
        notificationManager.cancel(4567);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onStart(){
        super.onStart(); // Always call the superclass method first
    }
    @Override
    public void onStop(){
        super.onStop(); // Always call the superclass method first
    }
}
