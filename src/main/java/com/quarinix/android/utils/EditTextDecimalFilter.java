package com.quarinix.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;

/**
 * Input filter for unsigned decimals with at most "digits" digits after the dot.
 */
public class EditTextDecimalFilter extends DigitsKeyListener {

    private final String TAG = EditTextDecimalFilter.class.getSimpleName();
    /**
     * Maximum digits after the dot. A value of 0 rejects any digit typed after it.
     */
    private int digits = 2;

    public EditTextDecimalFilter ()
    {
        // No sign; a decimal point is allowed.
        super (false, true);
    }

    public void setDigits (int d)
    {
        digits = d;
    }

    @Override
    public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        try {
            CharSequence out = super.filter (source, start, end, dest, dstart, dend);

            // if changed, replace the source
            if (out != null) {
                source = out;
                start = 0;
                end = out.length ();
            }

            int len = end - start;

            // if deleting, source is empty
            // and deleting can't break anything
            if (len == 0) {
                return source;
            }

            int dlen = dest.length ();

            // Find the position of the decimal .
            for (int i = 0; i < dstart; i++) {
                if (dest.charAt (i) == '.') {
                    // being here means, that a number has
                    // been inserted after the dot
                    // check if the amount of digits is right
                    return (dlen - (i + 1) + len > digits)
                            ? ""
                            : new SpannableStringBuilder (source, start, end);
                }
            }

            // if the source contains a dot, check the amount of digits after it
            for (int i = start; i < end; ++i) {
                if (source.charAt (i) == '.') {
                    i++;
                    int len2 = end - i;
                    // Text after the insertion point also ends up behind the new dot. Example:
                    // inserting ".5" into "1234" at index 2 counts 2 + 1 = 3 and is rejected.
                    if (dlen - dend + len2 > digits) {
                        return "";
                    }
                    break;
                }
            }
        } catch (Exception e){
            // On any exception the input is logged and accepted as it stands.
            Log.e(TAG, "Unexpected Exception in processing!", e);
        }
        return new SpannableStringBuilder (source, start, end);
    }

}
