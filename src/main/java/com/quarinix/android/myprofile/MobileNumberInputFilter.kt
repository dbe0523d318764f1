package com.quarinix.android.myprofile

import android.text.InputFilter
import android.text.Spanned

//Mobile Number Input Filter for allowing user to input digits only
object MobileNumberInputFilter : InputFilter {
    /**
     * Formats input as 123-456-7890: a dash goes in at index 3 and 7, and input stops at 12
     * characters.
     */
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        if (source.isNotEmpty()) {
            if (!Character.isDigit(source[0]) || (start until end).any { !Character.isDigit(source[it]) && source[it] != '-' }) {

                //resist non-digits
                return ""
            } else if (dstart == 3 || dstart == 7) {

                //add dash char after 3th & 7th input char
                return "-$source"
            } else if (dstart >= 12) {

                //resist after 10 digits hit
                return ""
            }
        }
        // Returning null accepts the change unaltered, which also lets deletions through.
        return null
    }
}
