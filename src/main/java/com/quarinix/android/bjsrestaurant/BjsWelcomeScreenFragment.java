/*
 * Shows the entry screen where the user picks login, account lookup, sign-up, password reset, beer
 * club or guest access, and prepares app-wide state for that choice. onCreate starts an
 * asynchronous customer status request. Its callback, onGettingCustomerStatusP4Response, copies
 * beer club texts and charges into the Utility singleton. onCreateView locks the drawer, hides the
 * action bar and the cart and group icons, clears cached slot and gift card data, and wires each
 * option to a fragment replacement in R.id.frame_container. onActivityCreated may then ask for
 * coarse location permission, and a grant starts the location service. The guest path resets
 * preferences and starts BjsMainActivity in a cleared task.
 */
package com.quarinix.android.bjsrestaurant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.async.GetCustomerStatusP4Task;
import com.quarinix.android.beerclub.BjsBeerClubLandingFragment;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.login.BjsLoginScreenFragment;
import com.quarinix.android.signup.BjsSignUpFragment;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsDateTimeUtils;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PermissionUtil;
import com.quarinix.android.utils.SharedPreferenceData;
import com.urbanairship.UAirship;

import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class resposible to display First Welcome page
 */
public class BjsWelcomeScreenFragment extends BjsBaseFragment implements View.OnClickListener, OnGetCustomerStatusP4Response {
    /**
     * Rows and texts found in onCreateView. Each click handler first dims its own view to half
     * opacity as press feedback; if that fails, the error is logged and navigation still goes
     * ahead.
     */
    private LinearLayout reward_layout;
    private LinearLayout premier_account_layout;
    private LinearLayout login_button_layout;
    private LinearLayout beer_club_layout;
    private TextView forgot_pwd_tv;
    private LinearLayout txt_guest_login;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code is ignored there.
     */
    private final int LOCATION_PERMISSION_REQUEST_FLAG = 113;
    private final Logger logger = Logger.getLogger(BjsWelcomeScreenFragment.class.getName());

    /**
     * Message logged with exceptions caught in the click handlers, the guest flow and the
     * lifecycle methods.
     */
    public static final String MESSAGE = "Unexpected Exception in processing!";

    public BjsWelcomeScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The customer status request runs only when the network is reachable. Without it a dialog
        // is shown, the callback never fires, and the beer club values in Utility keep whatever
        // they held before.
        if (BjsUtility.Companion.isNetworkAviable(getContext())) {
            GetCustomerStatusP4Task task = new GetCustomerStatusP4Task(getActivity(), true, "0", "0", "-1",
                    false, false);
            // The listener must be registered before execute, or the response would have no
            // receiver.
            task.setCustomerStatusResponseP4InterfaceObject(this);
            task.execute();
        } else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getContext());
        }



    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Hide navigation drawer
        // Lock (do not allow) drawer to open.
        BjsMainActivity.Companion.getMDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Resets the saved delivery slot to "0" and removes cached time slots, so the next flow
        // starts without a previously chosen slot.
        SharedPreferenceData.saveSelectedDeliverySlot("0",getActivity());
        SharedPreferenceData.removeCachedTimeSlots(getActivity());
        // Resets the once-only flag for the site list API call each time this view is built.
        BjsApplication.Companion.getInstance().setSiteListApiCalledOnce(false);

        // The null check keeps clear() from running on a missing list. An empty list is skipped
        // because it has nothing to clear.
        if(Utility.INSTANCE.getGiftCardDataList() != null && Utility.INSTANCE.getGiftCardDataList().size() > 0) {
            Utility.INSTANCE.getGiftCardDataList().clear();
        }

        View view = inflater.inflate(R.layout.welcome_page_layout, container,
                false);

        //hide AppBar
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // Turns off the home and up controls, then hides the bar. Nothing in this fragment shows
        // the bar again.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.hide();


        // The footer is visible on this screen; the forgot-password click hides it again before
        // leaving.
        BjsMainActivity.Companion.getCopyrigths().setVisibility(View.VISIBLE);
        // The cart and group icons may not exist yet, so each pair is hidden only when its main
        // view is non-null. Its count text view is assumed to exist with it.
        if (BjsMainActivity.Companion.getCartIcon() != null) {
            BjsMainActivity.Companion.getCartIcon().setVisibility(View.GONE);
            BjsMainActivity.Companion.getShoppingCartTextView().setVisibility(View.GONE);
        }
        if (BjsMainActivity.Companion.getGroupImgView() != null) {
            BjsMainActivity.Companion.getGroupImgView().setVisibility(View.GONE);
            BjsMainActivity.Companion.getGroupOrderNonViewedOrdersCountTextView().setVisibility(View.GONE);
        }

        //Initialize fonts
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "Gotham-Bold.ttf");
        // The bold font goes to the labels, and this medium font only to the beer club info text.
        Typeface typefaceButton = Typeface.createFromAsset(requireActivity().getAssets(), "Gotham-Medium.ttf");

        login_button_layout = (LinearLayout) view.findViewById(R.id.login_button_layout);
        reward_layout = (LinearLayout) view.findViewById(R.id.reward_layout);
        premier_account_layout = (LinearLayout) view.findViewById(R.id.premier_account_layout);
        beer_club_layout = (LinearLayout) view.findViewById(R.id.beer_club_layout);

        // The availability flag is read once, when the view is built.
        if (!Utility.INSTANCE.getBeerClubAvailability()){
            beer_club_layout.setVisibility(View.GONE);
        }

        TextView loginBackspan = (TextView) view.findViewById(R.id.txt_Welcome);
        TextView signUpSpan = (TextView) view.findViewById(R.id.sign_up_text);
        TextView joinSpan = (TextView) view.findViewById(R.id.join_text);
        TextView beerClubSpan = (TextView) view.findViewById(R.id.beer_club_info);
        TextView userName = (TextView) view.findViewById(R.id.login_text);
        TextView pwd = (TextView) view.findViewById(R.id.find_my_account_text);
        TextView txtGuest = (TextView) view.findViewById(R.id.continue_as_guest_text);


        loginBackspan.setTypeface(typeface);
        signUpSpan.setTypeface(typeface);
        joinSpan.setTypeface(typeface);
        userName.setTypeface(typeface);
        pwd.setTypeface(typeface);
        txtGuest.setTypeface(typeface);
        txt_guest_login = view.findViewById(R.id.txt_guest_login);
        forgot_pwd_tv=(TextView)view.findViewById(R.id.forgot_pwd_tv);
        forgot_pwd_tv.setTypeface(typeface);
        beerClubSpan.setTypeface(typefaceButton);


        // The beer club click replaces the fragment without addToBackStack, so back does not
        // return here. The login, account lookup, sign-up and forgot-password paths all add to the
        // back stack.
        beer_club_layout.setOnClickListener(view1 -> {
            try {
                beer_club_layout.setAlpha(0.5f);
            } catch (Exception e) {
                logger.log(Level.ALL,MESSAGE,e);
            }
            BjsBeerClubLandingFragment bjsBeerClubLandingFragment = new BjsBeerClubLandingFragment();
            Bundle args = new Bundle();
            // Tells the landing fragment that it was opened from the welcome screen.
            args.putBoolean("fromWelcomeScreen", true);
            bjsBeerClubLandingFragment.setArguments(args);

           getFragmentManager().beginTransaction().replace(R.id.frame_container, bjsBeerClubLandingFragment).commit();
        });

        txt_guest_login.setOnClickListener(clickedView -> {
            try {
                txt_guest_login.setAlpha(0.5f);
            } catch (Exception e) {
                logger.log(Level.ALL,MESSAGE,e);
            }
            // The guest flow is posted to run after the current click handling returns. clickedView is
            // always txt_guest_login here, because only that view has this listener.
            txt_guest_login.post(() -> {
                if (clickedView.getId() == R.id.txt_guest_login) {
                    try {
                        handleGuestLoginFlow();
                    } catch (Exception e){
                        logger.log(Level.ALL,MESSAGE,e);
                    }
                }
            });

        });


        login_button_layout.setOnClickListener(v -> {
            try {
                if(login_button_layout != null) {
                    login_button_layout.setAlpha(0.5f);
                }
            } catch (Exception e) {
                logger.log(Level.ALL,MESSAGE,e);
            }
            // Toggle status is saved as the string "true", not a boolean, before the login screen
            // opens.
            SharedPreferenceData.saveToggleStatus("true",getActivity());
            Fragment newFragment = new BjsLoginScreenFragment();
            FragmentManager fragmentmanager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();

            fragmentTransaction.replace(R.id.frame_container, newFragment);
            // addToBackStack(null) lets the back button return to this welcome screen.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });



        reward_layout.setOnClickListener(v -> {
            try {
                if(reward_layout != null) {
                   reward_layout.setAlpha(0.5f);
                }
            } catch (Exception e) {
                logger.log(Level.ALL,MESSAGE,e);
            }
            // The rewards row opens account lookup.
            BjsFindMyAccountFragment findMyAccountFragment = new BjsFindMyAccountFragment();
            FragmentManager mFragmentManager = getFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.frame_container, findMyAccountFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();

        });



        premier_account_layout.setOnClickListener(v -> {
            try {
                if(premier_account_layout != null)
                 premier_account_layout.setAlpha(0.5f);
            } catch (Exception e) {
                logger.log(Level.ALL,MESSAGE,e);
            }
            // The premier account row opens sign-up.
            Fragment newFragment = new BjsSignUpFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Store the Fragment in stack
            fragmentTransaction.replace(R.id.frame_container, newFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        });



        forgot_pwd_tv.setOnClickListener(v -> {
            try {
                if(forgot_pwd_tv != null)
                 forgot_pwd_tv.setAlpha(0.5f);
            } catch (Exception e) {
                logger.log(Level.ALL,MESSAGE,e);
            }

            //Hide Contact us footer bar for login screens.
            BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);
            BjsForgotPasswordFragment forgotpwdFragment = new BjsForgotPasswordFragment();
            // The tag "forgotpwdfragment" lets the fragment be found later with findFragmentByTag.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, forgotpwdFragment, "forgotpwdfragment").addToBackStack(null).commit();

        });


        BjsDateTimeUtils.activateASAP(BjsDateTimeUtils.OrderType.ALL);
        SharedPreferenceData sharedPreferenceData = SharedPreferenceData.getInstance(getActivity());
        // is_guest_user is set to true each time the view is created, before any option is chosen,
        // so guest is the stored state while this screen shows.
        sharedPreferenceData.saveBooleanValue("is_guest_user", true);
        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Turns the session into a guest session. It resets preferences, overwrites stored customer
     * details, adds the guest push tag, sets the guest and no-authentication flags, then starts
     * BjsMainActivity. When the fragment is detached it does nothing. Any exception is logged at
     * INFO and skips the remaining steps.
     */
    private void handleGuestLoginFlow() {
        try {
            if (getActivity() != null) {
                BjsUtility.Companion.resetUserPreference(getActivity());
                SharedPreferenceData.saveCustomerDetails(null, "", "0","0", getActivity());
                try {
                    // Tags are read, extended with the localized guest label, and written back, so
                    // existing tags stay. Being a Set, adding a label that is already present
                    // changes nothing.
                    Set<String> pushTag = UAirship.shared().getPushManager().getTags();
                    pushTag.add(getActivity().getResources().getString(R.string.guest_user));
                    UAirship.shared().getPushManager().setTags(pushTag);
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                }
                SharedPreferenceData.getInstance(getContext()).setFirstTimeAcCreateCheck("0");
                Utility.INSTANCE.setNotRequiredAuthenticationAPICall(true);
                SharedPreferenceData sharedPreferenceData = SharedPreferenceData.getInstance(getActivity());
                sharedPreferenceData.saveBooleanValue("is_guest_user", true);
                Intent intent = new Intent(getActivity(),
                        BjsMainActivity.class);
                // The initial app status is handled after the intent is built but before the
                // activity starts.
                BjsUtility.Companion.handleInitialAppStatus(getActivity());

                // Clears any saved restaurant search so the guest session starts without one.
                BjsApplication.Companion.getInstance().setPreviousRestaurantSearch(null);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, including
                // the host of this fragment, before BjsMainActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                BjsUtility.Companion.applyActivityTransitionAnimation(getActivity());

            }
        } catch (Exception e) {

            logger.log(Level.INFO,MESSAGE,e);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The permission request runs here because it needs an attached activity through
        // requireActivity. Any exception, including a detached fragment, is logged rather than
        // thrown.
        super.onActivityCreated(savedInstanceState);

try {
    performLocationPermissionRequest();
} catch (Exception e) {
    logger.log(Level.INFO,MESSAGE,e);
}

    }

    @Override
    public void onResume() {
        // Hides the shopping cart icons again on every resume. The cast requires the host to be
        // BjsMainActivity.
        super.onResume();
        ((BjsMainActivity) requireActivity()).hideShoppingCartIcons();

    }


    /**
     * Handle location permission request
     */
    private void performLocationPermissionRequest() {
        // Acts only when device location is on. If coarse permission is held, it just logs. If
        // fine permission was requested before, it logs and asks for nothing. Otherwise it
        // requests coarse permission with LOCATION_PERMISSION_REQUEST_FLAG.
        if (BjsUtility.Companion.isLocationEnabled(requireActivity())) {
            if (PermissionUtil.checkForPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //Location feature to be used
                //using Coarse Location
                AppLog.Companion.print("Coarse Location","ACCESS_COARSE_LOCATION");
            } else if (PermissionUtil.hasAlreadyRequested(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Go to Settings to enable Location
                AppLog.Companion.print("fine Location","ACCESS_FINE_LOCATION");
            } else {
                //ask for permission
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_FLAG);
            }

        }
    }

    /**
     * Get user action after granting runtime permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location service starts only for this request code and only if the first result is
        // granted. An empty result array, as from a cancelled request, changes nothing.
        if (requestCode == LOCATION_PERMISSION_REQUEST_FLAG) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                logger.log(Level.INFO,"user granted permission");
                BjsApplication.Companion.getInstance().startLocationService();
            }
        }
    }



    /**
     * Same guest path as the txt_guest_login listener, but it first sets the continue-as-guest
     * popup flag, which ContinueAsGuestDialog clears when its view is created. Any other view id
     * does nothing after the post.
     */
    @Override
    public void onClick(View v) {
         try {
             if(v.getId() == R.id.txt_guest_login) {
                 txt_guest_login.setAlpha(0.5f);
             }
         } catch (Exception e) {
             logger.log(Level.ALL,MESSAGE,e);
         }
        txt_guest_login.post(() -> {
            switch (v.getId()) {
                case R.id.txt_guest_login:
                    try {
                        BjsApplication.Companion.getInstance().setContinueASGuestPopUpToShow(true);
                        handleGuestLoginFlow();
                    } catch (Exception e) {
                        logger.log(Level.ALL,MESSAGE,e);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onGettingCustomerStatusP4Response(boolean isSuccess, String responseObject, CustomerDataEntityP4[] customerDataEntityP4) {
        // Copies beer club texts and charges from each entity into Utility. With two entities, the
        // second one's values are what remain. A failed, null or empty response leaves the
        // previous values in place.
        if (isSuccess && customerDataEntityP4 != null && customerDataEntityP4.length > 0) {
            for (CustomerDataEntityP4 customerDataEntityP4Data : customerDataEntityP4) {
                Utility.INSTANCE.setBeerClubLandingText(customerDataEntityP4Data.getBeerClubText());
                Utility.INSTANCE.setBeerClubCycleCharge(customerDataEntityP4Data.getBeerClubCycleCharge());
                Utility.INSTANCE.setBeerClubAnnualCharge(customerDataEntityP4Data.getBeerClubAnnualCharge());
                Utility.INSTANCE.setBeerHelp1Text(customerDataEntityP4Data.getBeerClubHelp1());
                Utility.INSTANCE.setBeerHelp2Text(customerDataEntityP4Data.getBeerClubHelp2());
            }

        }
    }
}
