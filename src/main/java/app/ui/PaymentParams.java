package app.ui;

import app.payment.PaymentItem;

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
     * The tax line has itemType 1, takes its amount from locationId and leaves quantity unset. Any
     * other line has quantity "1", tenderType as label and orderId as amount. Currency is always
     * USD.
     */
    public static PaymentItem createPayment(String tenderType, String orderId, String locationId, boolean forTaxOnly) {
        PaymentItem payment = new PaymentItem();
        if (forTaxOnly) {
            payment.label = "TAX";
            payment.itemType = 1;
            payment.amount = locationId;
        } else {
            payment.label = tenderType;
            payment.quantity = "1";
            payment.amount = orderId;
            payment.itemType = 0;
        }
        payment.currencyCode = "USD";
        return payment;
    }
}
