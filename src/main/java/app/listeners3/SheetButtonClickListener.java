/*
 * Click handler for the locator screen, where action picks one of ten branches on the held
 * fragment. The branches close its bottom sheet (0 and 1), open the system location settings (2),
 * clear the search (3), switch to list or map view (4 and 5), or pick a search radius (6 to 8 and
 * any other value). The shared state lives in the fragment's fields, so case 3 stores a fresh
 * sheet in BottomSheetFrag and wires that sheet's buttons back to cases 0 to 2.
 */
package app.listeners3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.utils.AppUtils;

import androidx.fragment.app.FragmentActivity;

import app.menu2.UiUtils;

import java.util.Objects;

public final class SheetButtonClickListener implements View.OnClickListener {
    public final int action;
    public final BjsLocatorFragment fragment;

    public SheetButtonClickListener(BjsLocatorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action){
            case 0: {
                BjsLocatorFragment locator = fragment;
                // Cases 0 and 1 both just dismiss whichever sheet BottomSheetFrag currently holds.
                locator.BottomSheetFrag.dismiss();
                break;
            }
            case 1: {
                BjsLocatorFragment locator = fragment;
                locator.BottomSheetFrag.dismiss();
                break;
            }
            case 2: {
                BjsLocatorFragment locator = fragment;
                // The settings screen starts before the sheet is dismissed; this action string is
                // the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
                locator.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                locator.BottomSheetFrag.dismiss();
                break;
            }
            case 3: {
                BjsLocatorFragment locator = fragment;
                BjsApplication application = BjsApplication.Companion.getInstance();
                Objects.requireNonNull(application);
                // The stored search history is dropped before the location check, whichever way
                // that check goes.
                application.restaurantSearchHistory = null;
                Context activity = locator.getActivity();
                Objects.requireNonNull(activity);
                // The input_method service is the InputMethodManager, and hiding it against the
                // search field's window token closes the keyboard.
                Object systemService = activity.getSystemService("input_method");
                ((InputMethodManager) systemService).hideSoftInputFromWindow(locator.searchField.getWindowToken(), 0);
                AppUtils.AppUtilsHelper helper = AppUtils.helper;
                FragmentActivity hostActivity = locator.getActivity();
                // The result is stored on the fragment as well as tested here.
                locator.locationAvailable = AppUtils.AppUtilsHelper.checkLocationAvailable(hostActivity);
                if (!locator.locationAvailable) {
                    // No location: build a new non-cancellable alert sheet and store it in
                    // BottomSheetFrag, so its close, submit and cancel buttons (actions 0, 1 and
                    // 2) act on this sheet. Close and submit only dismiss it; cancel opens
                    // location settings first.
                    locator.BottomSheetFrag = new BottomSheetDialog(locator.requireActivity(), R.style.BottomSheetBase);
                    locator.BottomSheetFrag.setContentView(R.layout.bottom_sheet_alert);
                    TextView title = locator.BottomSheetFrag.findViewById(R.id.bd_title);
                    TextView message = locator.BottomSheetFrag.findViewById(R.id.bd_text);
                    Button submitBtn = locator.BottomSheetFrag.findViewById(R.id.bd_submit_btn);
                    Button cancelBtn = locator.BottomSheetFrag.findViewById(R.id.bd_cancel_btn);
                    final ImageView closeBtn = locator.BottomSheetFrag.findViewById(R.id.bd_notification_close);
                    UiUtils.setWindowBackgroundColor(0, locator.BottomSheetFrag.getWindow());
                    locator.BottomSheetFrag.show();
                    locator.BottomSheetFrag.setCancelable(false);
                    closeBtn.setOnClickListener(new SheetButtonClickListener(locator, 0));
                    submitBtn.setOnClickListener(new SheetButtonClickListener(locator, 1));
                    cancelBtn.setOnClickListener(new SheetButtonClickListener(locator, 2));
                } else {
                    // Location available: clear the address-search state and the search text, then
                    // choose the tab. Example: listMode true with showMap false stays on tab and
                    // fragment 0, and any other pair goes to 1.
                    locator.showFragment(0);
                    BjsLocatorFragment.searchByAddress = false;
                    locator.hasSearchText = false;
                    locator.searchField.setText("");
                    if (locator.listMode && !locator.showMap) {
                        locator.setTabSelection(0);
                        locator.showFragment(0);
                    } else {
                        locator.showFragment(1);
                        locator.setTabSelection(1);
                    }
                }
                break;
            }
            case 4: {
                BjsLocatorFragment locator = fragment;
                // Switching to list view is left entirely to the fragment.
                locator.showListMode();
                break;
            }
            case 5: {
                BjsLocatorFragment locator = fragment;
                // Map view: select tab 1 and hide the locator icon, the controls row and the
                // radius spinner before showing fragment 1.
                locator.setTabSelection(1);
                locator.locatorIcon.setVisibility(View.GONE);
                locator.controlsLayout.setVisibility(View.GONE);
                locator.radiusSpinner.setVisibility(View.GONE);
                locator.showFragment(1);
                break;
            }
            case 6: {
                BjsLocatorFragment locator = fragment;
                // Each radius case passes its label to onGeocodeResult, marks its own option
                // selected with white text, and resets the other three to the unselected look, so
                // only one option appears selected.
                locator.onGeocodeResult("10 miles");
                locator.filterOptionOne.setBackgroundResource(R.drawable.filter_selected);
                UiUtils.setTextColorFromResource(locator, R.color.white, locator.filterOptionOne);
                locator.filterOptionTwo.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionThree.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionFour.setBackgroundResource(R.drawable.filter_non_selected);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionTwo);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionThree);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionFour);
                break;
            }
            case 7: {
                BjsLocatorFragment locator = fragment;
                locator.onGeocodeResult("25 miles");
                locator.filterOptionTwo.setBackgroundResource(R.drawable.filter_selected);
                UiUtils.setTextColorFromResource(locator, R.color.white, locator.filterOptionTwo);
                locator.filterOptionOne.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionThree.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionFour.setBackgroundResource(R.drawable.filter_non_selected);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionOne);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionThree);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionFour);
                break;
            }
            case 8: {
                BjsLocatorFragment locator = fragment;
                locator.onGeocodeResult("50 miles");
                locator.filterOptionThree.setBackgroundResource(R.drawable.filter_selected);
                UiUtils.setTextColorFromResource(locator, R.color.white, locator.filterOptionThree);
                locator.filterOptionOne.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionTwo.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionFour.setBackgroundResource(R.drawable.filter_non_selected);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionOne);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionTwo);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionFour);
                break;
            }
            // Any action outside 0 to 8 selects 100 miles.
            default: {
                BjsLocatorFragment locator = fragment;
                locator.onGeocodeResult("100 miles");
                locator.filterOptionFour.setBackgroundResource(R.drawable.filter_selected);
                UiUtils.setTextColorFromResource(locator, R.color.white, locator.filterOptionFour);
                locator.filterOptionOne.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionTwo.setBackgroundResource(R.drawable.filter_non_selected);
                locator.filterOptionThree.setBackgroundResource(R.drawable.filter_non_selected);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionOne);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionTwo);
                UiUtils.setTextColorFromResource(locator, R.color.text_color_24, locator.filterOptionThree);
                break;
            }
        }
    }
}
