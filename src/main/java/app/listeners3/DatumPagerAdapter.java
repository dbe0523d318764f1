package app.listeners3;

import android.os.Bundle;

import com.quarinix.android.bjsentities.Datum;
import com.quarinix.android.bjsrestaurant.FaqFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter that shows one fragment per datum: a detail fragment,
 * or a FAQ fragment for FAQ datums.
 */
public class DatumPagerAdapter extends FragmentStatePagerAdapter {

    public final List datums;

    public DatumPagerAdapter(FragmentManager fm, List<Datum> datums) {
        super(fm);
        this.datums = datums;
    }

    @Override
    public final int getCount() {
        // A null list reports zero pages instead of throwing.
        return datums == null ? 0 : datums.size();
    }

    @Override
    public final Fragment getItem(int position) {
        List items = datums;
        // position must lie within datums, or get throws IndexOutOfBoundsException.
        Datum current = (Datum) items.get(position);

        // Datums with a category other than "FAQ" go to the detail fragment;
        // the rest, including datums without a category, to the FAQ fragment.
        if (current.getHTCategory() != null
                && !current.getHTCategory().equalsIgnoreCase("FAQ")) {
            return createDetailFragment(items, position);
        }

        return createFaqFragment(items, position);
    }

    private Fragment createFaqFragment(List items, int position) {
        Datum datum = (Datum) items.get(position);
        List faqItems = datum.getDatumList();

        Bundle args = new Bundle();
        // Bundle needs an ArrayList here, so the datum's list is copied. A null getDatumList
        // throws NullPointerException at this copy.
        args.putParcelableArrayList("FAQ_DATA", new ArrayList(faqItems));

        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Fragment createDetailFragment(List items, int position) {
        Datum datum = (Datum) items.get(position);

        Bundle args = new Bundle();
        // The detail fragment gets the whole datum under "data", while FAQ pages get only its
        // inner list.
        args.putParcelable("data", datum);

        DatumDetailFragment fragment = new DatumDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
