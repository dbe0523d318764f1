/*
 * Looks up data-binding classes for two layouts: a layout id is turned into an internal constant,
 * the view's tag is checked against the expected layout tag, and the matching binding is built.
 * a() lists the base adapters mapper as the only further mapper.
 */
package com.quarinix.android.bjsrestaurant;

import app.ui.binding.CardActionsBinding;
import app.ui.binding.FooterItemBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends e0.c_2 {
    private static final int LAYOUT_DIALOGUPSHELLVERTICALSITEMS = 1;
    private static final int LAYOUT_ITEMVERTICALUPSHELLITEMS = 2;
    /**
     * Keys are layout resource ids and values are the constants above; SparseIntArray.get returns
     * 0 for an unknown key.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558607, LAYOUT_DIALOGUPSHELLVERTICALSITEMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558681, LAYOUT_ITEMVERTICALUPSHELLITEMS);
    }

    @Override
    public final List<e0.c_2> a() {
        final List<e0.c_2> result = new ArrayList<e0.c_2>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final e0.j_2 b(int layoutId, View view) {
        final int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id gives 0 and falls through to return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Both known layouts need a tagged root view; an untagged view throws instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_DIALOGUPSHELLVERTICALSITEMS: {
                    // The tag must match exactly; any other tag throws IllegalArgumentException
                    // that names the received tag.
                    if ("layout/dialog_upshell_verticals_items_0".equals(tag)) {
                        return new FooterItemBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_upshell_verticals_items is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVERTICALUPSHELLITEMS: {
                    if ("layout/item_vertical_upshell_items_0".equals(tag)) {
                        return new CardActionsBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vertical_upshell_items is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
}
