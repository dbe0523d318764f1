package app.menu2;

/** Told when a category row of CategoryAdapter is clicked. */
public interface CategoryAdapterCallback {
    /** Scrolls the item list to the clicked category's header. */
    void scrollToCategory(int position);
}
