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
            if (!Character.isDigit(firstInput)) {//input (other than digits) not allowed
                return ""
            } else {

                // A dash goes in front of digits typed at offsets 3 and 7, giving ###-###-####.
                if (dstart == 3 || dstart == 7) {
                    return "-$source"/*Format like ###-###-####*/
                }
                // Anything typed from offset 12 on is rejected.
                if (dstart >= 12) {//length of 12 or more (###-###-####) not allowed
                    return ""
                }
            }
        }
        return null
    }
}
