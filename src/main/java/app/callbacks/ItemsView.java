package app.callbacks;

/** The screen that shows the quick-serve items that MenuItemsLoader loads. */
public interface ItemsView {
}
