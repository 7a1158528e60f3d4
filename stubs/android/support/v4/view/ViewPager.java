/*
 * Stand-in for the support library's ViewPager, which has no framework twin. It holds one page
 * container per adapter position, shows the page on screen and hides the others, tells its
 * listener when the page changes, and only the page on screen gets menu actions. Every page stays
 * loaded, as with an offscreen limit of the page count.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.at;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private at adapter;
    private dp listener;
    private View[] pages = new View[0];
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(at newAdapter) {
        if (adapter != null) adapter.destroyPages(pages);
        removeAllViews();
        adapter = newAdapter;
        currentItem = 0;
        pages = new View[adapter == null ? 0 : adapter.b()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new FrameLayout(getContext());
            pages[i].setId(View.generateViewId());
            addView(pages[i], LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (adapter != null) adapter.instantiatePages(pages, currentItem);
        showCurrent();
    }

    public void setOnPageChangeListener(dp pageListener) {
        listener = pageListener;
    }

    public void setOffscreenPageLimit(int limit) {
    }

    public void setCurrentItem(int item) {
        if (item == currentItem || item < 0 || item >= pages.length) return;
        currentItem = item;
        showCurrent();
        if (listener != null) listener.a(item);
    }

    private void showCurrent() {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == currentItem ? VISIBLE : GONE);
        }
        if (adapter != null) adapter.setPrimaryPage(pages, currentItem);
    }
}
