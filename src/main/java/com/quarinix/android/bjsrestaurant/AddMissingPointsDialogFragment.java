/*
 * Shows a dialog in which the user reports a visit whose points are missing: a site picked from an
 * autocomplete list, a bill subtotal, a receipt date, and either a check number or an "unknown"
 * toggle. When the view is created, an AsyncTask fetches the site list over HTTP, filters and
 * sorts it off the UI thread, and hands it to the autocomplete adapter. onResume recomputes the
 * allowed date window, from 30 days back to yesterday, which both bounds the date picker and
 * checks the typed date. On submit, the fields are checked in order and the first failure shows a
 * toast; a valid entry becomes an AddMissingPointsVO passed to the target fragment's listener.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.quarinix.android.bjsentities.AddMissingPointsVO;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.SiteEntityContainer;
import com.quarinix.android.bjsentities.SiteEntitySuper;
import com.quarinix.android.bjsentities.SiteLocationVO;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.EditTextDecimalFilter;
import com.quarinix.android.widget.CustomSpaceArrayAdapter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AddMissingPointsDialogFragment extends DialogFragment {

    public static final String TAG = "AddMissingPointsDialogFragment";
    private final Logger logger = Logger.getLogger(AddMissingPointsDialogFragment.class.getSimpleName());

    private AutoCompleteTextView locationAutoCompleteTV;
    private EditText subTotalET;
    private EditText checkNumberET;
    private EditText dateOfReceiptET;
    private ToggleButton checkNumberUnknownToggle;
    /**
     * Mirrors the checked state of checkNumberUnknownToggle. The submit check reads it to decide
     * whether a check number is required.
     */
    private boolean togglestatus = false;

    /**
     * The same list instance is handed to the adapter in onPostExecute, so it is refilled in place
     * rather than replaced.
     */
    private List<SiteLocationVO> locationList;
    private AddMissingPointsListener addMissingPointsListener;
    /**
     * receiptCalender holds the picked receipt date and is kept across resumes while it stays
     * inside the window. The min and max calendars are rebuilt on every onResume.
     */
    private Calendar receiptCalender, maxSelectionCal, minSelectionCal;

    private ImageView dropDownIcon;
    private ProgressBar locationLoadingProgressBar;
    /**
     * Set only from a dropdown item click. Submit compares its name with the text field to catch
     * edits made after the selection.
     */
    private SiteLocationVO selectedSiteLocation;

    public AddMissingPointsDialogFragment() {
    }

    public static AddMissingPointsDialogFragment getInstance(){
        return new AddMissingPointsDialogFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        locationList = new ArrayList<>();
        try{
            // Throws ClassCastException if the target fragment does not implement
            // AddMissingPointsListener. The catch then leaves the listener null, and submitting a
            // valid form does nothing.
            addMissingPointsListener = (AddMissingPointsListener) getTargetFragment();

        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the user can touch the form, so the date picker and submit validation always
        // see fresh bounds, even after the dialog has been backgrounded overnight.
        initializeMinMaxCalender();
    }

    private void initializeMinMaxCalender(){
        try{
            minSelectionCal = Calendar.getInstance();
            // roll changes only DAY_OF_YEAR and never the year, unlike add. Near the start of
            // January the result therefore lands in December of the current year, which the check
            // below repairs.
            minSelectionCal.roll(Calendar.DAY_OF_YEAR, -30);
            minSelectionCal.set(Calendar.HOUR_OF_DAY, 0);
            minSelectionCal.set(Calendar.MINUTE, 0);
            minSelectionCal.set(Calendar.SECOND, 0);

            maxSelectionCal = Calendar.getInstance();
            // Calendar is lenient by default. On 1 January, setting DAY_OF_YEAR to 0 normalises to
            // 31 December of the previous year. The time is then pushed to 23:59:59 so that all of
            // yesterday is inside the window.
            maxSelectionCal.set(Calendar.DAY_OF_YEAR, maxSelectionCal.get(Calendar.DAY_OF_YEAR) - 1);
            maxSelectionCal.set(Calendar.HOUR_OF_DAY, 23);
            maxSelectionCal.set(Calendar.MINUTE, 59);
            maxSelectionCal.set(Calendar.SECOND, 59);

            // Compares the full dates. When the roll above wrapped past 1 January, min ends up
            // after max, so its year is decremented. In the 10 January example, 11 December is
            // after 9 January, so min becomes 11 December of the previous year.
            if(minSelectionCal.compareTo(maxSelectionCal) > 0){
                minSelectionCal.set(Calendar.YEAR, minSelectionCal.get(Calendar.YEAR) - 1);
            }
            // isValidReceiptDate returns true when the date lies outside the window. The receipt
            // date is therefore reset to yesterday at midnight only when none exists yet or when
            // the kept date has fallen out of range.
            if( receiptCalender == null || isValidReceiptDate(minSelectionCal, maxSelectionCal, receiptCalender)) {
                receiptCalender = Calendar.getInstance();
                receiptCalender.set(Calendar.DAY_OF_YEAR, receiptCalender.get(Calendar.DAY_OF_YEAR) - 1);
                receiptCalender.set(Calendar.HOUR_OF_DAY, 0);
                receiptCalender.set(Calendar.MINUTE, 0);
                receiptCalender.set(Calendar.SECOND, 0);
            }
        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        try {
            // Started first, so that an exception in the window setup below cannot skip the
            // site list's load.
            new LocationListLoader(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setStyle(STYLE_NO_FRAME, android.R.style.Theme);
            Display display = ((WindowManager) Objects.requireNonNull(getActivity()).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Sizes the dialog to 90% of the screen width and 60% of the height. For example, a
            // 1080 by 1920 display gives a 972 by 1152 window.
            int width = (int) (size.x * 0.9);
            int height = (int) (size.y * 0.6);
            getDialog().getWindow().setLayout(width, height);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Window features must be requested before the dialog's content is set, which is why
            // this happens here rather than in onViewCreated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_add_missing_points_dialog, container, false);
        initialize(view, getActivity());
        return view;
    }

    /**
     * Binds the views, applies fonts and wires every listener. All of it sits in one try block, so
     * a failure such as a missing font asset skips the remaining listener setup.
     */
    private void initialize(View view, Context context){

        try {
            locationAutoCompleteTV = view.findViewById(R.id.location_autocomplete_tv);
            TextView missingPointsTitleTV = view.findViewById(R.id.missing_points_title);
            TextView missingPointsSubTitleTV = view.findViewById(R.id.missing_points_sub_title);
            TextView toggleButtonTitleTV = view.findViewById(R.id.toggle_button_title);
            TextView pointsDescriptionTV = view.findViewById(R.id.points_description_tv);
            TextView sampleBillImageTitleTV = view.findViewById(R.id.sample_bill_image_title);

            dropDownIcon = view.findViewById(R.id.location_dropdown_icon);
            ImageView closeIconButton = view.findViewById(R.id.dialog_close_icon);
            subTotalET = view.findViewById(R.id.subtotal_edit_text);
            dateOfReceiptET = view.findViewById(R.id.date_of_receipt_edit_text);
            checkNumberET = view.findViewById(R.id.check_number_edit_text);
            Button addMissingPointsBtn = view.findViewById(R.id.add_points_button);
            Button cancelBtn = view.findViewById(R.id.add_points_cancel_button);
            checkNumberUnknownToggle = view.findViewById(R.id.add_points_check_toggle_button);
            locationLoadingProgressBar = view.findViewById(R.id.location_load_progress_bar);

            Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(),
                    "Gotham-Bold.ttf");
            Typeface bookTypeface = Typeface.createFromAsset(context.getAssets(),
                    "Gotham-Book.ttf");

            missingPointsTitleTV.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "georgiaz.ttf"));
            missingPointsSubTitleTV.setTypeface(bookTypeface);
            locationAutoCompleteTV.setTypeface(bookTypeface);
            toggleButtonTitleTV.setTypeface(bookTypeface);
            pointsDescriptionTV.setTypeface(bookTypeface);
            sampleBillImageTitleTV.setTypeface(bookTypeface);
            subTotalET.setTypeface(bookTypeface);
            dateOfReceiptET.setTypeface(bookTypeface);
            checkNumberET.setTypeface(bookTypeface);
            addMissingPointsBtn.setTypeface(boldTypeface);
            cancelBtn.setTypeface(boldTypeface);

            // Opens the full suggestion list without typing, once the adapter has been set by the
            // loader.
            dropDownIcon.setOnClickListener(v -> locationAutoCompleteTV.showDropDown());

            locationAutoCompleteTV.setOnItemClickListener((parent, v, position, id) -> {
                // The item comes from the adapter's filtered list, so position refers to the
                // visible suggestions and not to locationList.
                selectedSiteLocation = (SiteLocationVO) parent.getAdapter().getItem(position);
                handleAutoSuggestionSelection();
            });

            locationAutoCompleteTV.setOnTouchListener((v, event) -> {
                try{
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        if(TextUtils.isEmpty(locationAutoCompleteTV.getText().toString())){
                            locationAutoCompleteTV.showDropDown();
                        }
                    }
                }catch(Exception e){
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

                // Returning false lets the touch continue to the view's normal handling, so focus
                // and cursor placement still work.
                return false;
            });

            // Checking the toggle clears and disables the check number field. Unchecking
            // re-enables it but leaves the field empty.
            checkNumberUnknownToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    checkNumberET.setBackgroundResource(R.drawable.edit_text_rounded_border_disabled_bg);
                    checkNumberET.setText("");
                    checkNumberET.setEnabled(false);
                    togglestatus = true;
                } else {
                    checkNumberET.setBackgroundResource(R.drawable.edit_text_rounded_border_enabled_bg);
                    checkNumberET.setEnabled(true);
                    togglestatus = false;
                }
            });

            closeIconButton.setOnClickListener(v -> dismissDialog());
            cancelBtn.setOnClickListener(v -> dismissDialog());
            addMissingPointsBtn.setOnClickListener(v -> handleAddMissingPointsClick());

            setReceiptDatePopUp(context);

            EditTextDecimalFilter editTextDecimalFilter = new EditTextDecimalFilter();
            editTextDecimalFilter.setDigits(2);
            // Filters run in array order: the decimal filter is set to 2 digits, and the length
            // filter then caps the text at 10 characters.
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(10); // Filter to 10 characters

            subTotalET.setFilters(new InputFilter[]{editTextDecimalFilter, lengthFilter});
            subTotalET.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        // A lone "." is rewritten to "0." with the cursor at the end. The setText
                        // call fires this watcher again, but the text is no longer ".", so it does
                        // not loop.
                        if (s.toString().equals(".")) {
                            String zero = "0".concat(".");
                            subTotalET.setText(zero);
                            Selection.setSelection(subTotalET.getText(), subTotalET.getText().length());

                        }
                    }catch(Exception e){
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }
            });


        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    private void dismissDialog(){

        // Only NullPointerException is caught here; hideKeyboard handles its own failures.
        try {
            hideKeyboard();
            this.dismiss();
        }catch(NullPointerException e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Each check below shows one toast and returns, so only the first failing field is reported.
     * The final catch swallows parse errors, such as non-numeric check numbers, with no toast.
     */
    private void handleAddMissingPointsClick(){

        try {

            if (locationAutoCompleteTV.getText().toString().isEmpty() || selectedSiteLocation == null) {
                locationAutoCompleteTV.setText("");
                BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.location_empty_alert_text));
                return;
            }

            // Rejects text edited after a selection. For example, selecting "TX - Austin" and then
            // deleting characters gives "TX - Aust", which no longer matches, so the field is
            // cleared.
            if(!selectedSiteLocation.getSiteLocationName().trim().equalsIgnoreCase(locationAutoCompleteTV.getText().toString().trim())){
                BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.location_invalid_alert_text));
                locationAutoCompleteTV.setText("");
                return;
            }

            if (subTotalET.getText().toString().isEmpty()) {
                BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.sub_total_empty_alert_text));
                return;
            }

            // The "." test comes first because Double.parseDouble(".") throws. Values such as
            // "0.00" parse to 0 and are rejected as a zero subtotal.
            if (".".equalsIgnoreCase(subTotalET.getText().toString().trim()) || (Double.compare(Double.parseDouble(subTotalET.getText().toString()), 0) == 0)) {
                BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.add_points_invalid_subtotal_text));
                return;
            }

            if (dateOfReceiptET.getText().toString().isEmpty()) {
                BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.receipt_date_empty_alert_text));
                return;
            }

            try{
                Calendar etCalender = Calendar.getInstance();
                Date receiptDate = BjsUtility.Companion.getDateFromString(dateOfReceiptET.getText().toString().trim());
                etCalender.setTime(receiptDate);
                etCalender.set(Calendar.HOUR_OF_DAY, 0);
                // Sets the parsed date to 00:01, which falls between min (00:00:00 on the first
                // allowed day) and max (23:59:59 yesterday). Any day inside the window therefore
                // passes the inclusive comparison.
                etCalender.set(Calendar.MINUTE, 1);
                etCalender.set(Calendar.SECOND, 0);
                etCalender.set(Calendar.MILLISECOND, 0);

                if(isValidReceiptDate(minSelectionCal, maxSelectionCal, etCalender)){
                    BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.receipt_invalid_date_alert_text));
                    return;
                }
            }catch(Exception e){
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

            // The check number is needed only while the toggle is off. It must be non-empty and
            // not numerically zero, so "000" is rejected as well.
            if (!togglestatus && (TextUtils.isEmpty(checkNumberET.getText().toString()) || (Double.compare(Double.parseDouble(checkNumberET.getText().toString()), 0) == 0))) {
                BjsUtility.Companion.showToastMessage(Objects.requireNonNull(getActivity()), getString(R.string.add_points_invalid_check_number_text));
                return;
            }

            String siteId = selectedSiteLocation.getSiteId();
            AddMissingPointsVO addMissingPointsVO = new AddMissingPointsVO();
            addMissingPointsVO.setRestaurantLocation(locationAutoCompleteTV.getText().toString());
            addMissingPointsVO.setBillSubTotal(Double.parseDouble(subTotalET.getText().toString()));
            addMissingPointsVO.setCheckNumber(checkNumberET.getText().toString());
            // The submitted date comes from receiptCalender with the flag false. The text field is
            // filled from the same calendar with the flag true in onDateSet.
            addMissingPointsVO.setDateOfReceipt(BjsUtility.Companion.getDateStringFromCalender(receiptCalender, false));
            // Receives the toggle state, true when the user marked the check number as unknown.
            addMissingPointsVO.setInKnownCheckNumber(checkNumberUnknownToggle.isChecked());
            addMissingPointsVO.setSiteId(siteId);
            hideKeyboard();

            if(addMissingPointsListener != null) {
                addMissingPointsListener.onAddMissingPointsClicked(addMissingPointsVO);
            }
        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    private void setReceiptDatePopUp(Context context) {

        dateOfReceiptET.setOnClickListener(v -> {

            try{

                hideKeyboard();
                // The picker opens on the current receiptCalender date. It relies on onResume
                // having set receiptCalender and both bounds before any click.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        dateSetListener, receiptCalender.get(Calendar.YEAR),
                        receiptCalender.get(Calendar.MONTH), receiptCalender.get(Calendar.DAY_OF_MONTH));
                // The max and min are given in epoch millis, so the picker greys out days outside
                // the window computed in initializeMinMaxCalender.
                datePickerDialog.getDatePicker().setMaxDate(maxSelectionCal.getTimeInMillis());
                datePickerDialog.getDatePicker().setMinDate(minSelectionCal.getTimeInMillis());
                datePickerDialog.show();

            }catch(Exception e){
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        });
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            try{
                // monthOfYear is 0-based, as Calendar.MONTH is, so it is stored without
                // adjustment.
                receiptCalender.set(Calendar.YEAR, year);
                receiptCalender.set(Calendar.MONTH, monthOfYear);
                receiptCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                receiptCalender.set(Calendar.HOUR_OF_DAY, 0);
                receiptCalender.set(Calendar.MINUTE, 0);
                receiptCalender.set(Calendar.SECOND, 0);
                // Updating only the text field here does not fire submit validation; it runs again
                // when the add button is pressed.
                dateOfReceiptET.setText(BjsUtility.Companion.getDateStringFromCalender(receiptCalender, true));

            }catch(Exception e){
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

        }
    };

    /**
     * Returns true when the date is outside the inclusive [minDate, maxDate] range, and false when
     * it is inside. If a comparison throws, isValidDate stays false and the method returns true,
     * so the date counts as out of range.
     */
    private boolean isValidReceiptDate(Calendar minDate, Calendar maxDate, Calendar dateToValidate){
        boolean isValidDate = false;
        try {

            if ((dateToValidate.compareTo(minDate) >= 0) && (dateToValidate.compareTo(maxDate) <= 0)) {
                isValidDate = true;
            }
        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return(!isValidDate);
    }

    /**
     * Loads the site list on the thread pool. onPreExecute and onPostExecute run on the UI thread
     * and toggle the dropdown icon and the progress bar around the fetch.
     */
    class LocationListLoader extends AsyncTask<Void, Void, List<SiteLocationVO>> {

        private Context context;

        LocationListLoader(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Swaps the dropdown icon for the spinner while loading. This runs on the calling
                // thread inside executeOnExecutor, after initialize has bound both views.
                AddMissingPointsDialogFragment.this.dropDownIcon.setVisibility(View.GONE);
                AddMissingPointsDialogFragment.this.locationLoadingProgressBar.setVisibility(View.VISIBLE);
            }catch(NullPointerException e){
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }

        @Override
        protected List<SiteLocationVO> doInBackground(Void... params) {

            List<SiteLocationVO> siteLocationList = new ArrayList<>();
            try {
                // On a 200 response, the security token is saved from the headers before the body
                // is parsed. Any non-200 status, null body, list status other than "1" or parse
                // error leaves the empty list to be returned.
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(context, "https://services1.restaurant-service.example/SVC/OOS.svc/GetSiteList", true);

                if (bjsHttpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, bjsHttpResponse.getHeaders());
                    if(bjsHttpResponse.getResponseJson() != null) {

                        SiteEntityContainer siteEntityContainer = new Gson().fromJson(bjsHttpResponse.getResponseJson(), SiteEntityContainer.class);
                        SiteEntitySuper siteEntitySuper = siteEntityContainer.getGetSiteListResult();
                        String listStatus = siteEntitySuper.getStatus();
                        if (listStatus.equals("1")) {
                            List<SiteEntity> siteEntityList = siteEntitySuper.getData();
                            if (!siteEntityList.isEmpty())
                                siteLocationList = generateLocationList(siteEntityList);
                        }
                    }
                }
            }
            catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

            return siteLocationList;
        }

        /**
         * Keeps only entities whose test flag is "0" and whose state and site name are both
         * non-empty. Each kept entity is labelled "state - site name", e.g. state "TX" and name
         * "Austin" give "TX - Austin".
         */
        private List<SiteLocationVO> generateLocationList(List<SiteEntity> siteEntityList){

            List<SiteLocationVO> stateSiteList = new ArrayList<>();
            StringBuilder locationStringBuilder = new StringBuilder();

            for (SiteEntity siteEntity : siteEntityList) {

                if (siteEntity.getTestLocation() != null && "0".equalsIgnoreCase(siteEntity.getTestLocation())) {
                    if(!TextUtils.isEmpty(siteEntity.getState()) && !TextUtils.isEmpty(siteEntity.getSiteName())) {
                        // The builder is reused across iterations, so it is cleared before each
                        // label is built.
                        locationStringBuilder.setLength(0);
                        locationStringBuilder.append(siteEntity.getState());
                        locationStringBuilder.append(" - ");
                        locationStringBuilder.append(siteEntity.getSiteName());
                        SiteLocationVO siteLocationVO = new SiteLocationVO(locationStringBuilder.toString(), siteEntity.getSiteId());
                        stateSiteList.add(siteLocationVO);
                    }
                }
            }

            // Sorts labels in natural String order, which is case-sensitive and groups sites by
            // their state prefix. Labels built above are never empty, so the 0 fallback does not
            // apply to them.
            Collections.sort(stateSiteList, (stateSite1, stateSite2) -> {

                if(!TextUtils.isEmpty(stateSite1.getSiteLocationName()) && !TextUtils.isEmpty(stateSite2.getSiteLocationName())) {
                    return stateSite1.getSiteLocationName().compareTo(stateSite2.getSiteLocationName());
                }

                return 0;
            });

            return stateSiteList;
        }


        @Override
        protected void onPostExecute(List<SiteLocationVO> siteLocationList) {
            super.onPostExecute(siteLocationList);

            try{

                // An empty or failed load leaves the previous list and adapter in place. The icon
                // and spinner below are restored either way.
                if(siteLocationList != null && !siteLocationList.isEmpty()){
                    locationList.clear();
                    locationList.addAll(siteLocationList);
                    CustomSpaceArrayAdapter<SiteLocationVO> spaceArrayAdapter = new CustomSpaceArrayAdapter<>(context, R.layout.dropdownlist, R.id.list_text, locationList);
                    locationAutoCompleteTV.setAdapter(spaceArrayAdapter);
                }

                AddMissingPointsDialogFragment.this.dropDownIcon.setVisibility(View.VISIBLE);
                AddMissingPointsDialogFragment.this.locationLoadingProgressBar.setVisibility(View.GONE);
            }catch(Exception e){
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }

    }

    private void handleAutoSuggestionSelection(){
        // Sets the field to its current text and moves the cursor to the end, then closes the
        // keyboard.
        locationAutoCompleteTV.setText(locationAutoCompleteTV.getText().toString());
        locationAutoCompleteTV.setSelection(locationAutoCompleteTV.getText().length());
        hideKeyboard();
    }

    private void hideKeyboard(){
        try{

            // Needs both the activity and the fragment's view. When either is missing,
            // requireNonNull throws and the catch skips hiding the keyboard.
            InputMethodManager imm = (InputMethodManager)Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }catch(Exception e){
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Implemented by the fragment set as this dialog's target. It receives the filled
     * AddMissingPointsVO only after every check has passed.
     */
    public interface AddMissingPointsListener{
        void onAddMissingPointsClicked(AddMissingPointsVO addMissingPointsVO);
    }

}
