/*
 * When the item detail view's dismissable element closes, restores the fragment's details section
 * to full opacity.
 */
package app.listeners3;

import android.view.View;

import app.ui.DismissListener;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener2 implements DismissListener {
    public final ItemDetailFragment fragment;

    public DialogDismissListener2(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        ItemDetailFragment.Companion companion = ItemDetailFragment.Companion;
        ItemDetailFragment owner = this.fragment;
        View detailsSection = owner.detailsSection;
        // The details section must already be created; if it is null here, checkNotNull throws
        // instead of skipping the reset.
        Intrinsics.checkNotNull(detailsSection);
        detailsSection.setAlpha(1.0F);
    }
}
