/*
 * Handles the select-duplicates checkbox: it marks or unmarks every duplicate in every group,
 * refreshes the list, and sets the fragment's selected count and count text to match.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

import java.util.Locale;

//checked-change listener for select duplicates button of DuplicatesFragment
class SelectDuplicatesListener implements CompoundButton.OnCheckedChangeListener {

    final DuplicatesFragment fragment;

    SelectDuplicatesListener(DuplicatesFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < fragment.duplicates.size(); i++)
            ((DuplicateFile) fragment.duplicates.get(i)).setAllDuplicatesMarked(isChecked);

        if(fragment.listAdapter!=null)
            fragment.listAdapter.notifyDataSetChanged();

        if (isChecked) {
            // Checked means every duplicate is marked, so the selected count equals totalCount;
            // for example, groups with 2 and 3 duplicates give 5.
            fragment.selectedCount=fragment.totalCount;
            Toast.makeText(fragment.getActivity(),R.string.selected_duplicates,Toast.LENGTH_SHORT).show();
            buttonView.setText(R.string.deselect_duplicates);
        } else {
            // Unchecking clears all marks, so nothing is selected.
            fragment.selectedCount=0;
            Toast.makeText(fragment.getActivity(),R.string.deselected_duplicates,Toast.LENGTH_SHORT).show();
            buttonView.setText(R.string.select_duplicates);
        }
        // The count text is rebuilt in the fragment's three-line format of total, selected and
        // originals, with originalsCount left as it was.
        fragment.countText.setText(String.format(Locale.getDefault(),"%s: %d\n%s: %d\n%s: %d",
                fragment.getString(R.string.duplicate_number_textview1),fragment.totalCount, fragment.getString(R.string.duplicate_number_textview2)
                ,fragment.selectedCount,fragment.getString(R.string.duplicate_number_textview3),fragment.originalsCount));
    }
}
