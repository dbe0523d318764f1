/*
 * Shrinks pages vertically away from the centre. scaleY is 1.0 at position 0, 0.925 at ±0.5 and
 * 0.85 at ±1, and it keeps falling beyond that, e.g. 0.70 at ±2.
 */
package app.carousel;

import androidx.viewpager2.widget.ViewPager2;

import android.view.View;

import com.quarinix.android.viewPager.ViewPagerClass;

public final class ScalePageTransformer implements ViewPager2.PageTransformer {

    @Override
    public final void transformPage(View page, float position) {
        int i = ViewPagerClass.INITIAL_PAGE;
        page.setScaleY(((1.0f - Math.abs(position)) * 0.15f) + 0.85f);
    }
}
