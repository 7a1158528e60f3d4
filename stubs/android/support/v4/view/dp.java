/*
 * Stand-in for the support library's ViewPager.SimpleOnPageChangeListener under the short name
 * the app uses: a(int) is onPageSelected.
 */
package android.support.v4.view;

public class dp {
    public void a(int position) { }
}
