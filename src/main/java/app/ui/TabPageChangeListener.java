/*
 * Forwards ViewPager page events to a SlidingTabLayout: it moves the tab strip's indicator,
 * scrolls the tab row and marks the selected tab, then passes each event to the layout's
 * pageChangeListener if one is set. scrollState holds the latest scroll state, so onPageSelected
 * jumps the indicator only while the pager is idle; during a drag or settle, onPageScrolled
 * already moves it.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import android.view.View;

import com.quarinix.android.utils.SlidingTabLayout;

import java.util.logging.Level;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SlidingTabLayout tabLayout;
    public int scrollState;

    public TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager's idle state, which onPageSelected tests.
        scrollState = state;

        ViewPager.OnPageChangeListener listener = tabLayout.pageChangeListener;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // move the indicator directly only while the pager is idle
        boolean firstSelect = scrollState == 0;

        try {
            if (firstSelect) {
                TabIndicatorView indicator = tabLayout.tabStrip;
                indicator.selectedPosition = position;
                indicator.positionOffset = 0.0f;
                indicator.invalidate();
                tabLayout.scrollToTab(position, 0);
            }
            int i = 0;
            // Each child's selected flag is set, so only the child at position ends up selected.
            while (i < tabLayout.tabStrip.getChildCount()) {
                tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
                i++;
            }

            ViewPager.OnPageChangeListener listener = tabLayout.pageChangeListener;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        } catch (Exception e) {
            // Exceptions are logged at INFO and not rethrown; forwarding to the listener is then
            // skipped.
            tabLayout.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    // Actually on scroll event
    @Override
    public void onPageScrolled(int position, float positionOffsetPixels, int positionOffset) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();
        // Positions outside the tab strip are ignored, forwarding included.
        if (position >= 0 && position < tabStripChildCount) {
            TabIndicatorView indicator = tabLayout.tabStrip;
            indicator.selectedPosition = position;
            // The float argument is ViewPager's fraction toward the next page, from 0 to 1; the
            // int is the pixel offset.
            indicator.positionOffset = positionOffsetPixels;
            indicator.invalidate();
            View selectedTitle = indicator.getChildAt(position);
            // The fraction times the title width gives the scroll offset; a 200 px title at 0.25
            // gives 50 px, and a missing child gives 0.
            int nextWidth = selectedTitle != null ? (int) (selectedTitle.getWidth() * positionOffsetPixels) : 0;
            tabLayout.scrollToTab(position, nextWidth);

            ViewPager.OnPageChangeListener listener = tabLayout.pageChangeListener;
            if (listener != null) {
                listener.onPageScrolled(position, positionOffsetPixels, positionOffset);
            }
        }
    }
}
