package app.forms;

import app.ui.binding.BindingFieldsA;

/**
 * Holds the forgot-password screen's views while it is shown, for the listeners that react to its
 * input.
 */
public final class FormStateHolder {
    public static BindingFieldsA bindings;
}
