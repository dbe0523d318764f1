/*
 * Orders values for sorting, with the mode chosen at construction fixing which comparison compare
 * applies and so which runtime types both arguments must have. An argument of the wrong type
 * throws ClassCastException at its cast. Modes 0 and 3 parse the text after the last space as a
 * double, and mode 1 puts views with higher z first. Mode 2 compares characters from index 4 and
 * then length. The remaining modes compare a numeric or boolean field, a byte array length or
 * natural order, and any mode outside 0 to 10 orders by index.
 */
package app.listeners2;

import indexing.IndexedItem;
import priority.PrioritizedItem;
import ranking.RankedItem;
import viewsupport.ViewDepth;
import viewsupport.ViewHelpers;

import android.view.View;

import androidx.recyclerview.widget.J_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class ComparatorImpl implements Comparator {

    /**
     * Selects the branch of compare; any value outside 0 to 10 falls to the index ordering.
     */
    public final int mode;

    public ComparatorImpl(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object object, Object object2) {
        double doubleValue;
        double doubleValue2;
        switch (mode) {

            // -------------------- number after the last space --------------------
            case 0: {
                String string  = (String) object;
                String string2 = (String) object2;

                // lastIndexOf returns -1 when there is no space, so the whole string is parsed,
                // and "Size 12.5" gives 12.5. A tail that is not a number throws
                // NumberFormatException, and a null argument throws NullPointerException.
                doubleValue  = Double.valueOf(string.substring(string.lastIndexOf(32) + 1)).doubleValue();
                doubleValue2 = Double.valueOf(string2.substring(string2.lastIndexOf(32) + 1)).doubleValue();

                // Double.compare puts NaN after every other value and -0.0 before 0.0, so the
                // order stays total even for those values.
                return Double.compare(doubleValue, doubleValue2);
            }

            // -------------------- View z, highest first --------------------
            case 1: {
                View view  = (View) object;
                View view2 = (View) object2;

                WeakHashMap viewMap = ViewHelpers.viewMap;
                float f1 = ViewDepth.getZ(view);
                float f2 = ViewDepth.getZ(view2);

                // The result is reversed: z 8 against z 2 returns -1, so the higher view sorts
                // first. Equal z returns 0, which keeps the earlier order under a stable sort.
                return (f1 > f2) ? -1 : ((f1 < f2) ? 1 : 0);
            }

            // -------------------- strings compared from index 4, then by length --------------------
            case 2: {
                String string  = (String) object;
                String string2 = (String) object2;

                int min = Math.min(string.length(), string2.length());

                // The first four characters are never compared, so "abcd1" and "wxyz1" compare as
                // 0.
                int i = 4;
                while (true) {
                    if (i >= min) {
                        int length  = string.length();
                        int length2 = string2.length();

                        // Once the shared part from index 4 matches, the shorter string sorts
                        // first. Strings of length 4 or less come here at once and are ordered by
                        // length alone.
                        return (length == length2) ? 0 : ((length < length2) ? -1 : 1);
                    }

                    char charAt  = string.charAt(i);
                    char charAt2 = string2.charAt(i);

                    if (charAt != charAt2) {
                        return ((charAt < charAt2) ? -1 : 1);
                    }

                    i++;
                }
            }

            // -------------------- number after the last space --------------------
            case 3: {
                String string  = (String) object;
                String string2 = (String) object2;

                doubleValue  = Double.valueOf(string.substring(string.lastIndexOf(32) + 1)).doubleValue();
                doubleValue2 = Double.valueOf(string2.substring(string2.lastIndexOf(32) + 1)).doubleValue();

                return Double.compare(doubleValue, doubleValue2);
            }

            // -------------------- RankedItem by rank --------------------
            case 4: {
                RankedItem cA = (RankedItem) object;
                RankedItem cB = (RankedItem) object2;

                // Ascending by rank: 3 against 7 gives -4, so rank 3 sorts first.
                return cA.rank - cB.rank;
            }

            // -------------------- int[]{[0]} compare --------------------
            case 5: {
                int[] a = (int[]) object;
                int[] b = (int[]) object2;

                // Only the first element counts, and an empty array throws
                // ArrayIndexOutOfBoundsException.
                return a[0] - b[0];
            }

            // -------------------- Comparable natural compare --------------------
            case 6: {
                // Both arguments must be mutually comparable, and a null first argument throws
                // NullPointerException.
                return ((Comparable) object).compareTo((Comparable) object2);
            }

            // -------------------- Recycler y_2 compare by field a --------------------
            case 7: {
                androidx.recyclerview.widget.y_2 ynode  = (androidx.recyclerview.widget.y_2) object;
                androidx.recyclerview.widget.y_2 ynode2 = (androidx.recyclerview.widget.y_2) object2;

                return ynode.a - ynode2.a;
            }

            // -------------------- RecyclerView J_2 complex ordering --------------------
            case 8: {
                J_2 j  = (J_2) object;
                J_2 j2 = (J_2) object2;

                RecyclerView recyclerView  = j.d;
                // Entries whose d is null sort after entries where it is set. Among the rest, a
                // true a comes first, then larger b, then smaller c.
                int i = (recyclerView == null) ? 1 : 0;

                RecyclerView recyclerView2 = j2.d;

                if (i != ((recyclerView2 == null) ? 1 : 0)) {
                    return recyclerView == null ? 1 : -1;
                }

                if (j.a != j2.a) {
                    return j.a ? -1 : 1;
                }

                int diff = j2.b - j.b;
                if (diff != 0) return diff;

                return j.c - j2.c;
            }

            // -------------------- byte[] compare by length --------------------
            case 9: {
                byte[] a2 = (byte[]) object;
                byte[] b2 = (byte[]) object2;

                // Shorter arrays come first, and the contents are ignored, so two arrays of equal
                // length compare as 0.
                return a2.length - b2.length;
            }

            // -------------------- PrioritizedItem by priority --------------------
            case 10: {
                PrioritizedItem lpA = (PrioritizedItem) object;
                PrioritizedItem lpB = (PrioritizedItem) object2;

                // Ascending by priority: 2 against 5 gives -3, so priority 2 sorts first.
                return lpA.priority - lpB.priority;
            }

            // -------------------- default: IndexedItem ascending by index --------------------
            default: {
                IndexedItem k1 = (IndexedItem) object;
                IndexedItem k2 = (IndexedItem) object2;

                // Every mode outside 0 to 10 lands here, negative values included.
                return k1.index - k2.index;
            }
        }
    }
}
