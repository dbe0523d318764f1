package com.quarinix.android.bjsrestaurant

import android.text.InputFilter
import android.text.Spanned

// Accepts digits only, prefixes a dash at positions 3 and 7 and stops input at 12 characters
internal object DateInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source.isNotEmpty()) {
            val c = source[0]
            if (!Character.isDigit(c))
                return ""
            // Typing at index 3 or 7 returns the digit with a dash before it, so typing 5 at index
            // 3 inserts "-5".
            if (dstart == 3 || dstart == 7)
                return "-$source"
            if (dstart >= 12)
                return ""
        }
        // Returning null keeps the edit as typed, while returning an empty string drops it.
        return null
    }
}
