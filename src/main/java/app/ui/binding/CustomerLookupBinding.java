package app.ui.binding;

import android.view.View;

/**
 * The customer lookup screen's views (fragment_customer_lookup), looked up once when its view is
 * created.
 */
public final class CustomerLookupBinding {
    public final View root;
    public final View primaryButton;
    public final View inputField;
    public final View clearButton;
    public final View inputLayout;
    public final View messageText;
    public final View underline;
    public final View titleText;
    public final View secondaryButton;

    public CustomerLookupBinding(View root, View primaryButton, View inputField, View clearButton, View inputLayout,
            View messageText, View underline, View titleText, View secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.inputField = inputField;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
        this.messageText = messageText;
        this.underline = underline;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
    }
}
