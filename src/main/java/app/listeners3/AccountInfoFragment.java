/*
 * Builds and runs a rewards profile form. onCreateView inflates the layout, opens the two database
 * helpers, reads launch flags from the arguments, and fills the name, email, phone, birth date,
 * opt-in toggles and favorites from the rewards preferences. Each control's clicks go to a
 * FormClickListener made with its own code, or to a BirthDateClickListener; the kids popup gets a
 * dismiss listener. All of these take this fragment. A picked birth date arrives through
 * onDateSelected and is checked against an age of 18, by year only. A successful menu list result
 * calls loadMenuItems, which reloads the food and beverage suggestions for the stored location id.
 */
package app.listeners3;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity;
import com.quarinix.android.bjsrestaurant.AddressTabsFragment;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.Fragment;

import app.ui.PhoneNumberNormalizer;
import app.listeners.MultiTextWatcher;
import app.listeners2.TouchDispatcher;
import app.listeners.MenuListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quarinix.android.bjsrestaurant.R;

@SuppressLint("ValidFragment,UseRequireInsteadOfGet")
public class AccountInfoFragment extends Fragment implements MenuListener, BjsCustomDateFragment.CustomDateSelectListener
{
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText phoneField;
    public EditText specialRequestField;
    public TextView birthDateView;
    /**
     * Mirror the checked state of the three opt-in toggles; onCreateView sets each one from its
     * own preference key and uses false when the key is missing.
     */
    public boolean emailOptIn;
    public boolean textOptIn;
    public boolean offerEmailOptIn;
    public ToggleButton emailToggle;
    public ToggleButton textToggle;
    public ToggleButton offerEmailToggle;
    public boolean openedFromAccount;
    public boolean fromNotificationClick;
    public String defaultText;
    /**
     * Location id used for both menu list queries; onCreateView turns a missing preference into
     * "0" so the queries get "0" rather than null.
     */
    public String mostVisitedLocationId;
    public ArrayList pendingItems;
    public String firstName;
    public String lastName;
    public String email;
    public TextView continueView;
    public TextView kidsUnder12View;
    public ProgressBar progressBar;
    public PopupWindow kidsPopup;
    public PopupWindow unusedPopup;
    public ListView kidsPopupList;
    public ListView resultList;
    public int currentStep=1;
    public Button saveButton;
    public BjsDBOpenHelper dbHelper;
    public MenuAccountListDBHelper menuAccountDb;
    public PhoneNumberNormalizer validator;
    public Typeface lightTypeface;
    /**
     * Pattern MM/dd/yyyy in the device's default locale; onCreateView uses it to parse and then
     * reformat the stored birth date.
     */
    public final SimpleDateFormat dateFormat;
    public final Logger logger;
    public String birthDate;
    public ArrayList foodMenuItems;
    public ArrayList beverageMenuItems;
    public AutoCompleteTextView favoriteFoodField;
    public AutoCompleteTextView favoriteBeverageField;
    public EditText allergiesField;
	public String kidsUnder12;
	public String pendingQ;
	public String favoriteFood;
	public String favoriteBeverage;
	public String allergies;
	public String specialRequest;
	public String phone;
	
	public boolean fromNotificationFragment;
	public String responseJson;
	public int errorStatus;

    /**
     * Starts the name, contact, birth date and preference strings at "" and both menu lists empty,
     * so reads before onCreateView do not see null; the three launch flags start false.
     */
    public AccountInfoFragment() {
        this.defaultText = "";
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        this.logger = Logger.getLogger(AccountInfoFragment.class.getName());
        this.firstName = "";
        this.lastName = "";
        this.email = "";
        this.birthDate = "";
        this.kidsUnder12 = "";
        this.pendingQ = "";
        this.favoriteFood = "";
        this.favoriteBeverage = "";
        this.allergies = "";
        this.specialRequest = "";
        this.phone = "";
        this.foodMenuItems = new ArrayList();
        this.beverageMenuItems = new ArrayList();
        this.openedFromAccount = false;
        this.fromNotificationClick = false;
        this.fromNotificationFragment = false;
    }

	/**
	 * On success, reloads the autocomplete suggestions from the database; on failure, shows the
	 * given message as a long toast and leaves the current suggestions as they are.
	 */
	@Override
	public final void onMenuListResult(String message, boolean success) 
	{
        if (success) 
        {
            loadMenuItems();
        } 
        else 
        {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * Only the year of the chosen date is compared, so month and day play no part. If parseDate
	 * returns null, requireNonNull throws after birthDate has already been set; onDateSelected
	 * catches that, and the view keeps its old text.
	 */
	public final void validateBirthDate(String date) {
	    // Keep the date as it was selected
	    this.birthDate = date;
	    
	    // Set up calendar for date comparison
	    Calendar minDate = Calendar.getInstance();
	    Calendar selectedDate = Calendar.getInstance();
	    AppUtilsHelper appUtils = AppUtils.helper;
	    Date parsedDate = AppUtilsHelper.parseDate(date);
	    Objects.requireNonNull(parsedDate);
	    selectedDate.setTime(parsedDate);
	    
	    // Set minimum age requirement to 18 years
	    int currentYear = minDate.get(Calendar.YEAR);
	    // With a current year Y, minYear is Y-18.
	    int minYear = currentYear - 18;
	    
	    // Compare the birth year against the minimum age
	    if (minYear == selectedDate.get(Calendar.YEAR)) {
	        birthDateView.setText(date);
	    } else if (minYear < selectedDate.get(Calendar.YEAR) + 1) {
	        // Show error if under minimum age
	        Toast.makeText(getActivity(), 
	                       "You must be at least 18 years of age to join Premier Rewards.",
	                       Toast.LENGTH_LONG).show();
	        birthDateView.setText("");
	        // The placeholder comes back with a red superscript asterisk after it.
	        birthDateView.setHint(Html.fromHtml("MM/DD/YY<font color='#FF0000'><sup>*</sup></font>"));
	    } else {
	        birthDateView.setText(date);
	    }
	}


    @Override
    public final void onDateSelected(String date) {
        // A NullPointerException from the check, such as from a date that did not parse, is logged
        // instead of being thrown to the caller.
        try {
        	validateBirthDate(date);
        } catch (NullPointerException e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * The first entry is always the fixed prompt, followed by one entry per stored location in the
     * order the helper returns them. Null rows are skipped, so an empty table yields only the
     * prompt.
     */
    public final ArrayList buildLocationItems() {
        ArrayList list = new ArrayList();
        list.add(new SpinnerMostVisitedEntity("Preferred Redwood Grill Location*"));

        List ml = dbHelper.getAllMostVisitedBJLocation();
        int i = 0;
        while (i < ml.size()) {
            MostVisitedEntity me = (MostVisitedEntity) (ml.get(i));
            if (me != null) {
                list.add(new SpinnerMostVisitedEntity(me.getMostVisitedAddress()));
            }
            i = i + 1;
        }
        return list;
    }

    /**
     * Replaces both suggestion lists with fresh queries for mostVisitedLocationId and attaches new
     * adapters to the two autocomplete fields. Any exception, such as getActivity() returning
     * null, is logged, and the method stops at that step.
     */
    public final void loadMenuItems() {
        try {
            foodMenuItems.clear();
            beverageMenuItems.clear();

            foodMenuItems = menuAccountDb.getMenuAccountListItems("Food", mostVisitedLocationId);
            beverageMenuItems = menuAccountDb.getMenuAccountListItems("Beverages", mostVisitedLocationId);

            Context context = getActivity();
            Objects.requireNonNull(context);
            ArrayAdapter<String> foodAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1, foodMenuItems);
            ArrayAdapter<String> beverageAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, beverageMenuItems);

            favoriteFoodField.setAdapter(foodAdapter);
            favoriteBeverageField.setAdapter(beverageAdapter);
        } catch (Exception e) {
        	logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bjs_new_profile, container, false);
        // backButton is a static view that may be null; it is re-enabled only when present.
        if(AddressTabsFragment.backButton!=null){
        	AddressTabsFragment.backButton.setEnabled(true);
        }
        saveButton = (Button)root.findViewById(R.id.btu_editprofile);
        // getWritableDatabase is called for its effect of opening the database; the returned
        // handle is discarded.
        dbHelper = new BjsDBOpenHelper(getActivity(), null);
        dbHelper.getWritableDatabase();
        menuAccountDb = new MenuAccountListDBHelper(getActivity());
        // The menu list helper is opened here, before the menu list queries below run.
        menuAccountDb.open();
        validator = new PhoneNumberNormalizer();

        // openedFromAccount takes the argument's boolean value, which is false when absent. The
        // two notification flags below become true as soon as their keys exist, whatever value
        // those keys hold.
        if(getArguments()!=null){
       	 openedFromAccount = getArguments().getBoolean("IS_NAVIGATION_TO_MY_ACCOUNT_FRAGMENT");
        }

       if(getArguments()!=null){
       	if(getArguments().containsKey("IS_FROM_NOTIFICATION_CLICK_ACTION")){
       		fromNotificationClick = true;
       		}
       }

		    if(getArguments()!=null){
		        if(getArguments().containsKey("IS_FROM_NOTIFICATION_FRAGMENT")){
		            fromNotificationFragment = true;}
		    }

       continueView = (TextView)root.findViewById(R.id.spinner_most_visited_bj);
        progressBar = (ProgressBar)root.findViewById(R.id.progressbar_most_visited);
        // The location selector starts disabled; its clicks use FormClickListener code 0.
        continueView.setEnabled(false);

        continueView.setOnClickListener(new FormClickListener(this,0));

        // execute returns at once, so the rest of the form is set up without waiting for the
        // location load.
        new MostVisitedLoadTask(this).execute(new Void[0]);
        specialRequestField = (EditText) root.findViewById(R.id.special_requests_edittext);
        // Asks for the soft keyboard to be shown and for the window to resize around it, which
        // keeps lower fields reachable while typing.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A missing location preference becomes "0", and that id is then used for both menu list
        // queries.
        mostVisitedLocationId = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("mostvisited_bj_location", null);
        if (mostVisitedLocationId == null) {
            mostVisitedLocationId = "0";
        }
        // These lists are only stored here; no adapter is attached until loadMenuItems runs.
        foodMenuItems = menuAccountDb.getMenuAccountListItems("Food", mostVisitedLocationId);
        beverageMenuItems = menuAccountDb.getMenuAccountListItems("Beverages", mostVisitedLocationId);
        // Three weights of the bundled font are loaded from assets: light for the input fields and
        // body text, medium for the headings, and bold for the field labels.
        lightTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Light.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
        pendingItems = new ArrayList();
        TextView textView1 = (TextView)root.findViewById(R.id.textView2);
        TextView toggleDescriptionText = (TextView)root.findViewById(R.id.toggle_button_text_description_id);
        TextView smsInfoText = (TextView)root.findViewById(R.id.sms_text_info);
        TextView emailText = (TextView)root.findViewById(R.id.emailText);
        TextView receiveOfferText = (TextView)root.findViewById(R.id.receive_offer_text);
        TextView textView6 = (TextView)root.findViewById(R.id.Text);
        emailText.setTypeface(mediumTypeface);
        textView6.setTypeface(mediumTypeface);
        TextView emailLabel = (TextView)root.findViewById(R.id.tv_email);
        TextView firstNameLabel = (TextView)root.findViewById(R.id.tv_firstname);
        TextView lastNameLabel = (TextView)root.findViewById(R.id.tv_secondname);
        kidsUnder12View = (TextView)root.findViewById(R.id.spinner_kids);
        TextView phoneLabel = (TextView)root.findViewById(R.id.tv_phone);
        TextView dobLabel = (TextView)root.findViewById(R.id.tv_dob);
        firstNameField = (EditText)root.findViewById(R.id.edt_firstname);
        lastNameField = (EditText)root.findViewById(R.id.edt_lastname);
        emailField = (EditText)root.findViewById(R.id.edt_email);
        phoneField = (EditText)root.findViewById(R.id.edt_phone);
        // The phone input gets a MultiTextWatcher built with code 10 and this fragment.
        TextWatcher tw = new MultiTextWatcher(10, this);
        phoneField.addTextChangedListener(tw);
        birthDateView = (TextView)root.findViewById(R.id.edt_dateofbirth);
        TextView kidsLabel = (TextView)root.findViewById(R.id.kids_tv);
        TextView mostVisitedLabel = (TextView)root.findViewById(R.id.moste_visted_bj_tv);
        TextView favFoodLabel = (TextView)root.findViewById(R.id.fav_food_tv);
        TextView favBeverageLabel = (TextView)root.findViewById(R.id.fav_beverage_tv);
        TextView foodAllergiesLabel = (TextView)root.findViewById(R.id.food_allergis_tv);
        TextView specialRequestsLabel = (TextView)root.findViewById(R.id.special_requests_tv);
        birthDateView.setTextColor(getResources().getColor(R.color.black));
        birthDateView.setBackgroundResource(R.drawable.my_accountspecial_reques_grey);
        // Taps on the birth date go to a BirthDateClickListener that holds this fragment.
        birthDateView.setOnClickListener(new BirthDateClickListener(this));
        emailField = (EditText) root.findViewById(R.id.edt_email);
        emailToggle = (ToggleButton) root.findViewById(R.id.email_toggleButton);
        textToggle = (ToggleButton) root.findViewById(R.id.receive_sms_toggle_button);
        offerEmailToggle = (ToggleButton) root.findViewById(R.id.receive_offer_toggle_button);
        // Each toggle gets its own FormClickListener code: 1 for email, 2 for text messages and 3
        // for offer emails.
        emailToggle.setOnClickListener(new FormClickListener(this,1));
        textToggle.setOnClickListener(new FormClickListener(this,2));
        offerEmailToggle.setOnClickListener(new FormClickListener(this,3));
        // The stored kids count, or "" if none, is kept in the field and later shown as the
        // selector's text.
        kidsUnder12 = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("KidsUnder12","");
        firstNameField.setTypeface(lightTypeface);
        lastNameField.setTypeface(lightTypeface);
        smsInfoText.setTypeface(lightTypeface);
        toggleDescriptionText.setTypeface(lightTypeface);
        emailField.setTypeface(lightTypeface);
        phoneField.setTypeface(lightTypeface);
        birthDateView.setTypeface(lightTypeface);
        textView1.setTypeface(mediumTypeface);
        emailText.setTypeface(mediumTypeface);
        receiveOfferText.setTypeface(mediumTypeface);
        textView6.setTypeface(mediumTypeface);
        specialRequestsLabel.setTypeface(boldTypeface);
        foodAllergiesLabel.setTypeface(boldTypeface);
        favBeverageLabel.setTypeface(boldTypeface);
        favFoodLabel.setTypeface(boldTypeface);
        mostVisitedLabel.setTypeface(boldTypeface);
        
        lastNameLabel.setTypeface(boldTypeface);
        phoneLabel.setTypeface(boldTypeface);
        dobLabel.setTypeface(boldTypeface);
        emailLabel.setTypeface(boldTypeface);
        firstNameLabel.setTypeface(boldTypeface);
        kidsLabel.setTypeface(boldTypeface);
        // The name and email fields are filled from the rewards preferences and are empty when
        // unset.
        firstNameField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("firstname",""));
        lastNameField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("lastname", ""));
        
        
        emailField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("email",""));
        kidsUnder12View.setText(kidsUnder12);

        String memoryPrefsForRewards2 = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("Phone", null);

        // Show a stored ten digit phone number as XXX-XXX-XXXX
        String res = null;
        // A null or empty stored phone leaves the field untouched. Otherwise non-digits are
        // stripped, so "(123) 456 7890" becomes "1234567890" and is shown as "123-456-7890". Any
        // other count of digits clears the field.
        if(memoryPrefsForRewards2!=null && memoryPrefsForRewards2.length()>0) {
            String value = memoryPrefsForRewards2;
            value = value.replaceAll("\\D+","");
            StringBuilder sb = new StringBuilder(value);
            if(sb.length()==10) {
                res = sb.substring(0, 3) + "-" + sb.substring(3, 6) + "-" + sb.substring(6, 10);
            }
            if (res != null && res.trim().length() != 0) {
                phoneField.setText(res);
            } else {
                phoneField.setText("");
            }
        }
        // A null preference makes parse throw, and so does a string that does not match
        // MM/dd/yyyy; both are logged, and the view keeps its laid-out text.
        birthDate = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("BirthDate",null);


        try {
            // Parsing and then formatting normalizes the stored string, for example giving a
            // single-digit month or day a leading zero, before formatDisplayDate converts it for
            // display.
            Date date = dateFormat.parse(birthDate);
            String result = dateFormat.format(date);
            birthDateView.setText(AppUtils.helper.formatDisplayDate(result));
        } catch (Exception e) {
        	logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Each toggle and its flag are set together from one preference, which is false when
        // missing; the keys are email_toggleButton, text_toggleButton and text_offeremail.
        if(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getBoolean("email_toggleButton",false))
       {
       	emailToggle.setChecked(true);
       	emailOptIn = true;
       }
       else
    	   {
    	   emailOptIn = false;
    	   emailToggle.setChecked(false);

       	}
        if(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getBoolean("text_toggleButton",false))
       {
       	textToggle.setChecked(true);
           	textOptIn = true;
       }
       else
    	   {
    	   textToggle.setChecked(false);
    	   textOptIn = false;
       	}
        if(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getBoolean("text_offeremail",false))
       {
       	offerEmailToggle.setChecked(true);
           	offerEmailOptIn = true;
       }
       else
       {
    	   offerEmailOptIn = false;
    	   offerEmailToggle.setChecked(false);

       }

        // The save button uses FormClickListener code 4.
        saveButton.setOnClickListener(new FormClickListener(this,4));

        favoriteFoodField = (AutoCompleteTextView) root.findViewById(R.id.favorite_food_at_bjs_edittext);
        favoriteBeverageField = (AutoCompleteTextView) root.findViewById(R.id.favorite_beverage_text_view);
        // Suggestions appear only once at least three characters have been typed.
        favoriteFoodField.setThreshold(3);
        favoriteBeverageField.setThreshold(3);
        allergiesField = (EditText) root.findViewById(R.id.food_allergies_edittext);
        favoriteFoodField.setTypeface(lightTypeface);;
        favoriteBeverageField.setTypeface(lightTypeface);;
        allergiesField.setTypeface(lightTypeface);;
        specialRequestField.setTypeface(lightTypeface);;
		// The special requests field gets a TouchDispatcher built with code 7.
		specialRequestField.setOnTouchListener(new TouchDispatcher(7));
        // Each optional text field is set only when its preference holds a non-empty string;
        // requireNonNull throws if getString returns null.
        String memoryPrefsForRewards34 = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("FavoriteFood","");
        Objects.requireNonNull(memoryPrefsForRewards34);
    	if(!memoryPrefsForRewards34.equalsIgnoreCase(""))
    	{
    		favoriteFoodField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("FavoriteFood",""));
    	}
    	String memoryPrefsForRewards12 = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("FavoriteBeverage","");
        Objects.requireNonNull(memoryPrefsForRewards12);
    	if(!memoryPrefsForRewards12.equalsIgnoreCase(""))
    	{
    		favoriteBeverageField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("FavoriteBeverage",""));
    	}
    	String memoryPrefsForRewards212 = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("Allergies","");
        Objects.requireNonNull(memoryPrefsForRewards212);
    	if(!memoryPrefsForRewards212.equalsIgnoreCase(""))
    	{
    		allergiesField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("Allergies",""));
    	}
    	String memoryPrefsForRewards1000 = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("SpecialRequest","");
        Objects.requireNonNull(memoryPrefsForRewards1000);
    	if(!memoryPrefsForRewards1000.equalsIgnoreCase(""))
    	{
    		specialRequestField.setText(PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("SpecialRequest",""));
    	}
        
        // The options for the kids popup list come from this string array resource.
        String[] kids_under12Options = getResources().getStringArray(2130903046);
		 
		kidsUnder12View.setEnabled(false);
		
        LayoutInflater layoutInflater
                = (LayoutInflater) Objects.requireNonNull(getActivity())
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.kidslist, null);
        // The popup fills the width, wraps its height and takes focus; the transparent background
        // together with setOutsideTouchable lets a touch outside dismiss it.
        kidsPopup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        kidsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        kidsPopup.setOutsideTouchable(true);

         kidsPopupList = (ListView) popupView.findViewById(R.id.kidslist);

        // Each option is drawn with the dropdownlist layout into its list_text view.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.dropdownlist, R.id.list_text, kids_under12Options);

        kidsPopupList.setAdapter(adapter1);
        // Dismissing the popup goes to PopupDismissListener with code 0; taps on the kids selector
        // use FormClickListener code 5.
        kidsPopup.setOnDismissListener(new PopupDismissListener(this,0));
        
		kidsUnder12View.setOnClickListener(new FormClickListener(this,5));
        
        return root;
    }

    @Override
    public void onDestroyView() {
        // The two databases onCreateView opened are closed with the view that opened them.
        dbHelper.close();
        menuAccountDb.close();
        super.onDestroyView();
    }

}
