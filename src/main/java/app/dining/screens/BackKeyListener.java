/*
 * Handles the hardware back key for several screens through one listener. A key-up event is never
 * consumed. On a back key-down, the menu branch asks the menu screen for its order dialog or home,
 * depending on the shared cart. The checkout-form branch can push a beer club registration screen
 * onto the back stack. The other branches replace frame_container with a home screen. Cases 1 to 3
 * consume every key-down, even non-back keys; the menu and default branches consume only a back
 * key-down.
 */
package app.dining.screens;

import app.checkout.BeerClubFragment;
import app.checkout.BeerClubFragment2;
import app.checkout.CheckoutFormFragment;
import app.dialogs.CartStore;
import com.quarinix.android.login.BjsLoginScreenFragment;
import app.ui.FragmentTransactionHelper;

import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

/**
 * One key listener shared by several screens. screenType selects both the behaviour and the cast
 * of screen: 0 menu, 1 BeerClubFragment, 2 BeerClubFragment2, 3 CheckoutFormFragment, any other
 * value BjsLoginScreenFragment. A mismatched pair throws ClassCastException on the first key.
 */
public final class BackKeyListener implements View.OnKeyListener {
    /**
     * Chooses the branch in onKey and also fixes which type screen is cast to; it cannot change
     * after construction.
     */
    public final int screenType;
    public final Fragment screen;
    public BackKeyListener(Fragment screen, int screenType) {
        this.screenType = screenType;
        this.screen = screen;
    }
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean res;
        switch (screenType) {
            case 0:
                MenuFragment menuFragment = (MenuFragment) screen;
                // A null event throws here, before any navigation happens.
                Intrinsics.checkNotNull(event);
                // Action 0 is KeyEvent.ACTION_DOWN, so the key-up of the same press reaches the
                // else branch and returns false.
                if (event.getAction() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            ArrayList cartItems;
                            cartItems = CartStore.items;
                            // A non-empty shared cart routes back to showOrderDialog(false); an
                            // empty cart goes straight home.
                            if (CartStore.items.size() > 0) {
                                menuFragment.showOrderDialog(false);
                            } else {
                                menuFragment.showHomeFragment();
                            }
                        } catch (Exception exception) {
                            menuFragment.showHomeFragment();
                            String message = "Exception in  onkey of AtTheTable class::" + exception;
                            System.out.print(message);
                        }
                    }

                    res = true;
                } else {
                    res = false;
                }

                return res;
            case 1:
                Intrinsics.checkNotNull(event);
                if (event.getAction() == 0) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        BeerClubFragment beerClub = (BeerClubFragment) screen;
                        // fromWelcomeScreen is a nullable Boolean, and a null value throws before
                        // any transaction starts.
                        Boolean fromWelcome = beerClub.fromWelcomeScreen;
                        Intrinsics.checkNotNull(fromWelcome);
                        // x ^ true is logical not. When the screen was not opened from the welcome
                        // screen, a new HomeFragment is stored on the screen and installed under
                        // tag "home"; otherwise HomeFragment3 is installed.
                        if (fromWelcome.booleanValue() ^ true) {
                            beerClub.homeFragment = new HomeFragment();
                            FragmentManager manager = beerClub.requireActivity().getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");
                            FragmentTransaction transaction = manager.beginTransaction();
                            HomeFragment home = beerClub.homeFragment;
                            Intrinsics.checkNotNull(home);
                            // No addToBackStack follows, so back cannot return to the replaced
                            // screen.
                            transaction.replace(R.id.frame_container, home, "home");
                            transaction.commit();
                        } else {
                            HomeFragment3 home3 = new HomeFragment3();
                            FragmentActivity activity = beerClub.getActivity();
                            // A detached fragment has no activity, which leaves manager null and
                            // makes the next check throw.
                            FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : null;
                            Intrinsics.checkNotNull(manager);
                            FragmentTransaction transaction = manager.beginTransaction();
                            FragmentTransactionHelper.configure(transaction, true, false, 2);
                            Context context = beerClub.getActivity();
                            Resources resources = context != null ? context.getResources() : null;
                            // The same string resource supplies the tag in every branch that
                            // installs HomeFragment3.
                            String tag = resources != null ? resources.getString(2131887067) : null;
                            transaction.replace(R.id.frame_container, (Fragment) home3, tag);
                            transaction.commit();
                        }
                    }

                    // Reached for any key-down, not only back, so other keys are swallowed too.
                    res = true;
                } else {
                    res = false;
                }

                return res;
            case 2:
                Intrinsics.checkNotNull(event);
                if (event.getAction() == 0) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        int defaultFlag = app.checkout.BeerClubFragment2.defaultFlag;
                        BeerClubFragment2 beerClub2 = (BeerClubFragment2) screen;
                        beerClub2.getClass();
                        beerClub2.contentFragment = new HomeFragment();
                        // Unlike the other branches, this uses the fragment's own
                        // getFragmentManager instead of the activity's support manager; a null
                        // result throws on the next check.
                        FragmentManager fragmentManager = beerClub2.getFragmentManager();
                        Intrinsics.checkNotNull(fragmentManager);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Fragment content = beerClub2.contentFragment;
                        Intrinsics.checkNotNull(content);
                        // Same "home" tag as case 1, with the new fragment kept in
                        // contentFragment.
                        transaction.replace(R.id.frame_container, content, "home");
                        transaction.commit();
                    }

                    res = true;
                } else {
                    res = false;
                }

                return res;
            case 3:
                Intrinsics.checkNotNull(event);
                if (event.getAction() == 0) {
                    // The cast happens on every key-down, so a wrong screen type throws even for
                    // non-back keys.
                    CheckoutFormFragment checkoutForm = (CheckoutFormFragment) screen;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Boolean fromHome = checkoutForm.fromHomeScreen;
                        Intrinsics.checkNotNull(fromHome);
                        // From home, a BeerClubFragment with homeScreen=true is pushed, and the
                        // early return skips the welcome check below.
                        if (fromHome.booleanValue()) {
                            BeerClubFragment registration = new BeerClubFragment();
                            Bundle arguments = new Bundle();
                            arguments.putBoolean("homeScreen", true);
                            registration.setArguments(arguments);
                            FragmentActivity activity = checkoutForm.getActivity();
                            FragmentManager manager;
                            if (activity != null) {
                                manager = activity.getSupportFragmentManager();
                            } else {
                                manager = null;
                            }

                            Intrinsics.checkNotNull(manager);
                            FragmentTransaction transaction = manager.beginTransaction();
                            FragmentTransactionHelper.configure(transaction, true, false, 2);
                            transaction.replace(R.id.frame_container, (Fragment) registration, "beerclubregistration");
                            // The null-named back stack entry lets the next back press pop to this
                            // checkout form.
                            transaction.addToBackStack((String) null);
                            transaction.commit();
                            return true;
                        }
                    }

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Boolean fromWelcome = checkoutForm.fromWelcomeScreen;
                        Intrinsics.checkNotNull(fromWelcome);
                        // HomeFragment3 is shown only when the form came from welcome and not from
                        // redeem guest; if neither holds, nothing changes but the key is still
                        // consumed.
                        if (fromWelcome.booleanValue() && !checkoutForm.fromRedeemGuestScreen) {
                            HomeFragment3 home3 = new HomeFragment3();
                            FragmentActivity activity = checkoutForm.getActivity();
                            FragmentManager manager;
                            if (activity != null) {
                                manager = activity.getSupportFragmentManager();
                            } else {
                                manager = null;
                            }

                            Intrinsics.checkNotNull(manager);
                            FragmentTransaction transaction = manager.beginTransaction();
                            FragmentTransactionHelper.configure(transaction, true, false, 2);
                            Context context = checkoutForm.getActivity();
                            Resources resources = context != null ? context.getResources() : null;
                            String tag = resources != null ? resources.getString(2131887067) : null;
                            transaction.replace(R.id.frame_container, (Fragment) home3, tag);
                            transaction.commit();
                        }
                    }

                    res = true;
                } else {
                    res = false;
                }

                return res;
            default:
                Intrinsics.checkNotNull(event);
                if (event.getAction() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
                    BjsLoginScreenFragment.Companion holder = BjsLoginScreenFragment.Companion;
                    BjsLoginScreenFragment login = (BjsLoginScreenFragment) screen;
                    login.getClass();
                    // Every back key-down here goes to HomeFragment3, with no flags consulted.
                    HomeFragment3 home3 = new HomeFragment3();
                    FragmentActivity activity = login.getActivity();
                    FragmentManager manager;
                    if (activity != null) {
                        manager = activity.getSupportFragmentManager();
                    } else {
                        manager = null;
                    }

                    Intrinsics.checkNotNull(manager);
                    FragmentTransaction transaction = manager.beginTransaction();
                    FragmentTransactionHelper.configure(transaction, true, false, 2);
                    Context context = login.getActivity();
                    Resources resources = context != null ? context.getResources() : null;
                    String tag = resources != null ? resources.getString(2131887067) : null;
                    transaction.replace(R.id.frame_container, (Fragment) home3, tag);
                    transaction.commit();
                    return true;
                } else {
                    return false;
                }
        }
    }

}
