package callbacks;

import com.quarinix.android.bjsentities.DeliveryAllTimeList;

import java.util.List;

/** Told the delivery time slots loaded. */
public interface DeliveryTimeCallback {
    void onDeliveryTimeListResult(String message, boolean success, List<DeliveryAllTimeList> list);
}
