package app.ui;

/** Told of a rightward swipe by SwipeTouchListener. */
public interface SwipeListener {
    void onSwipe();
}
