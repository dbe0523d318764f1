package app.listeners;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import app.checkout.BeerClubFragment2;
import app.checkout.BeerClubPickupTask;
import app.click.ComboEditFragment;
import app.menu2.ValuePickerAdapter;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.GeoFencingDialog;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One click listener for several screens. mode picks the branch; host is the screen or adapter and
 * extra the value the creator hands on (a dialog, a view, a value or a context).
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final Object host;
    public final Object extra;
    public String siteId;

    public DialogClickListener(int mode, Object host, Object extra) {
        this.mode = mode;
        this.host = host;
        this.extra = extra;
    }

    /** The OK button of the geofencing check-in result dialog. */
    public DialogClickListener(GeoFencingDialog host, String siteId, Dialog dialog) {
        this(-1, host, dialog);
        this.siteId = siteId;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 3: {
                // Help topic link row: opens the topic's video URL.
                String url = (String) extra;
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            }
            case 4: {
                // Value picker: the tapped value becomes the selected one, then the picker closes.
                ValuePickerAdapter adapter = (ValuePickerAdapter) host;
                adapter.str = (String) extra;
                adapter.notifyDataSetChanged();
                if (adapter.dialogDismissListener2 != null) {
                    adapter.dialogDismissListener2.onDismiss();
                }
                break;
            }
            case 5: {
                // Beer club claim dialog, "yes": asks for the pickup now, as the info sheet does.
                ((Dialog) host).dismiss();
                BeerClubFragment2 fragment = (BeerClubFragment2) extra;
                FragmentActivity activity = fragment.requireActivity();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    BeerClubPickupTask task = new BeerClubPickupTask(activity, "", 2);
                    task.resultListener = fragment;
                    task.execute(new Void[0]);
                } else {
                    AppUtils.AppUtilsHelper.showNetworkError(activity);
                }
                break;
            }
            case 6: {
                // Name field of the site search sheet: brings up the keyboard for it.
                InputMethodManager imm = (InputMethodManager) ((Context) extra).getSystemService(Context.INPUT_METHOD_SERVICE);
                view.requestFocus();
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 14: {
                // Rewards row minus: gives back one unit of the row's reward (the tag is the row).
                int row = Integer.parseInt(((View) extra).getTag().toString());
                ((RewardsFragment) host).unredeemReward(RewardsFragment.rewardDetails.get(row).getRewardId());
                break;
            }
            case 21: {
                // Clock icon of the time selection: opens the time picker the fragment listens to.
                BjsTimeSelectionFragment fragment = (BjsTimeSelectionFragment) host;
                Calendar now = Calendar.getInstance();
                fragment.fromTimePickerClicked = true;
                new TimePickerDialog((Context) extra, fragment.getTimeHandler(),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
                break;
            }
            case 29: {
                // Combo row plus: opens the selection for the row's combo category.
                ComboEditFragment fragment = (ComboEditFragment) host;
                ArrayList<String> categories = fragment.getComboList();
                String categoryId = ((ComboDataCategoryList) extra).getComboCatId();
                fragment.openComboItemSelection(categories == null ? -1 : categories.indexOf(categoryId));
                break;
            }
            default:
                // 7 (check-in "Yes"), 22 (wait-list confirmation OK) and the geofencing OK button
                // close their dialog.
                ((Dialog) extra).dismiss();
                break;
        }
    }
}
