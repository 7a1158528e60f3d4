/*
 * Receives the listed folders, the collected media statistics and the listing time in
 * milliseconds.
 */
package com.galledor.duplicateremoverplus.scan;

import com.galledor.duplicateremoverplus.pojo.MediaStats;

import java.util.List;

public interface ListingCallback {
	void onListingComplete(List folders, MediaStats stats, long time_taken);
}
