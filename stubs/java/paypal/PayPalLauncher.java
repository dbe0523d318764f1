// Stand-in for the PayPal payment SDK's launcher (not served here): no PayPal page opens on this
// machine. Only a prepared payment (PayPalRequest.Ready, which nothing but a test's own call to
// PaymentClient.answerWith gives) is started; the payer then counts as having approved it.
package paypal;

import androidx.fragment.app.FragmentActivity;

public class PayPalLauncher {
    private static int started;

    public LaunchResult launch(FragmentActivity activity, PayPalRequest.Ready request) {
        return new LaunchResult.Started("paypal-request-" + (++started));
    }
}
