/*
 * Bottom sheet that reads a stored flag and either shrinks to its basic controls or shows a
 * sign-up banner, whose image loads over the network behind a progress spinner. The cancel and OK
 * views only dismiss the sheet. Tapping the sign-up area opens a CheckoutFormFragment, flagged
 * with homeScreen, in the main frame container and then dismisses the sheet.
 */
package app.listeners;

import app.bjs.CallbackDispatcher;
import app.checkout.CheckoutFormFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.utils.PreferenceStore;
import com.squareup.picasso.Picasso;

import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

@SuppressLint("UseRequireInsteadOfGet")
public class PremierRewardsBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    @Override // androidx.fragment.app.DialogFragment
    public final int getTheme() {
        return R.style.BottomSheetDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView;
        RelativeLayout relativePremierSignup;
        LinearLayout rootView;
        // With LayoutInflater's two-argument form, a non-null container also means the inflated
        // view is attached to it.
        View inflatedView = inflater.inflate(2131558817, container);
        Objects.requireNonNull(getActivity());
        ImageView imageViewCancel = (ImageView) inflatedView.findViewById(2131362555);
        ImageView imageViewPremierSignup = (ImageView) inflatedView.findViewById(2131364403);
        Button buttonOK = (Button) inflatedView.findViewById(2131362653);
        LinearLayout rootView2 = (LinearLayout) inflatedView.findViewById(2131363670);
        RelativeLayout relativePremierSignup2 = (RelativeLayout) inflatedView.findViewById(2131362144);
        View viewSeparator = inflatedView.findViewById(2131365703);
        ProgressBar progressSignUp = (ProgressBar) inflatedView.findViewById(2131364432);
        ScrollView scrollView2 = (ScrollView) inflatedView.findViewById(2131364753);
        // The flag defaults to false, so a missing entry takes this branch, which hides the banner
        // and the separator.
        if (!PreferenceStore.getMemoryBaPrefs(getActivity()).getBoolean("BEER_CLUB_AVAILABLE", false)) {
            scrollView = scrollView2;
            scrollView.setVisibility(View.GONE);
            relativePremierSignup = relativePremierSignup2;
            relativePremierSignup.setVisibility(View.GONE);
            viewSeparator.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = rootView2.getLayoutParams();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the root spans the width and takes
            // only the height its remaining children need.
            layoutParams.width = -1;
            layoutParams.height = -2;
            rootView = rootView2;
            rootView.setLayoutParams(layoutParams);
        } else {
            scrollView = scrollView2;
            scrollView.setVisibility(View.GONE);
            relativePremierSignup2.setVisibility(View.VISIBLE);
            viewSeparator.setVisibility(View.VISIBLE);
            progressSignUp.setVisibility(View.VISIBLE);
            // The spinner is made visible before the load starts and is handed to the dispatcher
            // along with the load result; a failed load shows the placeholder drawable.
            Picasso.get().load("https://services1.harborgrill.example/HGS/Images/Mobile/PremierRewardsSignUpSuccess.png").error(R.drawable.menu_placeholder).into(imageViewPremierSignup, new CallbackDispatcher(5, progressSignUp));
            relativePremierSignup = relativePremierSignup2;
            rootView = rootView2;
        }
        imageViewCancel.setOnClickListener(this);
        buttonOK.setOnClickListener(this);
        // The sign-up area gets a listener in both branches, but a GONE view cannot be tapped, so
        // the third onClick case only arises when the flag is true.
        relativePremierSignup.setOnClickListener(this);
        return inflatedView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Views are told apart by resource id: the OK button and the cancel image both just
        // dismiss, and any other id does nothing.
        if (v.getId() == 2131362653) {
            dismiss();
        } else if (v.getId() == 2131362555) {
            dismiss();
        } else if (v.getId() == 2131362144) {
            Fragment checkoutFormFragment = new CheckoutFormFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("homeScreen", true);
            checkoutFormFragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            // A null manager throws here, before any transaction starts.
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.replace(R.id.frame_container, checkoutFormFragment, null);
            // The back stack entry lets Back return from the form to the previous screen, and the
            // sheet is dismissed after commit so it does not stay over the form.
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
            dismiss();
        }
    }
}
