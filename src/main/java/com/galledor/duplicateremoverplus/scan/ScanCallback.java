/*
 * Receives the duplicate count computed when a duplicate scan finishes.
 */
package com.galledor.duplicateremoverplus.scan;

public interface ScanCallback {
	void onDuplicatesCounted(int count);
}
