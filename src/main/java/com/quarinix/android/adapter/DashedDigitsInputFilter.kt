/*
 * Lets only digits into a field and adds dashes as the user types, giving the 123-456-7890 shape
 * with at most 12 characters.
 */
package com.quarinix.android.adapter

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter for phone number(e.g. 123-456-7890)
 *
 */
internal object DashedDigitsInputFilter : InputFilter {

    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        // Returning an empty string rejects the typed text, and returning null keeps it unchanged.
        // Only the first character of the source is checked for being a digit.
        if (source.isNotEmpty()) {

            if (!Character.isDigit(source[0])) {
                return ""
            } else if (dstart == 3 || dstart == 7) {
                // Typing "4" at offset 3 after "123" inserts "-4", giving "123-4".
                return "-$source"
            } else if (dstart >= 12) {
                return ""
            }
        }
        return null
    }

}
