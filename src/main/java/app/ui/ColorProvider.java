package app.ui;

/**
 * Supplies the indicator color for a tab position.
 */
public interface ColorProvider {
    /**
     * Called on each draw with the selected index and, mid-swipe, the next index.
     */
    int colorAt(int position);
}
