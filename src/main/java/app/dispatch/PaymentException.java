/*
 * Checked exception for payment failures, built from a message or a wrapped cause.
 */
package app.dispatch;

public class PaymentException extends Exception {

    public PaymentException(final String msg) {
        super(msg);
    }

    public PaymentException(final Throwable cause) {
        super(cause);
    }
}
