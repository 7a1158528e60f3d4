/*
 * Drives the deletion screen. onCreate reads the before-scan MediaStats saved in shared
 * preferences and starts LoadDuplicatesTask, which fills the three path lists and hands them to a
 * MediaScanTask. As a ScanListener, the fragment moves the circular progress bar, sends deleted
 * paths to the media scanner and DeleteTask, and on onStatsReady draws two pie charts (storage
 * before, memory freed) and enables the buttons. chartsShown stops the charts being drawn twice.
 * If stats arrive while the fragment is being removed, onResume draws them later. Results and the
 * scan-again request go to the host through DuplicateStatsListener.
 */
package com.galledor.duplicateremoverplus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.DeleteTask;
import com.galledor.duplicateremoverplus.scan.ScanListener;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.widgets.CircularProgressBar;
import com.google.android.gms.analytics.HitBuilders;
import com.galledor.duplicateremoverplus.widgets.PieChart;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFragment extends Fragment implements View.OnClickListener, ScanListener {
    private static final String TAG = DeleteFragment.class.getSimpleName();

    private PieChart firstChart;
    private PieChart secondChart;
    private CircularProgressBar progressBar;
    private TextView deletingLabel;
    private Button scanAgainButton;
    private Button shareButton;
    private LinearLayout chartsContainer;

    private Locale locale;
    /**
     * initialStats is the snapshot from before deletion, read in onCreate; currentStats is the
     * latest result passed to onStatsReady and replayed by onResume.
     */
    private MediaStats initialStats, currentStats;
    /**
     * statsReceived records that stats arrived even if they could not be drawn yet; chartsShown
     * makes drawing happen at most once per fragment instance.
     */
    private boolean statsReceived, chartsShown;

    private DuplicateStatsListener listener;

    /**
     * Package-private so LoadDuplicatesTask can assign them directly: it first sets empty lists,
     * then replaces them with the deserialized ones.
     */
    ArrayList<String> audioDuplicates, imageDuplicates, videoDuplicates;

    public static DeleteFragment newInstance() {
        return new DeleteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_delete, container, false);
        firstChart = (PieChart) rootView.findViewById(R.id.pie_chart1);
        secondChart = (PieChart) rootView.findViewById(R.id.pie_chart2);
        chartsContainer = (LinearLayout) rootView.findViewById(R.id.pie_charts_container);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.circular_progress_bar);
        deletingLabel = (TextView) rootView.findViewById(R.id.deleting_duplicates_textview);

        // Set the share button
        shareButton = (Button) rootView.findViewById(R.id.share_stats);
        shareButton.setOnClickListener(this);
        // locale is assigned in onCreate, which the fragment lifecycle runs before onCreateView,
        // so it is set here.
        shareButton.setText(getString(R.string.share_stats).toUpperCase(locale));
        // Both buttons stay disabled until onStatsReady or onResume has drawn the charts, so
        // nothing can be shared or rescanned before the results exist.
        shareButton.setEnabled(false);

        // Set the scan again button
        scanAgainButton = (Button) rootView.findViewById(R.id.scan_again);
        scanAgainButton.setOnClickListener(this);
        scanAgainButton.setText(getString(R.string.scan_again).toUpperCase(locale));
        scanAgainButton.setEnabled(false);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement DuplicateStatsListener fails here at attach time
            // rather than later inside a scan callback.
            listener = (DuplicateStatsListener) activity;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the interface
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the list of files to delete
        new LoadDuplicatesTask(this).execute();

        // Get the initial stats
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
        // The JSON keys must match those written when the stats were saved. If the stored value
        // cannot be parsed or lacks a key, the exception is only printed, and initialStats is left
        // null or partly filled.
        try {
            JSONObject statsJSON = new JSONObject(sharedPreferences.getString("key_initialmediastats", ""));
            initialStats = new MediaStats();
            initialStats.freeSpace = statsJSON.getLong("freeSpace");
            initialStats.occupiedByAudio = statsJSON.getLong("occupiedByAudio");
            initialStats.occupiedByImages = statsJSON.getLong("occupiedByImages");
            initialStats.occupiedByVideos = statsJSON.getLong("occupiedByVideos");
            initialStats.occupiedByOthers = statsJSON.getLong("occupiedByOthers");
            initialStats.totalFiles = statsJSON.getInt("totalFiles");
            initialStats.numOfAudio = statsJSON.getInt("numOfAudio");
            initialStats.numOfImages = statsJSON.getInt("numOfImages");
            initialStats.numOfVideos = statsJSON.getInt("numOfVideos");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        locale = Locale.getDefault();
        statsReceived = false;
        chartsShown = false;
    }

    @Override
    public void onStatsReady(MediaStats stats) {
        // Set before the check below so that, if drawing is skipped now, onResume still knows
        // stats are available.
        statsReceived = true;
        currentStats = stats;
        // While the fragment is being removed the views may be torn down, so drawing waits for a
        // later onResume.
        if (!isRemoving() && !chartsShown) {
            chartsShown = true;
            populateChart(firstChart, initialStats, false);
            populateChart(secondChart, stats, true);
            listener.onStatsReady(stats);
            shareButton.setEnabled(true);
            scanAgainButton.setEnabled(true);
        }
    }

    public void populateChart(PieChart chart, MediaStats stats, boolean freeMemoryMode) {
        long[] data;
        String[] labels;

        // Every slice gets one extra byte so that empty categories still have a value
        if (!freeMemoryMode) {
            // One byte is added to every slice so that no slice is zero; for example an empty
            // audio category becomes a value of 1. The labels subtract it again, so that label
            // still formats 0.
            data = new long[]{stats.occupiedByAudio + 1L, stats.occupiedByImages + 1L, stats.occupiedByVideos + 1L, stats.occupiedByOthers + 1L, stats.freeSpace + 1L};
            labels = new String[]{getString(R.string.audio) + ": " + AppUtils.formatSize(data[0] - 1L), getString(R.string.images) + ": " + AppUtils.formatSize(data[1] - 1L)
                    , getString(R.string.videos) + ": " + AppUtils.formatSize(data[2] - 1L), getString(R.string.others) + ": " + AppUtils.formatSize(data[3] - 1L)
                    , getString(R.string.free_space) + ": " + AppUtils.formatSize(data[4] - 1L)};
        } else {
            // Free-memory mode has only three slices. Each label shows the file count and the
            // formatted size, e.g. 12 images totalling N bytes becomes ": 12 [size]".
            data = new long[]{stats.occupiedByAudio + 1L, stats.occupiedByImages + 1L, stats.occupiedByVideos + 1L};
            labels = new String[]{getString(R.string.memory_free_audio) + ": " + stats.numOfAudio + " [" + AppUtils.formatSize(data[0] - 1L) + "]"
                    , getString(R.string.memory_free_images) + ": " + stats.numOfImages + " [" + AppUtils.formatSize(data[1] - 1L) + "]"
                    , getString(R.string.memory_free_videos) + ": " + stats.numOfVideos + " [" + AppUtils.formatSize(data[2] - 1L) + "]"};
        }
        chart.setText(labels);
        // The first chart drawn hides the progress UI; the second call repeats this harmlessly.
        progressBar.setVisibility(View.GONE);
        deletingLabel.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        // The slice count is five or three, depending on the mode chosen above.
        chart.setData(data, data.length);
    }

    @Override
    public void onFilesDeleted(List filePaths) {
        // Copy the paths into an array
        String[] fileArray = new String[filePaths.size()];
        // The list is raw, so each element is cast to String; a non-String element would throw
        // ClassCastException.
        for (int i = 0; i < filePaths.size(); i++)
            fileArray[i] = (String) filePaths.get(i);

        // Tell the media scanner about the changed files
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, each path is announced separately with a scan-file broadcast.
            // Older releases instead get a media-mounted broadcast for every storage directory
            // from AppUtils.
            for (String file : fileArray) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + file));
                getContext().sendBroadcast(intent);
            }
        } else {
            List<String> allStorageDirectories = AppUtils.getStorageDirectories();

            for (String dir : allStorageDirectories) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dir));
                getContext().sendBroadcast(intent);
            }
        }

        // Finally, hand the paths to the delete task
        new DeleteTask().execute(getContext(), fileArray);
    }

    @Override
    public void onProgress(int progress) {
        // Forwards scan progress straight to the circular bar, whose range is set elsewhere.
        progressBar.setProgress(progress);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the detached activity.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_stats) {
            // The container is given a white background before the snapshot and reset to none
            // afterwards, so the exported image has a solid backdrop.
            chartsContainer.setBackgroundResource(android.R.color.white);

            try {
                String rootDir = Environment.getExternalStorageDirectory() + java.io.File.separator + "DuplicateMediaRemover";
                File d = new File(rootDir);
                if (!d.exists()) {
                    d.mkdirs();
                }
                if (d.exists()) {
                    // Naming the file by the current time in milliseconds gives each share a new
                    // file.
                    File f = new File(d.getAbsolutePath(), System.currentTimeMillis() + ".png");

                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    if (f.exists()) {
                        OutputStream stream = new FileOutputStream(f);
                        Bitmap bitmap;
                        // Uses the view's drawing cache first. If none is produced, the container
                        // is drawn into a fresh bitmap of the same size.
                        chartsContainer.setDrawingCacheEnabled(true);
                        chartsContainer.buildDrawingCache(true);
                        bitmap = chartsContainer.getDrawingCache(true);
                        if (bitmap == null) {
                            try {
                                bitmap = Bitmap.createBitmap(chartsContainer.getWidth(), chartsContainer.getHeight(), Bitmap.Config.ARGB_8888);
                            } catch (java.lang.OutOfMemoryError e) {
                                // On OutOfMemoryError it retries at a quarter of each dimension,
                                // e.g. 1080x1200 becomes 270x300.
                                bitmap = Bitmap.createBitmap(chartsContainer.getWidth() / 4, chartsContainer.getHeight() / 4, Bitmap.Config.ARGB_8888);
                            }
                            Canvas canvas = new Canvas(bitmap);
                            chartsContainer.draw(canvas);
                        }
                        // The bitmap is written at quality 100 and the stream is closed before the
                        // file is offered to other apps.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "title");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // The share intent passes the saved file's URI, and the chooser lets the
                        // user pick the target app.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
                        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("share").setAction("user_share").setLabel("scan_stats_shared").setValue(0L).build());

                        // Turns off the drawing cache that was enabled above for the snapshot.
                        chartsContainer.setDrawingCacheEnabled(false);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so the background is reset even when one of the IO
            // exceptions above was caught.
            chartsContainer.setBackgroundResource(0);
        } else if (v.getId() == R.id.scan_again) {
            // The host activity decides how to restart the scan.
            listener.onScanAgainRequested();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DMR.getTracker().setScreenName(this.getClass().getSimpleName());
        DMR.getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        // Draws charts that arrived while onStatsReady could not draw them, using the stored
        // currentStats, and sets the same flags and buttons.
        if (statsReceived && !chartsShown) {
            chartsShown = true;
            populateChart(firstChart, initialStats, false);
            populateChart(secondChart, currentStats, true);
            listener.onStatsReady(currentStats);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setEnabled(true);
            scanAgainButton.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
