package app.payment;

/** The PayPal payment the checkout asks for (ClickDispatcher action 10): terms, details, cancelable. */
public final class PaymentRequest {
    public final boolean consent;
    public boolean termsEnabled;
    public String termsText;
    public String paymentInfo;
    public boolean cancelable = true;

    public PaymentRequest(boolean consent) {
        this.consent = consent;
    }
}
