/*
 * Receives the outcome of a message flow for a CheckoutFragment. showError matches the flow string
 * stored at construction and runs that flow's reload or reset steps. It then always runs a shared
 * tail that resets change flags, makes two navigation calls and empties currentStep. showMessage
 * instead clears the session and sets the login flag. It identifies the contact with the loyalty
 * ID when one is given, then starts the main activity with a sign-up status extra of false.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;

import app.listeners.MessageCallback;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.urbanairship.UAirship;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.CardFormBinding;
import app.ui.binding.FormLayoutBinding;

public final class LoginFlowCallback implements MessageCallback {

    /**
     * Flow key chosen by the caller. Only five exact strings get extra steps; any other value runs
     * just the shared tail of showError.
     */
    public final String flow;

    public final CheckoutFragment fragment;

    public LoginFlowCallback(String flow, CheckoutFragment checkoutFragment) {
        this.flow = flow;
        this.fragment = checkoutFragment;
    }

    @Override
    public final void showError(String fromWhichFlow) {
        // The argument is only null-checked. The branch is chosen from the stored flow, not from
        // fromWhichFlow.
        Intrinsics.checkNotNullParameter(fromWhichFlow, "fromWhichFlow");
        String flow = this.flow;
        // The hash comparison only narrows the choice. Each branch still checks equals, so a
        // different string with the same hash gets no extra steps.
        int hashCode = flow.hashCode();
        CheckoutFragment checkoutFragment = this.fragment;
        if (hashCode != -1509575963) {
            if (hashCode != -1354437640) {
                if (hashCode != -1140615878) {
                    if (hashCode != -557858677) {
                        if (hashCode == 2059401149 && flow.equals("BEER_CLUB_SETTINGS")) {
                            int i = CheckoutFragment.DEFAULT_VALUE;
                            checkoutFragment.loadSavedProfile();
                            // Profile, club and card preferences reload in this order before the
                            // profile view for this flow is shown.
                            checkoutFragment.loadBeerClubPrefs(true);
                            checkoutFragment.loadCreditCardPrefs();
                            CheckoutFragment.showMyProfile("beerClubSettings", checkoutFragment);
                        }
                    } else if (flow.equals("SAVED_CREDIT_CARD_FOR_ORDERING")) {
                        CheckoutFragment.showMyProfile("savedCardForOrdering", checkoutFragment);
                        // Here the profile view is shown before errors are cleared, the reverse of
                        // the card-deletion branch, which clears errors before showing its view.
                        checkoutFragment.clearErrors();
                    }
                } else if (flow.equals("YOUR_INFO")) {
                    int i2 = CheckoutFragment.DEFAULT_VALUE;
                    checkoutFragment.loadSavedProfile();
                    checkoutFragment.loadBeerClubPrefs(true);
                    checkoutFragment.loadCreditCardPrefs();
                }
            } else if (flow.equals("PIZOOKIE_PASS_SETTINGS")) {
                int i3 = CheckoutFragment.DEFAULT_VALUE;
                // Membership reloads first. Then the zip, CVV and expiry inputs of the card form
                // are cleared, which requires secondaryBinding to be inflated.
                checkoutFragment.loadMembership();
                CardFormBinding cardFormBinding = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding);
                cardFormBinding.zipInput.getText().clear();
                CardFormBinding cardFormBinding2 = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding2);
                cardFormBinding2.cvvInput.getText().clear();
                CardFormBinding cardFormBinding3 = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding3);
                cardFormBinding3.expiryInput.getText().clear();
            }
        } else if (flow.equals("DELETE_CREDIT_CARD_DETAILS")) {
            // Card deletion blanks four stored fields and hides two views (8 is View.GONE). It
            // then shows the job row, clears errors and shows the card view.
            checkoutFragment.address12 = "";
            checkoutFragment.accountNumber = "";
            checkoutFragment.billingAddress = "";
            checkoutFragment.billingCity = "";
            FormLayoutBinding formLayoutBinding = checkoutFragment.binding;
            Intrinsics.checkNotNull(formLayoutBinding);
            formLayoutBinding.footerSecondaryButton.setVisibility(8);
            FormLayoutBinding formLayoutBinding2 = checkoutFragment.binding;
            Intrinsics.checkNotNull(formLayoutBinding2);
            formLayoutBinding2.couponRow.setVisibility(8);
            FormLayoutBinding formLayoutBinding3 = checkoutFragment.binding;
            Intrinsics.checkNotNull(formLayoutBinding3);
            formLayoutBinding3.jobRow.setVisibility(0);
            checkoutFragment.clearErrors();
            checkoutFragment.showCardView();
        }
        int i4 = CheckoutFragment.DEFAULT_VALUE;
        // Runs for every flow, matched or not. currentStep is emptied last, after both navigation
        // calls.
        checkoutFragment.resetChangeFlags();
        checkoutFragment.navigateAfterSignup();
        checkoutFragment.navigateToStep();
        checkoutFragment.currentStep = "";
    }

    @Override
    public final void showMessage(Context context, String loyaltyID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(loyaltyID, "loyaltyID");
        Intent intent = new Intent(context, BjsMainActivity.class);
        AppUtils.helper.getClass();
        // Steps run in this order: clear the session, save the login flag, identify the contact,
        // then launch the activity.
        AppUtils.AppUtilsHelper.clearSession(context);
        PreferenceStore.saveLoginFlag(context, true);
        // An empty loyalty ID skips contact identification, but the activity still starts.
        if (loyaltyID.length() != 0) {
            UAirship.shared().getContact().identify(loyaltyID);
        }
        String defaultType = OrderHelper.defaultType;
        // This path always sends false for the sign-up status extra.
        intent.putExtra("BEER_CLUB_SIGN_UP_STATUS", false);
        context.startActivity(intent);
    }
}
