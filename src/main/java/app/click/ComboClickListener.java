/*
 * Handles a tap on the combo at a fixed list position by showing an explanatory alert. The variant
 * picks the alert: 0 explains order-type restrictions, and any other value explains limited day or
 * time availability. Both paths read the entry from the fragment's combo list at click time. Both
 * also store the fragment's context in the static AppUtils field before any alert is raised.
 */
package app.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.R;
import com.quarinix.android.baseobject.ComboDataList;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class ComboClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 falls to the default branch, not only 1.
     */
    public final int variant;
    public final int position;
    public final ComboFragment fragment;

    public ComboClickListener(ComboFragment comboFragment, int position, int variant) {
        this.variant = variant;
        this.fragment = comboFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ComboDataList comboDataList;
        // The index is looked up when the click happens, so fragment.comboList must still have an
        // entry here. Otherwise get throws IndexOutOfBoundsException.
        int position = this.position;
        ComboFragment fragment = this.fragment;

        switch (this.variant) {

        case 0:
            ArrayList arrayList = fragment.comboList;
            comboDataList = (ComboDataList) arrayList.get(position);
            Context context = fragment.getContext();
            // This static field is overwritten on each click, before the alert checks run.
            AppUtils.context = context;
            if (fragment.isHiddenForOrderType(comboDataList, fragment.getOrderType())) {
                // Arrays.copyOf of a one-element array just passes the order type as the single
                // format argument for both the title and the message.
                String format = String.format(fragment.getResources().getString(R.string.combo_not_available_for), Arrays.copyOf(new Object[]{fragment.getOrderType()}, 1));
                String format2 = String.format(fragment.getResources().getString(R.string.combo_not_available_for_msg), Arrays.copyOf(new Object[]{fragment.getOrderType()}, 1));
                AppUtils.AppUtilsHelper.showAlert(format, format2);
                return;
            }
            // The order-type alert above returns, so one of these two alerts is shown only when
            // the combo is not hidden. The combo's own texts are used only when both are non-empty.
            if (comboDataList.getOrderTypeAvailableShortMsg().length() <= 0 || comboDataList.getOrderTypeAvailableMsg().length() <= 0) {
                // This fallback uses a fixed title and a resource message filled with the order
                // type.
                String format3 = String.format(fragment.getResources().getString(R.string.combo_not_recommended_for_msg), Arrays.copyOf(new Object[]{fragment.getOrderType()}, 1));
                AppUtils.AppUtilsHelper.showAlert("Not Recommended Items", format3);
                return;
            } else {
                String orderTypeAvailableShortMsg = comboDataList.getOrderTypeAvailableShortMsg();
                String orderTypeAvailableMsg = comboDataList.getOrderTypeAvailableMsg();
                AppUtils.AppUtilsHelper.showAlert(orderTypeAvailableShortMsg, orderTypeAvailableMsg);
                return;
            }

        default:
            ArrayList arrayList2 = fragment.comboList;
            comboDataList = (ComboDataList) arrayList2.get(position);
            Context context2 = fragment.getContext();
            AppUtils.context = context2;
            // The short message only decides whether an alert appears. The alert body is the full
            // day-time message. When the short message is empty or null, the click shows nothing.
            if (!TextUtils.isEmpty(comboDataList.getAvailableDayTimeShortMsg())) {
                String availableDayTimeMsg = comboDataList.getAvailableDayTimeMsg();
                AppUtils.AppUtilsHelper.showAlert("Limited Availability", availableDayTimeMsg);
            }
            return;
        }
    }
}
