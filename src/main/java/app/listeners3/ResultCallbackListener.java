/*
 * Stores the site list from a callback on the owning dialog, but only when the flag is true, so a
 * false flag keeps the previous list. Exceptions from the assignment are caught here and do not
 * propagate.
 */
package app.listeners3;

import app.loyalty.ResultCallback2;

import com.quarinix.android.bjsrestaurant.DeliveryAddressDialog;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;

public final class ResultCallbackListener implements ResultCallback2 {
    public final DeliveryAddressDialog owner;

    public ResultCallbackListener(DeliveryAddressDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ArrayList input, boolean flag) {
        if (flag) {
            try {
                this.owner.deliverySites = input;
            } catch (NullPointerException ne) {
                AdvancePayHolder.INSTANCE.getClass();
            } catch (Exception ex) {
                AdvancePayHolder.INSTANCE.getClass();
            }
        }
    }
}
