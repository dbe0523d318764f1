package app.analytics;

import android.view.View;
import android.widget.TextView;

import app.carousel.CarouselAdapter;

import java.util.ArrayList;

/**
 * Work posted to run after the current layout pass, chosen by kind: 3 lets a CarouselAdapter's
 * pager keep scrolling by appending the items once more, 7 shows a field's hint label.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (kind) {
            case 3: {
                CarouselAdapter adapter = (CarouselAdapter) target;
                adapter.items.addAll(new ArrayList<>(adapter.items));
                adapter.notifyDataSetChanged();
                return;
            }
            default:
                ((TextView) target).setVisibility(View.VISIBLE);
        }
    }
}
