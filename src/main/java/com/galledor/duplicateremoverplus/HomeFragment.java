/*
 * Home screen that shows storage and duplicate charts and drives scanning. onCreate reads the
 * rescan argument and the shared preferences and removes a cache folder. onCreateView binds the
 * views and posts a delayed ScanRunnable, and loadScanState uses the counts saved in preferences
 * to start a DeleteTask scan, show saved stats or run DuplicateScanTask. Before the folder chooser
 * opens, checkPermissions requests the storage and phone-state permissions on Android M and above;
 * onRequestPermissionsResult handles the answer, and onResume resumes after a full grant. Chosen
 * folders leave through the host activity's ResultCallback, which onAttach sets.
 */
package com.galledor.duplicateremoverplus;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.DeleteTask;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.widgets.PieChart;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class HomeFragment extends Fragment {
    /**
     * Index order matters: [0] storage and [1] phone state map to bits 1 and 2 in
     * checkPermissions, and to request codes 21 and 22 in requestPermissions.
     */
    private static final String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE};
    private static final String logTag = HomeFragment.class.getSimpleName();
    private ResultCallback listener;
    /**
     * Set from the "arg_param1" argument in onCreate and by scanAgain; when it is true and earlier
     * counts exist, loadScanState starts a scan without the first-scan text.
     */
    private boolean forceRescan;
    @BindView(R.id.scrollView) ScrollView scrollView;

    @BindView(R.id.scanning_layout) LinearLayout scanningLinearLayout;
    @BindView(R.id.show_duplicates_button) Button showDuplicatesButton;
    @BindView(R.id.scan_again_button) Button scanAgainButton;

    @BindView(R.id.first_scan_textview) TextView firstScanTextView;
    @BindView(R.id.pie_chart) PieChart pieChart;
    @BindView(R.id.pie_chart1) PieChart pieChart1;
    @BindView(R.id.pie_chart2) PieChart pieChart2;

    /**
     * Raw lists; findDuplicates passes selectedFolders to the host, whose onResults casts each
     * element to File.
     */
    List allFolders, selectedFolders;

    /**
     * Set when a permission request succeeds and consumed by onResume, which clears it before
     * calling checkPermissions again.
     */
    private boolean permissionsGranted;

    MediaStats mediaStats;
    Locale locale;
    /**
     * Opened in onCreate, so any method that reads it works only after that.
     */
    SharedPreferences preferences;



    /**
     * Shows the UI state that matches the results saved by the last scan, or starts a new scan
     * when there are no usable results.
     */
    final void loadScanState() {
        // -1 is the default and means that count was never saved.
        int audioCount = preferences.getInt("key_numaudioduplicates", -1);
        int imageCount = preferences.getInt("key_numimageduplicates", -1);
        int videoCount = preferences.getInt("key_numvideoduplicates", -1);

        // Checked in order: no saved counts at all starts a first scan with the intro text;
        // forceRescan starts a scan without it; all three at zero shows the stored stats with a
        // disabled button. Anything else, such as audio 2 with images and videos still -1, loads
        // the stats and runs DuplicateScanTask.
        if (audioCount == -1 && imageCount == -1 && videoCount == -1) {
            startScan(true);
        } else if(forceRescan) {
            startScan(false);
        } else if(audioCount == 0 && imageCount == 0 && videoCount == 0){
            try {
                // loadMediaStats can throw JSONException; in that case the fragment falls back to
                // a fresh scan with the intro text.
                mediaStats = AppUtils.loadMediaStats(preferences);
                showScanStats();

                // With no duplicates, the scroll view is hidden and only the storage chart stays
                // visible.
                scrollView.setVisibility(View.GONE);
                pieChart.setVisibility(View.VISIBLE);

                showDuplicatesButton.setEnabled(false);
                showDuplicatesButton.setText(getString(R.string.no_duplicates_found).toUpperCase(locale));
            } catch (JSONException e) {
                e.printStackTrace();
                startScan(true);
            }
        } else {
                try {
                    mediaStats = AppUtils.loadMediaStats(preferences);
                    new DuplicateScanTask(this).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    startScan(true);
                }
        }
    }
    /**
     * Stores rescan under "arg_param1"; onCreate reads it back into forceRescan, and because it
     * travels in the arguments bundle it survives re-creation of the fragment.
     */
    public static HomeFragment newInstance(boolean rescan) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_param1", rescan);
        fragment.setArguments(args);
        return fragment;
    }

    final void showScanStats() {
        // Each value gets 1 added so no slice is zero, and the labels subtract it back: audio at 0
        // bytes becomes slice value 1 but is labelled formatSize(0).
        long[] rawData = { mediaStats.occupiedByAudio+1, mediaStats.occupiedByImages+1, mediaStats.occupiedByVideos+1,
                            mediaStats.occupiedByOthers+1, mediaStats.freeSpace+1};
        String[] pieLabels = {getString(R.string.audio)+": "+ AppUtils.formatSize(rawData[0]-1),
                getString(R.string.images)+": "+AppUtils.formatSize(rawData[1]-1),
                getString(R.string.videos)+": "+AppUtils.formatSize(rawData[2]-1),
                getString(R.string.others)+": "+AppUtils.formatSize(rawData[3]-1),
                getString(R.string.free_space)+": "+AppUtils.formatSize(rawData[4]-1)};

        // Both storage charts get the same data and labels, and invalidate makes each redraw with
        // them.
        pieChart.setText(pieLabels);
        pieChart.setData(rawData, rawData.length);
        pieChart.invalidate();

        pieChart1.setText(pieLabels);
        pieChart1.setData(rawData, rawData.length);
        pieChart1.invalidate();
        // Hiding the scanning layout marks the scan as finished, which onOptionsItemSelected
        // checks before it allows a new folder choice.
        scanningLinearLayout.setVisibility(View.GONE);
    }

    void showDuplicateStats(int audio, int images, int videos) {
        // Counts are charted as given, without the +1 used in showScanStats, and each label shows
        // the raw number.
        long[] rawData = { audio, images, videos};
        String[] pieLabels = {getString(R.string.duplicate_audio)+": "+ audio,
                getString(R.string.duplicate_images)+": "+ images,
                getString(R.string.duplicate_videos)+": "+ videos};

        pieChart2.setText(pieLabels);
        pieChart2.setData(rawData, rawData.length);
        pieChart2.invalidate();
    }


    /**
     * Checks permissions WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE. If permissions are not
     * granted, it will request permissions, otherwise it shows the folder chooser
     */
    final void checkPermissions(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            AppUtils.log(Log.INFO, logTag, "onCreate()", "checking permissions");

            // Bit flags: storage granted adds 1 and phone state adds 2, so 0 means neither, 1 only
            // storage, 2 only phone state and 3 both.
            int permissionCheck = 0;
            if (getActivity().checkSelfPermission(requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                permissionCheck++;
            }
            if (getActivity().checkSelfPermission(requiredPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                permissionCheck+=2;
            }
            // A missing permission sends the code to requestPermissions, which asks only for what
            // is lacking; after a grant, onResume calls this method again to open the chooser.
            if(permissionCheck!=3) {
                requestPermissions(permissionCheck);
                return;
            }
        }
        // Below M no runtime check is made and the chooser opens directly; its result goes to a
        // ScanResultListener that holds this fragment.
        ChooseFoldersDialogFragment fragment = new ChooseFoldersDialogFragment();
        fragment.show(getFragmentManager(), ChooseFoldersDialogFragment.TAG);
        fragment.setCancelable(false);
        fragment.setListener(new ScanResultListener(this));
        // Runs after every successful permission check, so the version check repeats each time the
        // chooser opens.
        checkAppVersion();

    }
    /**
     * The argument uses the checkPermissions code: 0 explains both permissions, 1 means storage is
     * held so phone state is explained, and 2 means phone state is held so storage is explained.
     */
    private void showPermissionDialog(int permission) {
        int message = 0, positiveText = R.string.grant_permission;
        switch(permission){
            case 0:
                message = R.string.permission_both_required;
                positiveText = R.string.grant_permissions;
                break;
            case 1:
                message = R.string.permission_read_phone_state_required;
                break;
            case 2:
                message = R.string.permission_write_external_storage_required;
                break;
            default:
                positiveText = 0;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setNegativeButton(R.string.leave, new ExitDialogListener(this));
        // DialogActionListener receives the same code the dialog was shown for.
        builder.setPositiveButton(positiveText, new DialogActionListener(this, permission));

        // Not cancelable, so the only ways out are the leave button and the grant action.
        builder.setCancelable(false);
        builder.create().show();
    }
    private void checkAppVersion(){
        try {
            PackageInfo packageInfo = getActivity().getPackageManager()
                                        .getPackageInfo(getActivity().getPackageName(), 0);
            // Because the stored default is -1, a first install also shows the changelog; saving
            // the new code afterwards shows it once per version.
            if(packageInfo.versionCode!=preferences.getInt("key_versioncode", -1)){
                AppUtils.showChangelogDialog(getActivity());
                preferences.edit().putInt("key_versioncode", packageInfo.versionCode).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps the checkPermissions code to a request: 0 asks for both (code 20), 1 asks for phone
     * state (22) and 2 asks for storage (21), while 3 already has both and goes back to
     * checkPermissions. Does nothing below M.
     */
    void requestPermissions(int permission){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            switch (permission){
                case 0:
                    requestPermissions(requiredPermissions, 20);
                    break;
                case 1:
                    requestPermissions(new String[]{requiredPermissions[1]}, 22);
                    break;
                case 2:
                    requestPermissions(new String[]{requiredPermissions[0]}, 21);
                    break;
                case 3:
                    checkPermissions();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the button texts are set, since the fields stay null until they are
        // bound.
        ButterKnife.bind(this, view);

        // locale was set in onCreate, which runs before onCreateView.
        showDuplicatesButton.setText(getString(R.string.show_duplicates).toUpperCase(locale));
        scanAgainButton.setText(getString(R.string.scan_again).toUpperCase(locale));

        // The Handler is created on the thread running onCreateView, so ScanRunnable runs on that
        // thread half a second later.
        new Handler().postDelayed(new ScanRunnable(this), 500L);

        return view;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Request codes match requestPermissions: 20 for both, 21 for storage alone and 22 for
        // phone state alone.
        switch (requestCode){
            // Both permissions were requested together, so grantResults follows
            // requiredPermissions order: [0] is storage and [1] is phone state.
            // An interrupted request returns empty arrays, which grant and deny nothing.
            case 20:
                if(grantResults!=null && grantResults.length > 0){
                    int permissionCheck = 0;
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCheck++;
                    }
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        permissionCheck+=2;
                    }
                    switch (permissionCheck) {
                        case 3:
                            // Granting only sets this flag. onResume later clears it and calls
                            // checkPermissions again.
                            permissionsGranted = true;
                            break;
                        default:
                            // Uses the same bit code as checkPermissions, so the dialog names
                            // whichever permission was refused.
                            showPermissionDialog(permissionCheck);
                    }
                }
                break;

            case 21:
                // An empty result means the request was interrupted, so nothing is shown and the
                // flag stays unset.
                if(grantResults.length == 0) break;
                if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                    showPermissionDialog(2);
                } else {
                    permissionsGranted = true;
                }
                break;

            case 22:
                if(grantResults.length == 0) break;
                if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                    showPermissionDialog(1);
                } else {
                    permissionsGranted = true;
                }
                break;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // The host activity must implement ResultCallback, because findDuplicates calls it.
            listener = (ResultCallback) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString()+ " must implement OnFragmentInteractionListener");
        }
        // Lets the fragment handle menu items through onOptionsItemSelected.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, forceRescan stays false.
            forceRescan = getArguments().getBoolean("arg_param1");
        }
        locale = Locale.getDefault();
        preferences = getActivity().getSharedPreferences("key_dmrsharedpref", Context.MODE_APPEND);
        // Deletes the files directly inside the DuplicateMediaRemover folder on external storage
        // and then the folder itself; listFiles returns null when the folder is missing, and
        // subfolders that are not empty stay.
        File cacheFolder = new File(Environment.getExternalStorageDirectory()+ File.separator+"DuplicateMediaRemover");
        File[] files = cacheFolder.listFiles();
        if(files!=null){
            for(File file: files){
                if(file.exists()) file.delete();
            }
        }
        if(cacheFolder.exists()) cacheFolder.delete();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.action_choose_folder:
                // The scanning layout is shown while a scan runs (startScan) and hidden by
                // showScanStats, so GONE means the chooser may open.
                if(scanningLinearLayout.getVisibility() == View.GONE){
                    checkPermissions();
                } else {
                    Toast.makeText(getActivity(), R.string.scan_in_progress, Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void startScan(boolean show) {
        // show is true only for a first scan, which is the only case that displays the intro text.
        if (show) firstScanTextView.setVisibility(View.VISIBLE);
        else firstScanTextView.setVisibility(View.GONE);
        scanningLinearLayout.setVisibility(View.VISIBLE);

        // Each scan makes a new DeleteTask and registers a HomeScanTrigger as its listener.
        DeleteTask task = new DeleteTask();
        task.setListener(new HomeScanTrigger(this));
        task.execute(getContext());
    }
    @Override
    public void onDetach(){
        super.onDetach();
        // listener is set in onAttach and cleared here.
        listener = null;
    }
    @OnClick void findDuplicates(){
        // Hands the chosen folders to the host activity, which turns them into paths and shows an
        // ad.
        listener.onResults(selectedFolders);
    }
    @OnClick void scanAgain(){
        NotificationManager notificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification the app has posted, then forces a rescan and goes through the
        // permission check before the folder chooser opens.
        notificationManager.cancelAll();
        forceRescan = true;
        checkPermissions();
    }




    @Override
    public void onResume(){
        super.onResume();
        if(permissionsGranted){
            permissionsGranted = false;
            checkPermissions();
        }
        // Each resume reports this screen to the analytics tracker.
        DMR.getTracker().setScreenName(this.getClass().getSimpleName());
        DMR.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }
    @Override
    public void onPause(){
        super.onPause();
    }
}
