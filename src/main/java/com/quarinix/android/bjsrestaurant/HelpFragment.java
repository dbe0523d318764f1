/*
 * Shows the help form: a header, a message field, a phone field and, for guest users only, an
 * email field. onCreateView loads the signed-in user's profile from the user preferences, plus the
 * OS version, device id and app version, into public fields that SendFeedbackTask reads when it
 * builds its request. newInstance passes a topic title through the "header_txt" argument, and that
 * title replaces the default "Help" header once the view is created. The submit button gets an
 * AsapClickListener holding this fragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsentities.Datum;

import app.ui.AsapClickListener;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class HelpFragment extends Fragment {

    /**
     * SendFeedbackTask also logs its request failures through this logger.
     */
    public final Logger logger;

    public EditText phoneField;
    public EditText messageField;
    public EditText guestEmailField;

    /* need Help variables */
    public String headerTextValue;

    /** The help form for a help topic: the topic's title replaces the "Help" header. */
    public static HelpFragment newInstance(Datum topic) {
        Bundle args = new Bundle();
        args.putString("header_txt", topic.getHTTitle());
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public String loyaltyId;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String osVersion;
    public String appVersion;
    public String deviceUuid;
    public String subtitle;
    public String secondaryHeader;
    public String guestEmail;

    public HelpFragment() {
        super();

        this.logger = Logger.getLogger(HelpFragment.class.getName());
        // This default header is kept only when the fragment has no arguments at all.
        this.headerTextValue = "Help";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View helpView = layoutInflater.inflate(R.layout.help_layout, viewGroup, false);

        messageField = helpView.findViewById(R.id.message);
        guestEmailField = helpView.findViewById(R.id.guestEmail);
        phoneField = helpView.findViewById(R.id.phone);

        Button button = helpView.findViewById(R.id.btnSubmit);
        TextView textView = helpView.findViewById(R.id.help_txt);

        // Each profile value falls back to null when its key is absent, as for a user who never
        // signed in.
        loyaltyId = PreferenceStore.getUserPreferences(getActivity()).getString("loyltyid", null);

        phone = PreferenceStore.getUserPreferences(getActivity()).getString("Phone", null);

        firstName = PreferenceStore.getUserPreferences(getActivity()).getString("firstname", null);

        lastName = PreferenceStore.getUserPreferences(getActivity()).getString("lastname", null);

        email = PreferenceStore.getUserPreferences(getActivity()).getString("email", null);

        osVersion = PreferenceStore.getOsVersion(getActivity());

        deviceUuid = PreferenceStore.getDeviceId(getActivity());

        // If the package lookup fails, appVersion stays null and the view is still built.
        try {
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            e.printStackTrace();
        }

        Bundle bd = getArguments();
        if (bd != null) {
            // When arguments exist but lack "header_txt", this yields null and replaces "Help", so
            // the header text ends up empty.
            headerTextValue = bd.getString("header_txt");

            // In the expanded state the action bar is shown for this screen; SendFeedbackTask
            // hides it again under the same condition after feedback sent from a "Feedback"
            // header.
            if (BjsMainActivity.collapsedState.contains("expanded")) {
                Objects.requireNonNull(getActivity());
                ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                Objects.requireNonNull(supportActionBar);
                supportActionBar.show();

            }
        }

        textView.setText(headerTextValue);

        /* if user is a guest user then show the edit field to accept his email from user */
        if (AppUtils.helper.isGuest(getActivity())) {
            guestEmailField.setVisibility(View.VISIBLE);
            // A guest email saved earlier prefills the field; a null or empty value leaves the
            // field blank for the user to fill in.
            guestEmail = PreferenceStore.getGuestPreferences(getActivity()).getString("guestuseremail", null);

            if (!TextUtils.isEmpty(guestEmail)) {
                guestEmailField.setText(guestEmail);
            }
        } else {
            guestEmailField.setVisibility(View.GONE);
        }

        // The listener gets code 17 and this fragment, which lets it read the form fields and
        // profile values held above.
        button.setOnClickListener(new AsapClickListener(17, this));

        return helpView;
    }

}
