/*
 * Stand-in for the support library's FragmentPagerAdapter. The app's adapters override it under
 * either the full or the short names; each name calls the other, so both reach the one a subclass
 * overrides. ViewPager puts the pages it returns into the pager's page containers.
 */
package android.support.v4.app;

import android.view.View;

public class at {
    public static final int POSITION_NONE = -2;

    private final ah manager;

    public at(ah manager) {
        this.manager = manager;
    }

    public x a(int position) { return getItem(position); }
    public Fragment getItem(int position) { return (Fragment) a(position); }
    public int b() { return getCount(); }
    public int getCount() { return b(); }
    public CharSequence c(int position) { return getPageTitle(position); }
    public CharSequence getPageTitle(int position) { return c(position); }
    public int a(Object page) { return getItemPosition(page); }
    public int getItemPosition(Object page) { return a(page); }

    /** Adds the fragment of each position into the matching page container of the pager. */
    public void instantiatePages(View[] containers, int current) {
        android.app.FragmentTransaction transaction = manager.manager.beginTransaction();
        for (int i = 0; i < containers.length; i++) {
            x page = a(i);
            page.setMenuVisibility(i == current);
            transaction.add(containers[i].getId(), page);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Removes the fragments this adapter put into the pager. */
    public void destroyPages(View[] containers) {
        android.app.FragmentTransaction transaction = manager.manager.beginTransaction();
        for (View container : containers) {
            android.app.Fragment page = manager.manager.findFragmentById(container.getId());
            if (page != null) transaction.remove(page);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Only the page on screen gets menu actions. */
    public void setPrimaryPage(View[] containers, int position) {
        for (int i = 0; i < containers.length; i++) {
            android.app.Fragment page = manager.manager.findFragmentById(containers[i].getId());
            if (page != null) page.setMenuVisibility(i == position);
        }
    }
}
