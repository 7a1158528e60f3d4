/*
 * Binds HomeFragment's annotated view fields and click handlers to views found by id in the given
 * source, using ButterKnife's Finder. bind looks up each required view, casts it to the field's
 * type and assigns it on the target. The two buttons also get click listeners and are recorded on
 * the unbinder that bind returns. createUnbinder is the single place the unbinder is made, so a
 * subclass can override it to supply its own.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HomeFragment$$ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    HomeFragmentUnbinder unbinder = createUnbinder(target);
    // Reused by the two button lookups, because each button's view is needed three times: for the
    // field, for the unbinder and for the click listener.
    View view;
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.scanningLinearLayout = finder.castView(finder.findRequiredView(source, R.id.scanning_layout, "field 'scanningLinearLayout'"), R.id.scanning_layout, "field 'scanningLinearLayout'");
    // The description string names both the field and the click method that are bound to this
    // view.
    view = finder.findRequiredView(source, R.id.show_duplicates_button, "field 'showDuplicatesButton' and method 'findDuplicates'");
    target.showDuplicatesButton = finder.castView(view, R.id.show_duplicates_button, "field 'showDuplicatesButton'");
    unbinder.showDuplicatesButton = view;
    // The listener holds both this binder and the target fragment.
    view.setOnClickListener(new FindDuplicatesClickListener(this, target));
    view = finder.findRequiredView(source, R.id.scan_again_button, "field 'scanAgainButton' and method 'scanAgain'");
    target.scanAgainButton = finder.castView(view, R.id.scan_again_button, "field 'scanAgainButton'");
    unbinder.scanAgainButton = view;
    view.setOnClickListener(new ScanAgainClickListener(this, target));
    target.firstScanTextView = finder.castView(finder.findRequiredView(source, R.id.first_scan_textview, "field 'firstScanTextView'"), R.id.first_scan_textview, "field 'firstScanTextView'");
    target.pieChart = finder.castView(finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'"), R.id.pie_chart, "field 'pieChart'");
    target.pieChart1 = finder.castView(finder.findRequiredView(source, R.id.pie_chart1, "field 'pieChart1'"), R.id.pie_chart1, "field 'pieChart1'");
    target.pieChart2 = finder.castView(finder.findRequiredView(source, R.id.pie_chart2, "field 'pieChart2'"), R.id.pie_chart2, "field 'pieChart2'");
    return unbinder;
  }

  protected HomeFragmentUnbinder createUnbinder(HomeFragment target) {
    return new HomeFragmentUnbinder(target);
  }
}
