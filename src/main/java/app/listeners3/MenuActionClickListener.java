/*
 * Sends clicks from a NutritionHistoryFragment to one of four actions, chosen by the type fixed at
 * construction; every action works on that fragment's state. Type 0 cancels the fragment's dialog
 * and runs a FavoriteItemEditTask on the selected item, while type 2 only dismisses that dialog.
 * Type 1 and any other type point AppUtils.appContext at the fragment's context and may then show
 * an availability alert built from the selected entity.
 */
package app.listeners3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.NutritionHistoryFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;

public final class MenuActionClickListener implements View.OnClickListener {
    // Selects which action this shared listener performs.
    public final int type;
    public final NutritionHistoryFragment fragment;

    public MenuActionClickListener(NutritionHistoryFragment nutritionHistoryFragment, int type) {
        this.type = type;
        this.fragment = nutritionHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NutritionHistoryFragment nutritionHistoryFragment = this.fragment;
                // The dialog is cancelled before the task is created, so the edit task starts with
                // the dialog already closed.
                nutritionHistoryFragment.dialog.cancel();
                new FavoriteItemEditTask(nutritionHistoryFragment, nutritionHistoryFragment.selectedItem).execute(new String[0]);
                return;
            case 1:
                NutritionHistoryFragment nutritionHistoryFragment2 = this.fragment;
                GetFavoriteEntity getFavoriteEntity = nutritionHistoryFragment2.selectedEntity;
                AppUtils.helper.getClass();
                Context context = nutritionHistoryFragment2.getContext();
                // getContext returns null once the fragment is detached; requireNonNull turns that
                // into an immediate NullPointerException instead of storing null in appContext.
                Objects.requireNonNull(context);
                AppUtils.appContext = context;
                // Three outcomes are checked in order. If the item is unavailable for the current
                // order type, both alert strings come from resource formats with orderType
                // substituted. Otherwise, if either of the entity's own messages is empty, a fixed
                // title is shown with the shortMenuTitle2 text. Otherwise the entity's two
                // messages are shown as they are.
                if (NutritionHistoryFragment.isUnavailableForOrderType(getFavoriteEntity, nutritionHistoryFragment2.orderType)) {
                    AppUtils.AppUtilsHelper.showAlert(String.format(nutritionHistoryFragment2.getResources().getString(R.string.availablityShortMsg), nutritionHistoryFragment2.orderType), String.format(nutritionHistoryFragment2.getResources().getString(R.string.availability), nutritionHistoryFragment2.orderType));
                    return;
                } else if (getFavoriteEntity.getOrderTypeAvailableShortMsg().isEmpty() || getFavoriteEntity.getOrderTypeAvailableMsg().isEmpty()) {
                    AppUtils.AppUtilsHelper.showAlert("Not Recommended Items", String.format(nutritionHistoryFragment2.getResources().getString(R.string.shortMenuTitle2), nutritionHistoryFragment2.orderType));
                    return;
                } else {
                    AppUtils.AppUtilsHelper.showAlert(getFavoriteEntity.getOrderTypeAvailableShortMsg(), getFavoriteEntity.getOrderTypeAvailableMsg());
                    return;
                }
            case 2:
                // Dismiss only; unlike the cancel in type 0, no task is started.
                this.fragment.dialog.dismiss();
                return;
            default:
                NutritionHistoryFragment nutritionHistoryFragment3 = this.fragment;
                MenuEntity menuEntity = nutritionHistoryFragment3.selectedEntity;
                AppUtils.helper.getClass();
                Context context2 = nutritionHistoryFragment3.getContext();
                Objects.requireNonNull(context2);
                AppUtils.appContext = context2;
                // TextUtils.isEmpty treats both null and "" as empty, so an alert appears only
                // when the short message has text. The alert shows the full day-and-time message,
                // and otherwise the click does nothing.
                if (!TextUtils.isEmpty(menuEntity.getAvailableDayTimeShortMsg())) {
                    AppUtils.AppUtilsHelper.showAlert("Limited Availability", menuEntity.getAvailableDayTimeMsg());
                    return;
                }
                return;
        }
    }
}
