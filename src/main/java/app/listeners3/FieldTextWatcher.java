/*
 * Reacts to edits in the guest registration form, doing one of two jobs chosen by mode. With mode
 * 0, onTextChanged finds which of the owner fragment's fourteen EditText fields owns the changed
 * text. It then asks the fragment to refresh that field's error view when the field became empty,
 * or calls setFieldErrorState with TRUE when it holds text. With any other mode, afterTextChanged
 * reinstalls an InputFormatFilter and a 12-character length filter on the owner's phoneField after
 * each edit. No state is kept beyond owner and mode, and every view is read from the owner at call
 * time.
 */
package app.listeners3;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.listeners.InputFormatFilter;

import com.google.android.material.textfield.TextInputLayout;

import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * In mode 0 one instance can serve every field it is added to, because it identifies the field
 * from s instead of holding a reference to a single field.
 */
public final class FieldTextWatcher implements TextWatcher {
    /**
     * 0 selects the per-field error handling in onTextChanged. Any other value selects the phone
     * filter setup in afterTextChanged. beforeTextChanged only null-checks s in either mode.
     */
    public final int mode;

    /**
     * The fragment's view fields are read on every callback and never cached here, so a field
     * reassigned on the fragment is seen at the next edit. A field that is null when reached makes
     * the matching checkNotNull throw.
     */
    public final GuestRegistrationFragment owner;

    /**
     * Only stores the fragment and mode; adding the watcher to a field is left to the caller.
     */
    public FieldTextWatcher(GuestRegistrationFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Throws if s is null, before either mode does anything.
        Intrinsics.checkNotNullParameter(s, "s");
        // Mode 0 has nothing to do once the change is applied, because its work happens in
        // onTextChanged.
        switch(mode){
            case 0:
                break;
            default:{
                // A new pair of filters is built on every edit, so nothing is shared between
                // calls.
                InputFormatFilter inputFormatFilter = new InputFormatFilter(4);
                // phoneField is the target whichever field this watcher is attached to; beyond the
                // null check, s is not used.
                EditText editText = owner.phoneField;
                Intrinsics.checkNotNull(editText);
                // setFilters replaces the whole array, so any other filter on phoneField is
                // dropped. Filters run in array order and act only on later input, so text already
                // in the field stays as it is. Example: pasting 15 characters into an empty field
                // keeps at most the first 12, after InputFormatFilter has run.
                editText.setFilters(new InputFilter[] {inputFormatFilter, new InputFilter.LengthFilter(12)});
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Both branches only null-check s, so the method changes nothing.
        switch(mode){
            case 0:{
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            }
            default:{
                Intrinsics.checkNotNullParameter(s, "s");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only mode 0 reacts while text is changing; the default branch below only null-checks s.
        switch(mode){
            case 0:{
                Intrinsics.checkNotNullParameter(s, "s");
                // Find the field whose text changed: an empty field updates its error view, otherwise the error state is cleared
                EditText editText = this.owner.firstNameField;
                // Throws if firstNameField is null, and then no later field is reached. The same
                // holds at each step of the chain below.
                Intrinsics.checkNotNull(editText);
                // A field counts as changed when its current text is the same Editable instance as
                // s. Each field owns its own Editable, so equal contents in two fields never make
                // the wrong one match.
                if (editText.getText() == s) {
                    // Only the resulting length of s is tested; start, before and count are
                    // ignored. Example: deleting the single character of "A" gives length 0 and
                    // takes this branch.
                    if (s.length() == 0) {
                        View view = this.owner.firstNameField;
                        Intrinsics.checkNotNull(view);
                        // hasFocus is read at the moment of the edit, so the fragment gets the
                        // field's current focus together with the field and its error view. Every
                        // empty-field branch below follows this pattern.
                        GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.firstNameField, this.owner.firstNameErrorView);
                    } else {
                        View view = this.owner.firstNameHintContainer;
                        TextInputLayout textInputLayout = this.owner.firstNameLayout;
                        Intrinsics.checkNotNull(textInputLayout);
                        // Non-empty text reaches this branch on every keystroke, so
                        // setFieldErrorState is called again with TRUE each time a character is
                        // typed. Only the layout is null-checked; the container is passed as read.
                        this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                    }
                } else {
                    EditText lastNameField = this.owner.lastNameField;
                    Intrinsics.checkNotNull(lastNameField);
                    // lastNameField is only checked after firstName failed to match, so it needs
                    // to be non-null only for edits coming from later fields.
                    if (lastNameField.getText() == s) {
                        if (s.length() == 0) {
                            View view = this.owner.lastNameField;
                            Intrinsics.checkNotNull(view);
                            GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.lastNameField, this.owner.lastNameErrorView);
                        } else {
                            View view = this.owner.lastNameHintContainer;
                            TextInputLayout textInputLayout = this.owner.lastNameLayout;
                            Intrinsics.checkNotNull(textInputLayout);
                            this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                        }
                    } else {
                        EditText emailField = this.owner.emailField;
                        Intrinsics.checkNotNull(emailField);
                        // Example: typing "a" into an empty email field gives s of length 1. The
                        // first-name and last-name checks fail, this one matches, and
                        // setFieldErrorState gets emailHintContainer with emailLayout.
                        if (emailField.getText() == s) {
                            if (s.length() == 0) {
                                View view = this.owner.emailField;
                                Intrinsics.checkNotNull(view);
                                GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.emailField, this.owner.emailErrorView);
                            } else {
                                View view = this.owner.emailHintContainer;
                                TextInputLayout textInputLayout = this.owner.emailLayout;
                                Intrinsics.checkNotNull(textInputLayout);
                                this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                            }
                        } else {
                            EditText phoneField = this.owner.phoneField;
                            Intrinsics.checkNotNull(phoneField);
                            // phoneField is handled here like the other fields, independently of
                            // the filters that a watcher in another mode puts on it.
                            if (phoneField.getText() == s) {
                                if (s.length() == 0) {
                                    View view = this.owner.phoneField;
                                    Intrinsics.checkNotNull(view);
                                    GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.phoneField, this.owner.phoneErrorView);
                                } else {
                                    View view = this.owner.phoneHintContainer2;
                                    TextInputLayout textInputLayout = this.owner.phoneLayout;
                                    Intrinsics.checkNotNull(textInputLayout);
                                    this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                }
                            } else {
                                EditText passwordField = this.owner.passwordField;
                                Intrinsics.checkNotNull(passwordField);
                                // Password and confirm password are matched separately, and
                                // neither branch compares the two texts with each other.
                                if (passwordField.getText() == s) {
                                    if (s.length() == 0) {
                                        View view = this.owner.passwordField;
                                        Intrinsics.checkNotNull(view);
                                        GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.passwordField, this.owner.passwordErrorView);
                                    } else {
                                        View view = this.owner.passwordHintContainer;
                                        TextInputLayout textInputLayout = this.owner.passwordLayout;
                                        Intrinsics.checkNotNull(textInputLayout);
                                        this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                    }
                                } else {
                                    EditText confirmPasswordField = this.owner.confirmPasswordField;
                                    Intrinsics.checkNotNull(confirmPasswordField);
                                    // Reached only after the five earlier fields failed to match.
                                    if (confirmPasswordField.getText() == s) {
                                        if (s.length() == 0) {
                                            View view = this.owner.confirmPasswordField;
                                            Intrinsics.checkNotNull(view);
                                            GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.confirmPasswordField, this.owner.confirmPasswordErrorView);
                                        } else {
                                            View view = this.owner.confirmPasswordHintContainer;
                                            TextInputLayout textInputLayout = this.owner.confirmPasswordLayout;
                                            Intrinsics.checkNotNull(textInputLayout);
                                            this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                        }
                                    } else {
                                        EditText birthdateField = this.owner.birthdateField;
                                        Intrinsics.checkNotNull(birthdateField);
                                        // Each branch names its own field, error view, container
                                        // and layout directly, and nothing maps them. To change
                                        // the views used for a field, edit that branch's two
                                        // calls.
                                        if (birthdateField.getText() == s) {
                                            if (s.length() == 0) {
                                                View view = this.owner.birthdateField;
                                                Intrinsics.checkNotNull(view);
                                                // For birthdate, the view passed as the error view
                                                // is birthdateHintView.
                                                GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.birthdateField, this.owner.birthdateHintView);
                                            } else {
                                                View view = this.owner.stateHintContainer;
                                                TextInputLayout textInputLayout = this.owner.birthdateLayout;
                                                Intrinsics.checkNotNull(textInputLayout);
                                                this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                            }
                                        } else {
                                            EditText cityField = this.owner.cityField;
                                            Intrinsics.checkNotNull(cityField);
                                            // Reached after eight mismatches. The city branch
                                            // passes cityErrorView when empty, and
                                            // emailErrorContainer with addressLayout otherwise.
                                            if (cityField.getText() == s) {
                                                if (s.length() == 0) {
                                                    View view = this.owner.cityField;
                                                    Intrinsics.checkNotNull(view);
                                                    GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.cityField, this.owner.cityErrorView);
                                                } else {
                                                    View view = this.owner.emailErrorContainer;
                                                    TextInputLayout textInputLayout = this.owner.addressLayout;
                                                    Intrinsics.checkNotNull(textInputLayout);
                                                    this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                }
                                            } else {
                                                EditText streetField = this.owner.streetField;
                                                Intrinsics.checkNotNull(streetField);
                                                // Fields further down cost more identity checks per
                                                // keystroke: nine before this one, and up to
                                                // fourteen for the apartment field.
                                                if (streetField.getText() == s) {
                                                    if (s.length() == 0) {
                                                        View view = this.owner.streetField;
                                                        Intrinsics.checkNotNull(view);
                                                        GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.streetField, this.owner.streetErrorView);
                                                    } else {
                                                        View view = this.owner.streetHintContainer;
                                                        TextInputLayout textInputLayout = this.owner.cityLayout;
                                                        Intrinsics.checkNotNull(textInputLayout);
                                                        this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                    }
                                                } else {
                                                    EditText confirmationField = this.owner.confirmationField;
                                                    Intrinsics.checkNotNull(confirmationField);
                                                    // A field that is never shown but is still set on
                                                    // the fragment simply never matches. Only a null
                                                    // field stops the chain early.
                                                    if (confirmationField.getText() == s) {
                                                        if (s.length() == 0) {
                                                            View view = this.owner.confirmationField;
                                                            Intrinsics.checkNotNull(view);
                                                            GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.confirmationField, this.owner.confirmationErrorView);
                                                        } else {
                                                            View view = this.owner.cityHintContainer;
                                                            TextInputLayout textInputLayout = this.owner.stateLayout;
                                                            Intrinsics.checkNotNull(textInputLayout);
                                                            this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                        }
                                                    } else {
                                                        EditText zipCodeField = this.owner.zipCodeField;
                                                        Intrinsics.checkNotNull(zipCodeField);
                                                        // Same rule as above: empty text refreshes
                                                        // zipCodeErrorView, and any text sends
                                                        // zipErrorContainer and zipLayout.
                                                        if (zipCodeField.getText() == s) {
                                                            if (s.length() == 0) {
                                                                View view = this.owner.zipCodeField;
                                                                Intrinsics.checkNotNull(view);
                                                                GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.zipCodeField, this.owner.zipCodeErrorView);
                                                            } else {
                                                                View view = this.owner.zipErrorContainer;
                                                                TextInputLayout textInputLayout = this.owner.zipLayout;
                                                                Intrinsics.checkNotNull(textInputLayout);
                                                                this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                            }
                                                        } else {
                                                            EditText suiteField = this.owner.suiteField;
                                                            Intrinsics.checkNotNull(suiteField);
                                                            // For suiteField, the views passed are
                                                            // companyHintView when empty, and zipHelperView with
                                                            // companyLayout otherwise.
                                                            if (suiteField.getText() == s) {
                                                                if (s.length() == 0) {
                                                                    View view = this.owner.suiteField;
                                                                    Intrinsics.checkNotNull(view);
                                                                    GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.suiteField, this.owner.companyHintView);
                                                                } else {
                                                                    View view = this.owner.zipHelperView;
                                                                    TextInputLayout textInputLayout = this.owner.companyLayout;
                                                                    Intrinsics.checkNotNull(textInputLayout);
                                                                    this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                                }
                                                            } else {
                                                                EditText addressLine2Field = this.owner.addressLine2Field;
                                                                Intrinsics.checkNotNull(addressLine2Field);
                                                                // addressLine2Field, when it has text, sends
                                                                // phoneHintContainer and confirmLayout to
                                                                // setFieldErrorState.
                                                                if (addressLine2Field.getText() == s) {
                                                                    if (s.length() == 0) {
                                                                        View view = this.owner.addressLine2Field;
                                                                        Intrinsics.checkNotNull(view);
                                                                        GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.addressLine2Field, this.owner.addressErrorView);
                                                                    } else {
                                                                        View view = this.owner.phoneHintContainer;
                                                                        TextInputLayout textInputLayout = this.owner.confirmLayout;
                                                                        Intrinsics.checkNotNull(textInputLayout);
                                                                        this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                                    }
                                                                } else {
                                                                    EditText apartmentField = this.owner.apartmentField;
                                                                    Intrinsics.checkNotNull(apartmentField);
                                                                    // Last field in the chain. If s belongs to none of
                                                                    // the fourteen fields, for example because the
                                                                    // watcher was added to another field, the method
                                                                    // ends without touching any view. A new field needs
                                                                    // another nested branch here.
                                                                    if (apartmentField.getText() == s) {
                                                                        if (s.length() == 0) {
                                                                            View view = this.owner.apartmentField;
                                                                            Intrinsics.checkNotNull(view);
                                                                            GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.apartmentField, this.owner.apartmentHintView);
                                                                        } else {
                                                                            View view = this.owner.apartmentHintContainer;
                                                                            TextInputLayout textInputLayout = this.owner.apartmentLayout;
                                                                            Intrinsics.checkNotNull(textInputLayout);
                                                                            this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning here keeps mode 0 out of the default branch, which would only repeat
                // the null check already done at the top.
                return;
            }
            default:{
                // Non-zero modes do no work while text is changing.
                Intrinsics.checkNotNullParameter(s, "s");
            }
        }

    }
}
