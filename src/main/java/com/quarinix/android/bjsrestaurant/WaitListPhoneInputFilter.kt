package com.quarinix.android.bjsrestaurant

import android.text.InputFilter
import android.text.Spanned

/***
 * InputFilter of EditText for a guest phone number
 */
object WaitListPhoneInputFilter : InputFilter {
    /**
     * Same rules as GuestPhoneInputFilter. dest may be null here, and it is never read.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source.isNotEmpty()) {
            val firstInput = source[0]
            if (!Character.isDigit(firstInput) || (start until end).any { !Character.isDigit(source[it]) && source[it] != '-' }) {//input (other than digits and dashes) not allowed
                return ""
            } else {

                // A dash goes in front of digits typed at offsets 3 and 7, giving ###-###-####.
                if (dstart == 3 || dstart == 7) {
                    if (dstart + 1 + (end - start) > 12) return ""
                    return "-$source"/*Format like ###-###-####*/
                }
                // Anything that would run past offset 12 is rejected.
                if (dstart + (end - start) > 12) {//length of more than 12 (###-###-####) not allowed
                    return ""
                }
            }
        }
        return null
    }
}
