package app.delivery;

/** Told the delivery charge for an address: the service's result code and message, the charge. */
public interface CartDataListener {
    void onDeliveryChargeResult(String resultCode, String message, String deliveryCharge, boolean isRequestSuccessful);
}
