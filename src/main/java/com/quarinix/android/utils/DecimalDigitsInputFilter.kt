/*
 * Input filter that limits typed text to a bounded number of digits before and after one decimal
 * point.
 */
package com.quarinix.android.utils

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) : InputFilter {
    /**
     * The whole text must match, so with limits 5 and 2, "12.34" passes but "12.345" fails.
     */
    var mPattern: Pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}+((\\.[0-9]{0," + (digitsAfterZero) + "})?)||(\\.)?")

    // Rejects the edit when the resulting text would not match the allowed decimal format
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Builds the text as it would read after the edit by putting the new characters in place
        // of the replaced range.
        val matcher = mPattern.matcher(dest?.subSequence(0, dstart).toString() + source?.subSequence(start, end).toString() +
                dest?.subSequence(dend, dest.length).toString())
        // Returning an empty string drops the typed input, while null keeps it unchanged.
        return if (!matcher.matches()) "" else null
    }

}
