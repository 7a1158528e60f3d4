package com.galledor.duplicateremoverplus;

import butterknife.Unbinder;

/**
 * Holds a reference to its StatsFragment target.
 */
public class StatsFragmentUnbinder implements Unbinder {
  private StatsFragment target;

  protected StatsFragmentUnbinder(StatsFragment target) {
    this.target = target;
  }


}
