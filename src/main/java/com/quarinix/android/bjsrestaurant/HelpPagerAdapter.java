/*
 * Supplies the pages of a help view pager from a list of topics, choosing a question-and-answer
 * page or a plain help page for each topic by its category.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quarinix.android.bjsentities.Datum;

import java.util.List;

public class HelpPagerAdapter extends FragmentStatePagerAdapter {

    private List<Datum> mTopics;
    /**
     * Only reachable through the public constructor, which always stores the topic list next.
     */
    private HelpPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HelpPagerAdapter(FragmentManager fm, List<Datum> values) {
        this(fm);
        this.mTopics = values;
    }


    @Override
    public Fragment getItem(int position) {
        Datum item = mTopics.get(position);
        // A null category counts as an FAQ, and the match ignores case, so "faq" and "FAQ" both
        // give an FaqFragment built from the topic's nested list.
        if (item.getHTCategory() == null || item.getHTCategory().equalsIgnoreCase("FAQ")) {
            return FaqFragment.newInstance(mTopics.get(position).getDatumList());
        }
        return HelpFragment.newInstance(mTopics.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for a position.
        return mTopics == null ? 0 : mTopics.size();
    }
}
