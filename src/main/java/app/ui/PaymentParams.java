package app.ui;

import com.google.android.gms.wallet.LineItem;

/**
 * The constructor assigns by position: amount goes to orderId, tip to locationId, and ref_num to
 * deviceId.
 */
public class PaymentParams {
    public PaymentParams(String tenderStr, String amount, String tip, String ref_num, String widgetToken) {
        this.tenderType = tenderStr;
        this.orderId = amount;
        this.locationId = tip;
        this.deviceId = ref_num;
        this.token = widgetToken;
    }

    public final String tenderType;
    public final String orderId;
    public final String locationId;
    public final String deviceId;
    public final String token;

    /**
     * The tax line has the TAX role, takes its amount from locationId and leaves quantity unset. Any
     * other line has quantity "1", tenderType as label and orderId as amount. Currency is always
     * USD.
     */
    public static LineItem createPayment(String tenderType, String orderId, String locationId, boolean forTaxOnly) {
        LineItem.Builder payment = LineItem.newBuilder();
        if (forTaxOnly) {
            payment.setDescription("TAX");
            payment.setRole(LineItem.Role.TAX);
            payment.setTotalPrice(locationId);
        } else {
            payment.setDescription(tenderType);
            payment.setQuantity("1");
            payment.setTotalPrice(orderId);
            payment.setRole(LineItem.Role.REGULAR);
        }
        payment.setCurrencyCode("USD");
        return payment.build();
    }
}
