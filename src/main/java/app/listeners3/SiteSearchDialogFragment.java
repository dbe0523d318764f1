/*
 * Shows a bottom sheet where the user picks a site from a searchable list and enters name, phone
 * and zip details, with a date limited to a recent window. onCreate takes the target fragment as
 * its MissingPointsCallback. onCreateView starts SiteListLoadTask on the thread pool, finds the
 * views and attaches listeners that are told apart by index. onResume recomputes the window, from
 * 30 days ago up to the end of yesterday, and resets minDate when it is missing or outside that
 * window. Each of these steps catches and logs its exceptions, so a failing step leaves the sheet
 * open.
 */
package app.listeners3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quarinix.android.bjsrestaurant.R;

import androidx.fragment.app.FragmentActivity;

import app.combo.ComboItemClickListener;
import app.listeners.DialogClickListener;
import app.listeners.FocusTouchListener;
import app.listeners.MultiTextWatcher;
import app.ui.DecimalDigitsFilter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsentities.SiteLocationVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class SiteSearchDialogFragment extends BottomSheetDialogFragment  {
    public static final int INITIAL_CODE = 0;
    public ArrayList items;
    public AutoCompleteTextView siteSearchView;
    public final Logger LOGGER = Logger.getLogger(SiteSearchDialogFragment.class.getSimpleName());
    public MissingPointsCallback targetListener;
    /**
     * Set on every onResume; minDate keeps its value across resumes while it stays inside the
     * startDate to endDate window.
     */
    public Calendar startDate, endDate, minDate;
    public boolean dateInitialized = false;
    public SiteLocationVO selectedSite;
    /**
     * Created once per fragment instance and bound to this fragment.
     */
    public final DatePickerListener callbacks = new DatePickerListener(this);
    public ProgressBar progressBar;
    // Shown in place of progressBar while no site list is loading (SiteListLoadTask).
    public ImageView dropDownIcon;
    public ImageView calendarIcon;
    public EditText phoneField;
    public EditText nameField;
    public EditText zipField;
    public ToggleButton toggle;

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialog;
    }

    /**
     * requireNonNull throws when there is no activity or view; the exception is caught and logged,
     * so calling this never fails.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Returns true when current is before start or after end, so both bounds count as inside. Any
     * exception, for example from a null argument, is logged and also treated as outside, which
     * makes onResume replace minDate.
     */
    public final boolean isOutsideRange(Calendar start, Calendar end, Calendar current) {
        try {
            return current.compareTo(start) < 0 || current.compareTo(end) > 0;
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog);

        items = new ArrayList();

        try {
            // A target that doesn't implement MissingPointsCallback throws ClassCastException,
            // which is logged and leaves targetListener null; a null target also gives null.
            targetListener = (MissingPointsCallback) getTargetFragment();
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public final View onCreateView(final LayoutInflater layoutinflater, final ViewGroup viewgroup, final Bundle bundle) {
        View view = layoutinflater.inflate(2131558628, viewgroup, false);

        try {
            Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the load alongside other AsyncTasks
            // instead of in the default serial queue. A failure in this block is only logged, and
            // the views are still wired below.
            new SiteListLoadTask(this, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.e("f", String.valueOf(e.getMessage()));
        }

        FragmentActivity context = getActivity();
        try {

            this.siteSearchView = view.findViewById(2131363724);
            TextView heading = view.findViewById(2131363845);
            TextView description = view.findViewById(2131363844);
            TextView errorText = view.findViewById(2131365368);
            TextView absoluteErrorText = view.findViewById(2131364634);
            TextView messageText = view.findViewById(2131364693);
            this.calendarIcon = view.findViewById(2131363725);
            ImageView cross = view.findViewById(2131362849);
            this.phoneField = view.findViewById(2131365096);
            this.nameField = view.findViewById(2131362766);
            this.zipField = view.findViewById(2131362490);
            Button cancelBtn = view.findViewById(2131361946);
            Button submit_button = view.findViewById(2131361947);
            this.toggle = view.findViewById(2131361948);
            this.progressBar = view.findViewById(2131363727);
            this.dropDownIcon = view.findViewById(R.id.location_dropdown_icon);

            // Indexes 0 to 3 tell DialogActionListener apart for the calendar icon, cross,
            // submit and cancel buttons.
            calendarIcon.setOnClickListener(new DialogActionListener(this, 0));

            this.siteSearchView.setOnItemClickListener(new ComboItemClickListener(1, this));
            this.siteSearchView.setOnTouchListener(new FocusTouchListener(4, this));
            this.toggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

            cross.setOnClickListener(new DialogActionListener(this, 1));

            submit_button.setOnClickListener(new DialogActionListener(this, 2));

            cancelBtn.setOnClickListener(new DialogActionListener(this, 3));

            nameField.setOnClickListener(new DialogClickListener(6, this, context));

            // The phone field gets two filters, applied in array order: the decimal digits filter
            // set to 2 places after the point, then a 10-character length cap.
            DecimalDigitsFilter filter = new DecimalDigitsFilter();
            filter.digitsAfterPoint = 2;
            InputFilter lengthFilter = new InputFilter.LengthFilter(10);
            this.phoneField.setFilters(new InputFilter[]{filter, lengthFilter});
            this.phoneField.addTextChangedListener(new MultiTextWatcher(3, this));
        } catch (final Exception e) {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // The view is returned even if wiring threw partway, so the sheet still shows; listeners
        // after the failing step are not attached.
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            this.startDate = Calendar.getInstance();
            // roll changes DAY_OF_YEAR without carrying into the year, so within the first 30 days
            // of a year the start lands in December of the same year; the check below moves it
            // back one year.
            this.startDate.roll(Calendar.DAY_OF_YEAR, -30);
            this.startDate.set(Calendar.HOUR_OF_DAY, 0);
            this.startDate.set(Calendar.MINUTE, 0);
            this.startDate.set(Calendar.SECOND, 0);

            this.endDate = Calendar.getInstance();
            // Calendar.getInstance is lenient, so on January 1 setting DAY_OF_YEAR to 0 resolves
            // to December 31 of the previous year. Milliseconds are not reset, here or for
            // startDate.
            this.endDate.set(Calendar.DAY_OF_YEAR, this.endDate.get(Calendar.DAY_OF_YEAR) - 1);
            this.endDate.set(Calendar.HOUR_OF_DAY, 23);
            this.endDate.set(Calendar.MINUTE, 59);
            this.endDate.set(Calendar.SECOND, 59);

            // Example: start is Dec 11 and end is Jan 9 of the same year. Since start is after
            // end, start becomes the previous year's Dec 11.
            if (this.startDate.compareTo(this.endDate) > 0) {
                this.startDate.set(Calendar.YEAR, this.startDate.get(Calendar.YEAR) - 1);
            }

            // When minDate is null or outside the window, it becomes 00:00:00 yesterday, which
            // always falls inside the window; a minDate already inside is kept.
            if (this.minDate == null || isOutsideRange(this.startDate, this.endDate, this.minDate)) {
                this.minDate = Calendar.getInstance();
                this.minDate.set(Calendar.DAY_OF_YEAR, this.minDate.get(Calendar.DAY_OF_YEAR) - 1);
                this.minDate.set(Calendar.HOUR_OF_DAY, 0);
                this.minDate.set(Calendar.MINUTE, 0);
                this.minDate.set(Calendar.SECOND, 0);
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
}
