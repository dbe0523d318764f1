/*
 * Mutable holder for a single payment payload string, with no validation.
 */
package app.dispatch;

public final class PaymentPayload {

    public String payload;
}
