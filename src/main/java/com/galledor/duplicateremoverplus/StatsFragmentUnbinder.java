/*
 * Clears the stats fragment's four bound view fields on unbind. target must be non-null, and those
 * fields are null afterwards.
 */
package com.galledor.duplicateremoverplus;

import butterknife.Unbinder;

public class StatsFragmentUnbinder implements Unbinder {
  private StatsFragment target;

  protected StatsFragmentUnbinder(StatsFragment target) {
    this.target = target;
  }

  /**
   * Drops the fragment's bound views.
   */
  @Override
  public void unbind() {
    target.lastScanTitleTextView = null;
    target.lastScanStatsLinearLayout = null;
    target.yourStatsTitleTextView = null;
    target.yourStatsLinearLayout = null;
  }
}
