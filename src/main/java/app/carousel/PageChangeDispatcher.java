/*
 * Routes ViewPager page events to one of several screens chosen by kind, casting the untyped
 * target to that screen's class. Selecting a page restyles indicator dots for kinds 0 and 2.
 * Scrolling refreshes a combo summary for kinds above 2. Scroll-state changes and all remaining
 * kind and event pairs do nothing. kind must match the target's real class, or the cast throws
 * ClassCastException.
 */
package app.carousel;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.viewPager.ViewPagerClass;
import com.urbanairship.UAirship;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;


public final class PageChangeDispatcher implements ViewPager.OnPageChangeListener {

    /**
     * Fixes which branch every callback takes. It is set once in the constructor.
     */
    public final int kind;
    /**
     * Must be a ViewPagerClass for kind 0, a HomeFragment for kind 2, and a ComboSpecialFragment
     * for kinds above 2.
     */
    public final Object target;

    public PageChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onDotsScrollStateChanged(int position) {
    }

    private final void onIndicatorScrollStateChanged(int position) {
    }

    private final void onHomeScrollStateChanged(int position) {
    }

    private final void onComboScrollStateChanged(int position) {
    }

    private final void onDotsScrolled(int position, int positionOffsetPixels, float positionOffset) {
    }

    private final void onIndicatorScrolled(int position, int positionOffsetPixels, float positionOffset) {
    }

    private final void onHomeScrolled(int position, int positionOffsetPixels, float positionOffset) {
    }

    private final void onComboPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
        switch (this.kind) {
            default:
        }
    }

    /**
     * Marks the page at position as selected in the target's dots. position must be a valid index
     * into that target's dot array.
     */
    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            // Resets the first dotCount dots, then styles the dot at position last so it overrides the reset.
            case 0:
                // The target and dotCount are re-read on each pass. dotCount must not exceed the
                // length of the dots array.
                int i2 = 0;
                while (true) {
                    ViewPagerClass viewPagerClass = (ViewPagerClass) this.target;
                    if (i2 < viewPagerClass.dotCount) {
                        viewPagerClass.dots[i2].setImageDrawable(ContextCompat.getDrawable(viewPagerClass.getApplicationContext(), 2131231274));
                        i2++;
                    } else {
                        viewPagerClass.dots[position].setImageDrawable(ContextCompat.getDrawable(viewPagerClass.getApplicationContext(), 2131230806));
                        return;
                    }
                }
            // Kind 2 resets the first dialogStep dots and styles the dot at position last. It uses
            // the two drawables in the reverse pairing from kind 0.
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.target;
                for (int i4 = 0; i4 < homeFragment.dialogStep; i4++) {
                    ImageView[] imageViewArr = homeFragment.dotImages;
                    // A dots array that was never assigned raises Kotlin's uninitialized-property
                    // exception naming dots, not a NullPointerException.
                    if (imageViewArr == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dots");
                        throw null;
                    }
                    // Drawables here are loaded through UAirship's application context rather than
                    // the fragment's.
                    imageViewArr[i4].setImageDrawable(ContextCompat.getDrawable(UAirship.getApplicationContext(), 2131230806));
                }
                ImageView[] imageViewArr2 = homeFragment.dotImages;
                if (imageViewArr2 != null) {
                    imageViewArr2[position].setImageDrawable(ContextCompat.getDrawable(UAirship.getApplicationContext(), 2131231274));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dots");
                    throw null;
                }
            // Kind 1 and kinds above 2 ignore selection.
            default:
        }
    }

    /**
     * Kinds 0 to 2 ignore scrolling. Every other kind treats target as a ComboSpecialFragment and
     * updates its summary for page i.
     */
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                // showPage is recorded before the try, so it updates even when the summary update
                // fails.
                ComboSpecialFragment comboSelectFragment = (ComboSpecialFragment) this.target;
                comboSelectFragment.showPage = i;
                try {
                    // The summary shows only once the fragment has loaded and holds a description
                    // at index i. A lookup that throws, such as i past the end of the list, is
                    // caught and also hides it.
                    if (!comboSelectFragment.loaded || comboSelectFragment.comboDescs == null || comboSelectFragment.comboDescs.get(i) == null) {
                        comboSelectFragment.summaryLayout.setVisibility(View.GONE);
                    } else {
                        comboSelectFragment.summaryLayout.setVisibility(View.VISIBLE);
                        // Each description is parsed as HTML before it is put into totalLabel.
                        comboSelectFragment.totalLabel.setText(Html.fromHtml((String) comboSelectFragment.comboDescs.get(i)));
                    }
                    // Skipped whenever an exception occurs, since the catch returns without
                    // calling it.
                    comboSelectFragment.scheduleTabsRefresh();
                    return;
                } catch (Exception e) {
                    comboSelectFragment.summaryLayout.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
