package net.jalvovia;

import K7.Y_2;

import W.T_2;
import W.f0_2;

import X6.A_2;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.checkout.CheckoutFormFragment;
import app.slider.SliderItem;

import com.quarinix.android.bjsrestaurant.AccountTabsFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;

import f0.V_2;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One Function1 class serves many callbacks. caseId fixes both the argument type and the target
 * type, so a mismatched pair fails with ClassCastException inside invoke.
 */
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
        // Cases that break fall through to the Unit return at the end. Cases 8, 9 and default
        // return computed values.
        switch (this.caseId) {
            case 0:
                // In cases 0 to 2 the throwable is never inspected; the target is acted on
                // whatever the cause, even null.
                Throwable thr = (Throwable) arg;
                ((P7.e_2) this.target).cancel();
                return Unit.INSTANCE;
            case 1:
                Throwable thr2 = (Throwable) arg;
                ((C7.j_2) this.target).b();
                return Unit.INSTANCE;
            case 2:
                Throwable thr3 = (Throwable) arg;
                ((Y7.d_2) ((Y_2) this.target)).b(1001, null);
                return Unit.INSTANCE;
            case 3:
                IOException it = (IOException) arg;
                Intrinsics.f(it, "it");
                byte[] bytes = L7.b_2.a;
                ((N7.d_2) this.target).v = true;
                return Unit.INSTANCE;
            case 4:
                Location loc = (Location) arg;
                // A null location leaves the previous lastLocation unchanged. Cases 6 and 12
                // follow the same rule.
                if (loc != null) {
                    ((CheckoutFormFragment) this.target).lastLocation = loc;
                    break;
                }
                break;
            case 5:
                Location loc2 = (Location) arg;
                // A null location throws at hasAccuracy. The catch turns that into a debug log
                // instead of a crash.
                try {
                    if (loc2.hasAccuracy()) {
                        com.quarinix.android.bjsrestaurant.CustomerLookupFragment frag = (com.quarinix.android.bjsrestaurant.CustomerLookupFragment) this.target;
                        int i = com.quarinix.android.bjsrestaurant.CustomerLookupFragment.locationState;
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
                SliderItem sliderItem = (SliderItem) arg;
                Intrinsics.f(sliderItem, "sliderItem");
                String title = sliderItem.title;
                HomeFragment homeFrag = (HomeFragment) this.target;
                // Titles other than "BeerClub" and "Pizookie" do nothing. A null title throws
                // NullPointerException.
                if (title.equals("BeerClub")) {
                    HomeFragment.MarkerIconHelper helper = HomeFragment.Companion;
                    homeFrag.openBeerClubFragment();
                    break;
                } else if (title.equals("Pizookie")) {
                    HomeFragment.MarkerIconHelper helper1 = HomeFragment.Companion;
                    homeFrag.getClass();
                    app.profile.CheckoutFragment frag1 = new app.profile.CheckoutFragment();
                    AccountTabsFragment.companion.getClass();
                    AccountTabsFragment.sFlagTwo = true;
                    Bundle args = new Bundle();
                    args.putString("my_profile_fragment", "pizookiepass");
                    frag1.setArguments(args);
                    FragmentManager fragMgr = homeFrag.getFragmentManager();
                    Intrinsics.c(fragMgr);
                    BackStackRecord txn = new BackStackRecord(fragMgr);
                    txn.h(2131363237, frag1, "myprofile");
                    txn.c(null);
                    txn.d();
                    break;
                }
                break;
            case 8:
                // Follows the collection toString convention: a collection that contains itself
                // prints "(this Collection)" instead of recursing without end.
                return arg == ((AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(arg);
            case 9:
                Map.Entry entry = (Map.Entry) arg;
                Intrinsics.f(entry, "entry");
                Iterable items = (Collection) this.target;
                View view = (View) entry.getValue();
                WeakHashMap weak = f0_2.a;
                return A_2.n(items, T_2.k(view));
            case 10:
                Throwable thr4 = (Throwable) arg;
                b1.n_2 n2 = (b1.n_2) this.target;
                // A null throwable means normal completion, and the future must already be done by
                // then.
                if (thr4 == null) {
                    if (!n2.i.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                } else if (thr4 instanceof CancellationException) {
                    n2.i.cancel(true);
                } else {
                    m1.k_2 fut = n2.i;
                    Throwable cause = thr4.getCause();
                    if (cause == null) {
                        cause = thr4;
                    }
                    fut.k(cause);
                }
                return Unit.INSTANCE;
            case 11:
                Throwable thr5 = (Throwable) arg;
                f0.l_2 lHolder = (f0.l_2) this.target;
                // A null throwable reports nothing but still reaches the close check below.
                if (thr5 != null) {
                    lHolder.h.b(new V_2(thr5));
                }
                if (lHolder.j.k != W6.p_2.a) {
                    ((h0.j_2) lHolder.j.getValue()).close();
                }
                return Unit.INSTANCE;
            case 12:
                Location loc4 = (Location) arg;
                if (loc4 != null) {
                    ((app.profile.CheckoutFragment) this.target).lastLocation = loc4;
                    break;
                }
                break;
            default:
                // The argument must be a Number; its int value is passed through as the index.
                int index = ((Number) arg).intValue();
                return ((r7.i) this.target).c(index);
        }
        return Unit.INSTANCE;
    }
}
