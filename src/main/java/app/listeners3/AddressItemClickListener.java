package app.listeners3;

import android.view.View;

import app.loyalty.RemoveAddressTask;

import com.quarinix.android.baseobject.GetAddressList;
import com.quarinix.android.bjsrestaurant.AddressListAdapter;
import com.quarinix.android.bjsrestaurant.AddressListAdapter2;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;

/**
 * The edit (0) and delete (1) icons of an AddressListFragment2 address row. Edit opens the address
 * form as the list's swipe menu does; delete asks the server to remove the address, and the list
 * is told the result.
 */
public final class AddressItemClickListener implements View.OnClickListener {
    public final AddressListFragment2 fragment;
    public final int position;
    public final int action;

    public AddressItemClickListener(AddressListAdapter adapter, int position, int action) {
        this(adapter.owner, position, action);
    }

    public AddressItemClickListener(AddressListAdapter2 adapter, int position, int action) {
        this(adapter.fragment, position, action);
    }

    private AddressItemClickListener(AddressListFragment2 fragment, int position, int action) {
        this.fragment = fragment;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            new SwipeMenuHandler(fragment).onMenuItemClick(position, null, 0);
            return;
        }
        GetAddressList address = fragment.addressList.get(position);
        RemoveAddressTask task = new RemoveAddressTask(fragment.requireActivity(), address.getAddId(),
                fragment.customerId, fragment.loyaltyId);
        task.removeAddressListener = fragment;
        task.execute();
    }
}
