/*
 * Shows one matched customer record at a time from a list passed in the fragment arguments, with
 * previous and next arrows and an "N of M" counter. onCreateView inflates the layout, applies
 * typefaces, sends two telemetry events and attaches FindAccountClickListener instances. It then
 * reads the list and start index and calls updateView to fill the fields. updateView reads the
 * pageNavigated flag from the application singleton and steps position and pageNumber back by one
 * whenever that flag is clear. The shown record's secondary email is kept in selectedEmail.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.FindAccountClickListener;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.telemetry.EventLogger;
import app.tracking.EventCategory;
import app.tracking.CartAction;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

@SuppressLint("ValidFragment,UseRequireInsteadOfGet")
public class CustomerMatchFragment extends Fragment {

    /**
     * Only the logger's name is used, as the source tag for the telemetry events sent in
     * onCreateView.
     */
    public final Logger logger = Logger.getLogger(CustomerMatchFragment.class.getName());


    /**
     * One-based number shown in countLabel as "N of"; updateView clamps it to at least 1.
     */
    public int pageNumber = 1;
    /**
     * Size of customers as text, set once from the arguments and shown after "of".
     */
    public String accountCount;

    public TextView firstNameView;
    public TextView lastNameView;
    public TextView phoneView;
    public TextView emailView;
    public TextView countValue;
    public TextView countLabel;
    public TextView nextLabel;
    public TextView prevLabel;
    public ImageView nextIcon;
    public ImageView prevIcon;
    public LinearLayout nextLayout;
    public LinearLayout prevLayout;

    /**
     * Read-only view of the list from the "userDetails" argument; stays null when the fragment has
     * no arguments.
     */
    public List<CustomerLookUpEntity> customers;
    /**
     * Zero-based index into customers of the record on screen.
     */
    public int position = 0;

    public String selectedEmail;
    public String selectedName;

    /**
     * Redraws the fields and arrow states for the current position. A negative position is reset
     * to 0 and the call returns without touching any view. When the landing-page flag is true, the
     * record at position is drawn before any null or size check, so customers must already hold an
     * entry at that index.
     */
    public final void updateView(boolean trigerFromLandingPage) {


        if (position < 0) {
            position = 0;
            return;
        }


        // Unless the singleton's pageNavigated flag is set, the page number and, further down, the
        // position both step back by one before drawing. For example, the lookup path in
        // onCreateView sets pageNumber to 0. With the flag clear it becomes -1, and the clamp
        // below raises it to 1, so the counter reads "1 of".
        if (!Objects.requireNonNull(BjsApplication.Companion.getInstance2()).pageNavigated) {
            pageNumber = pageNumber - 1;
        }

        if (pageNumber <= 0) {

            pageNumber = 1;

        }


        countLabel.setText(pageNumber + " of");

        if (!trigerFromLandingPage) {

            if (!BjsApplication.Companion.getInstance2().pageNavigated) {
                position = position - 1;
            }

            // Reaching the first record greys the previous label and swaps in the disabled left
            // icon, while the layout itself stays clickable.
            if (position == 0) {
                prevLabel.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.red_color_light));
                prevLayout.setClickable(true);
                prevIcon.setImageResource(R.drawable.rw_nav_arrow_icon_left_disable);
            }


        } else {

            {
                firstNameView.setText(customers.get(position).getFirstName());
                lastNameView.setText(customers.get(position).getLastName());

                emailView.setText(customers.get(position).getEmail());
                phoneView.setText(customers.get(position).getPhone());

                prevLabel.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.red_color_light));
                prevIcon.setImageResource(R.drawable.rw_nav_arrow_icon_left_disable);
                prevLayout.setClickable(false);


            }


        }

        // Three cases follow. With 3 records, position 2 is at or past size - 1, so next is
        // disabled. Positions 0 and 1 fall in range, so next is enabled. A position made negative
        // by the step-back above only restyles the previous arrow and draws no record.
        if (customers != null && customers.size() > 0) {

            if (position >= this.customers.size() - 1) {


                firstNameView.setText(customers.get(position).getFirstName());
                lastNameView.setText(customers.get(position).getLastName());

                emailView.setText(customers.get(position).getEmail());
                phoneView.setText(customers.get(position).getPhone());

                // selectedEmail takes getEmail1, while the email field on screen shows getEmail.
                selectedEmail = customers.get(position).getEmail1();

                nextLabel.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.red_color_light));
                nextLayout.setClickable(false);
                nextIcon.setImageResource(R.drawable.rw_nav_arrow_icon_right_disable);

                // With a single record the whole "N of M" counter is hidden.
                if (customers.size() == 1) {
                    countLabel.setVisibility(View.GONE);
                    countValue.setVisibility(View.GONE);
                } else {
                    countLabel.setVisibility(View.VISIBLE);
                    countValue.setVisibility(View.VISIBLE);
                }
                countValue.setText(" " + accountCount);

            } else if (position < 0) {

                prevLabel.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.red_color));
                prevLayout.setClickable(true);
                prevIcon.setImageResource(R.drawable.rw_nav_arrow_icon_left_disable);


            } else if (position >= 0 && position < this.customers.size()) {

                firstNameView.setText(customers.get(position).getFirstName());
                lastNameView.setText(customers.get(position).getLastName());

                emailView.setText(customers.get(position).getEmail());
                phoneView.setText(customers.get(position).getPhone());

                selectedEmail = customers.get(position).getEmail1();

                // The enabled next label uses a literal color string parsed at run time rather
                // than a color resource.
                nextLabel.setTextColor(Color.parseColor("#b02c30"));
                nextLayout.setClickable(true);
                nextIcon.setImageResource(R.drawable.rw_nav_arrow_icon_right_enable);


                countLabel.setVisibility(View.VISIBLE);
                countValue.setVisibility(View.VISIBLE);
                countValue.setText(" " + accountCount);


            }


        }


    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rw_fragment_customer_match, container,
                false);

        // typeMedium holds the Book face and typeBook the Bold face. The two button variables hold
        // the Medium and SemiBold faces. requireNonNull throws here if the fragment is not
        // attached to an activity.
        Typeface typeMedium = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Metropolis-Book.ttf");
        Typeface typeBook = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");

        Typeface typeBoldButton = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Medium.ttf");
        Typeface typeExtraBoldButton = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-SemiBold.ttf");


        firstNameView = (TextView) view.findViewById(R.id.txtFirstValue);
        TextView txtFirstLabel = (TextView) view.findViewById(R.id.txtFirstLabel);

        lastNameView = (TextView) view.findViewById(R.id.txtLastValue);
        TextView txtLastLabel = (TextView) view.findViewById(R.id.txtLastLabel);

        emailView = (TextView) view.findViewById(R.id.txtEmailValue);
        TextView txtEmailLabel = (TextView) view.findViewById(R.id.txtEmailLabel);

        phoneView = (TextView) view.findViewById(R.id.txtPhoneValue);
        TextView txtPhoneLabel = (TextView) view.findViewById(R.id.txtPhoneLabel);

        TextView headerText = (TextView) view.findViewById(R.id.txtHeader);
        prevLabel= (TextView) view.findViewById(R.id.txtanouncement);
        nextLabel = (TextView) view.findViewById(R.id.txtmessage);

        countLabel = (TextView) view.findViewById(R.id.txtfav);
        countValue = (TextView) view.findViewById(R.id.txtcount);

        TextView txtTitleTel = (TextView) view.findViewById(R.id.txtTitleTel);
        TextView txtSubHeader = (TextView) view.findViewById(R.id.txtSubHeader);


        nextIcon = (ImageView) view.findViewById(R.id.imgnext);
        prevIcon = (ImageView) view.findViewById(R.id.imgdrop3);
        Button txtChooseRestaurant1 = (Button) view.findViewById(R.id.txtChooseRestaurant1);
        Button txtChooseRestaurant2 = (Button) view.findViewById(R.id.txtChooseRestaurant2);
        Button txtChooseRestaurant3 = (Button) view.findViewById(R.id.txtChooseRestaurant3);
        Button txtChooseRestaurant4 = (Button) view.findViewById(R.id.txtChooseRestaurant4);

        // arrow layout
        nextLayout = (LinearLayout) view.findViewById(R.id.lnnext);
        prevLayout = (LinearLayout) view.findViewById(R.id.lnpres);


        // v1 is hidden along with both arrow layouts when only one record matches.
        View v1 = view.findViewById(R.id.view133);


        headerText.setTypeface(typeMedium);

        firstNameView.setTypeface(typeBook);
        txtFirstLabel.setTypeface(typeMedium);

        lastNameView.setTypeface(typeBook);
        txtLastLabel.setTypeface(typeMedium);


        emailView.setTypeface(typeBook);
        txtEmailLabel.setTypeface(typeMedium);

        phoneView.setTypeface(typeBook);
        txtPhoneLabel.setTypeface(typeMedium);

        // user action buttons
        txtChooseRestaurant1.setTypeface(typeBook);
        txtChooseRestaurant2.setTypeface(typeBook);
        txtChooseRestaurant3.setTypeface(typeBook);
        txtChooseRestaurant4.setTypeface(typeBook);


        txtTitleTel.setTypeface(typeBoldButton);

        txtSubHeader.setTypeface(typeExtraBoldButton);

        countLabel.setTypeface(typeExtraBoldButton);
        countValue.setTypeface(typeExtraBoldButton);
        prevLabel.setTypeface(typeMedium);
        nextLabel.setTypeface(typeMedium);


        // Both events are sent each time the view is created and are tagged with this class's
        // logger name; the second one carries no data.
        EventLogger eventLogger = EventLogger.INSTANCE;
        eventLogger.submitEvent(CartAction.APP_ACTIVE, logger.getName());

        eventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger.getName(), null);

        // next click
        nextLayout.setOnClickListener(new FindAccountClickListener(this, 0));


        // Each arrow and action button gets its own listener with this fragment and a distinct
        // code: 0 for next, 1 for previous, and 2 to 5 for the four action buttons below.
        prevLayout.setOnClickListener(new FindAccountClickListener(this, 1));


        // get all argumenets

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keys "userDetails" and "possition" must match the sender's keys exactly as
            // spelled. The list is wrapped read-only, so any attempt to change it through
            // customers throws.
            customers = Collections.unmodifiableList((ArrayList<CustomerLookUpEntity>) bundle.getSerializable("userDetails"));
            position = bundle.getInt("possition", 0);
            accountCount = String.valueOf(customers.size());

            // A single record gets the account-exists string resource as its header and no
            // navigation. Otherwise the header is built as HTML with the count, for example "We
            // found 3 accounts", and the arrows are shown.
            if (customers != null && customers.size() == 1 && getActivity() != null) {

                String htmlString = getActivity().getResources().getString(R.string.rw_your_account_exists);
                headerText.setText(Html.fromHtml(htmlString));

                nextLayout.setVisibility(View.GONE);
                prevLayout.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);

            } else {
                String htmlString = " <b> We found </b> <b>" + accountCount + "</b> <b> accounts </b> matching your\ninformation. If you find your account, \nyou can log in or reset your password.\n You can also create a new account. ";
                headerText.setText(Html.fromHtml(htmlString));

                nextLayout.setVisibility(View.VISIBLE);
                prevLayout.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);

            }

            // From customer lookup, the view opens on the first record with the landing-page draw,
            // and pageNumber 0 ends up as 1 inside updateView. Otherwise the passed position is
            // drawn under the step-back rules of updateView.
            if (Objects.requireNonNull(BjsApplication.Companion.getInstance2()).isFromCustomerLookup) {

                position = 0;
                pageNumber = 0;
                updateView(true);

            } else {
                updateView(false);

            }
        }


        txtChooseRestaurant1.setOnClickListener(new FindAccountClickListener(this, 2));

        txtChooseRestaurant2.setOnClickListener(new FindAccountClickListener(this, 3));

        txtChooseRestaurant3.setOnClickListener(new FindAccountClickListener(this, 4));

        txtChooseRestaurant4.setOnClickListener(new FindAccountClickListener(this, 5));


        return view;

    }
}
