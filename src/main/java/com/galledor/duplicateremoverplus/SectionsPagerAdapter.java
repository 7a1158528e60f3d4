/*
 * Supplies the main activity's three tabbed pages and their titles. getItem builds a new fragment
 * for each position and stores the root and stats fragments on the activity so it can reach them.
 */
package com.galledor.duplicateremoverplus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public SectionsPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so it
        // removes and recreates them.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment targetFragment = null;

        switch (position) {
            // Root section
            case 0: {
                // activity.deleteMode decides whether the root page opens on the delete screen or
                // the home screen.
                targetFragment = RootFragment.newInstance(activity.deleteMode);
                activity.searchController = (RootFragment) targetFragment;
                break;
            }
            // Stats section
            case 1: {
                targetFragment = StatsFragment.newInstance();
                activity.statsFragment = (StatsFragment) targetFragment;
                break;
            }
            // Settings section
            case 2: {
                targetFragment = SettingsFragment.newInstance();

                break;
            }
        }

        // Positions outside 0 to 2 return null, and getCount keeps the pager within that range.
        return targetFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased using the default locale.
        Locale l = Locale.getDefault();

        switch (position) {
            case 0: {
                return activity.getString(R.string.title_section1).toUpperCase(l);
            }
            case 1: {
                return activity.getString(R.string.title_section2).toUpperCase(l);
            }
            case 2: {
                return activity.getString(R.string.title_section3).toUpperCase(l);
            }
        }

        return null;
    }
}
