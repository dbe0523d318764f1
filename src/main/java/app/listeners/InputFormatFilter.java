/*
 * Restricts and formats phone-number entry as an Android InputFilter, with the integer type given
 * at construction selecting a branch. Type 9 builds the parenthesised format; every other value,
 * including those above 12, builds the dash format. Each branch looks only at the first inserted
 * character, the inserted length and the insertion offset dstart. It returns null to keep the edit
 * as typed, an empty string to drop it, or the inserted text with separator characters in front of
 * it.
 */
package app.listeners;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.checkout.CheckoutFormFragment;
import app.menu2.OrderHistoryAdapter;

import com.quarinix.android.bjsrestaurant.DeliveryAddressDialog;

import kotlin.jvm.internal.Intrinsics;

public final class InputFormatFilter implements InputFilter {
    public final int type;

    public InputFormatFilter(int type) {
        this.type = type;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        switch (this.type) {
            case 0:
                // inserts dashes to build XXX-XXX-XXXX and rejects non-digits or input past 12 characters
                Intrinsics.checkNotNull(charSequence);
                // An empty source means a deletion, and every branch lets it through by returning
                // null.
                if (charSequence.length() > 0) {
                    // Only the first character is tested, so a pasted string that starts with a
                    // digit is accepted even if later characters are not digits.
                    if (Character.isDigit(charSequence.charAt(0))) {
                        // Trace for 5550001234 typed one digit at a time: the fourth digit arrives
                        // at offset 3 and is returned as -0, giving 555-0; the seventh arrives at
                        // offset 7 and gives 555-000-1; the last lands at offset 11, giving
                        // 555-000-1234.
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        // The cap is tested against the insertion offset, not the length of the
                        // text, so only insertions at offset 12 or beyond are dropped.
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        // A leading non-digit drops the whole insertion.
                        return "";
                    }
                }
                return null;
            // Types 1 to 8 and 10 to 12 follow exactly the same rules as type 0; they differ only
            // in whether and how a null source is checked first.
            case 1:
                OrderHistoryAdapter.Companion companion = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 2:
                int requestNone = CheckoutFormFragment.REQUEST_NONE;
                Intrinsics.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 3:
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 4:
                Intrinsics.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 5:
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 6:
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 7:
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 8:
                Intrinsics.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 9:
                // formats as (XXX) XXX-XXXX
                if (charSequence.length() > 0) {
                    // A source of 14 or more characters passes this test even without a leading
                    // digit, and the next check then accepts it unchanged.
                    if (Character.isDigit(charSequence.charAt(0)) || charSequence.length() >= 14) {
                        if (charSequence.length() >= 14) {
                            return null;
                        }
                        // Trace for 5550001234 typed one digit at a time: the first digit at
                        // offset 0 becomes (5; digits at offsets 2 and 3 give (555; the fourth, at
                        // offset 4, becomes ) 0, giving (555) 0; the seventh, at offset 9, becomes
                        // -1, giving (555) 000-1; the last lands at offset 13, giving the
                        // 14-character (555) 000-1234.
                        if (dstart == 0) {
                            return "(" + charSequence;
                        } else if (dstart == 4) {
                            return ") " + charSequence;
                        } else {
                            if (dstart == 9) {
                                return "-" + charSequence;
                            }
                            // A digit at any other offset below 14 is kept as typed.
                            if (dstart < 14) {
                                return null;
                            }
                        }
                    }
                    // Reached for a short source that starts with a non-digit, or for a digit at
                    // offset 14 or beyond; either way the insertion is dropped, which holds typed
                    // text to 14 characters.
                    return "";
                }
                return null;
            case 10:
                int zeroValue = DeliveryAddressDialog.ZERO_VALUE;
                // checkNotNullParameter reports a null source by its parameter name; apart from
                // that, filtering matches type 0.
                Intrinsics.checkNotNullParameter(charSequence, "source");
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 11:
                Intrinsics.checkNotNullParameter(charSequence, "source");
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            case 12:
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
            // Any type not listed above also gets the dash format.
            default:
                Intrinsics.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    if (Character.isDigit(charSequence.charAt(0))) {
                        if (dstart == 3 || dstart == 7) {
                            return "-" + charSequence;
                        }
                        if (dstart >= 12) {
                            return "";
                        }
                    } else {
                        return "";
                    }
                }
                return null;
        }
    }
}
