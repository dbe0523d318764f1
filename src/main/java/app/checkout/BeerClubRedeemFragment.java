/*
 * Screen for entering a redeem code, optionally pre-filled from a link argument. onCreate picks
 * customer and loyalty ids from registered-user or guest preferences. When online, it starts a
 * CustomerStatusTask whose reply, through onGettingCustomerStatusP4Response, updates the cart
 * badge and the static beer club state in OrderHelper. onCreateView binds the required views into
 * the BindingFieldsA held in views, which onViewCreated and onFocusChange then read; onViewCreated
 * wires the input filter and listeners. onGiftCodeResult routes an empty reply to the checkout
 * form and otherwise shows the reply as an alert, going home first for status "-1".
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.CustomerDataEntityP4;
import com.quarinix.android.bjsentities.FunFactsList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.StateList;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import app.ui.binding.BindingFieldsA;
import app.callbacks.GiftCodeCallback;
import androidx.core.content.ContextCompat;
import app.ui.AsapClickListener;
import com.google.gson.Gson;
import app.loyalty.CustomerStatusTask;
import app.loyalty.VerifyGiftCodeTask;
import app.menu2.UiUtils;
import app.listeners.MultiTextWatcher;
import app.listeners.VisibilityRunnable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Acts as focus listener for the code field, receiver of the customer status reply and receiver of
 * the code check result. onCreateView must succeed before onViewCreated or onFocusChange touch
 * views.
 */
@SuppressLint({"SetTextI18n", "UseRequireInsteadOfGet"})
public final class BeerClubRedeemFragment extends Fragment implements View.OnFocusChangeListener, OnGetCustomerStatusP4Response,
        GiftCodeCallback {
    public static final int DEFAULT_VALUE = 0;
    // Null until onCreateView finishes its lookups; onViewCreated and onFocusChange dereference
    // it, so they rely on that having happened.
    @Nullable
    public BindingFieldsA views;
    @Nullable
    public ActionBar supportActionBar;
    // Value of the "link" argument, or null when the fragment has no arguments; onViewCreated
    // pre-fills the code from it.
    @Nullable
    public String link;
    @Nullable
    public VerifyGiftCodeTask dataHelper;
    // Both start as "0" and are overwritten in onCreate; an empty customer id resets both back to
    // "0".
    @Nullable
    public String customerId = "0", loyaltyId = "0";
    // Kept so onCreate can start it once; its status listener is this fragment.
    @Nullable
    public CustomerStatusTask statusTask;

    // Single watcher instance, attached to the code field only after the link pre-fill in
    // onViewCreated.
    public final MultiTextWatcher textWatcher = new MultiTextWatcher(2, this);

    public BeerClubRedeemFragment() {
    }

    // With isVisible true, the change is deferred: a VisibilityRunnable for views is posted 100 ms
    // later on the calling thread's looper. With false it acts at once: views becomes VISIBLE when
    // the field holds text and INVISIBLE, keeping its layout space, when empty. For example,
    // losing focus with "AB12" typed shows it, while an empty field hides it. A null isVisible
    // throws on unboxing.
    public static void updateClearIconVisibility(Boolean isVisible, EditText edt, TextView views) {
        if (isVisible) {
            new Handler().postDelayed(new VisibilityRunnable(views, 1), 100L);
        }else{
            if(UiUtils.getTextLength(edt, "getText(...)") > 0) {
                views.setVisibility(View.VISIBLE);
            }else {
                views.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public final void onGiftCodeResult(@NonNull String strFromServer, @NonNull String status) {
        // TextUtils.isEmpty treats null and "" alike, so either reply opens the checkout form
        // instead of an alert.
        if (TextUtils.isEmpty(strFromServer)) {
            CheckoutFormFragment checkoutFormFragment = new CheckoutFormFragment();
            Bundle bundle = new Bundle();
            // Flags for the checkout form: a registered user gets homeScreen, a guest gets
            // fromWelcomeScreen and fromRedeemGuestScreen, and both get fromRedeemScreen.
            if (!AppUtils.Companion.isGuestUser(getActivity())) {
                bundle.putBoolean("homeScreen", true);
            } else {
                bundle.putBoolean("fromWelcomeScreen", true);
                bundle.putBoolean("fromRedeemGuestScreen", true);
            }
            bundle.putBoolean("fromRedeemScreen", true);
            checkoutFormFragment.setArguments(bundle);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Replaced without addToBackStack, so back from the checkout form does not return to
            // this redeem screen.
            fragmentTransaction.replace(R.id.frame_container, checkoutFormFragment, "beerclubregistration");
            fragmentTransaction.commit();
        } else {
            if (!TextUtils.isEmpty(status)) {
                // Only "-1" navigates home, and the alert below still shows over the home screen;
                // any other status keeps this screen under the alert.
                if (status.equals("-1")) {
                    showHomeScreen();
                }
            }
            FragmentActivity activity = getActivity();
            // Throws if the fragment is detached, before the shared AppUtils.currentActivity is
            // updated and the reply is shown.
            Intrinsics.checkNotNull(activity);
            AppUtils.currentActivity = activity;
            AppUtils.Companion.showAlert(strFromServer);
        }
    }

    // Gives a field the bordered background and the hint text style; requireContext throws if the
    // fragment is detached.
    public final void styleInputField(View view, TextInputLayout inputField) {
        view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_border));
        inputField.setHintTextAppearance(R.style.MyHintTextAppearance);
    }

    // Unlike the checkout navigation, the home fragment goes on the back stack, so back can return
    // here. Called for status "-1" and by BeerClubRedeemKeyListener on a back press.
    public final void showHomeScreen() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, homeFragment, "home");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them link stays null and the pre-fill in onViewCreated
        // is skipped.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.link = bundle.getString("link");
        }
        PreferenceStore.getMemoryPrefsForTable(this.getContext()).getString("siteid", "-1");
        // Registered users read ids from the rewards preferences, guests from the guest customer
        // and loyalty preferences; each read defaults to "0" when its key is absent.
        if (!AppUtils.Companion.isGuestUser(this.getContext())) {
            this.customerId = PreferenceStore.getMemoryPrefsForRewards(this.getContext()).getString("customerid", "0");
            Intrinsics.checkNotNull(this.customerId);
            this.loyaltyId = PreferenceStore.getMemoryPrefsForRewards(this.getContext()).getString("loyltyid", "0");
            Intrinsics.checkNotNull(this.loyaltyId);
        } else {
            this.customerId = PreferenceStore.getGuestCustomerPrefs(this.getContext()).getString("customerIdGuestUser", "0");
            Intrinsics.checkNotNull(this.customerId);
            this.loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(this.getContext()).getString("loyaltyIdGuestUser", "0");
            Intrinsics.checkNotNull(this.loyaltyId);
        }
        // Only the customer id is tested, but both are reset: customerId "" with loyaltyId "77"
        // becomes "0" and "0".
        if (TextUtils.isEmpty(this.customerId)) {
            this.customerId = "0";
            this.loyaltyId = "0";
        }
        // Offline, no status request is made and only the network error is shown.
        if (AppUtils.Companion.isNetworkAvailable(this.getContext())) {
            try {
                AdvancePayHolder.INSTANCE.getClass();
                Context context = this.getContext();
                BjsApplication application = BjsApplication.Companion.getInstance();
                // A missing application instance throws here and is swallowed by the catch below,
                // so no status request is made.
                Intrinsics.checkNotNull(application);

                CustomerStatusTask task = new CustomerStatusTask(context, true, this.customerId, this.loyaltyId, application.deviceId, false, false);
                this.statusTask = task;
                // The listener is set before execute so the reply reaches
                // onGettingCustomerStatusP4Response on this fragment.
                task.statusListener = this;
                // A freshly built AsyncTask is PENDING, so this check passes and the task executes
                // with no parameters; an AsyncTask can be executed only once.
                if (task.getStatus() != AsyncTask.Status.RUNNING) {
                    AsyncTask asyncTask = this.statusTask;
                    Intrinsics.checkNotNull(asyncTask);
                    asyncTask.execute(new Void[0]);
                }
            } catch (Exception e) {
                // Any exception while building or starting the task is dropped; the screen still
                // opens without a fresh status.
                AdvancePayHolder.INSTANCE.getClass();
            }
        } else {
            AppUtils.Companion.showNetworkError(this.getContext());
            AdvancePayHolder.INSTANCE.getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_giftcardview, container, false);
        // id always holds the ID being looked up, so if a lookup returns null the exception below
        // names that view.
        int id = R.id.description;
        TextView description = (TextView) rootView.findViewById(R.id.description);
        if (description != null) {
            id = R.id.enterButton;
            AppCompatButton enterButton = (AppCompatButton) rootView.findViewById(R.id.enterButton);
            if (enterButton != null) {
                id = R.id.fields;
                EditText fields = (EditText) rootView.findViewById(R.id.fields);
                if (fields != null) {
                    id = R.id.form_description;
                    JustifiedTextView formDescription = (JustifiedTextView) rootView.findViewById(R.id.form_description);
                    if (formDescription != null) {
                        id = R.id.left_icon;
                        ImageView leftIcon = (ImageView) rootView.findViewById(R.id.left_icon);
                        if (leftIcon != null) {
                            id = R.id.gift_header_title;
                            // This header title, the subtitle, the header layout, the description
                            // and the form description are only checked for presence; none is
                            // stored in the binding.
                            if ((TextView) rootView.findViewById(R.id.gift_header_title) != null) {
                                id = R.id.redeem_subtitle;
                                if ((TextView) rootView.findViewById(R.id.redeem_subtitle) != null) {
                                    id = R.id.registrationTxt;
                                    JustifiedTextView registrationText = (JustifiedTextView) rootView.findViewById(R.id.registrationTxt);
                                    if (registrationText != null) {
                                        id = R.id.registrationTit;
                                        TextView registrationTitle = (TextView) rootView.findViewById(R.id.registrationTit);
                                        if (registrationTitle != null) {
                                            id = R.id.registration_view;
                                            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.registration_view);
                                            if (relativeLayout != null) {
                                                id = R.id.rl_giftcard_card;
                                                TextInputLayout rlGiftCard = (TextInputLayout) rootView.findViewById(R.id.rl_giftcard_card);
                                                if (rlGiftCard != null) {
                                                    id = R.id.gift_header_layout;
                                                    if ((RelativeLayout) rootView.findViewById(R.id.gift_header_layout) != null) {
                                                        id = R.id.scroll_verificationview;
                                                        View scroll = rootView.findViewById(R.id.scroll_verificationview);
                                                        if (scroll != null) {
                                                            // The layout root must be a LinearLayout, or this
                                                            // cast throws ClassCastException.
                                                            LinearLayout rootLayout = (LinearLayout) rootView;
                                                            BindingFieldsA binding = new BindingFieldsA();
                                                            binding.root = rootLayout;
                                                            binding.enterButton = enterButton;
                                                            binding.codeField = fields;
                                                            binding.leftIcon = leftIcon;
                                                            binding.registrationText = registrationText;
                                                            binding.registrationTitle = registrationTitle;
                                                            binding.inputLayout = rlGiftCard;
                                                            binding.scrollView = scroll;
                                                            this.views = binding;
                                                            AppCompatActivity mActivity = (AppCompatActivity) getActivity();
                                                            Intrinsics.checkNotNull(mActivity);
                                                            // Needs an AppCompatActivity host with a support
                                                            // action bar, otherwise the cast or checkNotNull
                                                            // throws; after hide and show the bar ends up shown.
                                                            supportActionBar = mActivity.getSupportActionBar();
                                                            ActionBar aActionBar = supportActionBar;
                                                            Intrinsics.checkNotNull(aActionBar);
                                                            aActionBar.setHomeButtonEnabled(true);
                                                            ActionBar aActionBar2 = supportActionBar;
                                                            Intrinsics.checkNotNull(aActionBar2);
                                                            aActionBar2.hide();
                                                            ActionBar aActionBar3 = supportActionBar;
                                                            Intrinsics.checkNotNull(aActionBar3);
                                                            aActionBar3.show();

                                                            // The root takes focus so key events, back included,
                                                            // are dispatched to the listener set on it below,
                                                            // and the code field starts without focus.
                                                            BindingFieldsA binding2 = this.views;
                                                            Intrinsics.checkNotNull(binding2);
                                                            ((LinearLayout) binding2.root).setFocusableInTouchMode(true);
                                                            BindingFieldsA binding3 = this.views;
                                                            Intrinsics.checkNotNull(binding3);
                                                            ((LinearLayout) binding3.root).requestFocus();
                                                            BindingFieldsA binding4 = this.views;
                                                            Intrinsics.checkNotNull(binding4);
                                                            // Back presses on the root go to this listener,
                                                            // which may call showHomeScreen.
                                                            BeerClubRedeemKeyListener backListener = new BeerClubRedeemKeyListener(this);
                                                            ((LinearLayout) binding4.root).setOnKeyListener(backListener);
                                                            BindingFieldsA binding5 = this.views;
                                                            Intrinsics.checkNotNull(binding5);
                                                            return (LinearLayout) binding5.root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only if a lookup returned null; the message ends with the resource name of the
        // missing ID, for example one ending in "id/fields".
        String str = "Missing required view with ID: ";
        String missingId = str + rootView.getResources().getResourceName(id);
        throw new NullPointerException(missingId);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only the code field is handled, and the view toggled is registrationTitle. Gaining focus
        // posts the delayed update; losing it shows the title only when text is present.
        Intrinsics.checkNotNull(v);

        if (v.getId() == R.id.fields) {

            BindingFieldsA binding = this.views;
            Intrinsics.checkNotNull(binding);
            BindingFieldsA binding2 = this.views;
            Intrinsics.checkNotNull(binding2);
            updateClearIconVisibility((Boolean) hasFocus, (EditText) binding.codeField, (TextView) binding2.registrationTitle);
        }
    }

    // A null array changes nothing. Each entry updates the cart count, and its SCItemCount must
    // parse as an int or NumberFormatException is thrown. The host must be a BjsMainActivity; once
    // the fragment is detached the cart count is skipped. The
    // JSON lists are replaced only when non-empty, but the scalar fields are always overwritten,
    // so with several entries the last one wins.
    @Override
    public final void onGettingCustomerStatusP4Response(boolean success, String strFromServer, CustomerDataEntityP4[] customerDataEntityP4) {
        if (customerDataEntityP4 != null) {
            for (CustomerDataEntityP4 customerDataP4 : customerDataEntityP4) {
                // For example, an SCItemCount of "3" sets the cart badge to 3.
                int cartItemNumber = Integer.parseInt(customerDataP4.getSCItemCount());
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    ((BjsMainActivity) activity).updateCartCount(cartItemNumber);
                }

                // Gson turns each JSON array string into the shared OrderHelper array; "[]" is not
                // empty text, so it replaces the list with an empty array.
                if (customerDataP4.getFunFacts() != null && !TextUtils.isEmpty(customerDataP4.getFunFacts()))
                    OrderHelper.funFacts = (FunFactsList[]) new Gson().fromJson(customerDataP4.getFunFacts(), FunFactsList[].class);
                if (customerDataP4.getBeerClubStateList() != null && !TextUtils.isEmpty(customerDataP4.getBeerClubStateList()))
                    OrderHelper.stateList = (StateList[]) new Gson().fromJson(customerDataP4.getBeerClubStateList(), StateList[].class);
                if (customerDataP4.getBeerClubCancelReason() != null && !TextUtils.isEmpty(customerDataP4.getBeerClubCancelReason()))
                    OrderHelper.cancelReasons = (BeerClubCancelReasonList[]) new Gson().fromJson(customerDataP4.getBeerClubCancelReason(), BeerClubCancelReasonList[].class);
                // The pickup location is saved to preferences as the beer club site id, and below
                // it is also kept in OrderHelper.
                if (customerDataP4.getBeerClubPickupLocation() != null && !TextUtils.isEmpty(customerDataP4.getBeerClubPickupLocation()))
                    PreferenceStore.saveBeerClubSiteId(getActivity(), customerDataP4.getBeerClubPickupLocation());

                OrderHelper.beerClubCycleId = customerDataP4.getBeerClubCycleId();
                OrderHelper.beerClubText = customerDataP4.getBeerClubText();
                OrderHelper.beerClubCycleCharge =  customerDataP4.getBeerClubCycleCharge();
                OrderHelper.beerClubAnnualCharge = customerDataP4.getBeerClubAnnualCharge();
                OrderHelper.beerClubMember = customerDataP4.getBeerClubMember();
                OrderHelper.beerClubPickupTime = customerDataP4.getBeerClubPickupTime();
                OrderHelper.beerClubPickupLocation = customerDataP4.getBeerClubPickupLocation();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BindingFieldsA filterBinding = this.views;
        Intrinsics.checkNotNull(filterBinding);
        InputFilter[] editFilters = ((EditText) filterBinding.codeField).getFilters();
        // Existing filters are kept and AllCaps is appended, so one existing filter gives a
        // two-entry array with AllCaps at index 1.
        InputFilter[] newFilters = Arrays.copyOf(editFilters, editFilters.length + 1);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        ((EditText) filterBinding.codeField).setFilters((InputFilter[]) newFilters);
        ((JustifiedTextView) this.views.registrationText).setTypeface(null);
        try {
            // A null link fails checkNotNull, and a link without "=" leaves temp with one entry,
            // so temp[1] throws; either way the catch skips both the pre-fill and the visibility
            // update. TextView.setText runs the filters, so "x?code=ab12" fills "AB12"; with two
            // separators, "a=b=c" fills "B".
            String link = this.link;
            Intrinsics.checkNotNull(link);
            // the code after "=" in the link pre-fills the input
            String[] temp = (String[]) ((Collection) new Regex("=").split(link, 0)).toArray(new String[0]);
            ((EditText) this.views.codeField).setText(temp[1]);

            // After a pre-fill, the title update is posted as if the field had gained focus. The
            // focus and text listeners are attached only after this block, so the pre-fill
            // triggers neither of them.
            Boolean visible = Boolean.TRUE;
            BindingFieldsA binding = this.views;
            Intrinsics.checkNotNull(binding);
            EditText edit = (EditText) binding.codeField;
            BindingFieldsA binding2 = this.views;
            Intrinsics.checkNotNull(binding2);
            updateClearIconVisibility(visible, edit, (TextView) binding2.registrationTitle);
        } catch (Exception ignored) {
        }

        ((EditText) this.views.codeField).setOnFocusChangeListener(this);
        ((EditText) this.views.codeField).addTextChangedListener(this.textWatcher);
        // The left icon is hidden for registered users and shown for guests.
        if (!AppUtils.Companion.isGuestUser(this.getContext())) {
            ((ImageView) this.views.leftIcon).setVisibility(View.GONE);
        } else {
            ((ImageView) this.views.leftIcon).setVisibility(View.VISIBLE);
        }
        ((AppCompatButton) this.views.enterButton).setOnClickListener(new AsapClickListener(9, this));
    }
}
