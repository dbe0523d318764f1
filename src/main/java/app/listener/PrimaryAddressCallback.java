package app.listener;

import java.util.ArrayList;

/** Given the customer's saved addresses that GetAddressListTask loaded. */
public interface PrimaryAddressCallback {
    void onAddressesLoaded(ArrayList addresses);
}
