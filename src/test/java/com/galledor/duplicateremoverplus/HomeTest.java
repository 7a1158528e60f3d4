/*
 * Robolectric tests for the home flow and the data layer: permission requests, folder choosing,
 * scanning with its notifications and charts, the double back press, media type lookup, the three
 * DAOs sharing one database, DeleteTask, and duplicate detection. setUp clears storage and sends
 * every AsyncTask to a PausedExecutorService. Background work therefore runs only when a test
 * calls background.runAll or drain, and drain alternates that with idling the main looper until
 * nothing is queued.
 */
package com.galledor.duplicateremoverplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.database.FileDao;
import com.galledor.duplicateremoverplus.database.HashDao;
import com.galledor.duplicateremoverplus.pojo.FileInfo;
import com.galledor.duplicateremoverplus.scan.DeleteTask;
import com.galledor.duplicateremoverplus.scan.FileListTask;
import com.galledor.duplicateremoverplus.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Extra keys of the permission request intent; answer reads the names under one key and sends
     * back results under the other.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * Queued tasks wait here until runAll, which returns how many it ran.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private File storage;

    @Before
    public void setUp() throws Exception {
        storage = TestSupport.resetStorage();
        // Done before each test, so no task runs on a thread of its own.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void missingPermissionsAreRequestedExplainedAndAskedAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = start(controller);
        // The first request (code 20) asks for storage and phone state together. Granting storage
        // and denying phone state brings up the phone-state explanation.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                answer(activity, 20, GRANTED, DENIED));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_read_phone_state_required), shadowOf(dialog).getMessage());
        // Accepting the explanation asks again under code 22, this time for phone state only.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.grantPermissions();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, answer(activity, 22, GRANTED));
        // The folder chooser appears only after a pause and resume, not straight from the
        // permission result.
        assertNull(chooser(home(activity)));
        controller.pause().resume();
        assertNotNull(chooser(home(activity)));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Stray results for codes 20 to 22 with empty arrays must not open any more dialogs.
        for (int code = 20; code <= 22; code++) home(activity).onRequestPermissionsResult(code, new String[0], new int[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With storage denied, a new activity asks only for storage under code 21, and refusing
        // the explanation finishes the activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity second = start(Robolectric.buildActivity(MainActivity.class).setup());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, answer(second, 21, DENIED));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(second.getString(R.string.permission_write_external_storage_required), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void chooseFoldersHandsTheSortedSelectionToTheHomePage() {
        File alpha = new File(storage, "Alpha"), one = new File(alpha, "One"), two = new File(alpha, "Two");
        File beta = new File(storage, "Beta");
        one.mkdirs();
        two.mkdirs();
        beta.mkdirs();
        TestSupport.grantPermissions();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class).setup());
        HomeFragment home = home(activity);
        ChooseFoldersDialogFragment chooser = chooser(home);
        // The changelog shows on the first start only; the last line starts another activity and
        // expects the count to stay at 1.
        assertEquals(1, changelogsShown());
        Spinner spinner = chooser.getView().findViewById(R.id.spinner);
        assertEquals(1, spinner.getAdapter().getCount());
        // There is one root, the storage path. List row 0 stands for that root, and rows 1 and 2
        // are Alpha and Beta, both checked by default.
        assertEquals(storage.getPath(), spinner.getAdapter().getItem(0));
        ListView list = chooser.getView().findViewById(R.id.folders_list);
        CheckBox selectAll = chooser.getView().findViewById(R.id.select_all);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(box(list, 1).isChecked() && box(list, 2).isChecked());
        assertEquals(Arrays.asList(alpha, beta), sorted(chooser.selectedFolders));

        // Clicking row 0 while at the root only shows a toast.
        click(list, 0);
        assertEquals(activity.getString(R.string.already_root), ShadowToast.getTextOfLatestToast());
        // With everything checked, select all clears the selection. Pressing done with nothing
        // selected shows a toast and keeps the dialog open.
        selectAll.performClick();
        assertTrue(chooser.selectedFolders.isEmpty());
        done(chooser);
        assertEquals(activity.getString(R.string.select_one), ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.getDialog().isShowing());

        selectAll.performClick();
        // Clicking Alpha opens it: its children One and Two become selected in Alpha's place, Beta
        // stays selected, and select all and row 1 are checked.
        click(list, 1);
        assertEquals(Arrays.asList(one, two, beta), sorted(chooser.selectedFolders));
        assertTrue(selectAll.isChecked() && box(list, 1).isChecked());
        // Row 0 leads back up. At the root, Alpha itself is not selected, so neither its box nor
        // select all is checked.
        click(list, 0);
        assertFalse(selectAll.isChecked() || box(list, 1).isChecked());
        box(list, 1).performClick();
        // A second, equal File for Beta checks that each folder is handed over only once.
        chooser.selectedFolders.add(new File(beta.getPath()));
        done(chooser);
        assertFalse(chooser.isAdded());
        // The result is sorted by path (Alpha, Alpha/One, Alpha/Two, Beta) with the repeated Beta
        // dropped, and allFolders is the root list.
        assertEquals(Arrays.asList(alpha, one, two, beta), home.selectedFolders);
        assertEquals(Arrays.asList(storage.getPath()), home.allFolders);

        assertNotNull(chooser(home(start(Robolectric.buildActivity(MainActivity.class).setup()))));
        assertEquals(1, changelogsShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanCountsDuplicatesInTheChosenFolders() throws Exception {
        File media = new File(storage, "Media"), plain = new File(storage, "Plain");
        TestSupport.write(media, "a.jpg", "same image");
        TestSupport.write(media, "b.jpg", "same image");
        for (String name : new String[]{"s1.mp3", "s2.mp3", "s3.mp3"}) TestSupport.write(media, name, "same song");
        TestSupport.write(media, "c.png", "other image");
        TestSupport.write(media, "d.mp3", "other song");
        TestSupport.write(media, "e.txt", "notes");
        TestSupport.write(plain, "f.jpg", "plain image");
        TestSupport.write(plain, "g.mp3", "plain song");
        TestSupport.grantPermissions();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class).setup());
        HomeFragment home = home(activity);
        ChooseFoldersDialogFragment chooser = chooser(home);
        // Unchecking row 2 (Plain) leaves only Media selected.
        box((ListView) chooser.getView().findViewById(R.id.folders_list), 2).performClick();
        done(chooser);
        // One pass of background work and main-looper idling; the scan is still running at the
        // asserts that follow.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(activity.getString(R.string.scanning_for_duplicates),
                shadowOf(notifications).getNotification(1234).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(View.VISIBLE, home.firstScanTextView.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_choose_folder);
        // Trying to choose folders while a scan runs only shows a toast.
        assertEquals(activity.getString(R.string.scan_in_progress), ShadowToast.getTextOfLatestToast());
        drain();
        assertNull(shadowOf(notifications).getNotification(1234));
        // The scanning notification 1234 is removed. Notification 4567 counts 3 duplicates: two
        // extra songs and one extra image in Media.
        assertEquals("Found 3 duplicates", shadowOf(notifications).getNotification(4567).extras.getString(Notification.EXTRA_TEXT));
        assertDuplicatesShown(home, 2, 1);
        SharedPreferences preferences = activity.getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
        assertEquals(1, preferences.getInt("key_numscans", 0));
        shadowOf(activity).clickMenuItem(R.id.action_choose_folder);
        assertTrue(chooser(home).getDialog().isShowing());

        // A new activity that scans the same folders shows the same results but leaves the scan
        // counter at 1.
        MainActivity reopened = start(Robolectric.buildActivity(MainActivity.class).setup());
        HomeFragment home2 = home(reopened);
        done(chooser(home2));
        drain();
        assertDuplicatesShown(home2, 2, 1);
        assertEquals(1, preferences.getInt("key_numscans", 0));

        // Scanning again with Media unchecked leaves only Plain, which has no duplicates. numscans
        // becomes 2, and the show button is disabled and shows the upper-cased no-duplicates text.
        home2.scanAgainButton.performClick();
        chooser = chooser(home2);
        ListView list = chooser.getView().findViewById(R.id.folders_list);
        box(list, 1).performClick();
        done(chooser);
        assertEquals(View.GONE, home2.firstScanTextView.getVisibility());
        drain();
        assertEquals(2, preferences.getInt("key_numscans", 0));
        assertFalse(home2.showDuplicatesButton.isEnabled());
        assertEquals(reopened.getString(R.string.no_duplicates_found).toUpperCase(), home2.showDuplicatesButton.getText().toString());
        assertEquals(View.VISIBLE, home2.pieChart.getVisibility());
        // The pie chart's private radius, read by reflection, must be positive once the chart is
        // laid out.
        assertTrue((int) ReflectionHelpers.getField(home2.pieChart, "radius") > 0);
    }

    @Test
    public void secondBackPressWithinTwoSecondsGoesHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press shows a toast. After 2.1 s that window has passed, so the second press
        // only shows a toast again. The third press, within two seconds of the second, starts the
        // home screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void mediaTypeFollowsTheSortedLowerCaseExtensionLists() {
        assertEquals(654, AppUtils.getMediaType("/music/a.flac"));
        assertEquals(654, AppUtils.getMediaType("song.wma"));
        assertEquals(-23, AppUtils.getMediaType("pic.bmp"));
        assertEquals(-23, AppUtils.getMediaType("pic.tif"));
        assertEquals(533, AppUtils.getMediaType("clip.3gp"));
        assertEquals(533, AppUtils.getMediaType("clip.wmv"));
        // Extensions match only in lower case and only as the final suffix, and a dot in a folder
        // name does not count.
        assertEquals(-1, AppUtils.getMediaType("PIC.JPG"));
        assertEquals(-1, AppUtils.getMediaType("song.mp3.txt"));
        assertEquals(-1, AppUtils.getMediaType("folder.jpg/noextension"));
    }

    @Test
    public void daoRulesForPathsHashesAndDuplicateGroups() {
        Context context = RuntimeEnvironment.getApplication();
        HashDao hashes = new HashDao(context, "rules.sqlite", null, 1);
        FileDao files = new FileDao(context, "rules.sqlite", null, 1);
        DuplicateFileDao duplicates = new DuplicateFileDao(context, "rules.sqlite", null, 1);
        SQLiteDatabase db = hashes.getWritableDatabase();
        // An empty duplicates table reports -1 as the last id.
        assertEquals(-1, duplicates.lastDuplicateId(db));
        long hash = hashes.insertHash(db, 42);
        // Inserting an existing hash or path returns -1, and looking up an unknown hash also
        // returns -1.
        assertEquals(-1, hashes.insertHash(db, 42));
        assertEquals(hash, hashes.findHashId(db, 42));
        assertEquals(-1, hashes.findHashId(db, 43));
        long first = files.insertFile(db, "/s/DCIM/a.jpg", "jpg", -23, hash);
        assertEquals(-1, files.insertFile(db, "/s/DCIM/a.jpg", "jpg", -23, hash));
        long nested = files.insertFile(db, "/s/DCIM/sub/b.jpg", "jpg", -23, hash);
        long sibling = files.insertFile(db, "/s/DCIM2/c.jpg", "jpg", -23, hash);
        assertTrue(files.existsByPath(db, "/s/DCIM/a.jpg"));
        // existsByPath matches whole paths only, not a folder prefix.
        assertFalse(files.existsByPath(db, "/s/DCIM"));
        duplicates.insertDuplicate(db, sibling, 3);
        duplicates.insertDuplicate(db, nested, 5);
        duplicates.insertDuplicate(db, first, 4);
        // lastDuplicateId gives the highest id (5), not the last one inserted (4), and a file that
        // already has a duplicate row cannot get a second one.
        assertEquals(-1, duplicates.insertDuplicate(db, first, 6));
        assertEquals(5, duplicates.lastDuplicateId(db));
        // The trailing slash keeps /s/DCIM2 out while the nested sub folder stays in. Results come
        // back in id order, so c.jpg (3) comes before a.jpg (4) and b.jpg (5).
        assertEquals(Arrays.asList("/s/DCIM/a.jpg", "/s/DCIM/sub/b.jpg"), paths(duplicates.findDuplicatesByPath(db, "/s/DCIM/")));
        assertEquals(Arrays.asList("/s/DCIM2/c.jpg", "/s/DCIM/a.jpg", "/s/DCIM/sub/b.jpg"), paths(duplicates.findDuplicatesByPath(db, "/s/")));
        // Deleting a file record also removes its duplicate row.
        files.deleteByPath(db, "/s/DCIM2/c.jpg");
        assertEquals(Arrays.asList("/s/DCIM/a.jpg", "/s/DCIM/sub/b.jpg"), paths(duplicates.findDuplicatesByPath(db, "/s/")));
        db.close();
    }

    @Test
    public void deleteTaskClearsGroupsAndDropsTheRecordsOfGivenPaths() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashDao hashes = new HashDao(context, "dmr.sqlite", null, 1);
        FileDao files = new FileDao(context, "dmr.sqlite", null, 1);
        DuplicateFileDao duplicates = new DuplicateFileDao(context, "dmr.sqlite", null, 1);
        SQLiteDatabase db = hashes.getWritableDatabase();
        long shared = hashes.insertHash(db, 1), single = hashes.insertHash(db, 2);
        // a and b share hash 1 and group id 1; c has a hash of its own and no duplicate row.
        duplicates.insertDuplicate(db, files.insertFile(db, "/v/a.mp3", "mp3", 654, shared), 1);
        duplicates.insertDuplicate(db, files.insertFile(db, "/v/b.mp3", "mp3", 654, shared), 1);
        files.insertFile(db, "/v/c.mp3", "mp3", 654, single);
        db.close();

        // With paths given, the task removes those file records and drops hash 2, which no file
        // uses any more. It keeps hash 1, still used by a, and afterwards no duplicate rows
        // remain, a's included.
        new DeleteTask().execute(context, new String[]{"/v/b.mp3", "/v/c.mp3"});
        background.runAll();
        db = hashes.getWritableDatabase();
        assertEquals(Arrays.asList("/v/a.mp3"), paths(files.getAllFiles(db)));
        assertEquals(shared, hashes.findHashId(db, 1));
        assertEquals(-1, hashes.findHashId(db, 2));
        assertTrue(duplicates.findDuplicatesByPath(db, "/v/").isEmpty());
        duplicates.insertDuplicate(db, files.insertFile(db, "/v/d.mp3", "mp3", 654, shared), 2);
        db.close();

        boolean[] finished = {false};
        DeleteTask task = new DeleteTask();
        // Without paths, the task still clears the duplicate rows, keeps every file record, and
        // calls the listener when it finishes.
        task.setListener(() -> finished[0] = true);
        task.execute(context);
        drain();
        assertTrue(finished[0]);
        db = hashes.getWritableDatabase();
        assertTrue(duplicates.findDuplicatesByPath(db, "/v/").isEmpty());
        assertEquals(Arrays.asList("/v/a.mp3", "/v/d.mp3"), sortedStrings(paths(files.getAllFiles(db))));
        db.close();
    }

    @Test
    public void scanGroupsOnlyEqualContentWithEqualExtension() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(storage, "Mix");
        // Equal content counts only together with an equal extension. one.mp3 and one.wav differ
        // in extension, and a.jpg and b.jpg differ in content at the same length, so only the two
        // mp4 files form a group.
        TestSupport.write(dir, "one.mp3", "aca");
        TestSupport.write(dir, "one.wav", "aca");
        TestSupport.write(dir, "a.jpg", "aca");
        TestSupport.write(dir, "b.jpg", "bab");
        TestSupport.write(dir, "v1.mp4", "zzz");
        TestSupport.write(dir, "v2.mp4", "zzz");
        List<File> folders = Arrays.asList(dir);
        // The file listing is drained before the duplicate scan starts, and the scan is given the
        // same folder list.
        new FileListTask(context, false).execute(folders, Arrays.asList(storage.getPath()));
        drain();
        new com.galledor.duplicateremoverplus.scan.DuplicateScanTask(context, 6, false).execute(0L, folders);
        drain();
        SharedPreferences preferences = context.getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
        assertEquals(0, preferences.getInt("key_numaudioduplicates", -1));
        assertEquals(0, preferences.getInt("key_numimageduplicates", -1));
        assertEquals(1, preferences.getInt("key_numvideoduplicates", -1));
        // Both the total and the from-selected-folders video counts are stored, and each is 1.
        assertEquals(1, preferences.getInt("key_numvideoduplicatesfromselectedfolders", -1));
        assertEquals(1, preferences.getInt("key_numscans", 0));

        int[] counted = {-1};
        com.galledor.duplicateremoverplus.scan.DuplicateScanTask all = new com.galledor.duplicateremoverplus.scan.DuplicateScanTask(context, 6, false);
        all.setCallback(count -> counted[0] = count);
        // With null folders, the callback receives the total, which is 1 here.
        all.execute(0L, null);
        drain();
        assertEquals(1, counted[0]);
    }

    /**
     * Alternates idling the main looper and running queued background tasks until a pass runs
     * none, so tasks started from callbacks also finish.
     */
    private void drain() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    private static MainActivity start(ActivityController<MainActivity> controller) {
        // 600 ms of looper time lets the delayed work after setup run, such as showing dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller.get();
    }

    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) ((RootFragment) activity.searchController).getChildFragmentManager().findFragmentById(R.id.root_frame);
    }

    private static ChooseFoldersDialogFragment chooser(HomeFragment home) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a posted fragment transaction attach the dialog; the result is null
        // when no chooser is present.
        return (ChooseFoldersDialogFragment) home.getFragmentManager().findFragmentByTag(ChooseFoldersDialogFragment.TAG);
    }

    /**
     * Takes the next permission request the activity started and checks its request code. It
     * answers with RESULT_OK and the given results, and returns the permission names that were
     * asked for.
     */
    private static String[] answer(Activity activity, int requestCode, int... results) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The support library keeps the fragment's own request code in the low 16 bits.
        assertEquals(requestCode, request.requestCode & 0xffff);
        String[] names = request.intent.getStringArrayExtra(NAMES);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        return names;
    }

    private static void done(ChooseFoldersDialogFragment chooser) {
        chooser.getView().findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox box(ListView list, int position) {
        // Builds a fresh row view instead of using the one on screen, so its checkbox reflects the
        // adapter's current state.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.selected_file);
    }

    private static void click(ListView list, int position) {
        // Passing a freshly built view, the position and the id calls the list's item click
        // listener directly.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static List<File> sorted(List selection) {
        List<File> files = new ArrayList<>(selection);
        // A null comparator sorts the Files by their natural order, which compares paths.
        files.sort(null);
        return files;
    }

    private static List<String> paths(List infos) {
        List<String> paths = new ArrayList<>();
        for (Object info : infos) paths.add(((FileInfo) info).getAbsoluteFilePath());
        return paths;
    }

    private static List<String> sortedStrings(List<String> strings) {
        // Sorts the given list in place and returns that same list.
        strings.sort(null);
        return strings;
    }

    private static int changelogsShown() {
        int count = 0;
        // A shown dialog counts as a changelog if it contains the changelog view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.findViewById(R.id.changelog) != null) count++;
        return count;
    }

    private static void assertDuplicatesShown(HomeFragment home, int audio, int images) {
        CharSequence[] sizes = ReflectionHelpers.getField(home.pieChart1, "labels");
        // The sizes cover all media in Media: audio 3 × 9 ("same song") + 10 ("other song") = 37
        // bytes, and images 2 × 10 ("same image") + 11 ("other image") = 31 bytes.
        assertEquals(home.getString(R.string.audio) + ": " + AppUtils.formatSize(37), sizes[0]);
        assertEquals(home.getString(R.string.images) + ": " + AppUtils.formatSize(31), sizes[1]);
        CharSequence[] labels = ReflectionHelpers.getField(home.pieChart2, "labels");
        assertEquals(home.getString(R.string.duplicate_audio) + ": " + audio, labels[0]);
        assertEquals(home.getString(R.string.duplicate_images) + ": " + images, labels[1]);
        assertEquals(home.getString(R.string.duplicate_videos) + ": 0", labels[2]);
        assertTrue(home.showDuplicatesButton.isEnabled());
        assertEquals(View.VISIBLE, home.scrollView.getVisibility());
        assertEquals(View.GONE, home.scanningLinearLayout.getVisibility());
    }
}
