/*
 * Scrolls a ScrollView to its bottom with fullScroll(130), which is View.FOCUS_DOWN. Every mode
 * does the same thing, so the mode value has no effect.
 */
package app.listeners3;

import android.widget.ScrollView;

public final class ScrollDownRunnable implements Runnable {
    public final int mode;
    public final ScrollView scrollView;

    public ScrollDownRunnable(ScrollView scrollView, int mode) {
        this.mode = mode;
        this.scrollView = scrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            default:
                this.scrollView.fullScroll(130);
                return;
            case 0:
                this.scrollView.fullScroll(130);
                return;
        }
    }
}
