/*
 * Hosts the group-order screen, whose two word tabs swap a child fragment into the
 * frame_grouporder container. onCreateView reads launch arguments to choose the starting tab and
 * whether the participant fragment should jump to its owner view. It then calls openTab and sets
 * tab colours, indicators and content panels to match. Tab taps and the information button go to
 * ToggleClickListener2 with indexes 0, 1 and 2. The selected tab lives in a static flag that
 * carries over to later instances, and onDestroyView removes the child tab when this screen itself
 * is being removed.
 */
package app.listeners3;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quarinix.android.bjsrestaurant.R;

public class GroupOrderFragment extends androidx.fragment.app.Fragment
{
    /**
     * The owner-screen flag starts false and is set only from arguments in onCreateView.
     */
    public GroupOrderFragment()
    {
        openOwnerScreenDirectly = false;
    }

    /**
     * Index 0 loads GroupOrder_ParticipantOrderFragments tagged "GroupParticipant" and index 1 loads
     * GroupOrder_GroupOrganizerFragment tagged "GroupOrganize". Any other index changes nothing.
     */
    public final void openTab(int i)
    {
        androidx.fragment.app.Fragment fragment;
        String s;
        if (i != 0)
        {
            if (i != 1)
            {
                fragment = null;
                s = null;
            } else
            {
                fragment = new com.quarinix.android.bjsrestaurant.GroupOrder_GroupOrganizerFragment();
                s = "GroupOrganize";
            }
        } else
        {
            fragment = new com.quarinix.android.bjsrestaurant.GroupOrder_ParticipantOrderFragments();
            // The flag is passed on only when true, so otherwise the participant fragment gets no
            // arguments bundle.
            if (openOwnerScreenDirectly)
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", openOwnerScreenDirectly);
                fragment.setArguments(bundle);
            }
            s = "GroupParticipant";
        }
        if (fragment != null)
        {
            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
            // getClass() throws NullPointerException when the manager is null, before any
            // transaction is started.
            fragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever child already sits in the container, so one tab fragment is
            // shown at a time; the tag lets it be found later.
            transaction.replace(R.id.frame_grouporder, fragment, s);
            // commit is asynchronous, so the new fragment attaches after this method returns.
            transaction.commit();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.go_grouporder_main, viewgroup, false);
        // The cast requires the host activity to be a BaseActivity; its action bar is shown with
        // an up arrow.
        androidx.appcompat.app.ActionBar actionBar = ((app.dispatch2.BaseActivity)requireActivity()).getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        organizerTab = (TextView)view.findViewById(R.id.group_order_organizer_tab);
        organizerIndicator = view.findViewById(R.id.group_order_organizer_indicator);
        participantIndicator = view.findViewById(R.id.group_order_participant_indicator);
        participantTab = (TextView)view.findViewById(R.id.group_order_participant_tab);
        participantContent = view.findViewById(R.id.group_order_participant_content);
        organizerContent = view.findViewById(R.id.group_order_organizer_content);
        tabContainer = (RelativeLayout)view.findViewById(R.id.relLayout_group);
        TextView titleView = (TextView)view.findViewById(R.id.txt_creatgroup);
        Button button = (Button)view.findViewById(R.id.btu_information);
        // This screen's tabs are the word tabs; the image tabs are GO_OrderTypeFragments', which sets their art.
        view.findViewById(com.quarinix.android.bjsrestaurant.R.id.img_grouporganizet).setVisibility(View.GONE);
        view.findViewById(com.quarinix.android.bjsrestaurant.R.id.img_particpant).setVisibility(View.GONE);
        // Arguments are read before openTab because openTab reads openOwnerScreenDirectly when it
        // builds the participant fragment.
        if (getArguments() != null)
        {
            if (getArguments().containsKey("FRAGMENT_TO_BE_OPENED"))
            {
                // Only the two notification values change the selected tab; any other value, or a
                // missing key, keeps the static flag from the last instance (true initially).
                String s = getArguments().getString("FRAGMENT_TO_BE_OPENED");
                if (s.equalsIgnoreCase("NOTIFICATION_GO_ORGANIZER"))
                    organizerTabSelected = true;
                else
                if (s.equalsIgnoreCase("NOTIFICATION_GO_PARTICIPANT"))
                    organizerTabSelected = false;
            }
            // The key's presence alone sets the flag; the boolean stored under it is not read.
            if (getArguments().containsKey("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY"))
                openOwnerScreenDirectly = true;
        }
        // When organizerTabSelected is true, index 0 is opened and the organizer indicator and
        // content are shown, with the organizer tab text in the inactive colour and the
        // participant tab in the accent colour. The else branch mirrors this with index 1.
        if (organizerTabSelected)
        {
            openTab(0);
            organizerTabSelected = true;
            organizerTab.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.tab_text_inactive));
            organizerIndicator.setVisibility(View.VISIBLE);
            participantIndicator.setVisibility(View.GONE);
            participantTab.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.theme_accent));
            participantContent.setVisibility(View.GONE);
            organizerContent.setVisibility(View.VISIBLE);
        } else
        {
            openTab(1);
            organizerTabSelected = false;
            organizerTab.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.theme_accent));
            organizerIndicator.setVisibility(View.GONE);
            participantIndicator.setVisibility(View.VISIBLE);
            participantTab.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.tab_text_inactive));
            participantContent.setVisibility(View.VISIBLE);
            organizerContent.setVisibility(View.GONE);
        }
        // Index 0 goes to the organizer tab, 1 to the participant tab and 2 to the information
        // button.
        organizerTab.setOnClickListener(new ToggleClickListener2(this, 0));
        participantTab.setOnClickListener(new ToggleClickListener2(this, 1));
        button.setOnClickListener(new ToggleClickListener2(this, 2));
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        // The tab lives in this screen's container, so it leaves with the screen.
        androidx.fragment.app.Fragment tab = getFragmentManager().findFragmentById(R.id.frame_grouporder);
        // isRemoving() is true only when this fragment is actually being removed, not when its
        // view is merely rebuilt. commitAllowingStateLoss lets the removal run even after the
        // activity state has been saved.
        if (isRemoving() && tab != null)
            getFragmentManager().beginTransaction().remove(tab).commitAllowingStateLoss();
        super.onDestroyView();
    }

    public static boolean groupTabsEnabled = true;
    /**
     * Static, so the last selected tab outlives the fragment and picks the starting tab of the
     * next instance unless arguments override it.
     */
    public static boolean organizerTabSelected = true;
    /**
     * Static reference to the tab bar layout, replaced on each onCreateView.
     */
    public static RelativeLayout tabContainer;
    public boolean openOwnerScreenDirectly;
    public View organizerContent;
    public View organizerIndicator;
    public TextView organizerTab;
    public View participantContent;
    public View participantIndicator;
    public TextView participantTab;
}
