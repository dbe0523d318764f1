/*
 * Checks each edit to a text field by building the text the edit would produce and matching it
 * against a decimal regex with capped integer and fraction digits, so any edit that would leave a
 * non-matching value is refused.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public final class DecimalInputFilter implements InputFilter {
    public final Pattern pattern;

    public DecimalInputFilter(int integerDigits, int fractionDigits) {
        // With 3 integer and 2 fraction digits, "123.45" and ".5" match but "1234" and "1.234" do
        // not, while empty text and a lone "." also pass.
        Pattern compiled = Pattern.compile("[0-9]{0," + integerDigits + "}+((\\.[0-9]{0," + fractionDigits + "})?)||(\\.)?");
        this.pattern = compiled;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rejects the edit when the resulting text would not match the decimal pattern
        return !this.pattern.matcher(String.valueOf(dest != null ? dest.subSequence(0, dstart) : null) + String.valueOf(source != null ? source.subSequence(start, end) : null) + String.valueOf(dest != null ? dest.subSequence(dend, dest.length()) : null)).matches() ? "" : null;
    }
}
