/*
 * Click handler for the two AddressFragment buttons. Case 0 and every other action value both call
 * openAddressForm on the held fragment, so both buttons open the address form with the flow flags
 * carried over.
 */
package app.listeners3;

import android.view.View;

public final class NavButtonClickListener implements View.OnClickListener {
    public final int action;
    public final AddressFragment fragment;

    public NavButtonClickListener(AddressFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0: {
                AddressFragment f = fragment;
                f.openAddressForm();
                break;
            }
            default: {
                AddressFragment f = fragment;
                f.openAddressForm();
                break;
            }
        }
    }
}
