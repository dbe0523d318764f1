/*
 * Serves pager pages from a fixed list of fragments and titles each tab with the entry at the same
 * index in the combo fragment's selectedIds. The page count follows the fragments list, so
 * selectedIds must have at least as many entries. Both lists are held by reference and never
 * copied.
 */
package app.listeners3;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;

public final class OrderTabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ComboSpecialFragment fragment;
    public final ArrayList fragments;

    public OrderTabPagerAdapter(ComboSpecialFragment comboSelectFragment, FragmentManager fragmentManager, ArrayList fragments) {
        super(fragmentManager);
        this.fragment = comboSelectFragment;
        this.fragments = fragments;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Each entry must be a CharSequence, or the cast throws ClassCastException.
        return (CharSequence) this.fragment.selectedIds.get(i);
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }
}
