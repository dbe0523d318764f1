package app.profile;

/** Presenter of the card payment form: it reports to the form through SubmitListener. */
public final class PaymentPresenter {
    public final SubmitListener view;
    public final Validator validator;

    public PaymentPresenter(SubmitListener view, Validator validator) {
        this.view = view;
        this.validator = validator;
    }
}
