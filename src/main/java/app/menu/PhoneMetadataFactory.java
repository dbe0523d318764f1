package app.menu;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * The swipe listener of AddressListFragment2's address list (kind 8). A swipe's start and end
 * need no action of their own: the list opens and closes the row's menu itself.
 */
public final class PhoneMetadataFactory implements SwipeMenuListView.OnSwipeListener {
    public final int kind;

    public PhoneMetadataFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}
