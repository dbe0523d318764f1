package com.quarinix.android.bjsrestaurant

import android.text.InputFilter
import android.text.Spanned

/***
 * InputFilter of EditText for a guest phone number
 */
object GuestPhoneInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source.isNotEmpty()) {
            val firstInput = source[0]
            if (!Character.isDigit(firstInput)) {//input (other than digits) not allowed
                return ""
            } else {
                // A digit typed at offset 3 or 7 gets a dash in front, so 5551234567 shows as
                // 555-123-4567.
                if (dstart == 3 || dstart == 7) {
                    return "-$source"/*Format like ###-###-####*/
                }
                // Offset 12 is past the last digit of ###-###-####, so further input is dropped.
                if (dstart >= 12) {//length of 12 or more (###-###-####) not allowed
                    return ""
                }
            }
        }
        // Null keeps the typed text as it is.
        return null
    }
}
