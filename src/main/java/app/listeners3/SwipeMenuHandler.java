package app.listeners3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;

/**
 * The swipe menu of AddressListFragment2's saved addresses: each row gets one "Edit" item, and
 * choosing it opens the address form filled with that address, as the twin list
 * BjsAddressListFragment does.
 */
public final class SwipeMenuHandler implements SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener {
    public final AddressListFragment2 fragment;

    public SwipeMenuHandler(AddressListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(fragment.getActivity());
        item.setBackground(new ColorDrawable(Color.parseColor("#FF8C00")));
        // 90 dp, as pixels for this screen.
        item.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, fragment.getResources().getDisplayMetrics()));
        item.setTitle("Edit");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }

    /**
     * Index 0 is the only item, Edit. Returning false lets the menu close after the click.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (index == 0) {
            GetAddressList address = (GetAddressList) fragment.addressList.get(position);
            BjsApplication.Companion.getInstance().setEditFlag(true);
            Fragment form = new BjsAddAddress();
            Bundle bundle = new Bundle();
            bundle.putString("USER_NAME", address.getAddName());
            bundle.putString("ADDRESS_TYPE", address.getAddType());
            bundle.putString("STREET_ADDRESS1", address.getAddress1());
            bundle.putString("STREET_ADDRESS2", address.getAddress2());
            bundle.putString("CITY", address.getCity());
            bundle.putString("STATE", address.getState());
            bundle.putString("ZIPCODE", address.getZip());
            bundle.putString("PHONE", address.getPhone());
            bundle.putString("INSTRUCTION", address.getComments());
            bundle.putString("IS_PRIMARY_FLAG", address.getIsPrimary());
            bundle.putString("ADDRESS_ID", address.getAddId());
            bundle.putBoolean("fromOrderHistoryFragment", fragment.fromOrderHistory);
            bundle.putBoolean("fromOrderAheadDeliveryFlow", fragment.fromOrderAheadDelivery);
            bundle.putBoolean("fromSubmitOrderFragment", fragment.fromSubmitOrder);
            bundle.putBoolean("frommenuItemsFragment", fragment.fromMenuItems);
            form.setArguments(bundle);
            fragment.getFragmentManager().beginTransaction().replace(R.id.frame_container, form).addToBackStack(null).commitAllowingStateLoss();
        }
        return false;
    }
}
