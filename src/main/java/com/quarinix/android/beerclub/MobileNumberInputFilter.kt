package com.quarinix.android.beerclub

import android.text.InputFilter
import android.text.Spanned

 object MobileNumberInputFilter : InputFilter {
    /**
     * Only the first typed character is checked. Typing at index 3 or 7 adds a dash first, giving
     * 123-456-7890; input from index 12 on is dropped.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

        if (source.isNotEmpty()) {
            // Accept only digits.
            return if (!Character.isDigit(source[0])) {
                ""
            } else if (dstart == 3 || dstart == 7) {
                // If the next character is going to be one of the separators, then insert the separator as well.
                "-$source"
            } else if (dstart >= 12) {
                ""
            } else {
                // By default, don't do anything.
                null
            }
        }
        return null
    }
}
