/*
 * Connects ScheduleDialogFragment to the views of a given root. Each required view is looked up by
 * id and cast into the target's annotated field. Click handlers are attached to the day list and
 * the three buttons, and each lookup's description string names the target method that handler is
 * tied to. The views that carry listeners are recorded in a ScheduleDialogFragmentUnbinder, which
 * bind returns to the caller.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ScheduleDialogFragment$$ViewBinder implements ViewBinder<ScheduleDialogFragment> {

  @Override
  public Unbinder bind(final Finder finder, final ScheduleDialogFragment target, Object source) {
    // Obtained through the protected createUnbinder, so a subclass can supply a different
    // unbinder.
    ScheduleDialogFragmentUnbinder unbinder = createUnbinder(target);
    target.listViewContainerLinearLayout = finder.castView(finder.findRequiredView(source, R.id.listViewContainer, "field 'listViewContainerLinearLayout'"), R.id.listViewContainer, "field 'listViewContainerLinearLayout'");
    View view;
    // daysListView needs both a field and an item-click listener, so the looked-up view is kept in
    // a local and reused for both.
    view = finder.findRequiredView(source, R.id.daysListView, "field 'daysListView' and method 'onDayChosen'");
    target.daysListView = finder.castView(view, R.id.daysListView, "field 'daysListView'");
    unbinder.daysListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new DayItemClickListener(this, target));

    target.timePickerContainerLinearLayout = finder.castView(finder.findRequiredView(source, R.id.timePickerContainer, "field 'timePickerContainerLinearLayout'"), R.id.timePickerContainer, "field 'timePickerContainerLinearLayout'");
    target.chosenDayTextView = finder.castView(finder.findRequiredView(source, R.id.chosenDayTextView, "field 'chosenDayTextView'"), R.id.chosenDayTextView, "field 'chosenDayTextView'");
    target.timePicker = finder.castView(finder.findRequiredView(source, R.id.timePicker, "field 'timePicker'"), R.id.timePicker, "field 'timePicker'");
    // The buttons have no fields on the target. Each one only gets a click listener and an entry
    // in the unbinder.
    view = finder.findRequiredView(source, R.id.doneButton, "method 'onDone'");
    unbinder.doneButton = view;
    view.setOnClickListener(new ScheduleDoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.saveButton, "method 'onSave'");
    unbinder.saveButton = view;
    view.setOnClickListener(new ScheduleSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onCancel'");
    unbinder.cancelButton = view;
    view.setOnClickListener(new ScheduleCancelClickListener(this, target));
    return unbinder;
  }

  /**
   * A protected factory that a subclass can override to return its own unbinder type.
   */
  protected ScheduleDialogFragmentUnbinder createUnbinder(ScheduleDialogFragment target) {
    return new ScheduleDialogFragmentUnbinder(target);
  }
}
