// Stand-in for swipemenulistview's SwipeMenuCreator (com.baoyz, not served here).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
