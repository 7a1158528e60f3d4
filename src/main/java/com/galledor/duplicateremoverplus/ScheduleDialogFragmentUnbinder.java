package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.Unbinder;

/**
 * Holds the schedule dialog's bound views and its fragment.
 */
public class ScheduleDialogFragmentUnbinder implements Unbinder {
  View timePicker;
  View doneButton;
  View saveButton;
  View cancelButton;
  private ScheduleDialogFragment fragment;

  protected ScheduleDialogFragmentUnbinder(ScheduleDialogFragment fragment) {
    this.fragment = fragment;
  }


}
