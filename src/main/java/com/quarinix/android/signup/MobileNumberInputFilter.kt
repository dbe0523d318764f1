/*
 * Mobile number filter that rejects non-digits, inserts dashes and refuses input once the text
 * reaches twelve characters.
 */
package com.quarinix.android.signup

import android.text.InputFilter
import android.text.Spanned

object MobileNumberInputFilter: InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if(source.isNotEmpty()) {
            if (!Character.isDigit(source[0])) // Accept only if digits
                return ""
            else if (dstart == 3 || dstart == 7) { // add dash after 3 and 6 digits
                // Typing 4 after "555" (dstart 3) returns "-4", which gives "555-4".
                return "-$source"
            } else if (dstart >= 12) { // 3 +'-'+3+'-'+4 digits
                return ""
            }
        }
        // Null keeps the input as typed, including deletions, which arrive with an empty source.
        return null
    }

}
