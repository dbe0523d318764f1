package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.menu2.GoDeviceContactsListViewAdapter;
import app.menu2.PaymentHistoryAdapter;

/**
 * One click listener shared by several screens; kind picks the target's type and what a click
 * does: 1 closes an attribute popup (AttributePopup), 4 closes the contact picker sheet
 * (GoDeviceContactsListViewAdapter), 7 closes the payment-history e-mail dialog
 * (PaymentHistoryAdapter), 18 closes a dialog fragment (HtmlDialogFragment).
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
            case 18:
                ((DialogFragment) target).dismiss();
                break;
        }
    }
}
