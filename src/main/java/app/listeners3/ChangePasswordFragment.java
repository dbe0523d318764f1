/*
 * Builds the change-password screen: it inflates the layout, records whether the fragment was
 * opened from a notification, sets two asset fonts on the heading and the three password fields,
 * and gives each field a hint with the mandatory marker appended. Clicks on the change button go
 * to an AsapClickListener built with the value 14 and this fragment. This method never fills the
 * String fields or response.
 */
package app.listeners3;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsrestaurant.R;

import app.ui.AsapClickListener;

import java.util.Objects;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class ChangePasswordFragment extends Fragment {
    public EditText enterPassword, enterNewPassword, enterConfirmPassword;
    public String passwordText, passwordNewText, passwordNewConfirmText;
    public Button change;
    public String response = "";
    public final Logger logger = Logger.getLogger(ChangePasswordFragment.class.getName());
    public boolean isFromNotification = false;

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(
            R.layout.change_password, container, false
        );

        // Only the key's presence sets the flag; its value is never read. Without arguments the
        // flag keeps its initial false.
        if (getArguments() != null &&
            getArguments().containsKey("IS_FROM_NOTIFICATION_CLICK_ACTION")) {
            isFromNotification = true;
        }

        // requireNonNull throws NullPointerException when the fragment has no activity. The second
        // font lookup calls getActivity() without a check, so it relies on this first check
        // passing.
        Typeface typeFaceBook = Typeface.createFromAsset(
            Objects.requireNonNull(getActivity()).getAssets(),
            "Metropolis-Book.ttf"
        );
        Typeface typeFaceBold = Typeface.createFromAsset(
            getActivity().getAssets(),
            "Metropolis-Bold.ttf"
        );

        TextView textChangePass = rootView.findViewById(R.id.textChangePass);
        enterPassword = rootView.findViewById(R.id.enterPassword);
        enterNewPassword = rootView.findViewById(R.id.enterNewPassword);
        enterConfirmPassword = rootView.findViewById(R.id.enterConfirmPassword);

        // Html.fromHtml parses the mandatory string as markup, so any tags in it style the hint.
        // The first field, labelled "Change Password", is read as the current password.
        enterPassword.setHint(Html
            .fromHtml("Change Password" + getString(
                R.string.mandatory)));
        enterNewPassword.setHint(Html
            .fromHtml("New Password" + getString(
                R.string.mandatory)));
        enterConfirmPassword.setHint(Html
            .fromHtml("Confirm Password" + getString(
                R.string.mandatory)));

        textChangePass.setTypeface(typeFaceBold);
        enterPassword.setTypeface(typeFaceBook);
        enterNewPassword.setTypeface(typeFaceBook);
        enterConfirmPassword.setTypeface(typeFaceBook);
        change = rootView.findViewById(R.id.bnt_change);
        // The listener is created only after every field view is bound. Any access it makes to
        // those public fields through this fragment therefore finds them set.
        AsapClickListener listener = new AsapClickListener(
            14,
            this
        );
        change.setOnClickListener(listener);

        return rootView;

    }
}
