package app.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PhoneNumberNormalizer {

    public final Logger logger = Logger.getLogger(PhoneNumberNormalizer.class.getName());

    /** Returns the ten-digit national part of a valid number formatted as "+1"
     * followed by ten digits, otherwise "notvalid". */
    public final String normalizePhone(String number) {
        b5.j_2 phone = null;
        String normalizedNumber = null;

        b5.e_2 phoneUtil;
        // The shared b5.e_2 instance is created at most once, under the class lock, and reused by
        // later calls.
        synchronized (b5.e_2.class) {
            if (b5.e_2.s == null) {
                b5.e_2 instance = new b5.e_2(new com.google.firebase.messaging.s_2(7), b5.a_2.a());
                synchronized (b5.e_2.class) {
                    b5.e_2.s = instance;
                }
            }
            phoneUtil = b5.e_2.s;
        }
        try {
            phone = phoneUtil.n(number);
            boolean isValid = phoneUtil.i(phone);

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
            normalizedNumber = "notvalid";
        }
        return normalizedNumber;
    }

    private String formatE164(b5.j_2 number) {
        StringBuilder formattedNumber = new StringBuilder(20);
        formattedNumber.setLength(0);
        int countryCode = number.i;

        formattedNumber.append(b5.e_2.e(number));

        // Only case 0 yields "+" code digits with no separator, the form the 12-character "+1"
        // check accepts. Cases 1 and 3 add a space or "tel:" and fail it.
        switch (enums.EnumOrdinals.ordinalOf(1)) {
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
