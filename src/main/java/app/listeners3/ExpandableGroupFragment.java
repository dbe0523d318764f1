package app.listeners3;

import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

/**
 * A screen whose group list keeps one group open and scrolls to it (GroupExpandListener2 kind 5).
 */
public class ExpandableGroupFragment extends Fragment {
    public ExpandableListView groupListView;
    // The open group, -1 before any.
    public int expandedIndex = -1;
    // Set while an expansion is asked for and not yet done.
    public boolean expandPending;
}
