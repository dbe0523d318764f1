package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinix.android.utils.BjsUtility;

import java.util.Objects;

/**
 *
 * This class governs the behavior for tab namely "Group Owner" and "Participant" tab.
 * Associated layout file is go_grouporder_main
 *
 */
public class GO_OrderTypeFragments extends Fragment {

    /**
     * Only the presence of this argument key is checked; its value is never read. The key is also
     * reused when passing the flag on to the participant tab.
     */
    public static final String NAVIGATE_TO_OWNER_SCREEN_DIRECTLY = "NAVIGATE_TO_OWNER_SCREEN_DIRECTLY";

    /**
     * This private field indicates whether a user is Owner or participant
     */
    private static boolean isGroupOwnerFlag = true;

    /**
     * This private field indicates whether group order fragment is being loaded for the first time
     */
    private static boolean isGroupOrderFragmentLoadedFirstTime = true;

    static boolean isbutton_tap = false;

    /**
     * Static and reassigned on every onCreateView, so it always refers to the layout from the most
     * recently created instance.
     */
    static RelativeLayout relLayout_group;

    /** ImageView to display Group Organizer tab */
    private ImageView img_grouporganizet;
    /** ImageView to display Participant tab */
    private ImageView img_particpant;

    /**
     * Becomes true only when the arguments contain NAVIGATE_TO_OWNER_SCREEN_DIRECTLY, and is never
     * reset for this instance. It is passed only to the participant tab.
     */
    private boolean isDirectNavigationToOwnerTabRestricted = false;

    /**
     * This method sets whether the tab viewed is owner tab or participant tab
     *
     * @param isGroupOwnerFlag : boolean indicating if the user viewing Group Order tab is owner
     */
    public static void setIsGroupOwnerFlag(boolean isGroupOwnerFlag) {
        GO_OrderTypeFragments.isGroupOwnerFlag = isGroupOwnerFlag;
    }

    /**
     * Static, so the answer is shared by all instances for the life of the process.
     */
    static boolean isGroupOrderFragmentLoadedFirstTime() {
        return isGroupOrderFragmentLoadedFirstTime;
    }

    /**
     * This is one-way: it can only clear the flag. Nothing shown sets it back to true.
     */
    static void setIsGroupOrderFragmentLoadedFirstTime() {
        isGroupOrderFragmentLoadedFirstTime = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = null;
        view = inflater.inflate(R.layout.go_grouporder_main, container, false);
        final ActionBar actionBar = ((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(true);
        img_grouporganizet = (ImageView) view.findViewById(R.id.img_grouporganizet);

        img_particpant = (ImageView) view.findViewById(R.id.img_particpant);
        relLayout_group = (RelativeLayout) view.findViewById(R.id.relLayout_group);
        // This screen's tabs are the two images; the word tabs and their bars are GroupOrderFragment's.
        for (int id : new int[] {R.id.group_order_organizer_tab, R.id.group_order_organizer_indicator, R.id.group_order_participant_tab, R.id.group_order_participant_indicator}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        final TextView txtCreateGroup = (TextView) view.findViewById(R.id.txt_creatgroup);
        Button button = (Button) view.findViewById(R.id.btu_information);
        txtCreateGroup.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Bold.ttf"));

        // A notification argument overrides the remembered tab. Any value other than the two
        // recognised ones leaves the previous choice as it was.
        if(getArguments() != null){
            if (getArguments().containsKey("FRAGMENT_TO_BE_OPENED")){
                final String fragmentToBeOpened = getArguments().getString("FRAGMENT_TO_BE_OPENED");
                if(fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_GO_ORGANIZER"))  {
                    isGroupOwnerFlag = true;
                }else if(fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_GO_PARTICIPANT")) {
                    isGroupOwnerFlag = false;
                }
            }

            if((getArguments().containsKey(NAVIGATE_TO_OWNER_SCREEN_DIRECTLY))) {
                isDirectNavigationToOwnerTabRestricted = true;
            }
        }

        // isGroupOwnerFlag is static, so a new instance opens whichever tab was last chosen in any
        // instance, unless the arguments above override it.
        if (isGroupOwnerFlag) {
            displayView(0);
            isGroupOwnerFlag = true;
            img_grouporganizet.setBackgroundResource(R.drawable.groupowners_red);
            img_particpant.setBackgroundResource(R.drawable.participant_white);
        } else {
            displayView(1);
            isGroupOwnerFlag = false;
            img_grouporganizet.setBackgroundResource(R.drawable.groupowner_white);
            img_particpant.setBackgroundResource(R.drawable.participant_red);
        }

        // Tapping a tab always builds a fresh child fragment, even when that tab is already
        // showing.
        img_grouporganizet.setOnClickListener(v -> {
            displayView(0);
            img_grouporganizet.setBackgroundResource(R.drawable.groupowners_red);
            img_particpant.setBackgroundResource(R.drawable.participant_white);
            isGroupOwnerFlag = true;
        });

        img_particpant.setOnClickListener(v -> {
            // A tapped participant tab stays, even without group orders (to join one by code).
            isbutton_tap = true;
            displayView(1);
            img_grouporganizet.setBackgroundResource(R.drawable.groupowner_white);
            img_particpant.setBackgroundResource(R.drawable.participant_red);
            isGroupOwnerFlag = false;
        });

        button.setOnClickListener(v -> {
            BjsUtility.Companion.getInstance().displayGroupOrderInfoPopUp(getActivity());
        });

        return view;
    }

    /**
     * This method enables navigation between Group Owner and Participant Tab
     *
     * @param position : 0 for the Group Owner tab, 1 for the Participant tab
     */
    private void displayView(int position) {
        Fragment fragment = null;
        String fragmentLabel = null;
        switch (position) {
            case 0:
                fragment = new GroupOrder_GroupOrganizerFragment();
                fragmentLabel = "GroupOrganize";
                break;
            case 1:
                fragment = new GroupOrder_ParticipantOrderFragments();
                fragmentLabel = "GroupParticipant";
                // The owner tab never receives arguments; only the participant tab is told about
                // the restriction.
                if(isDirectNavigationToOwnerTabRestricted) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(NAVIGATE_TO_OWNER_SCREEN_DIRECTLY, isDirectNavigationToOwnerTabRestricted);
                    fragment.setArguments(bundle);
                }
                break;
            default:
                break;
        }
        if (fragment != null) {
            // Not added to the back stack, so Back does not step through earlier tab switches.
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_grouporder, fragment, fragmentLabel)
                    .commit();
        }

    }

    @Override
    public void onDestroyView() {
        // The tab lives in this screen's container, so it leaves with the screen. Its own buttons
        // replace frame_container through its manager, so it stays in this one.
        Fragment tab = getFragmentManager().findFragmentById(R.id.frame_grouporder);
        if (isRemoving() && tab != null) {
            getFragmentManager().beginTransaction().remove(tab).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

}
