/*
 * Two-argument function that compares cart entries by their combo prep time, parsed as integers,
 * for ascending order. An empty or null time on either side makes the pair compare equal.
 */
package app.listeners3;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ShoppingCartList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PrepTimeComparator extends Lambda implements Function2 {
    /**
     * Shared instance; arity 2 matches the two compared entries.
     */
    public static final PrepTimeComparator INSTANCE = new PrepTimeComparator(2);

    public PrepTimeComparator(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object left, Object right) {
        ShoppingCartList first = (ShoppingCartList) left;
        ShoppingCartList second = (ShoppingCartList) right;
        if (TextUtils.isEmpty(first.getComboOrderPrepTime()) || TextUtils.isEmpty(second.getComboOrderPrepTime())) {
            // Boxed to Integer, as Function2 returns Object.
            return 0;
        } else {
            // For example "15" and "10" give 5, so the first sorts after the second; non-numeric
            // text throws NumberFormatException.
            return Integer.parseInt(first.getComboOrderPrepTime()) - Integer.parseInt(second.getComboOrderPrepTime());
        }
    }
}
