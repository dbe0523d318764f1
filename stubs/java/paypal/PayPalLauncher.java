// Stand-in for the PayPal payment SDK's launcher (not served here): no PayPal service runs on this
// machine, so launching a prepared payment fails and nothing is paid.
package paypal;

import androidx.fragment.app.FragmentActivity;

public class PayPalLauncher {
    public LaunchResult launch(FragmentActivity activity, PayPalRequest.Ready request) {
        return new LaunchResult.Failure(new Exception("PayPal is not available"));
    }
}
