package app.menu2;

/** A list whose rows fall into groups, each drawn under a sticky header (StickyHeaderDecoration). */
public interface StickyHeaderSource {
    boolean isGroupBoundary(int position);
}
