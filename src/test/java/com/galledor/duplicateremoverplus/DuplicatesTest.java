/*
 * Robolectric tests that drive the app end to end on files written to emulated storage.
 * scanAndShowDuplicates writes a fixed set of media, scans it from MainActivity, and opens
 * DuplicateActivity with the intent the show button sends. deleteMarked confirms deletion and
 * hands the returned intent back to that same MainActivity controller. Other tests write saved
 * lists or database records directly and open the delete page, and unit-level tests cover
 * DuplicateFile and MediaStats parceling, the MediaScanTask listener and ring drawing. The main
 * field and the a and b folders are set by scanAndShowDuplicates and read by later helpers and
 * assertions.
 */
package com.galledor.duplicateremoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.database.FileDao;
import com.galledor.duplicateremoverplus.database.HashDao;
import com.galledor.duplicateremoverplus.pojo.DuplicateFile;
import com.galledor.duplicateremoverplus.pojo.FileInfo;
import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.MediaScanTask;
import com.galledor.duplicateremoverplus.scan.ScanListener;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.widgets.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DuplicatesTest {
    private ActivityController<MainActivity> main;
    private File a, b;

    // Groups per tab with counts in the titles; grid totals; single, all-duplicates and all-originals marks.
    @Test
    public void reviewShowsGroupsInTheirTabsAndMarksChangeTheCounts() throws Exception {
        DuplicateActivity activity = scanAndShowDuplicates();
        ActionBar bar = activity.getSupportActionBar();
        // Counts in the titles are marked files. Copies start marked and originals do not, so the
        // image group of pic.jpg in a, pic.jpg in b and pic2.jpg has two marked copies, while
        // audio and video each have one.
        assertEquals("Audio (1)", bar.getTabAt(0).getText().toString());
        assertEquals("Images (2)", bar.getTabAt(1).getText().toString());
        assertEquals("Videos (1)", bar.getTabAt(2).getText().toString());
        // filesOnPage also asserts that each page holds exactly one group. It compares original
        // plus copies as a set, so which file was picked as the original is not checked.
        assertEquals(files(new File(a, "song.mp3"), new File(b, "song.mp3")), filesOnPage(activity, 0));
        assertEquals(files(new File(a, "pic.jpg"), new File(b, "pic.jpg"), new File(b, "pic2.jpg")), filesOnPage(activity, 1));
        assertEquals(files(new File(a, "clip.mp4"), new File(b, "clip.mp4")), filesOnPage(activity, 2));

        // Selecting tab 1 moves the pager; settle then runs 100 ms of main-looper work before the
        // page is read.
        bar.setSelectedNavigationItem(1);
        View page = settle(activity.viewPager.getChildAt(1));
        DuplicateFile images = (DuplicateFile) activity.imageGroups.get(0);
        ExpandableListView list = page.findViewById(R.id.expandable_list_view);
        // Marking the original adds one mark, leaving two copies and the original marked.
        list.getChildAt(0).findViewById(R.id.original_checkbox).performClick();
        assertTrue(images.getOriginalMarked());
        // Switching to grid view shows the counts line: 2 copies in total, 2 selected, 1 original
        // selected.
        shadowOf(activity).clickMenuItem(R.id.action_change_view);
        TextView counts = page.findViewById(R.id.duplicate_number_textview);
        assertEquals(View.VISIBLE, counts.getVisibility());
        assertEquals(counts(2, 2, 1), counts.getText().toString());

        GridView grid = settle(page.findViewById(R.id.grid_view));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The first grid cell is the image group, and clicking it opens its details dialog.
        grid.getChildAt(0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        ListView paths = settle(details.findViewById(R.id.duplicate_listview));
        // Unmarking copy 0 and then the original lowers the selected copies from 2 to 1 and the
        // originals from 1 to 0.
        paths.getChildAt(0).findViewById(R.id.duplicate_delete).performClick();
        details.findViewById(R.id.original_delete).performClick();
        assertFalse(images.isDuplicateMarkedAt(0));
        assertFalse(images.getOriginalMarked());
        // Binding row 1 into the view recycled from row 0 must not write row 0's old checkbox
        // state back into the group, so the mark at index 0 stays false.
        paths.getAdapter().getView(1, paths.getChildAt(0), paths);
        assertFalse(images.isDuplicateMarkedAt(0));
        assertEquals(counts(2, 1, 0), counts.getText().toString());
        // The tab now counts one marked copy and no marked original.
        assertEquals("Images (1)", bar.getTabAt(1).getText().toString());

        // The test expects the first press of select_duplicates to clear both copies (0).
        // select_originals then marks the original (1), and a second press of select_duplicates
        // marks both copies again (3).
        page.findViewById(R.id.select_duplicates).performClick();
        assertEquals(0, images.getMarkedCount());
        assertEquals(counts(2, 0, 0), counts.getText().toString());
        page.findViewById(R.id.select_originals).performClick();
        assertEquals(1, images.getMarkedCount());
        assertEquals(counts(2, 0, 1), counts.getText().toString());
        page.findViewById(R.id.select_duplicates).performClick();
        assertEquals(3, images.getMarkedCount());
        assertEquals(counts(2, 2, 1), counts.getText().toString());
    }

    // Confirmed deletion removes the marked copies and their records, shows the charts, adds to the totals.
    @Test
    public void deleteRemovesMarkedCopiesTheirRecordsAndAddsToTotals() throws Exception {
        DuplicateActivity activity = scanAndShowDuplicates();
        List<DuplicateFile> groups = new ArrayList<>();
        // The groups are copied out first because DuplicateActivity finishes during deleteMarked.
        for (ArrayList tab : Arrays.asList(activity.audioGroups, activity.imageGroups, activity.videoGroups)) groups.addAll(tab);
        // Totals start at 10 removed and 100 image bytes, so the asserts show that deletion adds
        // to them instead of replacing them.
        preferences().edit().putInt("key_duplicatesremoved", 10).putLong("key_imagesize", 100).commit();
        deleteMarked(activity);

        // Records expected to remain: the unique other.jpg plus every original, which the loop
        // adds.
        Set<String> kept = new HashSet<>(Arrays.asList(new File(a, "other.jpg").getAbsolutePath()));
        for (DuplicateFile group : groups) {
            assertTrue(group.getOriginalFile().exists());
            kept.add(group.getOriginalFile().getAbsolutePath());
            // With the default marks only copies are deleted, so every copy is gone and every
            // original is still on disk.
            for (Object copy : group.getDuplicateFiles()) assertFalse(((File) copy).exists());
        }
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.pie_chart1).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.pie_chart2).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.circular_progress_bar).getVisibility());
        // Record cleanup finishes in the background, so the test polls until only the kept paths
        // remain and no duplicate rows are left.
        TestSupport.waitFor(() -> recordedPaths().equals(kept) && duplicateRecords() == 0);

        SharedPreferences totals = preferences();
        // 10 + 4 removed copies (1 audio, 2 images, 1 video) = 14. Images: 100 + 2 × 5 = 110
        // bytes, and audio and video get 5 each, from the five-character contents written by
        // scanAndShowDuplicates.
        assertEquals(14, totals.getInt("key_duplicatesremoved", 0));
        assertEquals(1, totals.getInt("key_audioremoved", 0));
        assertEquals(5, totals.getLong("key_audiosize", 0));
        assertEquals(2, totals.getInt("key_imageremoved", 0));
        assertEquals(110, totals.getLong("key_imagesize", 0));
        assertEquals(1, totals.getInt("key_videoremoved", 0));
        assertEquals(5, totals.getLong("key_videosize", 0));
    }

    // Share stats writes the image and opens a chooser; scan again brings back the home page and scans.
    @Test
    public void afterDeletingSharesTheStatsAndScansAgain() throws Exception {
        deleteMarked(scanAndShowDuplicates());
        main.get().findViewById(R.id.share_stats).performClick();
        // The stats image is written to the DuplicateMediaRemover folder on external storage;
        // exactly one non-empty PNG is expected there.
        File[] images = new File(Environment.getExternalStorageDirectory(), "DuplicateMediaRemover").listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith(".png") && images[0].length() > 0);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent streaming that file's
        // URI.
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(images[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        main.get().findViewById(R.id.scan_again).performClick();
        // Scan again reopens the folder dialog, and chooseAllFolders confirms it.
        chooseAllFolders();
        // The second scan is finished once numscans reaches 2 and the scanning layout is hidden.
        TestSupport.waitFor(() -> preferences().getInt("key_numscans", 0) == 2
                && main.get().findViewById(R.id.scanning_layout).getVisibility() == View.GONE);
        // The home page is back without the share button. With the copies deleted, the show button
        // is disabled and reads no duplicates.
        assertNull(main.get().findViewById(R.id.share_stats));
        TextView show = main.get().findViewById(R.id.show_duplicates_button);
        assertFalse(show.isEnabled());
        assertEquals("NO DUPLICATES FOUND", show.getText().toString());
    }

    // LoadDuplicatesTask refuses a stream with a class the save never writes: the lists stay empty, nothing is deleted.
    @Test
    public void savedListsHoldingAnotherClassAreRefused() throws Exception {
        File storage = TestSupport.resetStorage();
        File original = TestSupport.write(new File(storage, "a"), "x.jpg", "image");
        File copy = TestSupport.write(new File(storage, "b"), "x.jpg", "image");
        // Unlike the other tests, the copies here are held in a LinkedList, and the group is typed
        // -23 while placed in the audio slot.
        saveLists(new DuplicateFile(-23, original, new LinkedList<>(Arrays.asList(copy))));
        DeleteFragment page = openDeletePage();
        assertTrue(page.audioDuplicates.isEmpty() && page.imageDuplicates.isEmpty() && page.videoDuplicates.isEmpty());
        assertTrue(copy.exists());
        // The test expects 0 rather than the -1 default, so the total is present but unchanged.
        assertEquals(0, preferences().getInt("key_duplicatesremoved", -1));
    }

    // MediaScanTask counts a deleted marked original, not a missing marked file, whose record still goes; unmarked stays.
    @Test
    public void deletionCountsAMarkedOriginalAndSkipsAMissingFile() throws Exception {
        File storage = TestSupport.resetStorage();
        // The original and the unmarked copy share the seven-character content "seven b"; the
        // middle file is never written, so it does not exist on disk.
        File original = TestSupport.write(new File(storage, "a"), "y.mp3", "seven b");
        File missing = new File(storage, "b/y.mp3");
        File unmarked = TestSupport.write(new File(storage, "b"), "z.mp3", "seven b");
        HashDao hashes = new HashDao(RuntimeEnvironment.getApplication(), "dmr.sqlite", null, 1);
        SQLiteDatabase db = hashes.getWritableDatabase();
        // A single hash row links all three file records.
        long hash = hashes.insertHash(db, 1L);
        FileDao records = new FileDao(RuntimeEnvironment.getApplication(), "dmr.sqlite", null, 1);
        for (File file : Arrays.asList(original, missing, unmarked)) records.insertFile(db, file.getAbsolutePath(), "mp3", 654, hash);
        db.close();
        DuplicateFile group = new DuplicateFile(654, original, new ArrayList<>(Arrays.asList(missing, unmarked)));
        // Marks: the original on, copy 0 (the missing file) keeps its default mark, copy 1 off.
        group.setOriginalMarked(true);
        group.setDuplicateMarked(1, false);
        saveLists(group);
        openDeletePage();
        // Only the original is deleted, which counts 1 removed and its 7 bytes; the missing marked
        // copy adds nothing to the totals.
        assertFalse(original.exists());
        assertTrue(unmarked.exists());
        assertEquals(1, preferences().getInt("key_audioremoved", 0));
        assertEquals(7, preferences().getLong("key_audiosize", 0));
        assertEquals(1, preferences().getInt("key_duplicatesremoved", 0));
        // The records of both the deleted original and the missing copy are dropped; only the
        // unmarked file's record remains.
        TestSupport.waitFor(() -> recordedPaths().equals(new HashSet<>(Arrays.asList(unmarked.getAbsolutePath()))));
    }

    // The three delete threads together report every marked path, here copies that are already gone.
    @Test
    public void deletionReportsEveryPathOfTheThreeThreads() throws Exception {
        ArrayList[] lists = new ArrayList[3];
        for (int list = 0; list < 3; list++) {
            ArrayList<File> gone = new ArrayList<>();
            // Each list has 5000 paths that do not exist, 15000 in all, so a report from only one
            // of the three threads would show 5000.
            for (int i = 0; i < 5000; i++) gone.add(new File("/gone/" + list + "/" + i + ".mp3"));
            lists[list] = new ArrayList<>(Arrays.asList(new DuplicateFile(654, new File("/gone/original.mp3"), gone)));
        }
        PathsListener listener = new PathsListener();
        // get() blocks until the background work ends; idling the main looper then delivers the
        // callback to the listener.
        new MediaScanTask(listener).execute(lists[0], lists[1], lists[2]).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15000, listener.paths.size());
    }

    // DuplicateFile's marked count follows single and bulk marks, and the marks survive a Parcel round trip.
    @Test
    public void duplicateFileMarksCountAndSurviveAParcel() {
        File original = new File("/o.mp3"), first = new File("/1.mp3"), second = new File("/2.mp3");
        DuplicateFile group = new DuplicateFile(654, original, new ArrayList<>(Arrays.asList(first, second)));
        // Copies start marked and the original does not, so two copies give 2.
        assertEquals(2, group.getMarkedCount());
        group.setOriginalMarked(true);
        group.setDuplicateMarked(0, false);
        // Marking the original (+1) and unmarking copy 0 (−1) leaves the count at 2.
        assertEquals(2, group.getMarkedCount());
        assertFalse(group.isDuplicateFileMarked(first));
        assertTrue(group.isDuplicateFileMarked(second));
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading, or createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        DuplicateFile copy = (DuplicateFile) DuplicateFile.CREATOR.createFromParcel(parcel);
        assertEquals(654, copy.getType());
        assertEquals(original.getAbsoluteFile(), copy.getOriginalFile());
        assertTrue(copy.getOriginalMarked());
        assertEquals(Arrays.asList(first, second), copy.getDuplicateFiles());
        assertEquals(Arrays.asList(false, true), copy.getDuplicatesMarked());
        // Bulk marking sets both copies: 2 + the marked original = 3. Clearing them leaves only
        // the original, 1.
        copy.setAllDuplicatesMarked(true);
        assertEquals(3, copy.getMarkedCount());
        copy.setAllDuplicatesMarked(false);
        assertEquals(1, copy.getMarkedCount());

        MediaStats stats = new MediaStats();
        stats.numOfAudio = 1;
        stats.numOfImages = 2;
        stats.numOfVideos = 3;
        stats.freeSpace = 4;
        // The same Parcel is reused from position 0 for MediaStats.
        parcel.setDataPosition(0);
        stats.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MediaStats read = (MediaStats) MediaStats.CREATOR.createFromParcel(parcel);
        // freeSpace is compared with 4L because it is a long; a boxed Integer 4 would not equal a
        // Long.
        assertEquals(Arrays.asList(1, 2, 3, 4L), Arrays.asList(read.numOfAudio, read.numOfImages, read.numOfVideos, read.freeSpace));
    }

    // The deletion ring: whole slices fill 360 degrees, and a progress set while it is built stays filled.
    @Test
    public void progressRingSlicesFillTheCircleAndKeepTheirProgress() {
        Context context = RuntimeEnvironment.getApplication();
        // The ring comes from fragment_delete so that it is built with the layout's attributes;
        // the progress set afterwards must still be drawn.
        CircularProgressBar inflated = LayoutInflater.from(context).inflate(R.layout.fragment_delete, null)
                .findViewById(R.id.circular_progress_bar);
        inflated.setProgress(50);
        // At progress 50 the inflated ring draws 80 slices with 40 filled; a ring built in code
        // draws 72 slices with 46 filled.
        assertEquals(Arrays.asList(80, 40), arcs(inflated));
        assertEquals(Arrays.asList(72, 46), arcs(new CircularProgressBar(context)));
    }

    /**
     * Writes matching audio, image and video pairs across a and b, an extra image copy in b and a
     * unique image in a, grants permissions, and scans everything. It then starts
     * DuplicateActivity with the show button's intent. main is paused and stopped first, as it
     * would be behind the new activity.
     */
    private DuplicateActivity scanAndShowDuplicates() throws Exception {
        File storage = TestSupport.resetStorage();
        a = new File(storage, "a");
        b = new File(storage, "b");
        TestSupport.write(a, "song.mp3", "audio");
        TestSupport.write(b, "song.mp3", "audio");
        TestSupport.write(a, "pic.jpg", "image");
        TestSupport.write(b, "pic.jpg", "image");
        TestSupport.write(b, "pic2.jpg", "image");
        TestSupport.write(a, "other.jpg", "unique");
        TestSupport.write(a, "clip.mp4", "video");
        TestSupport.write(b, "clip.mp4", "video");
        TestSupport.grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        chooseAllFolders();
        View show = main.get().findViewById(R.id.show_duplicates_button);
        // The test waits for the show button to become enabled, which marks the end of the scan.
        TestSupport.waitFor(show::isEnabled);
        show.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        DuplicateActivity activity = Robolectric.buildActivity(DuplicateActivity.class, intent).setup().get();
        // Three tabs mean the first load has finished and built the pages.
        TestSupport.waitFor(() -> activity.getSupportActionBar().getTabCount() == 3);
        return activity;
    }

    /**
     * Chooses delete, confirms it, and waits for DuplicateActivity to finish. The intent it starts
     * must carry key_commencedeletion and is handed to the stopped MainActivity through newIntent,
     * restart and resume. The helper returns once scan_again exists and is enabled, which the
     * tests treat as the end of deletion.
     */
    private void deleteMarked(DuplicateActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(activity::isFinishing);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("key_commencedeletion", false));
        main.newIntent(back).restart().resume();
        TestSupport.waitFor(() -> main.get().findViewById(R.id.scan_again) != null
                && main.get().findViewById(R.id.scan_again).isEnabled());
    }

    /**
     * Writes one serialized list per media type, with the file names and folder the delete page
     * reads. The given group goes in the audio list and the other two are empty. It also stores an
     * empty MediaStats.
     */
    private static void saveLists(DuplicateFile audioGroup) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DuplicateMediaRemover");
        folder.mkdirs();
        List<ArrayList> lists = Arrays.asList(new ArrayList<>(Arrays.asList(audioGroup)), new ArrayList<>(), new ArrayList<>());
        String[] names = {"audio", "image", "video"};
        for (int i = 0; i < 3; i++) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, names[i] + "_duplicates_to_delete.ser")))) {
                out.writeObject(lists.get(i));
            }
        }
        AppUtils.saveMediaStats(preferences(), new MediaStats());
    }

    /**
     * Starts MainActivity with key_commencedeletion set. Once scan_again is enabled, it returns
     * the DeleteFragment in the root frame.
     */
    private DeleteFragment openDeletePage() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_commencedeletion", true)).setup();
        TestSupport.waitFor(() -> main.get().findViewById(R.id.scan_again) != null
                && main.get().findViewById(R.id.scan_again).isEnabled());
        return (DeleteFragment) ((RootFragment) main.get().searchController).getChildFragmentManager().findFragmentById(R.id.root_frame);
    }

    /**
     * Advances the main looper 100 ms at a time until the folder dialog is showing with its done
     * button, then presses done with the dialog's default selection.
     */
    private void chooseAllFolders() throws InterruptedException {
        View[] done = new View[1];
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The one-element array lets the lambda pass the found button out.
            done[0] = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.done_button);
            return done[0] != null;
        });
        done[0].performClick();
    }

    private static <T extends View> T settle(T view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view;
    }

    private static Set<File> filesOnPage(DuplicateActivity activity, int index) {
        ExpandableListView list = activity.viewPager.getChildAt(index).findViewById(R.id.expandable_list_view);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        DuplicateFile group = (DuplicateFile) list.getExpandableListAdapter().getGroup(0);
        Set<File> files = new HashSet<>(group.getDuplicateFiles());
        files.add(group.getOriginalFile());
        return files;
    }

    private static Set<File> files(File... files) {
        return new HashSet<>(Arrays.asList(files));
    }

    /**
     * Builds the exact text of the grid counts line; Locale.US keeps the digits the same on every
     * machine.
     */
    private static String counts(int total, int selected, int originals) {
        return String.format(Locale.US, "Total duplicates: %d\nSelected duplicates: %d\nSelected originals: %d",
                total, selected, originals);
    }

    /** Keeps the paths that a MediaScanTask reports. */
    public static class PathsListener extends Fragment implements ScanListener {
        /**
         * Null until onFilesDeleted runs; it then holds the reported list.
         */
        List paths;

        @Override public void onStatsReady(MediaStats stats) { }

        @Override public void onFilesDeleted(List deleted) { paths = deleted; }

        @Override public void onProgress(int progress) { }
    }

    /** Draws the ring and returns its slice count and how many of them are filled (not grey). */
    private static List<Integer> arcs(CircularProgressBar ring) {
        // The canvas is backed by a real bitmap, and ShadowCanvas records each drawArc call with
        // its paint.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        int filled = 0;
        for (int i = 0; i < shadow.getArcPaintHistoryCount(); i++) {
            // Alpha is masked off, so only the RGB part decides whether an arc is grey, meaning
            // unfilled.
            if ((shadow.getDrawnArc(i).paint.getColor() & 0xFFFFFF) != (Color.GRAY & 0xFFFFFF)) filled++;
        }
        return Arrays.asList(shadow.getArcPaintHistoryCount(), filled);
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
    }

    private static Set<String> recordedPaths() {
        FileDao dao = new FileDao(RuntimeEnvironment.getApplication(), "dmr.sqlite", null, 1);
        SQLiteDatabase db = dao.getReadableDatabase();
        Set<String> paths = new HashSet<>();
        for (Object info : dao.getAllFiles(db)) paths.add(((FileInfo) info).getAbsoluteFilePath());
        db.close();
        return paths;
    }

    private static int duplicateRecords() {
        DuplicateFileDao dao = new DuplicateFileDao(RuntimeEnvironment.getApplication(), "dmr.sqlite", null, 1);
        SQLiteDatabase db = dao.getReadableDatabase();
        // The prefix "/" matches every stored path, so this counts all duplicate rows.
        int count = dao.findDuplicatesByPath(db, "/").size();
        db.close();
        return count;
    }
}
