/*
 * Shows the customer records found by an account lookup one at a time and lets the user page
 * through them, then go on to log in, reset a password, sign up, or go back. The list arrives in
 * the fragment arguments, and the page controls move two fields together: position, a 0-based list
 * index, and counter, the 1-based number shown as "N of". Paging also reads two flags on the
 * shared application instance, globalVarValue and recordsShown. The action buttons set those flags
 * before replacing this fragment, so the record shown is restored when the view is built again
 * from the back stack.
 */
package com.quarinix.android.bjsrestaurant;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;
import com.quarinix.android.login.BjsLoginScreenFragment;
import com.quarinix.android.signup.BjsSignUpFragment;
import com.quarinix.android.utils.SharedPreferenceData;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UserDetailsFragment extends Fragment {

    private List<CustomerLookUpEntity> customerDetails;
    /**
     * Views that paging rewrites after creation are fields; labels styled only once stay local to
     * onCreateView.
     */
    private TextView firstName, lastName, email, phoneNumber, previous_tv, next_tv, record_count, total_record_count;
    /**
     * position is the 0-based index of the record on screen and counter its 1-based number; with
     * three records, the last one has position 2 and counter 3.
     */
    private int position = 0, counter = 1;
    /**
     * Record count kept as text, shared by the heading and the total label.
     */
    private String recordFoundCounter;
    /**
     * Email values read from the current record; they keep their last value if the list is null or
     * empty.
     */
    private String userName, unMaskedEmail;
    private ImageView leftArrow, rightArrow;

    /**
     * Sets no arguments, so unless the caller adds a "userDetails" bundle, no record is shown.
     */
    public static UserDetailsFragment getInstance() {
        UserDetailsFragment fragment = new UserDetailsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_details_screen, container, false);
        // requireNonNull throws if the fragment is not attached to an activity when its view is
        // built.
        Typeface gotham_book = Typeface.createFromAsset(Objects.requireNonNull
                (getActivity()).getAssets(), "Gotham-Book.ttf");
        Typeface gotham_bold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        Typeface medium2 = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        firstName = view.findViewById(R.id.user_FirstName);
        TextView firstName_text = view.findViewById(R.id.firstName_text);
        lastName = view.findViewById(R.id.user_LastName);
        TextView lastName_text = view.findViewById(R.id.lastName_text);
        email = view.findViewById(R.id.user_email);
        TextView emailText = view.findViewById(R.id.user_email_text);
        phoneNumber = view.findViewById(R.id.user_phone_Number);
        TextView phone_Number_Text = view.findViewById(R.id.user_phone_Number_text);
        JustifiedTextView textHeading = view.findViewById(R.id.text_heading);
        previous_tv = view.findViewById(R.id.previous_tv);
        next_tv = view.findViewById(R.id.next_tv);
        record_count = view.findViewById(R.id.record_count);
        total_record_count = view.findViewById(R.id.total_record_count);
        TextView searchTitle = view.findViewById(R.id.search_title);
        rightArrow = view.findViewById(R.id.right_arrow);
        leftArrow = view.findViewById(R.id.left_arrow);
        Button knowPassword = view.findViewById(R.id.know_password);
        Button dontKnowPassword = view.findViewById(R.id.dont_know_password);
        Button signMeUp = view.findViewById(R.id.sign_me_up);
        Button anotherAccount = view.findViewById(R.id.another_account);
        LinearLayout nextLayout = view.findViewById(R.id.next_layout);
        LinearLayout previousLayout = view.findViewById(R.id.previous_layout);
        textHeading.setTypeface(gotham_book);
        firstName.setTypeface(gotham_book);
        firstName_text.setTypeface(medium2);
        lastName.setTypeface(gotham_book);
        lastName_text.setTypeface(medium2);
        email.setTypeface(gotham_book);
        emailText.setTypeface(medium2);
        phoneNumber.setTypeface(gotham_book);
        phone_Number_Text.setTypeface(medium2);
        knowPassword.setTypeface(gotham_bold);
        dontKnowPassword.setTypeface(gotham_bold);
        signMeUp.setTypeface(gotham_bold);
        anotherAccount.setTypeface(gotham_bold);
        searchTitle.setTypeface(gotham_bold);
        next_tv.setOnClickListener(v -> showNextRecord());
        // Clearing recordsShown first lets showPreviousRecord lower both counter and position by
        // one.
        previous_tv.setOnClickListener(v -> {
            BjsApplication.Companion.getInstance().setRecordsShown(false);
            showPreviousRecord(false);
        });

        // Without arguments the heading, paging and record fields are left as the layout defines
        // them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bundle value is cast to ArrayList, so the caller must store an ArrayList under
            // "userDetails".
            customerDetails = Collections.unmodifiableList((ArrayList<CustomerLookUpEntity>)
                    bundle.getSerializable("userDetails"));
            recordFoundCounter = String.valueOf(customerDetails.size());
            // One match gets the fixed heading text and no paging controls; any other count gets a
            // heading that includes the count.
            if (customerDetails != null && customerDetails.size() == 1
                    && getActivity() != null) {
                textHeading.setText(Html.fromHtml(getActivity().getResources().
                        getString(R.string.user_details_text)));
                nextLayout.setVisibility(View.GONE);
                previousLayout.setVisibility(View.GONE);
            } else {
                textHeading.setText(Html.fromHtml(" <b> We found </b> " + "<b>" + recordFoundCounter + "</b> "
                        + "<b> accounts </b> matching your\ninformation." +
                        " If you find your account, \nyou can log in or reset your password.\n " +
                        "You can also create a new account. "));

                nextLayout.setVisibility(View.VISIBLE);
                previousLayout.setVisibility(View.VISIBLE);
            }
            // With globalVarValue set, paging restarts at the first record. Otherwise the fields
            // keep their values from earlier views of this instance, so the record and counter
            // left on screen are restored.
            if (BjsApplication.Companion.getInstance().getGlobalVarValue()) {
                position = 0;
                counter = 0;
                // counter starts at 0 so that if recordsShown is false the decrement and the clamp
                // in showPreviousRecord give 1, and "1 of" is shown either way.
                showPreviousRecord(true);
            } else {
                showPreviousRecord(false);
            }
        }

        knowPassword.setOnClickListener(v -> {
            SharedPreferenceData.saveToggleStatus("true", getActivity());
            Fragment mBjsLoginScreenFragment = new BjsLoginScreenFragment();
            // The login screen gets the emails of the record on screen; position is clamped at 0
            // before indexing.
            if (customerDetails != null && customerDetails.size() != 0 && customerDetails.size() != 0) {
                if (position < 0) {
                    position = 0;
                }
                userName = customerDetails.get(position).getEmail();
                unMaskedEmail = customerDetails.get(position).getEmail1();
            }


            // With no email, the login screen opens with no arguments and the shared flags stay as
            // they are.
            if (!TextUtils.isEmpty(userName)) {
                Bundle mBundle = new Bundle();
                mBundle.putString("emailValue", userName);
                mBundle.putString("unmaskedEmailValue", unMaskedEmail);
                mBjsLoginScreenFragment.setArguments(mBundle);
                // These flags make the lookup view, when shown again from the back stack,
                // redisplay the same record instead of restarting or stepping back.
                BjsApplication.Companion.getInstance().setGlobalVarValue(false);
                BjsApplication.Companion.getInstance().setRecordsShown(true);
            }

            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, mBjsLoginScreenFragment)
                    .addToBackStack(null)
                    .commit();
        });
        dontKnowPassword.setOnClickListener(v -> {
            BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);
            Fragment mForgotFragment = new BjsForgotPasswordFragment();
            // Same record choice as the login button, passed under the keys the forgot-password
            // screen reads.
            if (customerDetails != null && customerDetails.size() != 0 && customerDetails.size() != 0) {
                if (position < 0) {
                    position = 0;
                }
                userName = customerDetails.get(position).getEmail();
                unMaskedEmail = customerDetails.get(position).getEmail1();
            }


            if (!TextUtils.isEmpty(userName)) {
                Bundle mBundle = new Bundle();
                mBundle.putString("USER_NAME", userName);
                mBundle.putString("UNMASKED_USER_NAME", unMaskedEmail);
                mForgotFragment.setArguments(mBundle);
                BjsApplication.Companion.getInstance().setGlobalVarValue(false);
                BjsApplication.Companion.getInstance().setRecordsShown(true);
            }

            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, mForgotFragment)
                    .addToBackStack(null)
                    .commit();
        });

        signMeUp.setOnClickListener(v -> {
            Fragment mSignupFragment = new BjsSignUpFragment();
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            // Signing up needs no record, but the flags are set as the other buttons set them, so
            // the current record stays shown on return.
            BjsApplication.Companion.getInstance().setGlobalVarValue(false);
            BjsApplication.Companion.getInstance().setRecordsShown(true);
            mFragmentTransaction.replace(R.id.frame_container, mSignupFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        });

        // Pops the back stack, leaving this screen for the previous one.
        anotherAccount.setOnClickListener(v -> getFragmentManager().popBackStack());

        return view;
    }

    /**
     * The flag true shows the record at position without moving; false steps back one record, but
     * only when recordsShown is false. With three records at position 2 and counter 3, a press of
     * previous gives counter 2 and position 1, shows record 1 and turns next red again.
     */
    private void showPreviousRecord(boolean isprevastaintdent) {
        // A negative position is reset to 0 and nothing is redrawn on that call.
        if (position < 0) {
            position = 0;
        } else {
            if (!BjsApplication.Companion.getInstance().getRecordsShown()) {
                counter--;
            }
            // Clamp keeps the shown number at 1 or more even when counter was 0.
            if (counter <= 0) {
                counter = 1;
            }
            record_count.setText(counter + " of");
            if (isprevastaintdent) {
                firstName.setText(customerDetails.get(position).getFirstName());
                lastName.setText(customerDetails.get(position).getLastName());
                email.setText(customerDetails.get(position).getEmail());
                phoneNumber.setText(customerDetails.get(position).getPhone());
                previous_tv.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.grey));
                leftArrow.setImageResource(R.drawable.left_gray);
                previous_tv.setClickable(false);
            } else {
                if (!BjsApplication.Companion.getInstance().getRecordsShown()) {
                    position--;
                }

                // At the first record the previous control is greyed and made not clickable.
                if (position == 0) {
                    previous_tv.setTextColor(getActivity().getResources().getColor(R.color.grey));
                    previous_tv.setClickable(false);
                    leftArrow.setImageResource(R.drawable.left_gray);
                }
            }
            // Fields are filled here after the branch above, so the record at the final position
            // is the one shown.
            if (customerDetails != null && customerDetails.size() > 0) {
                // At the last record next is greyed and disabled; with a single record, both count
                // labels are hidden.
                if (position >= customerDetails.size() - 1) {

                    firstName.setText(customerDetails.get(position).getFirstName());
                    lastName.setText(customerDetails.get(position).getLastName());
                    email.setText(customerDetails.get(position).getEmail());
                    phoneNumber.setText(customerDetails.get(position).getPhone());
                    unMaskedEmail = customerDetails.get(position).getEmail1();
                    next_tv.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.grey));
                    next_tv.setClickable(false);
                    rightArrow.setImageResource(R.drawable.right_gray);
                    if (customerDetails.size() == 1) {
                        record_count.setVisibility(View.GONE);
                        total_record_count.setVisibility(View.GONE);
                    } else {
                        record_count.setVisibility(View.VISIBLE);
                        total_record_count.setVisibility(View.VISIBLE);
                    }
                    total_record_count.setText(" " + recordFoundCounter);
                } else {
                    // A middle record re-enables next, since a step back from the end leaves a
                    // later record to move to.
                    if (position >= 0) {
                        firstName.setText(customerDetails.get(position).getFirstName());
                        lastName.setText(customerDetails.get(position).getLastName());
                        email.setText(customerDetails.get(position).getEmail());
                        phoneNumber.setText(customerDetails.get(position).getPhone());
                        unMaskedEmail = customerDetails.get(position).getEmail1();
                        next_tv.setTextColor(Color.parseColor("#b02c30"));
                        next_tv.setClickable(true);
                        rightArrow.setImageResource(R.drawable.right_red);
                        record_count.setVisibility(View.VISIBLE);
                        total_record_count.setVisibility(View.VISIBLE);
                        total_record_count.setText(" " + recordFoundCounter);
                    } else {
                        previous_tv.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.grey));
                        previous_tv.setClickable(true);
                        leftArrow.setImageResource(R.drawable.left_gray);
                    }
                }

            }
        }
    }


    /**
     * Moves one record forward: counter is raised first and checked against the list size, and
     * only then is position moved. With three records at counter 1, two presses show records 1 and
     * 2, and a third press pins counter to 3 and position to 2 without redrawing.
     */
    private void showNextRecord() {
        // A negative position is reset to 0 and the press is otherwise ignored.
        if (position < 0) {
            position = 0;
            return;
        }

        if (++counter > customerDetails.size()) {
            counter = customerDetails.size();
            position = customerDetails.size() - 1;
            return;
        }
        record_count.setText(String.format("%d of", counter));
        // position goes up only after the counter check passes, so the two stay one apart.
        position++;
        if (customerDetails != null && customerDetails.size() > 0) {

            // Any forward move leaves a record behind, so previous is made red and clickable.
            if (position < customerDetails.size()) {
                firstName.setText(customerDetails.get(position).getFirstName());
                lastName.setText(customerDetails.get(position).getLastName());
                email.setText(customerDetails.get(position).getEmail());
                phoneNumber.setText(customerDetails.get(position).getPhone());
                previous_tv.setTextColor(Color.parseColor("#b02c30"));
                previous_tv.setClickable(true);
                leftArrow.setImageResource(R.drawable.left_red);

            }

            // Reaching the last index greys and disables next so the user cannot go past the end.
            if (position >= customerDetails.size() - 1) {
                next_tv.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.grey));
                next_tv.setClickable(false);
                rightArrow.setImageResource(R.drawable.right_gray);
            }

        }
    }
}
