package app.listeners3;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsentities.GroupCategory;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

/**
 * RecyclerView scroll listener that updates the sidebar category navigator
 * as the user scrolls through the menu items list.
 *
 * <p>When the topmost visible item is a {@link GroupCategory}, it updates the
 * category adapter's selected group and scrolls the category RecyclerView to match.</p>
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final MenuItemsFragment owner;

    public CategoryScrollListener(MenuItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int dx, int dy) {
        int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        // Skips a stale position beyond items and -1, which RecyclerView returns when no item is
        // visible.
        if (owner.items.size() - 1 < firstVisibleItem) return;
        if (firstVisibleItem == -1) return;
        Object item = owner.items.get(firstVisibleItem);
        if (!(item instanceof GroupCategory)) return;

        GroupCategory groupCategory = (GroupCategory) item;
        // Acting only when the scroll position changes keeps repeated onScrolled calls within one
        // group from reselecting or rescrolling the sidebar.
        if (owner.currentScrollPos == groupCategory.getScrollPos()) return;

        owner.currentScrollPos = groupCategory.getScrollPos();
        owner.categoryAdapter.setSelectedPosition(groupCategory.getGroupindex());
        // This scrolls owner.recyclerView to the group index, not the recyclerview argument.
        owner.recyclerView.getLayoutManager().scrollToPosition(groupCategory.getGroupindex());
    }
}
