/*
 * Detaches the schedule dialog's list and buttons and clears the fragment's view references when
 * unbind is called.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;

public class ScheduleDialogFragmentUnbinder implements Unbinder {
  /**
   * These four fields must be set before unbind runs, and daysListView must be an AdapterView for
   * the cast.
   */
  View daysListView;
  View doneButton;
  View saveButton;
  View cancelButton;
  private ScheduleDialogFragment fragment;

  protected ScheduleDialogFragmentUnbinder(ScheduleDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Drops the list's and the buttons' listeners and the fragment's bound views.
   */
  @Override
  public void unbind() {
    ((AdapterView<?>) daysListView).setOnItemClickListener(null);
    doneButton.setOnClickListener(null);
    saveButton.setOnClickListener(null);
    cancelButton.setOnClickListener(null);
    // Afterwards the fragment's five view fields are null, so any later code that uses them must
    // check for null.
    fragment.listViewContainerLinearLayout = null;
    fragment.daysListView = null;
    fragment.timePickerContainerLinearLayout = null;
    fragment.chosenDayTextView = null;
    fragment.timePicker = null;
  }
}
