package app.callbacks;

/** The screen that handles clicks on the rows of the quick-serve menu (menu3.MenuItemAdapter). */
public interface MenuListener {
}
