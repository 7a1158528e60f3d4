/*
 * Finds groups of identical media files among the records already stored in the database, saves
 * them as duplicate groups, and reports the counts through preferences, a callback and
 * notifications. onPreExecute stamps the start times and posts a progress notification.
 * doInBackground splits all stored records into audio, image and video lists and groups adjacent
 * matching records, using one transaction per type. It then counts the groups that fall under the
 * chosen folders. showResults runs from onPostExecute: it updates the running average scan time,
 * picks the folder-limited or overall count, and swaps the progress notification for a result
 * notification.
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

import com.galledor.duplicateremoverplus.DMR;
import com.galledor.duplicateremoverplus.DuplicateActivity;
import com.galledor.duplicateremoverplus.MainActivity;
import com.galledor.duplicateremoverplus.R;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.database.FileDao;
import com.galledor.duplicateremoverplus.database.HashDao;
import com.galledor.duplicateremoverplus.pojo.FileInfo;
import com.google.android.gms.analytics.HitBuilders;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DuplicateScanTask extends AsyncTask<Object, Void, Void> {

	private Context	context;

	/**
	 * Number of folders the user picked; it only appears in the progress notification text.
	 */
	private int		selectedFolderCount;

	/**
	 * Bracket the detection phase; the end is stamped in showResults and the difference is logged
	 * there.
	 */
	private long	detectStartTime, detectEndTime;

	/**
	 * Start of this task; the time elapsed from here feeds the analytics event, the average scan
	 * time and the notification summary.
	 */
	private long	scanStartTime;

	/**
	 * Extra copies found per media type across all stored records; the first file of each group is
	 * not counted.
	 */
	private int		audioDuplicateCount;

	private int		videoDuplicateCount;

	private int		imageDuplicateCount;

	/**
	 * When false, nothing is posted and notificationManager is never assigned.
	 */
	private boolean	showNotification;

	private ScanCallback callback;

	private NotificationManager	notificationManager;

	private NotificationCompat.Builder	notificationBuilder;

	/**
	 * Time already spent before this task, read from params[0] in doInBackground and added to this
	 * task's own elapsed time.
	 */
	private long accumulatedTime;

	/**
	 * Selected folders as File objects from params[1]; null means the reported count covers every
	 * stored duplicate.
	 */
	private List folders;

	private static final String	logTag	= DuplicateScanTask.class.getSimpleName();

	/**
	 * Per type, copies beyond the first within duplicate groups found under the selected folders.
	 */
	private int audioInFolderCount;

	private int videoInFolderCount;

	private int imageInFolderCount;

	public DuplicateScanTask(Context context, int selectedFolderCount, boolean showNotification) {
		this.context = context;
		this.selectedFolderCount = selectedFolderCount;
		this.showNotification = showNotification;
	}

	// Compare the contents of two files (a and b) and return result as a boolean
	private boolean haveSameContent(FileInfo a, FileInfo b) {
		boolean result = false;
		try {
			result = FileUtils.contentEquals(new File(a.getAbsoluteFilePath()),
					new File(b.getAbsoluteFilePath()));
		}
		catch (IOException e) {
			// An IOException leaves the result false, so an unreadable file counts as different
			// and ends the current run.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Void doInBackground(Object... params) {
		// onPreExecute set accumulatedTime to 0; the caller's value replaces it here.
		accumulatedTime = (Long) params[0];
		folders = (List) params[1];

		// All three DAOs point at the same database file; only the HashDao's writable connection
		// is opened, and every DAO call is handed that one connection.
		HashDao helper= new HashDao(context, "dmr.sqlite", null, 1);
		FileDao recordDAO = new FileDao(context, "dmr.sqlite", null, 1);
		DuplicateFileDao duplicateDAO = new DuplicateFileDao(context, "dmr.sqlite", null,
				1);

		SQLiteDatabase db = helper.getWritableDatabase();

		SharedPreferences pref = context.getSharedPreferences("key_dmrsharedpref",
				Context.MODE_APPEND);

		List<FileInfo> records = recordDAO.getAllFiles(db);

		List<FileInfo> audioRecords = new ArrayList<FileInfo>();
		List<FileInfo> imageRecords = new ArrayList<FileInfo>();
		List<FileInfo> videoRecords = new ArrayList<FileInfo>();

		// Categorize records based on their type(Audio/Image/Video)
		for (FileInfo info : records) {
			// Records with any other media type code take no part in duplicate detection.
			switch(info.getMediaType()) {
				case 654: // audio
					audioRecords.add(info);
					break;
				case -23: // image
					imageRecords.add(info);
					break;
				case 533: // video
					videoRecords.add(info);
			}
		}


		// Each run of consecutive records with the same extension, content and hash
		// is stored as one duplicate group
		db.beginTransaction();
		int numAudioDuplicates = 0;
		boolean foundDuplicate = false;
		for (int i = 0; i < audioRecords.size(); i++) {
			FileInfo info = audioRecords.get(i);
			// Each group is stored under this value plus one, read afresh for every starting
			// record.
			long lastDuplicateId = duplicateDAO.lastDuplicateId(db);
			foundDuplicate = false;
			int j;
			for (j = i + 1; j < audioRecords.size(); j++) {
				// Because of short-circuiting, file contents are only compared byte by byte when
				// the extensions already match.
				if (!audioRecords.get(j).getFileExtension().equals(info.getFileExtension())
						|| !haveSameContent(audioRecords.get(j), info)
						|| audioRecords.get(j).getFileHashId() != info.getFileHashId()) {
					// Stepping j back to the last match makes i = j followed by the loop's i++
					// restart at the first non-matching record. Example: A, A', B gives one group
					// holding A' and A, a count of 1, and the next start at B.
					j--;
					break;
				}
				duplicateDAO.insertDuplicate(db, audioRecords.get(j)
					.getFileId(), lastDuplicateId + 1);
				foundDuplicate = true;
				numAudioDuplicates++;
			}
			// The starting record joins the group only if at least one later record matched, so a
			// file with no match gets no row.
			if (foundDuplicate) {
				duplicateDAO.insertDuplicate(db, info.getFileId(), lastDuplicateId + 1);
			}
			// When the inner loop runs off the end, j equals the size and the outer loop stops.
			i = j;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		audioDuplicateCount = numAudioDuplicates;
		pref.edit().putInt("key_numaudioduplicates", audioDuplicateCount).apply();

		// Image and video repeat the same grouping with their own list, transaction and preference
		// key.
		db.beginTransaction();
		int numImageDuplicates = 0;
		foundDuplicate = false;
		for (int i = 0; i < imageRecords.size(); i++) {
			FileInfo info = imageRecords.get(i);
			long lastDuplicateId = duplicateDAO.lastDuplicateId(db);
			foundDuplicate = false;
			int j;
			for (j = i + 1; j < imageRecords.size(); j++) {
				if (!imageRecords.get(j).getFileExtension().equals(info.getFileExtension())
						|| !haveSameContent(imageRecords.get(j), info)
						|| imageRecords.get(j).getFileHashId() != info.getFileHashId()) {
					j--;
					break;
				}
				duplicateDAO.insertDuplicate(db, imageRecords.get(j)
					.getFileId(), lastDuplicateId + 1);
				foundDuplicate = true;
				numImageDuplicates++;
			}
			if (foundDuplicate) {
				duplicateDAO.insertDuplicate(db, info.getFileId(), lastDuplicateId + 1);
			}
			i = j;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		imageDuplicateCount = numImageDuplicates;
		pref.edit().putInt("key_numimageduplicates", imageDuplicateCount).apply();

		db.beginTransaction();
		int numVideoDuplicates = 0;
		foundDuplicate = false;
		for (int i = 0; i < videoRecords.size(); i++) {
			FileInfo info = videoRecords.get(i);
			long lastDuplicateId = duplicateDAO.lastDuplicateId(db);
			foundDuplicate = false;
			int j;
			for (j = i + 1; j < videoRecords.size(); j++) {
				if (!videoRecords.get(j).getFileExtension().equals(info.getFileExtension())
						|| !haveSameContent(videoRecords.get(j), info)
						|| videoRecords.get(j).getFileHashId() != info.getFileHashId()) {
					j--;
					break;
				}
				duplicateDAO.insertDuplicate(db, videoRecords.get(j)
					.getFileId(), lastDuplicateId + 1);
				foundDuplicate = true;
				numVideoDuplicates++;
			}
			if (foundDuplicate) {
				duplicateDAO.insertDuplicate(db, info.getFileId(), lastDuplicateId + 1);
			}
			i = j;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		videoDuplicateCount = numVideoDuplicates;
		pref.edit().putInt("key_numvideoduplicates", videoDuplicateCount).apply();

		db.beginTransaction();
		List<FileInfo> allDuplicates = new ArrayList<FileInfo>();
		// Without folders showResults counts all stored duplicates, so there is nothing to find here.
		if (folders != null) for (Object f : folders) {
			//Find duplicates which are inside one of the folders
			allDuplicates.addAll(duplicateDAO.findDuplicatesByPath(db, ((File) f).getAbsolutePath()+"/"));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();

		// Sort the duplicates by duplicate id
		Collections.sort(allDuplicates, new SizeComparator(this));

		// Counts members of each run of equal duplicate id and media type beyond its first entry,
		// then jumps past the run via i = j - 1 and the loop's i++. Example: ids 5, 5, 5 audio
		// followed by 7, 7 image give audio 2 and image 1.
		for (int i = 0; i < allDuplicates.size(); i++) {
			switch(allDuplicates.get(i).getMediaType()) {
				case 654: // audio
					// j is declared under the audio label, but the switch body is one scope, so
					// the image and video cases reuse it after assigning it.
					int j;
					for (j = i + 1; j < allDuplicates.size(); j++) {
						if(allDuplicates.get(j).getMediaType() == 654
							&& allDuplicates.get(j).getDuplicateId() == allDuplicates
								.get(i)
								.getDuplicateId()) {
							audioInFolderCount++;
						}
						else {
							break;
						}
					}
					i = j - 1;
					break;
				case -23: // image
					for (j = i + 1; j < allDuplicates.size(); j++) {
						if(allDuplicates.get(j).getMediaType() == -23
							&& allDuplicates.get(j).getDuplicateId() == allDuplicates
								.get(i)
								.getDuplicateId()) {
							imageInFolderCount++;
						}
						else {
							break;
						}
					}
					i = j - 1;
					break;
				case 533: // video
					for (j = i + 1; j < allDuplicates.size(); j++) {
						if(allDuplicates.get(j).getMediaType() == 533
							&& allDuplicates.get(j).getDuplicateId() == allDuplicates
								.get(i)
								.getDuplicateId()) {
							videoInFolderCount++;
						}
						else {
							break;
						}
					}
					i = j - 1;
					break;
			}
		}

		pref.edit().putInt("key_numaudioduplicatesfromselectedfolders", audioInFolderCount)
			.putInt("key_numimageduplicatesfromselectedfolders", imageInFolderCount)
			.putInt("key_numvideoduplicatesfromselectedfolders", videoInFolderCount)
			.apply();
		return null;
	}

	/**
	 * The callback is read once, in showResults; a null callback is skipped.
	 */
	public void setCallback(final ScanCallback callback) {
		this.callback = callback;
	}

	/**
	 * cancelAll removes every notification this app has posted, not only the ones from this task.
	 */
	protected void cancelNotification(Void results) {
		if(showNotification) notificationManager.cancelAll();
	}

	/**
	 * Relies on onPreExecute having run, since it reads the start times and, with notifications
	 * on, the notification manager created there.
	 */
	public void showResults(Void results) {
		detectEndTime = System.currentTimeMillis();
		AppUtils.log(Log.INFO, logTag, "onPostExecute", String
			.format("Time taken to detect duplicates: %d ms", detectEndTime - detectStartTime));
		long scanEndTime = System.currentTimeMillis();
		DMR.getInstance().setScanCompleted(true);
		DMR.getInstance().setDuplicatesChanged(true);
		DMR.getInstance().setStatsChanged(true);
		// The timing event covers only this task and leaves out accumulatedTime.
		DMR.getInstance().sendEvent(new HitBuilders.TimingBuilder().setCategory("scan_complete").setValue(scanEndTime - scanStartTime).setVariable("scan_time_for_completion").setLabel("scan_time_for_completion").build());

		SharedPreferences pref = context.getSharedPreferences("key_dmrsharedpref",
				Context.MODE_APPEND);
		int numScans = pref.getInt("key_numscans", 0);
		long average_scan_duration = pref.getLong("key_avgscantime",
				180000L);


		// Running mean over all scans in milliseconds, starting from 180000. Example: 2 earlier
		// scans averaging 120000 and this scan taking 90000 in total give (240000 + 90000) / 3 =
		// 110000. With no earlier scans the default is multiplied by 0 and drops out.
		average_scan_duration = (average_scan_duration * numScans + (accumulatedTime + (scanEndTime
			- scanStartTime))) / (numScans + 1);
		pref
			.edit()
			.putLong("key_avgscantime", average_scan_duration)
			.apply();
		// The count is raised only after the average has been computed with the old count.
		pref.edit().putInt("key_numscans", numScans + 1).apply();

		int duplicateCount;
		// With folders, only duplicates under them are reported; otherwise the totals over every
		// stored record are used.
		if(folders != null) {
			duplicateCount = audioInFolderCount + imageInFolderCount + videoInFolderCount;
		}
		else {
			duplicateCount = audioDuplicateCount + imageDuplicateCount + videoDuplicateCount;
		}

		if(callback != null)
			callback.onDuplicatesCounted(duplicateCount);

		if(showNotification) {
			Intent intent;

			// With nothing found, the notification opens the main screen. Otherwise it opens the
			// duplicate list with the scanned folder paths, which is an empty list when folders is
			// null.
			if (duplicateCount == 0) {
				intent = new Intent(context, MainActivity.class);
			} else {
				intent = new Intent(context, DuplicateActivity.class);

				ArrayList<String> folderPaths = new ArrayList<>();
				if (folders != null) for(File f : (List<File>)folders) {
					folderPaths.add(f.getAbsolutePath());
				}

				intent.putStringArrayListExtra("key_scannedfolders", folderPaths);
			}

			// The summary duration includes accumulatedTime, unlike the analytics event.
			String resultSummary = context.getString(R.string.search_complete_content1) + " " + duplicateCount + " " +
					context.getString(R.string.search_complete_content2) + "\n" +
					context.getString(R.string.search_complete_big_content1) + " " +
					AppUtils.formatDuration(context, (scanEndTime + accumulatedTime) - scanStartTime) + " " +
					context.getString(R.string.search_complete_big_content2) + " " + duplicateCount + " " +
					context.getString(R.string.search_complete_big_content3);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Removes the ongoing progress notification; the result is posted under its own id.
			notificationManager.cancel(1234);
			notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setContentTitle(context.getString(R.string.search_complete_title));
			notificationBuilder.setContentText(context.getString(R.string.search_complete_content1) + " " + duplicateCount + " " + context.getString(R.string.search_complete_content2));
			notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.search_complete_title)).bigText(resultSummary));
			notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon());
			notificationBuilder.setTicker(context.getString(R.string.search_complete_title));
			notificationBuilder.setCategory(NotificationCompat.CATEGORY_EVENT);
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
			notificationBuilder.setAutoCancel(false);
			notificationManager.notify(4567, notificationBuilder.build());
		}
	}

	@Override
	protected void onCancelled(Void aVoid) {
		cancelNotification(aVoid);
	}

	@Override
	public void onPostExecute(Void results) {
		showResults(results);
	}

	@Override
	public void onPreExecute() {
		// Both start times mark the same moment; accumulatedTime is reset here and then replaced
		// in doInBackground.
		detectStartTime = System.currentTimeMillis();
		scanStartTime = System.currentTimeMillis();
		accumulatedTime = 0;

		if(showNotification) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationBuilder = new NotificationCompat.Builder(context);

			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setContentTitle(context.getString(R.string.scanning_for_duplicates));
			notificationBuilder.setContentText(context.getString(R.string.search_content1) + " " +
							selectedFolderCount + " " + context.getString(R.string.search_content2));
			notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon());
			notificationBuilder.setTicker(context.getString(R.string.scanning_for_duplicates));
			notificationBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
			notificationBuilder.setAutoCancel(false);
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
			// Ongoing with an indeterminate bar, the progress notification cannot be swiped away
			// while scanning.
			notificationBuilder.setOngoing(true);
			notificationBuilder.setProgress(100, 0, true);


			// FileListTask also posts its progress under id 1234, so this replaces that
			// notification rather than adding a second one.
			notificationManager.notify(1234, notificationBuilder.build());
		}
	}

}
