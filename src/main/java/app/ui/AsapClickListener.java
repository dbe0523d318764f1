package app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.checkout.BeerClubRedeemFragment;
import app.listeners3.AddressClickListener2;
import app.loyalty.VerifyGiftCodeTask;
import app.menu2.GoDeviceContactsListViewAdapter;
import app.menu2.PaymentHistoryAdapter;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;

/**
 * One click listener shared by several screens; kind picks the target's type and what a click
 * does: 1 closes an attribute popup (AttributePopup), 4 closes the contact picker sheet
 * (GoDeviceContactsListViewAdapter), 7 closes the payment-history e-mail dialog
 * (PaymentHistoryAdapter), 9 verifies the entered beer-club gift code (BeerClubRedeemFragment),
 * 13 opens the add-address screen (AddressListFragment2), 18 closes a dialog fragment
 * (HtmlDialogFragment), 26 toggles ASAP (BjsTimeSelectionFragment), 27 moves to the next combo
 * tab (ComboSpecialFragment).
 */
public final class AsapClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AsapClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((AttributePopup) target).close();
                break;
            case 4:
                ((GoDeviceContactsListViewAdapter) target).getDialog().dismiss();
                break;
            case 7:
                ((PaymentHistoryAdapter) target).emailDialog.dismiss();
                break;
            case 9: {
                BeerClubRedeemFragment fragment = (BeerClubRedeemFragment) target;
                String code = ((EditText) fragment.views.codeField).getText().toString().trim();
                fragment.dataHelper = new VerifyGiftCodeTask(fragment.requireActivity(), code);
                fragment.dataHelper.listener = fragment;
                fragment.dataHelper.execute();
                break;
            }
            case 13:
                new AddressClickListener2((AddressListFragment2) target, 0).onClick(view);
                break;
            case 18:
                ((DialogFragment) target).dismiss();
                break;
            case 26: {
                BjsTimeSelectionFragment fragment = (BjsTimeSelectionFragment) target;
                fragment.updateAsapState(!fragment.asapActivated);
                break;
            }
            case 27: {
                ComboSpecialFragment fragment = (ComboSpecialFragment) target;
                fragment.selectTab(fragment.viewPager.getCurrentItem() + 1);
                break;
            }
        }
    }
}
