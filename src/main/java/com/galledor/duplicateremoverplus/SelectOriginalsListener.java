/*
 * Handles the select-originals checkbox: it sets or clears the original mark on each group,
 * refreshes the list, and updates the fragment's originals count and count text.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

import java.util.Locale;

class SelectOriginalsListener implements CompoundButton.OnCheckedChangeListener {

    final DuplicatesFragment fragment;

    SelectOriginalsListener(DuplicatesFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The mark is applied to every group, overriding any group that was toggled on its own
        // earlier.
        for (int i = 0; i < fragment.duplicates.size(); i++)
            ((DuplicateFile) fragment.duplicates.get(i)).setOriginalMarked(isChecked);

        if(fragment.listAdapter!=null)
            fragment.listAdapter.notifyDataSetChanged(); //refresh views

        if (isChecked) {
            // Each list entry is one group with one original, so checking marks as many originals
            // as there are groups; for example, 4 groups give 4.
            fragment.originalsCount=fragment.duplicates.size();
            Toast.makeText(fragment.getActivity(),R.string.selected_originals,Toast.LENGTH_SHORT).show();
            buttonView.setText(R.string.deselect_originals);
        } else {
            fragment.originalsCount=0;
            Toast.makeText(fragment.getActivity(),R.string.deselected_originals,Toast.LENGTH_SHORT).show();
            buttonView.setText(R.string.select_originals);
        }
        // Only originalsCount changes here; the total and selected counts are shown as they stand.
        fragment.countText.setText(String.format(Locale.getDefault(),"%s: %d\n%s: %d\n%s: %d",
                fragment.getString(R.string.duplicate_number_textview1),fragment.totalCount, fragment.getString(R.string.duplicate_number_textview2)
                ,fragment.selectedCount,fragment.getString(R.string.duplicate_number_textview3),fragment.originalsCount));
    }
}
