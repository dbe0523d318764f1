/*
 * Passes an item list to one of two MenuItemsLoader callbacks, chosen by callbackId. The loader
 * builds each adapter with itself as receiver, and invoke then casts the receiver back to
 * MenuItemsLoader to read its view.
 */
package app.menu.list;

import app.dining.screens.MenuFragment;

import kotlin.Unit;

import app.callbacks.ItemsView;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ItemsCallbackAdapter extends FunctionReferenceImpl implements Function1 {
    // 0: onAllItemsLoaded, 1: onUniqueItemsLoaded
    public final int callbackId;

    /**
     * The first six arguments go to Kotlin's function-reference base, which records the receiver,
     * target name and signature. callbackId alone picks the branch in invoke.
     */
    public ItemsCallbackAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int callbackId) {
        super(arity, receiver, owner, name, signature, flags);
        this.callbackId = callbackId;
    }

    @Override
    public final Object invoke(Object items) {
        // Any id other than 0 takes the default branch, so both 1 and any unexpected value store
        // the list.
        switch (this.callbackId) {
            case 0:
                // A null list throws here before the receiver is read.
                Intrinsics.checkNotNullParameter((ArrayList) items, "p0");
                ItemsView itemsView = ((MenuItemsLoader) this.receiver).view;
                return Unit.INSTANCE;
            default:
                ArrayList arrayList = (ArrayList) items;
                Intrinsics.checkNotNullParameter(arrayList, "p0");
                ItemsView itemsView2 = ((MenuItemsLoader) this.receiver).view;
                // The loader accepts a null view. In that case the list is dropped and Unit is
                // still returned. A non-null view must be a MenuFragment, or the cast fails.
                if (itemsView2 != null) {
                    ((MenuFragment) itemsView2).menuItems = arrayList;
                }
                return Unit.INSTANCE;
        }
    }
}
