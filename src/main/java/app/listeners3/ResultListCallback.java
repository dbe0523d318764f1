/*
 * Receives a list result and, when the flag is true, stores it as the delivery times of an order
 * date-time fragment; when the flag is false, the stored times stay unchanged.
 */
package app.listeners3;

import java.util.ArrayList;

public final class ResultListCallback
    implements app.loyalty.ResultCallback2
{
    public ResultListCallback(com.quarinix.android.bjsrestaurant.BjsOrderDateTimeFragment bjsorderdatetimefragment)
    {
        target = bjsorderdatetimefragment;
    }

    @Override
    public final void onResult(ArrayList arraylist, boolean flag)
    {
        if (flag)
            try
            {
                // Any exception from the assignment is caught and not rethrown, so the caller
                // never sees a failure.
                target.deliveryTimes = arraylist;
            }
            catch (NullPointerException e)
            {
                com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
            }
            catch (Exception e)
            {
                com.quarinix.android.utils.AdvancePayHolder.INSTANCE.getClass();
            }
    }

    public final com.quarinix.android.bjsrestaurant.BjsOrderDateTimeFragment target;
}
