/*
 * Responds to the soft keyboard's Next action in a form dialog, with the integer type given at
 * construction choosing what happens. Every branch works through the FormTextWatcher it was built
 * with and reads its binding afresh before each use, so it depends on that binding having been
 * assigned; until then each read throws an uninitialized-property exception. Types 0 and 1 move
 * focus to the first input, pass the texts of both inputs to submitInputs and mark the inputs as
 * submitted. Types 2, 3 and 4 and any other value call onNextAction and move focus to the selector
 * field, the option field, the second input or the nested layout's input field.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.binding.DialogLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type is fixed at construction; values 0 to 4 each pick their own branch, and any other
 * value, including a negative one, runs the default branch.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int type;
    /**
     * Supplies the binding, the inputsSubmitted flag, submitInputs and onNextAction, which every
     * branch uses.
     */
    public final FormTextWatcher fragment;

    public EditorActionHandler(FormTextWatcher fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FormTextWatcher formTextWatcher = this.fragment;
        // actionId 5 is EditorInfo.IME_ACTION_NEXT
        switch (this.type) {
            case 0: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                // Throws at once if the handler was built with a null owner, before the action id
                // is even checked.
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                if (actionId == 5) {
                    DialogLayoutBinding dialogLayoutBinding = formTextWatcher.binding;
                    // If binding is still unset, the Kotlin runtime throws
                    // UninitializedPropertyAccessException naming binding, so this handler must
                    // not fire before the owner assigns its binding.
                    if (dialogLayoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Focus is moved back to the first input before the values are read and
                    // submitted.
                    dialogLayoutBinding.firstInput.requestFocus();
                    DialogLayoutBinding dialogLayoutBinding2 = formTextWatcher.binding;
                    if (dialogLayoutBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Both texts are read from the views at the moment of the action, so an edit
                    // made just before pressing Next is included.
                    String firstText = dialogLayoutBinding2.firstInput.getText().toString();
                    DialogLayoutBinding dialogLayoutBinding3 = formTextWatcher.binding;
                    if (dialogLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // toString turns an empty field into an empty string, so submitInputs receives
                    // empty strings rather than null for blank inputs.
                    formTextWatcher.submitInputs(firstText, dialogLayoutBinding3.secondInput.getText().toString());
                    // The flag is set only after submitInputs returns; if submitInputs throws,
                    // inputsSubmitted keeps its previous value.
                    formTextWatcher.inputsSubmitted = true;
                    return true;
                }
                // Returning false leaves any action other than Next to the TextView's own
                // handling.
                return false;
            }
            // Identical to type 0, so any change to the submit path has to be made in both
            // branches to keep them in step.
            case 1: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                if (actionId == 5) {
                    DialogLayoutBinding dialogLayoutBinding = formTextWatcher.binding;
                    if (dialogLayoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding.firstInput.requestFocus();
                    DialogLayoutBinding dialogLayoutBinding2 = formTextWatcher.binding;
                    if (dialogLayoutBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String firstText = dialogLayoutBinding2.firstInput.getText().toString();
                    DialogLayoutBinding dialogLayoutBinding3 = formTextWatcher.binding;
                    if (dialogLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    formTextWatcher.submitInputs(firstText, dialogLayoutBinding3.secondInput.getText().toString());
                    formTextWatcher.inputsSubmitted = true;
                    return true;
                }
                return false;
            }
            case 2: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                if (actionId == 5) {
                    DialogLayoutBinding dialogLayoutBinding = formTextWatcher.binding;
                    if (dialogLayoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The selector is made focusable first so that requestFocus can succeed.
                    // performClick then runs its click listener, and focusable-in-touch-mode is
                    // enabled last so that later taps also give it focus.
                    dialogLayoutBinding.selectorField.setFocusable(true);
                    DialogLayoutBinding dialogLayoutBinding2 = formTextWatcher.binding;
                    if (dialogLayoutBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding2.selectorField.requestFocus();
                    DialogLayoutBinding dialogLayoutBinding3 = formTextWatcher.binding;
                    if (dialogLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // performClick invokes the selector's click listener directly, as if the user
                    // had tapped it.
                    dialogLayoutBinding3.selectorField.performClick();
                    DialogLayoutBinding dialogLayoutBinding4 = formTextWatcher.binding;
                    if (dialogLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding4.selectorField.setFocusableInTouchMode(true);
                    // In this branch onNextAction runs after focus has moved and the click has
                    // fired; types 3, 4 and the default call it before anything else.
                    formTextWatcher.onNextAction();
                    return true;
                }
                // Actions other than Next are still reported as handled, so the TextView applies
                // no default behaviour for them.
                return true;
            }
            case 3: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                if (actionId == 5) {
                    // onNextAction runs while the current field still holds focus, and clearFocus
                    // follows it.
                    formTextWatcher.onNextAction();
                    // Focus leaves the current field before the option field is made focusable and
                    // asked to take focus.
                    textView.clearFocus();
                    DialogLayoutBinding dialogLayoutBinding = formTextWatcher.binding;
                    if (dialogLayoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // This is the same focusable, requestFocus, performClick and touch-mode
                    // sequence as type 2, applied to the option field.
                    dialogLayoutBinding.optionField.setFocusable(true);
                    DialogLayoutBinding dialogLayoutBinding2 = formTextWatcher.binding;
                    if (dialogLayoutBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding2.optionField.requestFocus();
                    DialogLayoutBinding dialogLayoutBinding3 = formTextWatcher.binding;
                    if (dialogLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding3.optionField.performClick();
                    DialogLayoutBinding dialogLayoutBinding4 = formTextWatcher.binding;
                    if (dialogLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding4.optionField.setFocusableInTouchMode(true);
                    return true;
                }
                return true;
            }
            // Same steps as type 3, aimed at secondInput instead of the option field.
            case 4: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                if (actionId == 5) {
                    formTextWatcher.onNextAction();
                    textView.clearFocus();
                    DialogLayoutBinding dialogLayoutBinding = formTextWatcher.binding;
                    if (dialogLayoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding.secondInput.setFocusable(true);
                    DialogLayoutBinding dialogLayoutBinding2 = formTextWatcher.binding;
                    if (dialogLayoutBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding2.secondInput.requestFocus();
                    DialogLayoutBinding dialogLayoutBinding3 = formTextWatcher.binding;
                    if (dialogLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding3.secondInput.performClick();
                    DialogLayoutBinding dialogLayoutBinding4 = formTextWatcher.binding;
                    if (dialogLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding4.secondInput.setFocusableInTouchMode(true);
                    return true;
                }
                return true;
            }
            // Any type other than 0 to 4 lands here and targets inputField inside the nested
            // layout.
            default: {
                int defaultValue = FormTextWatcher.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(formTextWatcher, "this$0");
                if (actionId == 5) {
                    formTextWatcher.onNextAction();
                    textView.clearFocus();
                    DialogLayoutBinding dialogLayoutBinding = formTextWatcher.binding;
                    if (dialogLayoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding.nestedLayout.inputField.setFocusable(true);
                    DialogLayoutBinding dialogLayoutBinding2 = formTextWatcher.binding;
                    if (dialogLayoutBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding2.nestedLayout.inputField.requestFocus();
                    DialogLayoutBinding dialogLayoutBinding3 = formTextWatcher.binding;
                    if (dialogLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding3.nestedLayout.inputField.performClick();
                    DialogLayoutBinding dialogLayoutBinding4 = formTextWatcher.binding;
                    if (dialogLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    dialogLayoutBinding4.nestedLayout.inputField.setFocusableInTouchMode(true);
                    return true;
                }
                return true;
            }
        }
    }
}
