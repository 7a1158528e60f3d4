/*
 * Supplies the three duplicate tabs (audio, image, video) for DuplicateActivity's ViewPager. Each
 * page is built from the activity's current group list, and a reference is kept so refreshPages
 * can push new groups into pages that already exist. Tab titles show a plain upper-case section
 * name until the groups exist, then the name with the activity's duplicate count.
 */
package com.galledor.duplicateremoverplus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

public class DuplicatePagerAdapter extends FragmentPagerAdapter {
    private DuplicatesFragment audioPage, imagePage, videoPage;
    final DuplicateActivity activity;

    public DuplicatePagerAdapter(DuplicateActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Returning POSITION_NONE makes the pager discard and recreate every page when
     * notifyDataSetChanged is called, instead of reusing stale fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        // Report every page as changed so it gets recreated
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment page = null;
        // Positions 0 and 1 are audio and image; every other position, including 2, builds the
        // video page.
        switch (i) {
            case 0:
                audioPage = DuplicatesFragment.newInstance(activity.audioGroups);
                page = audioPage;
                break;
            case 1:
                imagePage = DuplicatesFragment.newInstance(activity.imageGroups);
                page = imagePage;
                break;
            default:
                videoPage = DuplicatesFragment.newInstance(activity.videoGroups);
                page = videoPage;
                break;
        }
        return page;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        String title = null;
        Locale l = Locale.getDefault();
        switch (i) {
            case 0:
                // While a group list is null the title is the upper-cased section name. Otherwise
                // it is the name followed by the count in parentheses, e.g. an audioCount of 4
                // gives "<title> (4)". A position outside 0 to 2 returns null.
                title = activity.audioGroups == null ? activity.getString(R.string.duplicate_title_section1).toUpperCase(l) : String.format(l, "%s (%d)", activity.getString(R.string.duplicate_title_section1), activity.audioCount);
                break;
            case 1:
                title = activity.imageGroups == null ? activity.getString(R.string.duplicate_title_section2).toUpperCase(l) : String.format(l, "%s (%d)", activity.getString(R.string.duplicate_title_section2), activity.imageCount);
                break;
            case 2:
                title = activity.videoGroups == null ? activity.getString(R.string.duplicate_title_section3).toUpperCase(l) : String.format(l, "%s (%d)", activity.getString(R.string.duplicate_title_section3), activity.videoCount);
                break;
        }
        return title;
    }

    // A page the pager has not created yet is skipped; getItem gives it the current group later.
    public void refreshPages() {
        if (audioPage != null) {
            audioPage.assignDuplicates(activity.audioGroups);
            audioPage.refresh();
        }
        if (imagePage != null) {
            imagePage.assignDuplicates(activity.imageGroups);
            imagePage.refresh();
        }
        if (videoPage != null) {
            videoPage.assignDuplicates(activity.videoGroups);
            videoPage.refresh();
        }
    }
}
