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
 * Watcher shared by the guest registration form. With mode 0 it finds the field that changed on
 * each keystroke and updates that field's error display. With any other mode it resets the phone
 * field's input filters after every edit.
 */
public final class FieldTextWatcher implements TextWatcher {
    /**
     * Set once at construction. 0 selects the per-field handling in onTextChanged, and every other
     * value selects the phone filter branch in afterTextChanged.
     */
    public final int mode;

    /**
     * The owner's view fields are read on every callback. Each one used goes through
     * Intrinsics.checkNotNull, which throws NullPointerException if that view is null at the time.
     */
    public final GuestRegistrationFragment owner;

    public FieldTextWatcher(GuestRegistrationFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s must be non-null in every mode, or checkNotNullParameter throws.
        Intrinsics.checkNotNullParameter(s, "s");
        // Mode 0 does nothing after the change.
        switch(mode){
            case 0:
                break;
            default:{
                // This runs after every edit. setFilters replaces the whole array, so the phone
                // field always ends up with exactly these two filters and never accumulates more.
                // Android applies filters in array order, so the 12-character cap applies to
                // whatever InputFormatFilter(4) produces.
                InputFormatFilter inputFormatFilter = new InputFormatFilter(4);
                EditText editText = owner.phoneField;
                Intrinsics.checkNotNull(editText);
                editText.setFilters(new InputFilter[] {inputFormatFilter, new InputFilter.LengthFilter(12)});
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Both branches only require a non-null s. No state changes before the edit.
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
        switch(mode){
            case 0:{
                Intrinsics.checkNotNullParameter(s, "s");
                // Find the field whose text changed: an empty field updates its error view, otherwise the error state is cleared
                EditText editText = this.owner.firstNameField;
                // Every field tried before the match must be non-null. A null field earlier in the
                // order throws here, even when s belongs to a later field.
                Intrinsics.checkNotNull(editText);
                // A field counts as changed when its current text is the same Editable instance as
                // s. Each field owns its own Editable, so equal contents in two fields never make
                // the wrong one match.
                if (editText.getText() == s) {
                    // Emptiness is checked on s itself. One deleted character can move a field
                    // from the non-empty branch to this one.
                    if (s.length() == 0) {
                        View view = this.owner.firstNameField;
                        Intrinsics.checkNotNull(view);
                        // The error display for an empty field depends on whether it currently has
                        // focus. The view is read again from owner rather than reusing editText,
                        // so it goes through its own null check.
                        GuestRegistrationFragment.updateErrorVisibility(view.hasFocus(), this.owner.firstNameField, this.owner.firstNameErrorView);
                    } else {
                        View view = this.owner.firstNameHintContainer;
                        TextInputLayout textInputLayout = this.owner.firstNameLayout;
                        Intrinsics.checkNotNull(textInputLayout);
                        // Boolean.TRUE is passed to every setFieldErrorState call below as well.
                        // Each non-empty branch pairs one container view with one TextInputLayout.
                        this.owner.setFieldErrorState(view, textInputLayout, Boolean.TRUE);
                    }
                } else {
                    EditText editText3 = this.owner.lastNameField;
                    Intrinsics.checkNotNull(editText3);
                    if (editText3.getText() == s) {
                        if (s.length() == 0) {
                            View view2 = this.owner.lastNameField;
                            Intrinsics.checkNotNull(view2);
                            GuestRegistrationFragment.updateErrorVisibility(view2.hasFocus(), this.owner.lastNameField, this.owner.lastNameErrorView);
                        } else {
                            View view3 = this.owner.lastNameHintContainer;
                            TextInputLayout textInputLayout3 = this.owner.lastNameLayout;
                            Intrinsics.checkNotNull(textInputLayout3);
                            this.owner.setFieldErrorState(view3, textInputLayout3, Boolean.TRUE);
                        }
                    } else {
                        EditText editText5 = this.owner.emailField;
                        Intrinsics.checkNotNull(editText5);
                        if (editText5.getText() == s) {
                            if (s.length() == 0) {
                                View view4 = this.owner.emailField;
                                Intrinsics.checkNotNull(view4);
                                GuestRegistrationFragment.updateErrorVisibility(view4.hasFocus(), this.owner.emailField, this.owner.emailErrorView);
                            } else {
                                View view5 = this.owner.emailHintContainer;
                                TextInputLayout textInputLayout5 = this.owner.emailLayout;
                                Intrinsics.checkNotNull(textInputLayout5);
                                this.owner.setFieldErrorState(view5, textInputLayout5, Boolean.TRUE);
                            }
                        } else {
                            EditText editText7 = this.owner.phoneField;
                            Intrinsics.checkNotNull(editText7);
                            if (editText7.getText() == s) {
                                if (s.length() == 0) {
                                    View view6 = this.owner.phoneField;
                                    Intrinsics.checkNotNull(view6);
                                    GuestRegistrationFragment.updateErrorVisibility(view6.hasFocus(), this.owner.phoneField, this.owner.phoneErrorView);
                                } else {
                                    View view7 = this.owner.phoneHintContainer2;
                                    TextInputLayout textInputLayout7 = this.owner.phoneLayout;
                                    Intrinsics.checkNotNull(textInputLayout7);
                                    this.owner.setFieldErrorState(view7, textInputLayout7, Boolean.TRUE);
                                }
                            } else {
                                EditText editText9 = this.owner.passwordField;
                                Intrinsics.checkNotNull(editText9);
                                if (editText9.getText() == s) {
                                    if (s.length() == 0) {
                                        View view8 = this.owner.passwordField;
                                        Intrinsics.checkNotNull(view8);
                                        GuestRegistrationFragment.updateErrorVisibility(view8.hasFocus(), this.owner.passwordField, this.owner.passwordErrorView);
                                    } else {
                                        View view9 = this.owner.passwordHintContainer;
                                        TextInputLayout textInputLayout9 = this.owner.passwordLayout;
                                        Intrinsics.checkNotNull(textInputLayout9);
                                        this.owner.setFieldErrorState(view9, textInputLayout9, Boolean.TRUE);
                                    }
                                } else {
                                    EditText editText11 = this.owner.confirmPasswordField;
                                    Intrinsics.checkNotNull(editText11);
                                    if (editText11.getText() == s) {
                                        if (s.length() == 0) {
                                            View view10 = this.owner.confirmPasswordField;
                                            Intrinsics.checkNotNull(view10);
                                            GuestRegistrationFragment.updateErrorVisibility(view10.hasFocus(), this.owner.confirmPasswordField, this.owner.confirmPasswordErrorView);
                                        } else {
                                            View view11 = this.owner.confirmPasswordHintContainer;
                                            TextInputLayout textInputLayout11 = this.owner.confirmPasswordLayout;
                                            Intrinsics.checkNotNull(textInputLayout11);
                                            this.owner.setFieldErrorState(view11, textInputLayout11, Boolean.TRUE);
                                        }
                                    } else {
                                        EditText editText13 = this.owner.birthdateField;
                                        Intrinsics.checkNotNull(editText13);
                                        // From here on, a field whose text matches still requires
                                        // every earlier field to be non-null, so the deeper fields
                                        // depend on more views being present.
                                        if (editText13.getText() == s) {
                                            if (s.length() == 0) {
                                                View view12 = this.owner.birthdateField;
                                                Intrinsics.checkNotNull(view12);
                                                // The birthdate field passes birthdateHintView as
                                                // the view updateErrorVisibility receives.
                                                GuestRegistrationFragment.updateErrorVisibility(view12.hasFocus(), this.owner.birthdateField, this.owner.birthdateHintView);
                                            } else {
                                                View view13 = this.owner.stateHintContainer;
                                                TextInputLayout textInputLayout13 = this.owner.birthdateLayout;
                                                Intrinsics.checkNotNull(textInputLayout13);
                                                this.owner.setFieldErrorState(view13, textInputLayout13, Boolean.TRUE);
                                            }
                                        } else {
                                            EditText editText15 = this.owner.cityField;
                                            Intrinsics.checkNotNull(editText15);
                                            if (editText15.getText() == s) {
                                                if (s.length() == 0) {
                                                    View view14 = this.owner.cityField;
                                                    Intrinsics.checkNotNull(view14);
                                                    GuestRegistrationFragment.updateErrorVisibility(view14.hasFocus(), this.owner.cityField, this.owner.cityErrorView);
                                                } else {
                                                    View view15 = this.owner.emailErrorContainer;
                                                    TextInputLayout textInputLayout15 = this.owner.addressLayout;
                                                    Intrinsics.checkNotNull(textInputLayout15);
                                                    this.owner.setFieldErrorState(view15, textInputLayout15, Boolean.TRUE);
                                                }
                                            } else {
                                                EditText editText16 = this.owner.streetField;
                                                Intrinsics.checkNotNull(editText16);
                                                if (editText16.getText() == s) {
                                                    if (s.length() == 0) {
                                                        View view16 = this.owner.streetField;
                                                        Intrinsics.checkNotNull(view16);
                                                        GuestRegistrationFragment.updateErrorVisibility(view16.hasFocus(), this.owner.streetField, this.owner.streetErrorView);
                                                    } else {
                                                        View view17 = this.owner.streetHintContainer;
                                                        TextInputLayout textInputLayout17 = this.owner.cityLayout;
                                                        Intrinsics.checkNotNull(textInputLayout17);
                                                        this.owner.setFieldErrorState(view17, textInputLayout17, Boolean.TRUE);
                                                    }
                                                } else {
                                                    EditText editText18 = this.owner.confirmationField;
                                                    Intrinsics.checkNotNull(editText18);
                                                    if (editText18.getText() == s) {
                                                        if (s.length() == 0) {
                                                            View view18 = this.owner.confirmationField;
                                                            Intrinsics.checkNotNull(view18);
                                                            GuestRegistrationFragment.updateErrorVisibility(view18.hasFocus(), this.owner.confirmationField, this.owner.confirmationErrorView);
                                                        } else {
                                                            View view19 = this.owner.cityHintContainer;
                                                            TextInputLayout textInputLayout19 = this.owner.stateLayout;
                                                            Intrinsics.checkNotNull(textInputLayout19);
                                                            this.owner.setFieldErrorState(view19, textInputLayout19, Boolean.TRUE);
                                                        }
                                                    } else {
                                                        EditText editText20 = this.owner.zipCodeField;
                                                        Intrinsics.checkNotNull(editText20);
                                                        if (editText20.getText() == s) {
                                                            if (s.length() == 0) {
                                                                View view20 = this.owner.zipCodeField;
                                                                Intrinsics.checkNotNull(view20);
                                                                GuestRegistrationFragment.updateErrorVisibility(view20.hasFocus(), this.owner.zipCodeField, this.owner.zipCodeErrorView);
                                                            } else {
                                                                View view21 = this.owner.zipErrorContainer;
                                                                TextInputLayout textInputLayout21 = this.owner.zipLayout;
                                                                Intrinsics.checkNotNull(textInputLayout21);
                                                                this.owner.setFieldErrorState(view21, textInputLayout21, Boolean.TRUE);
                                                            }
                                                        } else {
                                                            EditText editText22 = this.owner.suiteField;
                                                            Intrinsics.checkNotNull(editText22);
                                                            if (editText22.getText() == s) {
                                                                if (s.length() == 0) {
                                                                    View view22 = this.owner.suiteField;
                                                                    Intrinsics.checkNotNull(view22);
                                                                    // The suite field passes companyHintView as the view
                                                                    // updateErrorVisibility receives.
                                                                    GuestRegistrationFragment.updateErrorVisibility(view22.hasFocus(), this.owner.suiteField, this.owner.companyHintView);
                                                                } else {
                                                                    View view23 = this.owner.zipHelperView;
                                                                    TextInputLayout textInputLayout23 = this.owner.companyLayout;
                                                                    Intrinsics.checkNotNull(textInputLayout23);
                                                                    this.owner.setFieldErrorState(view23, textInputLayout23, Boolean.TRUE);
                                                                }
                                                            } else {
                                                                EditText editText24 = this.owner.addressLine2Field;
                                                                Intrinsics.checkNotNull(editText24);
                                                                if (editText24.getText() == s) {
                                                                    if (s.length() == 0) {
                                                                        View view24 = this.owner.addressLine2Field;
                                                                        Intrinsics.checkNotNull(view24);
                                                                        GuestRegistrationFragment.updateErrorVisibility(view24.hasFocus(), this.owner.addressLine2Field, this.owner.addressErrorView);
                                                                    } else {
                                                                        View view25 = this.owner.phoneHintContainer;
                                                                        TextInputLayout textInputLayout25 = this.owner.confirmLayout;
                                                                        Intrinsics.checkNotNull(textInputLayout25);
                                                                        this.owner.setFieldErrorState(view25, textInputLayout25, Boolean.TRUE);
                                                                    }
                                                                } else {
                                                                    EditText editText26 = this.owner.apartmentField;
                                                                    Intrinsics.checkNotNull(editText26);
                                                                    if (editText26.getText() == s) {
                                                                        if (s.length() == 0) {
                                                                            View view26 = this.owner.apartmentField;
                                                                            Intrinsics.checkNotNull(view26);
                                                                            // The apartment field is last in the order. A change
                                                                            // that matches no field, apartment included, falls
                                                                            // through with no effect.
                                                                            GuestRegistrationFragment.updateErrorVisibility(view26.hasFocus(), this.owner.apartmentField, this.owner.apartmentHintView);
                                                                        } else {
                                                                            View view26 = this.owner.apartmentHintContainer;
                                                                            TextInputLayout textInputLayout26 = this.owner.apartmentLayout;
                                                                            Intrinsics.checkNotNull(textInputLayout26);
                                                                            this.owner.setFieldErrorState(view26, textInputLayout26, Boolean.TRUE);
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
                // Mode 0 returns here. Other modes only repeat the null check on s.
                return;
            }
            default:{
                Intrinsics.checkNotNullParameter(s, "s");
            }
        }

    }
}
