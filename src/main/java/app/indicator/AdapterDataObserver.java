/*
 * Forwards adapter data-set events to a widget chosen by kind: a CircleIndicator, a ViewPager,
 * b_2, E0_2 or a TabLayout, each cast from the untyped target. Kind 0 acts only when the
 * indicator's child count differs from the pager adapter's c() count. The other kinds call
 * straight into their widget. onChanged and onInvalidated split the kinds differently.
 */
package app.indicator;

import android.database.DataSetObserver;

import androidx.appcompat.widget.E0_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import me.relex.circleindicator.CircleIndicator;

import a0.b_2;

public final class AdapterDataObserver extends DataSetObserver {

    public final int kind;
    public final Object target;

    public AdapterDataObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                super.onChanged();
                CircleIndicator circleIndicator = (CircleIndicator) this.target;
                ViewPager viewPager = circleIndicator.p;
                if (viewPager != null) {
                    T0.a_2 adapter = viewPager.getAdapter();
                    // A missing adapter counts as zero, so the comparison still runs.
                    int c = adapter != null ? adapter.c() : 0;
                    if (c != circleIndicator.getChildCount()) {
                        // Field o takes the pager's current item when its old value is below the
                        // new count, and -1 otherwise. Then a(...) receives the count and current
                        // item.
                        if (circleIndicator.o < c) {
                            circleIndicator.o = circleIndicator.p.getCurrentItem();
                        } else {
                            circleIndicator.o = -1;
                        }
                        T0.a_2 adapter2 = circleIndicator.p.getAdapter();
                        circleIndicator.a(adapter2 != null ? adapter2.c() : 0, circleIndicator.p.getCurrentItem());
                        return;
                    }
                    // Equal counts leave the indicator untouched, as does a missing pager below.
                    return;
                }
                return;
            case 1:
                ((ViewPager) this.target).f();
                return;
            case 2:
                b_2 cursorAdapter = (b_2) this.target;
                // f is set before notifying, so code run by the notification reads the new value.
                cursorAdapter.f = true;
                cursorAdapter.notifyDataSetChanged();
                return;
            case 3:
                E0_2 popup = (E0_2) this.target;
                // E0_2 is refreshed through d() only while D reports showing. A hidden one ignores
                // the change.
                if (popup.D.isShowing()) {
                    popup.d();
                    return;
                }
                return;
            // Every kind from 4 up is treated as a TabLayout here.
            default:
                ((TabLayout) this.target).h();
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            case 1:
                ((ViewPager) this.target).f();
                return;
            case 2:
                b_2 cursorAdapter = (b_2) this.target;
                cursorAdapter.f = false;
                cursorAdapter.notifyDataSetInvalidated();
                return;
            case 3:
                ((E0_2) this.target).dismiss();
                return;
            case 4:
                ((TabLayout) this.target).h();
                return;
            // Kind 0 and kinds above 4 fall back to the base behaviour. In onChanged, kinds above
            // 4 go to the TabLayout instead.
            default:
                super.onInvalidated();
                return;
        }
    }
}
