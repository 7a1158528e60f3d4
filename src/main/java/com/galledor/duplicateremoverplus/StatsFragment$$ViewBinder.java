/*
 * Fills StatsFragment's four view fields from a view root. Each field is looked up with
 * findRequiredView by id and cast to its field type with castView. No listeners are attached, and
 * a StatsFragmentUnbinder created for the target is returned.
 */
package com.galledor.duplicateremoverplus;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class StatsFragment$$ViewBinder implements ViewBinder<StatsFragment> {

  @Override
  public Unbinder bind(final Finder finder, final StatsFragment target, Object source) {
    StatsFragmentUnbinder unbinder = createUnbinder(target);
    target.lastScanTitleTextView = finder.castView(finder.findRequiredView(source, R.id.last_scan_title_textview, "field 'lastScanTitleTextView'"), R.id.last_scan_title_textview, "field 'lastScanTitleTextView'");
    target.lastScanStatsLinearLayout = finder.castView(finder.findRequiredView(source, R.id.last_scan_stats_linearlayout, "field 'lastScanStatsLinearLayout'"), R.id.last_scan_stats_linearlayout, "field 'lastScanStatsLinearLayout'");
    target.yourStatsTitleTextView = finder.castView(finder.findRequiredView(source, R.id.your_stats_title_textview, "field 'yourStatsTitleTextView'"), R.id.your_stats_title_textview, "field 'yourStatsTitleTextView'");
    target.yourStatsLinearLayout = finder.castView(finder.findRequiredView(source, R.id.your_stats_linearlayout, "field 'yourStatsLinearLayout'"), R.id.your_stats_linearlayout, "field 'yourStatsLinearLayout'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return a different unbinder.
   */
  protected StatsFragmentUnbinder createUnbinder(StatsFragment target) {
    return new StatsFragmentUnbinder(target);
  }
}
