/*
 * Limits input to an unsigned decimal number with at most digitsAfterPoint fraction digits. The
 * parent DigitsKeyListener first strips disallowed characters. The fraction is then measured from
 * a point that sits before the edit, or else from a point in the inserted text, and the edit is
 * either rejected with "" or accepted as a copy. Errors are logged and the input passes through.
 */
package app.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;

public class DecimalDigitsFilter extends DigitsKeyListener {
	
	public final String TAG = DecimalDigitsFilter.class.getSimpleName();

    public int digitsAfterPoint = 2;

    public DecimalDigitsFilter() {
        // false, true means no sign is allowed and a decimal point is allowed.
        super(false, true);
    }

    @Override
    public final CharSequence filter(CharSequence source, int sourceStart,
                               int sourceEnd, Spanned target, int targetStart, int targetEnd) {

        try {
            CharSequence newSource = super.filter(source, sourceStart, sourceEnd, target, targetStart, targetEnd);
            // When the parent returns a non-null result, that result replaces the whole input
            // range, so the bounds are reset to span it.
            source = newSource != null ? newSource : source;
            sourceStart = newSource != null ? 0 : sourceStart;
            sourceEnd = newSource != null ? newSource.length() : sourceEnd;

            // Covers deletions and input the parent stripped to nothing; returning the empty
            // source keeps that deletion or rejection.
            if (sourceEnd - sourceStart == 0) {
                // removing digits to be filtered
                return source;
            }

            int targetLength = target.length();
            int afterTargetLength = 0;
            int startPointFound = -1;
            for (int i = 0; i < targetStart; i++) {
                if (target.charAt(i) == '.') {
                    startPointFound = i;
                    break;
                }
            }
            if (startPointFound != -1) { // Dot exists before edit protion
                // Counts all text after the point, including any characters being replaced. For
                // "12.5" with "3" typed at the end: 1 + 1 = 2, allowed. A further "4" gives 3,
                // rejected.
                afterTargetLength = targetLength - (startPointFound + 1);
                if ((afterTargetLength + (sourceEnd - sourceStart)) > digitsAfterPoint) {
                    return "";
                } else {
                    return new SpannableStringBuilder(source, sourceStart, sourceEnd);
                }
            }

            startPointFound = -1;
            for (int i = sourceStart; i < sourceEnd; i++) {
                if (source.charAt(i) == '.') {
                    startPointFound = i;
                    break;
                }
            }

            if (startPointFound != -1) { // Dot exsits in input while editing
                // The fraction is the inserted characters after the point plus the text after the
                // edit. Pasting ".456" at the end of "123" gives 0 + 3 > 2, rejected.
                if ((targetLength - targetEnd) + (sourceEnd - (startPointFound + 1)) > digitsAfterPoint) {
                    return "";
                } else {
                    return new SpannableStringBuilder(source, sourceStart, sourceEnd);
                }
            } else {
                return new SpannableStringBuilder(source, sourceStart, sourceEnd);
            }

        } catch (Exception e) {
			Log.e(TAG, "Unexpected Exception in processing!", e);
        }
        return new SpannableStringBuilder(source, sourceStart, sourceEnd);
    }
}
