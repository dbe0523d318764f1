package app.text.justify;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ScaleXSpan;
import android.util.Log;
import android.widget.TextView;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TextJustifier {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");

    /**
     * Justify a {@link TextView}.
     *
     * <p>For each line:
     * <ol>
     * <li>Layout#getLineVisibleEnd(i)
     * <li>Layout#getDesiredWidth(text, lineStart, lineEnd, paint)
     * <li>Find all "whitespace" that can be expanded, record their position in starts and ends arrays.
     * <li>Expand whitespace to fit available space:
     * <ol>
     * <li>Scale every whitespace with an individual span.
     * <li>Check if text still fits in line width (caused by precision/rounding problems)
     * <li>If not, subtract excess space from available space and recalculate whitespace widths.
     * </ol>
     * </ol>
     * @param textView - text view to align
     * @param starts - position of individual whitespace elements
     * @param ends - position of individual whitespace elements
     * @param scaleSpans whitespace elements
     */
    public static void justify(JustifiedTextView textView,
                               int[] starts, int[] ends,
                               TextScaleSpan[] scaleSpans) {
        TextView view = textView.getTextView();
        CharSequence content = view.getText();
        // Scale used to collapse whitespace after the visible end of a line: a tiny positive value
        // in edit mode, zero otherwise.
        float minimum = view.isInEditMode() ? 0.0001f : 0.0f;

        // sanity checks
        if (content == null || !(content instanceof Spannable)) {
            return;
        }
        Spannable text = (Spannable) content;
        final int len = text.length();
        if (len == 0) {
            // empty
            return;
        }
        // Earlier TextScaleSpans are removed first. Because they multiply, leaving them would
        // compound the stretch on every pass.
        TextScaleSpan[] spans = text.getSpans(0, text.length(), TextScaleSpan.class);
        if (spans != null) {
            for (TextScaleSpan span : spans) {
                text.removeSpan(span);
            }
        }

        // getLayout() returns null until the view has been laid out; that would throw here.
        Layout layout = view.getLayout();
        final int lines = layout.getLineCount();
        if (lines < 2) {
            // less than 2 lines are not compatible with justification
            return;
        }
        int lineWidth = view.getMeasuredWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        float maxScaleX = view instanceof JustifiableView ? ((JustifiableView) view).getMaxProportion() : 10.0f;

        for (int lineIndex = 0; lineIndex < lines; lineIndex++) {
            int lineStart = layout.getLineStart(lineIndex);
            // The last line always ends at len and so is skipped below, as is any line ending in
            // '\n'.
            int lineEnd = (lineIndex == lines - 1) ? len : layout.getLineEnd(lineIndex);
            if (lineEnd == lineStart || lineEnd == len || text.charAt(lineEnd - 1) == '\n') {
                // 1. Empty lines
                // 2. Unterminated last line
                // 3. last symbol is a terminator already ("\n").
                continue;
            }
            int lineVisibleEnd = layout.getLineVisibleEnd(lineIndex);
            if (lineVisibleEnd == lineStart) {
                // no visible symbol - no styling
                continue;
            }
            // Flooring keeps the distributed space within the line; for example, 300 - 287.4 =
            // 12.6 gives 12.
            int excessSpace = (int) Math.floor(lineWidth - Layout.getDesiredWidth(text,
                    lineStart, lineEnd,
                    layout.getPaint()));
            if (excessSpace <= 0) {
                // No space left to distribute.
                continue;
            }
            // parse whitespace matches.
            float visibleWidth = 0;
            int whitespaceCount = 0;
            // Trailing whitespace past the visible end is collapsed so it takes no width.
            if (lineVisibleEnd < lineEnd) {
                text.setSpan(new ScaleXSpan(minimum),
                        /* start= */ lineVisibleEnd,
                        /* end= */ lineEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            CharSequence line = text.subSequence(lineStart, lineVisibleEnd);
            Matcher matcher = WHITESPACE_PATTERN.matcher(line);
            while (matcher.find()) {
                int whitespaceStart = matcher.start();
                int whitespaceEnd = matcher.end();
                if (whitespaceStart == 0) {
                    // Ignore whitespace at start
                    continue;
                }
                int whitespaceLen = whitespaceEnd - whitespaceStart;
                if (whitespaceLen == 1) {
                    // hair, thin and no-break spaces keep their width
                    char whitespaceSymbol = line.charAt(whitespaceStart);
                    switch (whitespaceSymbol) {
                        case '\u200a':
                        case '\u2009':
                        case '\u00a0':
                            continue;
                    }
                }
                visibleWidth += layout.getPaint().measureText(text,
                        lineStart + whitespaceStart,
                        lineStart + whitespaceEnd);
                // Offsets are relative to lineStart. starts and ends are written before the cap
                // below, so they must hold every whitespace run found in a line.
                starts[whitespaceCount] = whitespaceStart;
                ends[whitespaceCount]   = whitespaceEnd;
                whitespaceCount += 1;
            }
            // Only as many runs as scaleSpans holds are stretched, while visibleWidth still counts
            // every run.
            if (whitespaceCount > scaleSpans.length) {
                // We receive just more spaces than space elements are present
                whitespaceCount = scaleSpans.length;
            }

            // For example, 40px of whitespace with 12px to spare gives (40+12)/40 = 1.3. With no
            // stretchable whitespace, visibleWidth is 0, the scale is infinite, and the max check
            // skips the line.
            float scale = (visibleWidth + excessSpace) / visibleWidth;
            if (scale > maxScaleX) {
                continue; // too much align required
            }

            for (int i = 0; i < whitespaceCount; i++) {
                TextScaleSpan span = new TextScaleSpan(scale);
                // Each span is kept in scaleSpans so a retry can remove it. The array is
                // overwritten for every line.
                text.setSpan(scaleSpans[i] = span,
                        /* start= */ lineStart + starts[i],
                        /* end= */ lineStart + ends[i],
                        /* flags= */ Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Check whether it fits or not.
            int desiredWidthCeil = (int) Math.ceil(Layout.getDesiredWidth(text,
                    lineStart, lineEnd,
                    layout.getPaint()));
            // Ceil makes any fractional overflow count as a whole pixel.
            int overflow = desiredWidthCeil - lineWidth;
            int attempt = 0;
            while (overflow > 0) {
                // Logged once, on the fourth attempt; the loop continues until the line fits.
                if (++attempt == 4) {
                    Log.e("ERROR", "Could not compensate for excess space (" +
                            overflow + "px).");
                }
                // DesiredWidth does not match. Need to subtract excess space and redraw.
                for (int i = 0; i < whitespaceCount; i++) {
                    text.removeSpan(scaleSpans[i]);
                }

                // Each retry removes the overflow plus attempt squared: overflow 2 removes 3 on
                // attempt 1 and 6 on attempt 2.
                excessSpace -= attempt * attempt + overflow;
                scale = (visibleWidth + excessSpace) / visibleWidth;
                for (int i = 0; i < whitespaceCount; i++) {
                    // text does not fit? Compensate for space

                    text.setSpan(scaleSpans[i] = new TextScaleSpan(scale),
                            /* start= */ lineStart + starts[i],
                            /* end= */ lineStart + ends[i],
                            /* flags= */ Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                desiredWidthCeil = (int) Math.ceil(Layout.getDesiredWidth(text,
                        lineStart, lineEnd,
                        layout.getPaint()));
                overflow = desiredWidthCeil - lineWidth;
            }
        }
    }
}
