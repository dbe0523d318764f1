package app.delivery;

import com.quarinix.android.bjsentities.DeliverySiteEntity;

import java.util.List;

/** Told the delivery sites found for an address, with the service's message. */
public interface DeliverySiteCallback {
    void onDeliverySiteListResult(String message, List<DeliverySiteEntity> siteList);
}
