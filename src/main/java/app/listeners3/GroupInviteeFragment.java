/*
 * Lets a group-order organizer pick invitees from a list of earlier invitees, keeping selection
 * state in two local databases. onCreateView opens the previous-invitee and imported-contact
 * databases, re-marks earlier invitees already chosen among the imported contacts, and binds the
 * list adapter. It also loads the user's own email and phone, the order type and the dine-in guest
 * cap. addInvitee then screens one candidate against the user's own contact details, the cap and
 * existing invitees, showing a toast and stopping at the first failed check; otherwise it marks
 * the candidate selected and refreshes the list. addInvitee relies on fields that onCreateView
 * fills, so it must run after the view is created.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.menu2.PreviousInviteeListAdapter;

import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.GO_ImportedContactDB;
import com.quarinix.android.db.GO_PreviousInviteeDB;

import java.util.Locale;
import com.quarinix.android.bjsrestaurant.R;

public class GroupInviteeFragment extends androidx.fragment.app.Fragment
{
    /**
     * Empty strings keep these fields non-null until onCreateView replaces them with stored
     * values, which may be null.
     */
    public GroupInviteeFragment()
    {
        email = "";
        orderType = "";
        phone = "";
    }

    /**
     * s identifies the previous invitee to mark, s1 is an email checked when flag is true, and s2
     * is a phone checked when flag1 is true; both flags may be true. Checks run in a fixed order:
     * own email, own phone, imported-contact cap, combined cap, then duplicates. The first hit
     * shows its message and returns without changing any data.
     */
    public final void addInvitee(String s, String s1, String s2, boolean flag, boolean flag1)
    {
        String s3;
        s3 = s1;
        // The email is lowercased with the root locale before it is matched against stored
        // invitees.
        if (flag)
            s3 = s1.toLowerCase(Locale.ROOT);
        // A candidate whose email matches the user's own stored email is refused; when no email is
        // stored (null), this check is skipped.
        if (flag && email != null && email.equalsIgnoreCase(s3))
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(2131886929), Toast.LENGTH_LONG).show();
            return;
        }
        // The phone is matched the same way against the stored phone, but without lowercasing.
        if (flag1 && phone != null && phone.equalsIgnoreCase(s2))
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(2131886930), Toast.LENGTH_LONG).show();
            return;
        }
        // The cap applies only to dine-in orders and fires at exactly maxGuests, which is the
        // stored limit minus one: the imported contacts, then the selected previous invitees
        // together with them (a previous invitee already imported counted once).
        if (importedContactDb.isImportedContactListAvailable() && importedContactDb.getImportedContactList().size() == maxGuests && orderType.equalsIgnoreCase("DineIn"))
        {
            // The message format takes maxGuests twice, and duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(getActivity(), String.format(getActivity().getResources().getString(2131886790), new Object[] {
                Integer.valueOf(maxGuests), Integer.valueOf(maxGuests)
            }), 1).show();
            return;
        }
        // Example with maxGuests 9: 3 selected previous invitees plus 8 imported contacts, 2 of
        // which are those same previous invitees, gives 3 + 8 - 2 = 9, so the cap message is
        // shown.
        if (previousInviteeDb.isAnyPreviousInviteeSelectedForGroupOrderAvailable() && previousInviteeDb.getPreviousInviteesSelectedForGroupOrder().size() + importedContactDb.getImportedContactList().size() - importedContactDb.getPreviousInviteesSelectedList().size() == maxGuests && orderType.equalsIgnoreCase("DineIn"))
        {
            Toast.makeText(getActivity(), String.format(getActivity().getResources().getString(2131886790), new Object[] {
                Integer.valueOf(maxGuests), Integer.valueOf(maxGuests)
            }), 1).show();
            return;
        }
        // Because && binds tighter than ||, the email branch checks the lowercased email against
        // both stores in email mode (true), and the phone branch checks the raw phone in phone
        // mode (false). A match in either store counts as a duplicate.
        if (flag && (previousInviteeDb.isAnyPreviousInviteeWithSameDetailsAvailable(s3, true) || importedContactDb.isAnyInviteeAvailableWithSameDetail(s3, true)) || flag1 && (previousInviteeDb.isAnyPreviousInviteeWithSameDetailsAvailable(s2, false) || importedContactDb.isAnyInviteeAvailableWithSameDetail(s2, false)))
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(2131886621), Toast.LENGTH_LONG).show();
            return;
        } else
        {
            // Writing "true" for this identifier in the previous-invitee database is the selection
            // itself; the adapter, which was handed this database, is then told to redraw.
            previousInviteeDb.updatePreviousInviteeDetail(s, "true");
            inviteeAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(2131558651, viewgroup, false);
        previousInviteeDb = new GO_PreviousInviteeDB(getActivity());
        previousInviteeDb.open();
        importedContactDb = new GO_ImportedContactDB(getActivity());
        importedContactDb.open();
        inviteeList = (ListView)view.findViewById(2131364411);
        inviteButton = (Button)view.findViewById(2131364808);
        TextView headerView = (TextView)view.findViewById(2131365249);
        emptyView = (TextView)view.findViewById(2131365247);
        inviteButton.setOnClickListener(new app.ui.AsapClickListener(29, this));
        // Imported contacts that were chosen from the previous invitees are re-marked selected
        // here, but only when that identifier still exists among the previous invitees. This makes
        // both stores agree before the adapter reads them.
        if (importedContactDb.isImportedContactListAvailable() && importedContactDb.isPreviousInviteeSelected())
        {
            for (GO_InviteDetailEntity goinvitedetailentity : importedContactDb.getPreviousInviteesSelectedList())
            {
                if (previousInviteeDb.isAnyPreviousInviteeAvailableForDesiredIdentifier(goinvitedetailentity.getInviteeIdentifier()))
                    previousInviteeDb.updatePreviousInviteeDetail(goinvitedetailentity.getInviteeIdentifier(), "true");
            }

        }
        // With no previous invitees, no adapter is created and an empty state is shown instead:
        // the empty view replaces the list and the invite button is recoloured.
        if (previousInviteeDb.isPreviousInviteeListAvailable())
        {
            inviteeAdapter = new PreviousInviteeListAdapter(getActivity(), previousInviteeDb.getPreviousInviteesListAvailable(), previousInviteeDb);
            inviteeAdapter.setPendingAction(this);
            inviteeList.setAdapter(inviteeAdapter);
        } else
        {
            emptyView.setVisibility(View.VISIBLE);
            inviteeList.setVisibility(View.GONE);
            inviteButton.setBackgroundColor(getActivity().getResources().getColor(2131099802));
            inviteButton.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
        // The user's own email and phone come from rewards preferences and are null when unset;
        // addInvitee null-checks both.
        email = com.quarinix.android.utils.PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("email", null);
        phone = com.quarinix.android.utils.PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("Phone", null);
        orderType = app.ui.GroupOrderPrefs.getOrderPrefs(getActivity()).getString("OrderType", null);
        // A missing order type and both spellings of dine-in collapse to "DineIn", the only value
        // the guest caps in addInvitee test for; any other type is kept as stored.
        if (orderType == null || orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase("DineIn"))
            orderType = "DineIn";
        orderDb = new BJSRestaurantDB(getActivity());
        orderDb.open();
        String siteId = getActivity().getSharedPreferences("grouporder", 0).getString("SITE_ID_FOR_GROUP_ORDER", null);
        String guestLimit = orderDb.getGroupOrderDineInGuestLimit(siteId);
        // A null, empty or single-space limit falls back to 10; a non-numeric string makes
        // parseInt throw NumberFormatException.
        if (guestLimit == null || guestLimit.equalsIgnoreCase("") || guestLimit.equalsIgnoreCase(" "))
            guestLimit = "10";
        maxGuests = Integer.parseInt(guestLimit);
        // Example: a stored limit of 10 gives maxGuests 9, while a limit of 0 stays 0 rather than
        // becoming -1.
        if (maxGuests != 0)
            maxGuests--;
        return view;
    }

    public Button inviteButton;
    public ListView inviteeList;
    public GO_ImportedContactDB importedContactDb;
    public PreviousInviteeListAdapter inviteeAdapter;
    public BJSRestaurantDB orderDb;
    public GO_PreviousInviteeDB previousInviteeDb;
    public String email;
    public TextView emptyView;
    /**
     * Guest cap compared by addInvitee: the site's dine-in limit minus one, or 0 when the limit is
     * 0.
     */
    public int maxGuests;
    /**
     * Empty until onCreateView normalizes it; addInvitee compares it against "DineIn".
     */
    public String orderType;
    public String phone;
}
