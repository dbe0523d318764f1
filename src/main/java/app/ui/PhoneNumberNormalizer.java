/*
 * Reduces a phone number to its ten-digit national part when three conditions hold: it parses with
 * US as the default region, it is valid, and it formats as "+1" followed by ten digits. Every
 * other case, including parse failures, yields "notvalid". formatE164 builds the "+"-prefixed form
 * that normalizePhone then strips.
 */
package app.ui;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PhoneNumberNormalizer {

    public final Logger logger = Logger.getLogger(PhoneNumberNormalizer.class.getName());

    /** Returns the ten-digit national part of a valid number formatted as "+1"
     * followed by ten digits, otherwise "notvalid". */
    public final String normalizePhone(String number) {
        Phonenumber.PhoneNumber phone = null;
        // Stays null if parsing throws; the check below turns null into "notvalid".
        String normalizedNumber = null;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            phone = phoneUtil.parse(number, "US");
            boolean isValid = phoneUtil.isValidNumber(phone);

            if (isValid) {
                normalizedNumber = formatE164(phone);
            } else {
                normalizedNumber = "notvalid";
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Strip the "+1" prefix of a twelve-character number
        if (normalizedNumber != null && normalizedNumber.length() > 0
                && normalizedNumber.startsWith("+1") && normalizedNumber.length() == 12) {
            normalizedNumber = normalizedNumber.substring(2);
        } else {
            // Also reached for valid numbers with another country code or a different length, such
            // as a number with country code 44.
            normalizedNumber = "notvalid";
        }
        return normalizedNumber;
    }

    private String formatE164(Phonenumber.PhoneNumber number) {
        StringBuilder formattedNumber = new StringBuilder(20);
        formattedNumber.setLength(0);
        int countryCode = number.getCountryCode();

        formattedNumber.append(PhoneNumberUtil.getInstance().getNationalSignificantNumber(number));

        // E164 is the first PhoneNumberFormat constant, so ordinal 0 selects the first case. The
        // result is "+", the country code, then the national number; for example, 1 and 2015550123
        // give "+12015550123".
        switch (PhoneNumberUtil.PhoneNumberFormat.E164.ordinal()) {
            case 0:
                formattedNumber.insert(0, countryCode).insert(0, '+');
                break;
            case 1:
                formattedNumber.insert(0, " ").insert(0, countryCode).insert(0, '+');
                break;
            case 3:
                formattedNumber.insert(0, "-").insert(0, countryCode).insert(0, '+').insert(0, "tel:");
                break;
            default:
                break;
        }

        return formattedNumber.toString();
    }
}
