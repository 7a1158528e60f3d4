package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Set on the expandable list by DuplicatesFragment each time showContent runs with duplicates.
 */
class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final DuplicatesFragment fragment;

    GroupClickBlocker(DuplicatesFragment fragment)
    {
        this.fragment=fragment;
    }

    //returning true so that the expandable list view doesn't expand when a group is clicked
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
