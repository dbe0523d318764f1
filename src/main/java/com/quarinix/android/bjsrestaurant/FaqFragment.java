/*
 * Shows FAQ entries as an expandable list with one group per entry. newInstance copies the entries
 * into the argument bundle, and onViewCreated reads them back, fills the ordered titles list and a
 * map from each title to a one-entry list, and gives both to HelpExpandableAdapter. The two
 * collections are final fields that outlive any one view, so they are cleared before each rebuild
 * and again in onDetach.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.listeners3.GroupCollapseNoOpListener;
import app.listeners3.GroupExpandListener2;
import app.menu2.HelpExpandableAdapter;

import com.quarinix.android.bjsentities.Datum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FAQ entries shown as an expandable list, one group per entry title.
 **/
public class FaqFragment extends Fragment
{

    public final ArrayList titles = new ArrayList<>();
    /**
     * Keyed by title, so two entries with the same title share one key, and both groups then show
     * the later entry.
     */
    public final HashMap contentsMap = new HashMap<>();
    public ExpandableListView expandableListView;
    public ArrayList<Datum> faqData;
    public int selectedGroup = -1;

    /** An FAQ page over the given entries, which onViewCreated reads back from "FAQ_DATA". */
    public static FaqFragment newInstance(List<Datum> faqItems) {
        Bundle args = new Bundle();
        // A new list is stored, so later changes to the caller's list do not reach the bundle; the
        // entries themselves are shared.
        args.putParcelableArrayList("FAQ_DATA", new ArrayList<>(faqItems));
        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Applies the style to the context theme with force set, overriding attributes already
        // set, before inflation so the inflated views pick it up.
        this.getContext().getTheme().applyStyle(2131951918, true);
        final View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if (faqData != null && this.faqData.size() > 0) {
            faqData.clear();
        }
        if (titles != null && titles.size() > 0) {
            titles.clear();
        }

        if (contentsMap != null && contentsMap.size() > 0) {
            contentsMap.clear();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        expandableListView = view
                .findViewById(R.id.faq_listview);

        if (this.getArguments() != null && this.getArguments().getParcelableArrayList("FAQ_DATA") != null) {
            faqData = this.getArguments().getParcelableArrayList("FAQ_DATA");

            if (faqData != null && faqData.size() > 0) {
                // Without these clears a recreated view would append a second copy of every title.
                titles.clear();
                contentsMap.clear();
                for (int i = 0; i < faqData.size(); i++) {
                    String key = faqData.get(i).getHTTitle();
                    // Inserting at index i is an append here, because the list was just cleared.
                    titles.add(i, key);
                    final ArrayList<Datum> faqDataForThisItem = new ArrayList<>();
                    faqDataForThisItem.add(faqData.get(i));
                    contentsMap.put(key, faqDataForThisItem);

                }
                // Only reached with at least one entry; with none the list gets no adapter, though
                // the listeners below are still attached.
                final HelpExpandableAdapter expandableListAdapter = new HelpExpandableAdapter(this.getActivity(), titles, contentsMap);
                expandableListView.setAdapter(expandableListAdapter);
            }
        }
        expandableListView.setOnGroupExpandListener(new GroupExpandListener2(this, 4));
        expandableListView.setOnGroupCollapseListener(new GroupCollapseNoOpListener());

    }
}
