/*
 * One-argument Kotlin lambda that runs one of several UI callbacks against a captured target,
 * chosen by caseId. Cases 4 and 6 store a non-null location on a checkout or a registration
 * fragment. Case 5 checks a location's accuracy for a customer lookup fragment. Case 7 routes a
 * tapped carousel item by its tag to the beer club screen or a profile screen. Other ids do
 * nothing. Each id must be paired with a target and an argument of the matching types, or the
 * casts throw ClassCastException.
 */
package net.jalvovia;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.checkout.CheckoutFormFragment;
import app.carousel.CarouselItem;

import com.quarinix.android.bjsrestaurant.AccountTabsFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.quarinix.android.bjsrestaurant.R;

public final class InvokeDispatcher extends Lambda implements Function1 {
    public final int caseId;
    public final Object target;

    public InvokeDispatcher(int caseId, Object target) {
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    // The case id selects which callback body runs against the captured target.
    @Override
    public final Object invoke(Object arg) {
        // Every case returns Unit.
        switch (this.caseId) {
            case 4:
                Location loc = (Location) arg;
                // A null location leaves the previous lastLocation unchanged. Case 6
                // follows the same rule.
                if (loc != null) {
                    ((CheckoutFormFragment) this.target).lastLocation = loc;
                    break;
                }
                break;
            case 5:
                Location loc2 = (Location) arg;
                // A null loc2 throws inside the try and is caught, so it only logs a debug
                // message. A target of the wrong type is caught and logged the same way.
                try {
                    if (loc2.hasAccuracy()) {
                        com.quarinix.android.bjsrestaurant.CustomerLookupFragment frag = (com.quarinix.android.bjsrestaurant.CustomerLookupFragment) this.target;
                        frag.getClass();
                    }
                    break;
                } catch (Exception e) {
                    Log.d("MapDemoActivity", "Error trying to get last GPS location");
                    break;
                }
            case 6:
                Location loc3 = (Location) arg;
                if (loc3 != null) {
                    ((com.quarinix.android.bjsrestaurant.GuestRegistrationFragment) this.target).lastLocation = loc3;
                    break;
                }
                break;
            case 7:
                CarouselItem sliderItem = (CarouselItem) arg;
                // A null item throws here, before the tag is read.
                Intrinsics.checkNotNullParameter(sliderItem, "sliderItem");
                String title = sliderItem.tag;
                HomeFragment homeFrag = (HomeFragment) this.target;
                // Tags are matched exactly and case-sensitively. A tag other than these two does
                // nothing.
                if (title.equals("BeerClub")) {
                    HomeFragment.MarkerIconHelper helper = HomeFragment.Companion;
                    homeFrag.openBeerClubFragment();
                    break;
                } else if (title.equals("Pizookie")) {
                    HomeFragment.MarkerIconHelper helper1 = HomeFragment.Companion;
                    homeFrag.getClass();
                    com.quarinix.android.myprofile.BjsMyProfileFragment frag1 = new com.quarinix.android.myprofile.BjsMyProfileFragment();
                    AccountTabsFragment.Companion.getClass();
                    // Sets the static AccountTabsFragment.sFlagTwo, which stays true after this
                    // method returns.
                    AccountTabsFragment.sFlagTwo = true;
                    Bundle args = new Bundle();
                    // The profile fragment receives the key my_profile_fragment with the value
                    // pizookiepass.
                    args.putString("my_profile_fragment", "pizookiepass");
                    frag1.setArguments(args);
                    FragmentManager fragMgr = homeFrag.getFragmentManager();
                    // Throws if the home fragment is not attached to a fragment manager.
                    Intrinsics.checkNotNull(fragMgr);
                    // The profile screen replaces the content of frame_container under the tag
                    // myprofile and is added to the back stack, so Back returns to the previous
                    // content.
                    fragMgr.beginTransaction().replace(R.id.frame_container, frag1, "myprofile").addToBackStack(null).commit();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
