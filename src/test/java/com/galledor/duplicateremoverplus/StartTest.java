/*
 * Starts MainActivity with its default intent and checks the tab bar: three tabs, the first
 * labelled HOME, kept in sync with the ViewPager both ways. It also checks that an ad view exists
 * and that launch alone schedules an alarm.
 */
package com.galledor.duplicateremoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithThreeTabsInStepWithThePager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals("HOME", bar.getTabAt(0).getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        // Choosing tab 2 must move the pager to page 2.
        bar.setSelectedNavigationItem(2);
        assertEquals(2, pager.getCurrentItem());
        // And the other way round: paging to 1 must select tab 1.
        pager.setCurrentItem(1);
        assertEquals(1, bar.getSelectedNavigationIndex());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.adView));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Any alarm passes; launching is enough to schedule one.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
