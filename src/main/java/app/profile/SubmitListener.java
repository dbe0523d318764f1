package app.profile;

/**
 * The card payment form as its presenter sees it: a callback for each form event and field error,
 * and the submit of a checked card.
 */
public interface SubmitListener {
    void onSessionReset();
    void submitCardUpdate(String cardNumber);
    void onEventZ();
    void onEventZ0();
    void onEventZ0Alt();
    void onEventR();
    void onEventR0();
    void onEventR0Alt();
    void onEventU();
    void onEventV0();
    void onEventP();
    void onEventK();
    void onEventK0();
    void onEventL();
    void onEventL0();
    void onEventM();
    void onEventW();
    void onEventC();
    void onEventC0();
    void onEventD0();
    void onEventE();
    void onEventF();
    void onEventG();
    void onEventX();
    void onEventY();
    void onEventI0();
    void showCardNumberError();
    void showExpiryDateError();
    void showCvvRequiredError();
    void showInvalidCardError();
    void showInvalidCvvError();
    void showZipRequiredError();
    void showInvalidZipError();
    void onUpdateProfileFailed();
}
