package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of a form's status field (its input layout, text and divider), included in a larger
 * form.
 */
public final class CardBinding {
    public final TextInputLayout statusLayout;
    public final TextView statusText;
    public final View statusDivider;

    public CardBinding(TextInputLayout statusLayout, TextView statusText, View statusDivider) {
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.statusDivider = statusDivider;
    }
}
