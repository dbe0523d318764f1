package app.listeners3;

/**
 * Implemented by the fragment that OtpVerifyDialog tells when the code has been verified.
 */
public interface OtpVerifyFragmentListener {
    void onOtpVerified();
}
