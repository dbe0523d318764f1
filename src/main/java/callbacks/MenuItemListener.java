package callbacks;

import com.quarinix.android.bjsentities.MenuEntity;

/** Told which menu row the user picked. */
public interface MenuItemListener {
    void onMenuItemClick(MenuEntity item, int position);

    void onMenuItemClickWithState(MenuEntity item, boolean holder, int position);
}
