package app.analytics;

import android.view.View;

import app.carousel.CarouselAdapter;

/**
 * A posted step, picked by kind: 3 appends the carousel's items to themselves so its pager can
 * keep scrolling past the end, and any other kind shows the hint view it was given.
 */
public final class ScrollRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public ScrollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            CarouselAdapter adapter = (CarouselAdapter) target;
            adapter.items.addAll(adapter.items);
            adapter.notifyDataSetChanged();
        } else {
            ((View) target).setVisibility(View.VISIBLE);
        }
    }
}
