/*
 * Runs a card payment screen for a renewing membership. It checks and binds the inflated layout's
 * views, reads saved contact, address and pickup-site data from preferences and the local
 * database, and shows that site's charge, tax and rounded total. The user can type a card, scan
 * one through CardIOActivity, or pick an expiry month and year. onCreateView must run first, since
 * it builds binding and siteEntities, which most other methods read. onViewCreated then wires the
 * listeners, styles the terms text and starts SiteListLoadTask with this fragment as its callback.
 * submitCardUpdate sends the collected fields in an UpdateProfileTask only while autoRenewChecked
 * is true.
 */
package app.checkout;

import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

import app.listeners.LinkSpan;
import app.listeners.SiteListLoadTask;
import app.listeners.VisibilityRunnable;
import app.listeners2.EditorActionHandler;
import app.listeners3.TypefaceArrayAdapter2;
import app.profile.AgeCalculator;
import app.profile.PaymentPresenter;
import app.profile.SubmitListener;
import app.tasks2.ActionRunnable;
import app.ui.AsapClickListener;
import app.ui.OnDateSetListener;
import app.ui.binding.FragmentBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.SimpleDatePickerDialogFragment;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lint's UseRequireInsteadOfGet check is silenced because the class calls getActivity() and
 * getContext() directly throughout. Both return null while the fragment is not attached, so each
 * of those calls assumes an attached fragment.
 */
@SuppressLint("UseRequireInsteadOfGet")
public final class PaymentCardFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, ArrayCallback, OnDateSetListener, SubmitListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Boxed flag read by submitCardUpdate: the profile update is sent only while it is true, and
     * otherwise a toast asks for the renewal terms. A null value would throw NullPointerException
     * when it is unboxed there.
     */
    public Boolean autoRenewChecked = false;
    /**
     * Built in onCreateView from the checked views and null before that, so every method that
     * reads it needs the view to exist already.
     */
    public FragmentBinding binding;
    /**
     * The contact fields from here to zipCode are filled by loadUserDetails from one of two
     * preference stores. They go to UpdateProfileTask in fixed constructor positions.
     */
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String phone = "";
    public String birthDate = "";
    public String zipCode = "";
    public String location = "";
    public String state = "";
    /**
     * Filled in loadBeerClubDetails from the bcAddress1, bcAddress2 and bcCity keys, with state
     * read from bcState just before them.
     */
    public String address1 = "";
    public String address2 = "";
    public String city = "";
    public String cardType = "";
    public String cardExpiry = "";
    public String cardHolderName = "";
    /**
     * Final and initialised to the empty string, so every read of these four fields gives that
     * same empty text.
     */
    public final String nickname = "";
    public final String billingZip = "";
    public final String billingName = "";
    public final String billingAddress = "";
    public String cardNumber = "";
    /**
     * Read from the bcPickUpLocation key. It picks the SiteEntity whose tax and charge are shown,
     * and it is passed twice to UpdateProfileTask.
     */
    public String siteId = "";
    /**
     * Loaded from the database's getAllDetails in onCreateView before loadBeerClubDetails runs.
     * loadSiteTaxAndCharge searches it by site ID.
     */
    public ArrayList<SiteEntity> siteEntities;
    public BjsDBOpenHelper dbHelper;
    /**
     * Set in onStringsReceived from the received strings. It stays null until that callback has
     * run with an attached activity.
     */
    public ArrayAdapter<String> locationAdapter;
    /**
     * An empty list created in onViewCreated and handed to SiteListLoadTask together with
     * binding.l.
     */
    public ArrayList<MostVisitedEntity> pendingItems;
    /**
     * Opened in onCreateView, and the same instance stays here for the fragment's life.
     */
    public BJSRestaurantDB database;
    public boolean pendingFlag;
    /**
     * Raw text from the matching SiteEntity, shown with a leading "$". addRoundedAmounts adds it
     * to beerClubCharge to give the total label.
     */
    public String beerClubTax = "";
    public String beerClubCharge = "";
    /**
     * Starts true, but loadUserDetails overwrites it with the text_toggleButton preference, whose
     * default there is false. The final value is passed to UpdateProfileTask.
     */
    public boolean textToggle = true;
    /**
     * Holds the most recent UpdateProfileTask so that its messageCallback can be set right after
     * execute.
     */
    public UpdateProfileTask updateTask;
    public Boolean renewalEnabled = true;
    public SiteListLoadTask loadTask;
    /**
     * Created in onViewCreated with this fragment as its SubmitListener and a new AgeCalculator.
     */
    public PaymentPresenter presenter;
    /**
     * One watcher instance is attached in onViewCreated to binding.d, binding.f, binding.e and
     * binding.g, so it sees text changes from all four fields.
     */
    public final CardNumberWatcher3 textWatcher = new CardNumberWatcher3(this);

    static {
        new Companion(null);
    }

    /**
     * Empty listener callback; calling it changes no field or view of this fragment.
     */
    @Override
    public final void onSessionReset() {
    }

    /**
     * The cardNumber parameter is not read. Every value sent comes from this fragment's fields and
     * the stored password.
     */
    @Override
    public final void submitCardUpdate(String cardNumber) {
        // The Boolean is unboxed here. When it is false, nothing is sent and the user is prompted
        // instead.
        if (autoRenewChecked) {
            FragmentActivity activity = getActivity();
            // Offline, no task is created and showNetworkError reports the problem; the fields
            // stay as they are, so a later submit can retry.
            if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                // The password comes from the rewards memory preferences. A missing key gives the
                // empty string, which is sent as is.
                String password = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("Password", "");
                FragmentActivity activity2 = getActivity();
                // The arguments are positional, so their order must match UpdateProfileTask's
                // constructor. Swapping two String arguments still compiles but sends values in
                // the wrong slots. The literals "UpdateGiftCard", "1", "False" and the two ""
                // strings go through unchanged, and siteId appears twice.
                UpdateProfileTask updateProfileTask = new UpdateProfileTask(activity2, "UpdateGiftCard", this.location, this.firstName, this.lastName, this.email, this.phone, this.birthDate, password, this.textToggle, false, false, this.address1, this.address2, this.city, this.state, this.zipCode, "1", this.cardType, OrderHelper.formatExpiryDate(this.cardNumber), this.cardExpiry, this.cardHolderName, this.nickname, OrderHelper.formatExpiryDate(this.billingZip), this.billingAddress, this.billingName, this.siteId, "False", "", "", this.siteId);
                this.updateTask = updateProfileTask;
                // execute must be called on the main thread, and AsyncTask delivers its completion
                // callbacks on that thread too. Those callbacks therefore cannot run until this
                // method has returned, by which time the next line has set messageCallback.
                updateProfileTask.execute(new Void[0]);
                // Each submit builds a fresh task, so the handler set here belongs only to this
                // submit and never carries over to the next one.
                this.updateTask.messageCallback = new BeerClubExpiredHandler(this);
            } else {
                AppUtils.AppUtilsHelper.showNetworkError(getActivity());
            }
        } else {
            FragmentActivity activity3 = getActivity();
            // showToast is given no context of its own, so currentActivity is pointed at this
            // fragment's activity first.
            AppUtils.currentActivity = activity3;
            if (!this.autoRenewChecked) {
                AppUtils.AppUtilsHelper.showToast("Please Accept The Auto-Renewal Terms.");
                // post queues ActionRunnable on binding.o's message queue, so it runs on the main
                // thread after the current event has finished rather than inside this call.
                this.binding.o.post(new ActionRunnable(6, this));
            }
        }
    }

    /**
     * The callbacks from here to onEventI0 have empty bodies. Calling any of them leaves every
     * field and view unchanged.
     */
    @Override
    public final void onEventZ() {
    }

    @Override
    public final void onEventZ0() {
    }

    @Override
    public final void onEventZ0Alt() {
    }

    @Override
    public final void onEventR() {
    }

    @Override
    public final void onEventR0() {
    }

    @Override
    public final void onEventR0Alt() {
    }

    @Override
    public final void onEventU() {
    }

    @Override
    public final void onEventV0() {
    }

    @Override
    public final void onEventP() {
    }

    @Override
    public final void onEventK() {
    }

    @Override
    public final void onEventK0() {
    }

    @Override
    public final void onEventL() {
    }

    @Override
    public final void onEventL0() {
    }

    @Override
    public final void onEventM() {
    }

    @Override
    public final void onEventW() {
    }

    @Override
    public final void onEventC() {
    }

    @Override
    public final void onEventC0() {
    }

    @Override
    public final void onEventD0() {
    }

    @Override
    public final void onEventE() {
    }

    @Override
    public final void onEventF() {
    }

    @Override
    public final void onEventG() {
    }

    @Override
    public final void onEventX() {
    }

    @Override
    public final void onEventY() {
    }

    @Override
    public final void onEventI0() {
    }

    /**
     * Every field error method follows the same three steps: set the message, move focus to the
     * field, then mark its paired view and hint layout in red. The pairs are binding.d with B and
     * x, binding.e with C and y, and binding.g with E and w. Changing which view a message targets
     * means changing its pair as well.
     */
    @Override
    public final void showCardNumberError() {
        // TextView clears an error set this way once the user edits that field's text.
        this.binding.d.setError("Please Enter Credit Card Number.");
        // If focus actually moves, onFocusChange also runs for this field and passes true to
        // updateHintVisibility.
        this.binding.d.requestFocus();
        FragmentBinding fragmentBinding3 = this.binding;
        setErrorBackground(fragmentBinding3.B, fragmentBinding3.x);
    }

    /**
     * The expiry has no text error. A toast is shown instead, because the value is chosen through
     * the picker that onClick opens.
     */
    @Override
    public final void showExpiryDateError() {
        // As in submitCardUpdate, showToast takes no context, so currentActivity is set first.
        FragmentActivity activity = getActivity();
        AppUtils.currentActivity = activity;
        AppUtils.AppUtilsHelper.showToast("Please Select Expiry Date.");
    }

    @Override
    public final void showCvvRequiredError() {
        // Same steps as showCardNumberError, applied to binding.e and its pair C and y.
        this.binding.e.setError("Please Enter Cvv Number.");
        this.binding.e.requestFocus();
        FragmentBinding fragmentBinding3 = this.binding;
        setErrorBackground(fragmentBinding3.C, fragmentBinding3.y);
    }

    @Override
    public final void showInvalidCardError() {
        // Same field and pair as showCardNumberError; only the message differs, so both errors
        // look alike apart from their text.
        this.binding.d.setError("Please Enter A Valid Credit Card Number.");
        this.binding.d.requestFocus();
        FragmentBinding fragmentBinding3 = this.binding;
        setErrorBackground(fragmentBinding3.B, fragmentBinding3.x);
    }

    @Override
    public final void showInvalidCvvError() {
        this.binding.e.setError("Please Enter A Valid Cvv Number.");
        this.binding.e.requestFocus();
        FragmentBinding fragmentBinding3 = this.binding;
        setErrorBackground(fragmentBinding3.C, fragmentBinding3.y);
    }

    @Override
    public final void showZipRequiredError() {
        // The zip messages go on binding.g and mark E and w. The two zip methods differ only in
        // wording.
        this.binding.g.setError("Please Enter Zip Code.");
        this.binding.g.requestFocus();
        FragmentBinding fragmentBinding3 = this.binding;
        setErrorBackground(fragmentBinding3.E, fragmentBinding3.w);
    }

    @Override
    public final void showInvalidZipError() {
        this.binding.g.setError("Please Enter A Valid Zip Code.");
        this.binding.g.requestFocus();
        FragmentBinding fragmentBinding3 = this.binding;
        setErrorBackground(fragmentBinding3.E, fragmentBinding3.w);
    }

    /**
     * The dialog is built on getContext(), so this needs the fragment to be attached when the
     * failure is reported.
     */
    @Override
    public final void onUpdateProfileFailed() {
        Context context = getContext();
        OrderHelper.showInfoDialog(context, "Update Profile Failed");
    }

    /**
     * Loads red_underline as the view's background and switches the layout's hint text to the
     * hintred style. Nothing in this method restores the earlier background or hint style.
     */
    public final void setErrorBackground(View view, TextInputLayout textInputLayout) {
        Context context = getContext();
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.red_underline));
        textInputLayout.setHintTextAppearance(R.style.hintred);
    }

    /**
     * Expects siteEntities and binding to be set already, because loadSiteTaxAndCharge reads both.
     * onCreateView calls it only after building them.
     */
    public final void loadBeerClubDetails() {
        // A failure in any step is swallowed. Fields read before it keep their new values, and
        // later fields keep their old ones.
        try {
            // Contact fields are loaded first, then state, site and address from the bc* keys, and
            // finally the site's prices.
            loadUserDetails();
            PreferenceStore.getBeerClubPrefs(getActivity()).getString("beerClubNextChargeOn", "");
            this.state = PreferenceStore.getBeerClubPrefs(getActivity()).getString("bcState", "");
            // siteId must be set before loadSiteTaxAndCharge below, which is passed this value.
            this.siteId = PreferenceStore.getBeerClubPrefs(getActivity()).getString("bcPickUpLocation", "");
            this.address1 = PreferenceStore.getBeerClubPrefs(getActivity()).getString("bcAddress1", "");
            this.address2 = PreferenceStore.getBeerClubPrefs(getActivity()).getString("bcAddress2", "");
            this.city = PreferenceStore.getBeerClubPrefs(getActivity()).getString("bcCity", "");
            // Because the siteId just read is used, the three price labels follow the saved pickup
            // location.
            loadSiteTaxAndCharge(this.siteId);
        } catch (Exception unused) {
        }
    }

    /**
     * location and textToggle always come from the same two stores; only the contact fields switch
     * source.
     */
    public final void loadUserDetails() {
        try {
            // The rewards memory store supplies location whichever branch runs below; a missing
            // key gives "".
            this.location = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("mostvisited_bj_location", "");
            this.textToggle = PreferenceStore.getMemoryPrefsForFragmentAlt(getActivity()).getBoolean("text_toggleButton", false);
            // Case-insensitive comparison of OrderHelper.selectedTime with "1". "1" reads the
            // contact fields from the beer club preferences. Any other value, null included
            // (Kotlin's String equals treats null as unequal to "1"), reads them from the rewards
            // memory preferences.
            if (StringsKt.equals(OrderHelper.selectedTime, "1", true)) {
                this.firstName = PreferenceStore.getBeerClubPrefs(getActivity()).getString("firstname", "");
                this.lastName = PreferenceStore.getBeerClubPrefs(getActivity()).getString("lastname", "");
                this.email = PreferenceStore.getBeerClubPrefs(getActivity()).getString("email", "");
                // The keys are identical in both stores, including the capitalised Phone and
                // BirthDate, so a key renamed in one branch must be renamed in the other.
                this.phone = PreferenceStore.getBeerClubPrefs(getActivity()).getString("Phone", "");
                this.birthDate = PreferenceStore.getBeerClubPrefs(getActivity()).getString("BirthDate", "");
                PreferenceStore.getBeerClubPrefs(getActivity()).getString("state", "");
                // A missing zipcode leaves "", and onActivityResult then skips filling the zip
                // field from it.
                this.zipCode = PreferenceStore.getBeerClubPrefs(getActivity()).getString("zipcode", "");
            } else {
                this.firstName = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("firstname", "");
                this.lastName = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("lastname", "");
                this.email = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("email", "");
                this.phone = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("Phone", "");
                this.birthDate = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("BirthDate", "");
                PreferenceStore.getBeerClubPrefs(getActivity()).getString("state", "");
                this.zipCode = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("zipcode", "");
            }
            PreferenceStore.getBeerClubPrefs(getActivity()).getBoolean("bcEmailOptInMarketing", false);
            PreferenceStore.getBeerClubPrefs(getActivity()).getBoolean("bcEmailOptInBeerClub", false);
            PreferenceStore.getBeerClubPrefs(getActivity()).getString("ccMobilePayment", "False");
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing if siteEntities is null or empty. Otherwise the first entity whose getSiteId
     * equals siteId2 supplies both tax and charge, and any later duplicates are ignored.
     */
    public final void loadSiteTaxAndCharge(String siteId2) {
        try {
            ArrayList<SiteEntity> arrayList = this.siteEntities;
            // A null or empty list skips everything, so the three labels keep whatever text they
            // already had.
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList<SiteEntity> siteEntityList = new ArrayList<>();
                for (SiteEntity siteEntity : this.siteEntities) {
                    // equals is called on the entity's ID, so an entity with a null ID throws. The
                    // catch below then ends the method with the labels unchanged.
                    if (siteEntity.getSiteId().equals(siteId2)) {
                        siteEntityList.add(siteEntity);
                    }
                }
                // get(0) throws IndexOutOfBoundsException when no entity matches. The catch
                // swallows it, so the charge and the three labels keep their earlier values.
                String beerClubBimonthlyTax = siteEntityList.get(0).getBeerClubBimonthlyTax();
                // Tax is stored before the charge is looked up, so a failure in the second search
                // leaves beerClubTax updated but the labels not.
                this.beerClubTax = beerClubBimonthlyTax;
                ArrayList<SiteEntity> siteEntityList2 = new ArrayList<>();
                for (SiteEntity siteEntity : this.siteEntities) {
                    if (siteEntity.getSiteId().equals(siteId2)) {
                        siteEntityList2.add(siteEntity);
                    }
                }
                // The second search repeats the first with the same ID, so it finds the same first
                // matching entity.
                String beerClubBimonthlyCharge = siteEntityList2.get(0).getBeerClubBimonthlyCharge();
                this.beerClubCharge = beerClubBimonthlyCharge;
                // Example: tax "1.5" and charge "30" give 31.5, so the labels read $30, $1.5 and
                // $31.5.
                double addRoundedAmounts = addRoundedAmounts(this.beerClubTax, beerClubBimonthlyCharge);
                this.binding.q.setText("$" + this.beerClubCharge);
                this.binding.t.setText("$" + this.beerClubTax);
                // The total is a double turned into text, so a whole sum shows one decimal: tax
                // "1" plus charge "30" gives "$31.0". The charge and tax labels show their stored
                // text exactly as it is.
                this.binding.A.setText("$" + addRoundedAmounts);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Writes the expiry as month, "/", then year, and moves focus on to binding.e so entry
     * continues there. month is expected as 1 to 12. Values below 10 get a leading
     * "0", so 3 becomes "03". Year is written as given.
     */
    public final void setExpiryDate(int year, int month) {
        String str;
        // Example: month 3 fails this test's opposite branch and is padded to "03", while month 12
        // is used as it is.
        if (month < 10) {
            str = "0" + month;
        } else {
            str = String.valueOf(month);
        }
        FragmentBinding fragmentBinding = this.binding;
        // Passes true, which posts VisibilityRunnable for binding.j after 100 ms instead of
        // checking the field's text length.
        updateHintVisibility(true, fragmentBinding.f, fragmentBinding.j);
        // Example: year 2030 with month 3 gives "03/2030". A two-digit year would be written as
        // two digits.
        StringBuilder buildWithSeparator = new StringBuilder(str).append("/").append(String.valueOf(year));
        // Writing the text also fires the shared CardNumberWatcher3 attached to binding.f.
        this.binding.f.setText(buildWithSeparator);
        // requestFocus has no effect on a view that is not focusable, so setFocusable comes first.
        // When focus moves, the focus listener that onViewCreated set on binding.e runs with true.
        this.binding.e.setFocusable(true);
        this.binding.e.requestFocus();
        // performClick runs binding.e's own click listener, if it has one. onViewCreated sets this
        // fragment as the click listener on binding.c and binding.f, not on binding.e, so onClick
        // does not see this click.
        this.binding.e.performClick();
        this.binding.e.setFocusableInTouchMode(true);
    }

    /**
     * OnDateSetListener entry point. Both this method and the picker lambda in onClick end in
     * setExpiryDate.
     */
    @Override
    public final void onDateSet(int year, int month) {
        setExpiryDate(year, month);
    }

    /**
     * Does nothing if the fragment has no activity, for example when the strings arrive after it
     * has been detached. onViewCreated registers this fragment as the site list task's
     * beerClubCallback.
     */
    @Override
    public final void onStringsReceived(String[] strArr) {
        try {
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                // Rows use spinner_item_multiline, with each string placed in its text1 view.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_multiline, R.id.text1, strArr);
                this.locationAdapter = arrayAdapter;
                // Built with the spinner_item_profile layout, a text size argument of 15 and the
                // platform's simple drop-down rows.
                TypefaceArrayAdapter2 typefaceArrayAdapter2 = new TypefaceArrayAdapter2(getActivity(), R.layout.spinner_item_profile, strArr, 15.0f);
                typefaceArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The typeface adapter is set here and replaced on the next line, so binding.p
                // ends up showing locationAdapter.
                this.binding.p.setAdapter(typefaceArrayAdapter2);
                this.binding.p.setAdapter(this.locationAdapter);
            }
        } catch (Exception e) {
            // Errors are logged at INFO level, and binding.p keeps whichever adapter was set last
            // before the failure.
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Ignores its inflater and container arguments. It inflates fragment_payment with the
     * fragment's own inflater and no parent, so the root's layout params are not resolved against
     * a container.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_payment, (ViewGroup) null, false);
        // i and i2 always hold the ID being checked, so a failed check falls through to a throw
        // that names that ID's resource.
        int i = R.id.BeerclubBottomLayout;
        // The included bottom layout is searched first, and its child IDs are looked up inside it
        // rather than in the whole tree.
        View findViewById = inflate.findViewById(i);
        if (findViewById != null) {
            int i2 = R.id.beerClubCancel;
            // Views that are only cast and compared to null are checked for presence but not kept.
            // Those stored in locals become FragmentBinding arguments.
            if (((JustifiedTextView) findViewById.findViewById(i2)) != null) {
                i2 = R.id.beerClubCancelTxt;
                if (((TextView) findViewById.findViewById(i2)) != null) {
                    i2 = R.id.beerClubFreeFlag;
                    if (((TextView) findViewById.findViewById(i2)) != null) {
                        i2 = R.id.beerClubFreeNote;
                        if (((TextView) findViewById.findViewById(i2)) != null) {
                            i2 = R.id.beerClubFreeOpt;
                            if (((TextView) findViewById.findViewById(i2)) != null) {
                                i2 = R.id.beerClubNextCharge;
                                if (((TextView) findViewById.findViewById(i2)) != null) {
                                    i2 = R.id.beerClubNextChargeAmount;
                                    if (((TextView) findViewById.findViewById(i2)) != null) {
                                        i2 = R.id.beerClubNextChargeBy;
                                        if (((TextView) findViewById.findViewById(i2)) != null) {
                                            i2 = R.id.beerClubNextChargePay;
                                            if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                i2 = R.id.beerClubPlusSign;
                                                if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                    i2 = R.id.beerClubPlusSign2;
                                                    if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                        i2 = R.id.beerClubPlusSign3;
                                                        if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                            i2 = R.id.beerClubPlusSign4;
                                                            if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                                i2 = R.id.beerClubPointCard;
                                                                if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                                    i2 = R.id.beerClubPointCard2;
                                                                    if (((ImageView) findViewById.findViewById(i2)) != null) {
                                                                        i2 = R.id.beerclubCategory1;
                                                                        if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                            i2 = R.id.beerclubCategory2;
                                                                            if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                                i2 = R.id.beerclubCategory3;
                                                                                if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                                    i2 = R.id.beerclubCategory4;
                                                                                    if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                                        i2 = R.id.beerclubCategory5;
                                                                                        if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                                            i2 = R.id.beerclubCategory6;
                                                                                            if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                                                i2 = R.id.beerclubCategory7;
                                                                                                if (((TableRow) findViewById.findViewById(i2)) != null) {
                                                                                                    // From here on the checks run against the root view
                                                                                                    // again, and i takes over from i2 for the error
                                                                                                    // message.
                                                                                                    i = R.id.beerClubAmount;
                                                                                                    if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                        i = R.id.beerClubAmountDesc;
                                                                                                        TextView textView = (TextView) inflate.findViewById(i);
                                                                                                        if (textView != null) {
                                                                                                            i = R.id.beerClubAmountHeader;
                                                                                                            if (((RelativeLayout) inflate.findViewById(i)) != null) {
                                                                                                                i = R.id.beerClubAutoRenewEnabled;
                                                                                                                if (((RelativeLayout) inflate.findViewById(i)) != null) {
                                                                                                                    i = R.id.beerClubPaymentDetails;
                                                                                                                    if (((RelativeLayout) inflate.findViewById(i)) != null) {
                                                                                                                        i = R.id.beerClubBottomLayout;
                                                                                                                        if (((LinearLayout) inflate.findViewById(i)) != null) {
                                                                                                                            i = R.id.beerClubNext;
                                                                                                                            Button button = (Button) inflate.findViewById(i);
                                                                                                                            if (button != null) {
                                                                                                                                i = R.id.beerClubPaynow;
                                                                                                                                if (((RelativeLayout) inflate.findViewById(i)) != null) {
                                                                                                                                    i = R.id.beerClubPaynowIcon;
                                                                                                                                    if (((ImageView) inflate.findViewById(i)) != null) {
                                                                                                                                        i = R.id.cardScanImage1;
                                                                                                                                        EditText editText = (EditText) inflate.findViewById(i);
                                                                                                                                        if (editText != null) {
                                                                                                                                            i = R.id.cvvText;
                                                                                                                                            EditText editText2 = (EditText) inflate.findViewById(i);
                                                                                                                                            if (editText2 != null) {
                                                                                                                                                i = R.id.edt_exp_date;
                                                                                                                                                EditText editText3 = (EditText) inflate.findViewById(i);
                                                                                                                                                if (editText3 != null) {
                                                                                                                                                    i = R.id.edt_zip;
                                                                                                                                                    EditText editText4 = (EditText) inflate.findViewById(i);
                                                                                                                                                    if (editText4 != null) {
                                                                                                                                                        i = R.id.membershipFeeContainer;
                                                                                                                                                        if (((FrameLayout) inflate.findViewById(i)) != null) {
                                                                                                                                                            i = R.id.membershipLabel;
                                                                                                                                                            if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                i = R.id.membershipLabelSubtitle;
                                                                                                                                                                TextView textView2 = (TextView) inflate.findViewById(i);
                                                                                                                                                                if (textView2 != null) {
                                                                                                                                                                    i = R.id.membershipSubtitle;
                                                                                                                                                                    TextView textView3 = (TextView) inflate.findViewById(i);
                                                                                                                                                                    if (textView3 != null) {
                                                                                                                                                                        i = R.id.membershipTitle;
                                                                                                                                                                        TextView textView4 = (TextView) inflate.findViewById(i);
                                                                                                                                                                        if (textView4 != null) {
                                                                                                                                                                            i = R.id.membershipValue;
                                                                                                                                                                            TextView textView5 = (TextView) inflate.findViewById(i);
                                                                                                                                                                            if (textView5 != null) {
                                                                                                                                                                                i = R.id.originalCostText;
                                                                                                                                                                                if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                                    i = R.id.pbLocation;
                                                                                                                                                                                    ProgressBar progressBar = (ProgressBar) inflate.findViewById(i);
                                                                                                                                                                                    if (progressBar != null) {
                                                                                                                                                                                        i = R.id.rememberMePayCheck;
                                                                                                                                                                                        CheckBox checkBox = (CheckBox) inflate.findViewById(i);
                                                                                                                                                                                        if (checkBox != null) {
                                                                                                                                                                                            i = R.id.rememberMePayLayout;
                                                                                                                                                                                            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(i);
                                                                                                                                                                                            if (linearLayout != null) {
                                                                                                                                                                                                i = R.id.rememberMePayStaticTxt;
                                                                                                                                                                                                if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                                                    i = R.id.scrollView3;
                                                                                                                                                                                                    ScrollView scrollView = (ScrollView) inflate.findViewById(i);
                                                                                                                                                                                                    if (scrollView != null) {
                                                                                                                                                                                                        i = R.id.selectPickUpLocSpinner;
                                                                                                                                                                                                        Spinner spinner = (Spinner) inflate.findViewById(i);
                                                                                                                                                                                                        if (spinner != null) {
                                                                                                                                                                                                            i = R.id.selectPickUpStaticTxt;
                                                                                                                                                                                                            if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                                                                i = R.id.subtotalAmount;
                                                                                                                                                                                                                TextView textView6 = (TextView) inflate.findViewById(i);
                                                                                                                                                                                                                if (textView6 != null) {
                                                                                                                                                                                                                    i = R.id.terms;
                                                                                                                                                                                                                    JustifiedTextView justifiedTextView = (JustifiedTextView) inflate.findViewById(i);
                                                                                                                                                                                                                    if (justifiedTextView != null) {
                                                                                                                                                                                                                        i = R.id.terms_and_condition_text;
                                                                                                                                                                                                                        JustifiedTextView justifiedTextView2 = (JustifiedTextView) inflate.findViewById(i);
                                                                                                                                                                                                                        if (justifiedTextView2 != null) {
                                                                                                                                                                                                                            i = R.id.totalAmountText;
                                                                                                                                                                                                                            if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                                                                                i = R.id.totalDue;
                                                                                                                                                                                                                                TextView textView7 = (TextView) inflate.findViewById(i);
                                                                                                                                                                                                                                if (textView7 != null) {
                                                                                                                                                                                                                                    i = R.id.tv_agree;
                                                                                                                                                                                                                                    CheckBox checkBox2 = (CheckBox) inflate.findViewById(i);
                                                                                                                                                                                                                                    if (checkBox2 != null) {
                                                                                                                                                                                                                                        i = R.id.tv_auto_renew;
                                                                                                                                                                                                                                        TextView textView8 = (TextView) inflate.findViewById(i);
                                                                                                                                                                                                                                        if (textView8 != null) {
                                                                                                                                                                                                                                            i = R.id.tv_input_layout_1;
                                                                                                                                                                                                                                            TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(i);
                                                                                                                                                                                                                                            if (textInputLayout != null) {
                                                                                                                                                                                                                                                i = R.id.tv_input_layout_2;
                                                                                                                                                                                                                                                TextInputLayout textInputLayout2 = (TextInputLayout) inflate.findViewById(i);
                                                                                                                                                                                                                                                if (textInputLayout2 != null) {
                                                                                                                                                                                                                                                    i = R.id.tv_input_layout_exp_date;
                                                                                                                                                                                                                                                    TextInputLayout textInputLayout3 = (TextInputLayout) inflate.findViewById(i);
                                                                                                                                                                                                                                                    if (textInputLayout3 != null) {
                                                                                                                                                                                                                                                        i = R.id.tv_input_layout_zip;
                                                                                                                                                                                                                                                        TextInputLayout textInputLayout4 = (TextInputLayout) inflate.findViewById(i);
                                                                                                                                                                                                                                                        if (textInputLayout4 != null) {
                                                                                                                                                                                                                                                            i = R.id.tvButtonGroup;
                                                                                                                                                                                                                                                            if (((LinearLayout) inflate.findViewById(i)) != null) {
                                                                                                                                                                                                                                                                i = R.id.tvCollectPayment;
                                                                                                                                                                                                                                                                if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                                                                                                                    i = R.id.tvInput1Actual;
                                                                                                                                                                                                                                                                    TextView textView9 = (TextView) inflate.findViewById(i);
                                                                                                                                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                                                                                                                                        i = R.id.tvTitle;
                                                                                                                                                                                                                                                                        if (((TextView) inflate.findViewById(i)) != null) {
                                                                                                                                                                                                                                                                            i = R.id.v_divider_1;
                                                                                                                                                                                                                                                                            View find = inflate.findViewById(i);
                                                                                                                                                                                                                                                                            if (find != null) {
                                                                                                                                                                                                                                                                                i = R.id.v_divider_2;
                                                                                                                                                                                                                                                                                View find2 = inflate.findViewById(i);
                                                                                                                                                                                                                                                                                if (find2 != null) {
                                                                                                                                                                                                                                                                                    i = R.id.v_divider_3;
                                                                                                                                                                                                                                                                                    View find3 = inflate.findViewById(i);
                                                                                                                                                                                                                                                                                    if (find3 != null) {
                                                                                                                                                                                                                                                                                        i = R.id.v_divider_4;
                                                                                                                                                                                                                                                                                        View find4 = inflate.findViewById(i);
                                                                                                                                                                                                                                                                                        if (find4 != null) {
                                                                                                                                                                                                                                                                                            // The argument order must match FragmentBinding's
                                                                                                                                                                                                                                                                                            // constructor. The root is cast to RelativeLayout,
                                                                                                                                                                                                                                                                                            // so a layout with a different root type throws
                                                                                                                                                                                                                                                                                            // ClassCastException here.
                                                                                                                                                                                                                                                                                            this.binding = new FragmentBinding((RelativeLayout) inflate, textView, button, editText, editText2, editText3, editText4, textView2, textView3, textView4, textView5, progressBar, checkBox, linearLayout, scrollView, spinner, textView6, justifiedTextView, justifiedTextView2, textView7, checkBox2, textView8, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, textView9, find, find2, find3, find4);
                                                                                                                                                                                                                                                                                            // Errors while opening the database or loading
                                                                                                                                                                                                                                                                                            // preferences are swallowed. The view is still
                                                                                                                                                                                                                                                                                            // returned, with siteEntities, the fields and the
                                                                                                                                                                                                                                                                                            // labels possibly unset.
                                                                                                                                                                                                                                                                                            try {
                                                                                                                                                                                                                                                                                                FragmentActivity activity = getActivity();
                                                                                                                                                                                                                                                                                                BJSRestaurantDB bJSRestaurantDB = new BJSRestaurantDB(activity);
                                                                                                                                                                                                                                                                                                this.database = bJSRestaurantDB;
                                                                                                                                                                                                                                                                                                // open() must come before getAllDetails, which reads
                                                                                                                                                                                                                                                                                                // from the opened database.
                                                                                                                                                                                                                                                                                                bJSRestaurantDB.open();
                                                                                                                                                                                                                                                                                                BJSRestaurantDB bJSRestaurantDB2 = this.database;
                                                                                                                                                                                                                                                                                                // siteEntities is set before loadBeerClubDetails,
                                                                                                                                                                                                                                                                                                // whose price lookup searches this list.
                                                                                                                                                                                                                                                                                                this.siteEntities = bJSRestaurantDB2.getAllDetails();
                                                                                                                                                                                                                                                                                                // Runs after both siteEntities and binding exist,
                                                                                                                                                                                                                                                                                                // because it fills the price labels from the site
                                                                                                                                                                                                                                                                                                // list.
                                                                                                                                                                                                                                                                                                loadBeerClubDetails();
                                                                                                                                                                                                                                                                                                Context context = getContext();
                                                                                                                                                                                                                                                                                                // Created after the preference load, so if anything
                                                                                                                                                                                                                                                                                                // above throws, dbHelper stays null.
                                                                                                                                                                                                                                                                                                this.dbHelper = new BjsDBOpenHelper(context, null);
                                                                                                                                                                                                                                                                                            } catch (Exception unused) {
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            // binding.a is returned as the fragment's view.
                                                                                                                                                                                                                                                                                            RelativeLayout relativeLayout = this.binding.a;
                                                                                                                                                                                                                                                                                            return relativeLayout;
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
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Reached when a root-level view is missing. i holds
                                                                                                    // its ID, so the message ends with that view's full
                                                                                                    // resource name, for example the one for
                                                                                                    // membershipTitle.
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Thrown when a child of the bottom layout is missing; i2 holds that child's ID.
            throw new NullPointerException("Missing required view with ID: ".concat(findViewById.getResources().getResourceName(i2)));
        }
        // Thrown when the bottom layout itself is missing, using the ID that i was first set to.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Book.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        Context context = getContext();
        // The span offsets below are character positions in this string resource, so changing its
        // wording moves the bold, link and colour ranges. The text needs at least 192 characters,
        // because setSpan throws IndexOutOfBoundsException for a range past the end.
        String string = context.getString(R.string.payment_terms_and_conditions);
        SpannableString spannableString = new SpannableString(string);
        LinkSpan linkSpan = new LinkSpan(8);
        LinkSpan linkSpan2 = new LinkSpan(6);
        LinkSpan linkSpan3 = new LinkSpan(7);
        // StyleSpan(1) is Typeface.BOLD. Setting one span object a second time moves it rather
        // than copying it, so each of the three ranges gets its own instance.
        StyleSpan styleSpan = new StyleSpan(1);
        StyleSpan styleSpan2 = new StyleSpan(1);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a range
        // is not added to it. The link and colour spans use flag 0.
        spannableString.setSpan(styleSpan, 70, 107, 33);
        spannableString.setSpan(new StyleSpan(1), 122, 169, 33);
        spannableString.setSpan(styleSpan2, 177, 192, 33);
        // Each LinkSpan covers exactly one bold range, so the styled text and the linked text are
        // the same three stretches.
        spannableString.setSpan(linkSpan, 70, 107, 0);
        spannableString.setSpan(linkSpan2, 122, 169, 0);
        spannableString.setSpan(linkSpan3, 177, 192, 0);
        // Black text over the same three ranges, set as separate spans for the same reason as the
        // bold ones.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 70, 107, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 122, 169, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 177, 192, 0);
        // LinkMovementMethod routes taps to any ClickableSpan in the text; without it, spans in
        // binding.v would not react to touch.
        this.binding.v.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.v.setText(spannableString);
        // The four text fields share this fragment as their focus listener, and onFocusChange
        // tells them apart by view ID.
        this.binding.d.setOnFocusChangeListener(this);
        this.binding.f.setOnFocusChangeListener(this);
        this.binding.e.setOnFocusChangeListener(this);
        this.binding.g.setOnFocusChangeListener(this);
        TextView textView = this.binding.d;
        CardNumberWatcher3 cardNumberWatcher3 = this.textWatcher;
        // The same watcher instance is added to all four fields, so one object handles their text
        // changes.
        textView.addTextChangedListener(cardNumberWatcher3);
        this.binding.f.addTextChangedListener(cardNumberWatcher3);
        this.binding.e.addTextChangedListener(cardNumberWatcher3);
        this.binding.g.addTextChangedListener(cardNumberWatcher3);
        FragmentBinding fragmentBinding11 = this.binding;
        Context context2 = getContext();
        // The template receives one argument, the short form of OrderHelper.orderDate.
        // String.format throws MissingFormatArgumentException if the template asks for more.
        String autoRenewTemplate = context2.getResources().getString(R.string.auto_renew_on_till_string);
        Object[] objArr = new Object[1];
        objArr[0] = OrderHelper.toShortDate(OrderHelper.orderDate);
        String format = String.format(autoRenewTemplate, Arrays.copyOf(objArr, 1));
        fragmentBinding11.s.setText(format);
        FragmentBinding fragmentBinding12 = this.binding;
        Context context3 = getContext();
        String onceActiveTemplate = context3.getResources().getString(R.string.auto_renew_once_active_string);
        // Four values fill the second template in this order: the short pickup time, today's
        // display date twice, and the date 90 days ahead.
        String shortDate = OrderHelper.toShortDate(OrderHelper.beerClubPickupTime);
        String formatDisplayDate = OrderHelper.formatDisplayDate(AppUtils.AppUtilsHelper.getTodayDate());
        String formatDisplayDate2 = OrderHelper.formatDisplayDate(AppUtils.AppUtilsHelper.getTodayDate());
        // Renewal date shown in the terms: 90 days from today
        Calendar instance = Calendar.getInstance();
        // Adding 90 days rolls over month and year boundaries as
        // needed.
        instance.add(Calendar.DAY_OF_YEAR, 90);
        // MONTH is zero-based, hence the +1
        // below and the month < 9 test. Indexes 0 to 8 (months 1 to 9) get a leading
        // "0". From index 9 the number is used as is, so index 10 gives "11". The day is not
        // padded.
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        String day = String.valueOf(instance.get(Calendar.DAY_OF_MONTH));
        String monthText = month < 9 ? "0" + (month + 1) : String.valueOf(month + 1);
        // Keeps the last two digits of a four-digit year, so 2047 becomes "47". A year with fewer
        // than three digits would make substring throw.
        String shortYear = String.valueOf(year).substring(2, 4);
        // The 90-day date is assembled as month/day/two-digit year before formatDisplayDate
        // converts it, so that method must accept this pattern.
        Object[] objArr2 = {shortDate, formatDisplayDate, formatDisplayDate2, OrderHelper.formatDisplayDate(monthText + "/" + day + "/" + shortYear)};
        String format2 = String.format(onceActiveTemplate, Arrays.copyOf(objArr2, 4));
        // The second template needs at least four format specifiers' worth of arguments; extra
        // arguments beyond what it uses are ignored.
        fragmentBinding12.r.setText(format2);
        // Clicks from binding.c and binding.f go to onClick, which acts only on the beerClubNext
        // and edt_exp_date IDs.
        this.binding.c.setOnClickListener(this);
        this.binding.f.setOnClickListener(this);
        // Both check boxes use ToggleFieldListener, told apart only by its second argument.
        this.binding.m.setOnCheckedChangeListener(new ToggleFieldListener(this, 0));
        this.binding.u.setOnCheckedChangeListener(new ToggleFieldListener(this, 1));
        // binding.d's editor actions are handled by EditorActionHandler rather than by this
        // fragment.
        this.binding.d.setOnEditorActionListener(new EditorActionHandler(this, 1));
        this.presenter = new PaymentPresenter(this, new AgeCalculator());
        // Item selection on binding.p is handled by MostVisitedSpinnerListener, which receives
        // this fragment.
        this.binding.p.setOnItemSelectedListener(new MostVisitedSpinnerListener(this));
        // Created before the task below, which is given this list and binding.l.
        this.pendingItems = new ArrayList<>();
        try {
            // Offline, no task is created and loadTask keeps whatever it held before; the first
            // time that is null.
            if (AppUtils.AppUtilsHelper.isNetworkAvailable(getActivity())) {
                Context context4 = getContext();
                ProgressBar progressBar = this.binding.l;
                ArrayList<MostVisitedEntity> arrayList = this.pendingItems;
                this.loadTask = new SiteListLoadTask(context4, progressBar, arrayList);
                // An AsyncTask can be executed only once, and calling execute on one that is
                // running or finished throws IllegalStateException.
                if (this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    SiteListLoadTask siteListLoadTask = this.loadTask;
                    siteListLoadTask.execute(new Void[0]);
                    SiteListLoadTask siteListLoadTask2 = this.loadTask;
                    // Assigned just after execute. The task's main-thread callbacks cannot run
                    // before this method returns, so they see this fragment as beerClubCallback.
                    siteListLoadTask2.beerClubCallback = this;
                }
            } else {
                AppUtils.AppUtilsHelper.showNetworkError(getActivity());
            }
        } catch (Exception e) {
            // A failure here is logged at INFO level, and the click listener setup below still
            // runs.
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        // binding.n gets its own AsapClickListener rather than this fragment's onClick.
        this.binding.n.setOnClickListener(new AsapClickListener(11, this));
    }

    @Override
    public final void onClick(View view) {
        // Only two IDs are acted on, and a click from any other view does nothing.
        int id = view.getId();
        if (id == R.id.beerClubNext) {
            try {
                // CardIOActivity is the card scanner screen. The extras ask it to require and scan
                // the expiry, require the CVV, allow manual entry, skip the postal code and hide
                // its logo.
                Intent intent = new Intent(getContext(), CardIOActivity.class);
                intent.putExtra("io.card.payment.requireExpiry", true);
                intent.putExtra("io.card.payment.requireExpiry", true);
                intent.putExtra("io.card.payment.scanExpiry", true);
                intent.putExtra("io.card.payment.hideLogo", true);
                intent.putExtra("io.card.payment.suppressManual", false);
                intent.putExtra("io.card.payment.requireCVV", true);
                intent.putExtra("io.card.payment.requirePostalCode", false);
                Bundle bundle = new Bundle();
                // The custom scan overlay layout is passed in a Bundle that is merged into the
                // intent's extras.
                bundle.putInt("io.card.payment.scanOverlayLayoutId", R.layout.view_for_card_scan);
                intent.putExtras(bundle);
                // The result comes back to onActivityResult, which reads it only when the request
                // code equals this same AppUtils.cardScanRequestCode.
                startActivityForResult(intent, AppUtils.cardScanRequestCode);
            } catch (Exception e) {
                // A failure to start the scanner is only printed, and the screen stays as it was.
                e.printStackTrace();
            }
        } else if (id == R.id.edt_exp_date) {
            try {
                Calendar instance = Calendar.getInstance(Locale.getDefault());
                // The picker opens on the current year and month in the default locale.
                // Calendar.MONTH is zero-based, like the month the listener below receives.
                SimpleDatePickerDialogFragment newInstance = SimpleDatePickerDialogFragment.getInstance(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
                // The picker hands back a zero-based month; onDateSet takes 1 to 12.
                newInstance.setOnDateSetListener((year, month) -> onDateSet(year, month + 1));
                // Shown through the child fragment manager, so the dialog is tied to this fragment
                // rather than to the activity.
                newInstance.show(getChildFragmentManager(), (String) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The same rule applies to each field. Gaining focus (z true) posts the delayed hint
        // change, while losing focus shows the hint when the field has text and hides it when
        // empty. The pairs are d with h, e with i, f with j and g with k.
        int id = view.getId();
        if (id == R.id.cardScanImage1) {
            FragmentBinding fragmentBinding = this.binding;
            // Boolean.valueOf boxes z for updateHintVisibility, whose parameter is a Boolean.
            updateHintVisibility(Boolean.valueOf(z), fragmentBinding.d, fragmentBinding.h);
        } else if (id == R.id.cvvText) {
            FragmentBinding fragmentBinding = this.binding;
            updateHintVisibility(Boolean.valueOf(z), fragmentBinding.e, fragmentBinding.i);
        } else if (id == R.id.edt_exp_date) {
            FragmentBinding fragmentBinding = this.binding;
            updateHintVisibility(Boolean.valueOf(z), fragmentBinding.f, fragmentBinding.j);
        } else if (id == R.id.edt_zip) {
            FragmentBinding fragmentBinding = this.binding;
            updateHintVisibility(Boolean.valueOf(z), fragmentBinding.g, fragmentBinding.k);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Needs a non-null Boolean, because it is unboxed. true posts VisibilityRunnable for textView
     * after 100 ms on a Handler bound to the calling thread's Looper, so the caller must be on a
     * thread that has one, such as the main thread. false sets VISIBLE when editText holds text
     * and INVISIBLE when it is empty.
     */
    public static void updateHintVisibility(Boolean bool, EditText editText, TextView textView) {
        if (bool.booleanValue()) {
            Handler handler = new Handler();
            handler.postDelayed(new VisibilityRunnable(textView, 4), 100L);
        } else if (editText.getText().length() > 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hint keeps its space and the layout does not
            // shift as focus moves.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns 0.0 when either string is null or empty, or when either fails to parse. Otherwise
     * both are added as BigDecimal and the sum is rounded up to at most two decimals.
     */
    public static double addRoundedAmounts(String addCharge, String amount) {
        double d;
        try {
            d = 0.0;
            if (!TextUtils.isEmpty(addCharge)) {
                if (!TextUtils.isEmpty(amount)) {
                    // BigDecimal.valueOf goes through Double.toString, so "0.1" plus "0.2" adds to
                    // exactly 0.3 rather than 0.30000000000000004.
                    d = BigDecimal.valueOf(Double.parseDouble(addCharge)).add(BigDecimal.valueOf(Double.parseDouble(amount))).doubleValue();
                }
            }
        } catch (Exception unused) {
            // Example: "abc" with "30" throws NumberFormatException here and yields 0.0, which
            // formats as "0" and returns 0.0.
            d = 0.0;
        }
        // US symbols keep "." as the decimal separator whatever the device locale. With a comma
        // locale the formatted text would not parse back in Double.parseDouble. The "#.##" pattern
        // has no grouping, so 1234.5 stays "1234.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // CEILING rounds toward positive infinity: 31.251 and 31.255 both become 31.26, while
        // -1.255 becomes -1.25.
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        String format = decimalFormat.format(d);
        // Parsing the text back returns a double, so trailing zeros are lost: "31" comes back as
        // 31.0.
        return Double.parseDouble(format);
    }

    /**
     * resultCode is not checked. Only the request code and the presence of the scanResult extra
     * decide whether the fields are filled.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String str = this.nickname;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == AppUtils.cardScanRequestCode && intent != null && intent.hasExtra("io.card.payment.scanResult")) {
            // getParcelableExtra returns the CreditCard that the scanner stored under scanResult.
            CreditCard creditCard = (CreditCard) intent.getParcelableExtra("io.card.payment.scanResult");
            FragmentBinding fragmentBinding = this.binding;
            String formattedCardNumber = creditCard.getFormattedCardNumber();
            // Spaces in the formatted number become dashes, so "1234 5678" shows as "1234-5678".
            fragmentBinding.d.setText(StringsKt.replace(formattedCardNumber, " ", "-", false));
            FragmentBinding fragmentBinding1 = this.binding;
            // true again posts the delayed hint change for binding.h, as if the field had gained
            // focus.
            updateHintVisibility(true, fragmentBinding1.d, fragmentBinding1.h);
            try {
                if (!TextUtils.isEmpty(str)) {
                    this.binding.d.setSelection(this.binding.d.getText().length());
                }
                int expiryMonth = creditCard.expiryMonth;
                int expiryYear = creditCard.expiryYear;
                // This raw month/year text is rewritten at once by setExpiryDate with a padded
                // month. For month 3 and year 2030 the field shows "3/2030" and then "03/2030",
                // and setExpiryDate also moves focus to binding.e.
                this.binding.f.setText(expiryMonth + "/" + expiryYear);
                FragmentBinding fragmentBinding4 = this.binding;
                updateHintVisibility(true, fragmentBinding4.f, fragmentBinding4.j);
                setExpiryDate(expiryYear, expiryMonth);
                // The scanned CVV is copied into binding.e, which setExpiryDate has just focused.
                this.binding.e.setText(creditCard.cvv);
                FragmentBinding fragmentBinding6 = this.binding;
                updateHintVisibility(true, fragmentBinding6.e, fragmentBinding6.i);
                // The zip field is filled from the saved zipCode only when one was loaded;
                // otherwise it keeps what the user typed.
                if (!TextUtils.isEmpty(this.zipCode)) {
                    this.binding.g.setText(this.zipCode);
                    FragmentBinding fragmentBinding8 = this.binding;
                    updateHintVisibility(true, fragmentBinding8.g, fragmentBinding8.k);
                }
            } catch (Exception e) {
                // A failure here is printed. The card number stays set, while the fields after the
                // failing step stay unfilled.
                e.printStackTrace();
            }
        }
    }
}
