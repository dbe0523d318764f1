package app.listeners3;

/**
 * Implemented by the fragment that OtpVerifyDialog tells when the user wants to change the number.
 */
public interface ClickBtnVerifyFragmentListener {
    void onChangeNumberClicked();
}
