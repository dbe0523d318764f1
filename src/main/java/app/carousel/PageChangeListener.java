/*
 * Reschedules the holder's slideTask whenever a page is selected. Any pending run on its handler
 * is removed, and a new one is posted 600 ms later. Several selections in quick succession
 * therefore leave only one pending run.
 */
package app.carousel;

import androidx.viewpager2.widget.ViewPager2;

import com.quarinix.android.viewPager.ViewPagerClass;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final ViewPagerClass viewPagerClass;

    public PageChangeListener(ViewPagerClass viewPagerClass) {
        this.viewPagerClass = viewPagerClass;
    }

    @Override
    public final void onPageSelected(int i) {
        ViewPagerClass viewPagerClass = this.viewPagerClass;
        viewPagerClass.handler.removeCallbacks(viewPagerClass.slideTask);
        viewPagerClass.handler.postDelayed(viewPagerClass.slideTask, 600);
    }
}
