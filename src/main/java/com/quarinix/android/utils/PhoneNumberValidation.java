/*
 * Validates phone numbers as US numbers with libphonenumber and shows an error on a TextView when
 * the typed digits fail. checkPhoneNumber strips non-digits and relies on validatePhoneNo, which
 * returns either the ten national digits or a sentinel string.
 */
package com.quarinix.android.utils;

import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PhoneNumberValidation {


    private Logger logger = Logger.getLogger(PhoneNumberValidation.class.getName());

    /**
     * Sentinel returned by validatePhoneNo for any invalid or unparsable number.
     */
    private static final String NOT_VALID = "notvalid";
    public static final String MESSAGE = "Unexpected Exception in processing!";
    // The phone field is checked as the user types while this is on.
    private boolean phoneValidationEnabled = true;

    public boolean isPhoneValidationEnabled() {
        return phoneValidationEnabled;
    }

    /** Marks the field with an error while its digits are not a valid US number. */
    public void checkPhoneNumber(TextView field) {
        String digits = field.getText().toString().replaceAll("[^0-9]", "");
        // Empty input clears the error. For example, "(555) 123-45" becomes "55512345" and gets
        // the error only if validation returns the sentinel.
        field.setError(digits.isEmpty() || !NOT_VALID.equals(validatePhoneNo(digits)) ? null : "Not a valid phone number.");
    }

    public String validatePhoneNo(final String phoneNumber){
        String result = NOT_VALID;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber swissNumberProto;

        try {
            swissNumberProto = phoneUtil.parse(phoneNumber, "US");
            if(phoneUtil.isValidNumber(swissNumberProto)) {

                String formatted = phoneUtil.format(swissNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
                // A valid US number formats in E.164 as +1 plus ten digits, which is twelve
                // characters, and substring(2) keeps those ten. Anything else keeps the sentinel.
                if(formatted!=null && formatted.length()>0 && formatted.startsWith("+1") && formatted.length()==12)
                    result = formatted.substring(2);
            }

        } catch (Exception e) {
            logger.log(Level.INFO,MESSAGE,e);

        }
        return result;
    }
}
