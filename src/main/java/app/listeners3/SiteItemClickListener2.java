/*
 * Handles item clicks in two popup lists on an AccountInfoFragment, with the type given at
 * construction choosing the list. Type 0 records the chosen label and, for any entry past the
 * first, resolves a site id from the most-visited list. It then either loads that site's menu
 * items at once or fetches them with a MenuAccountListTask when menuAccountDb holds none for the
 * site. Any other type records the kidsUnder12 choice. Each path closes its popup and copies the
 * chosen text into the matching view.
 */
package app.listeners3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import app.loyalty.MenuAccountListTask;
import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.utils.AppUtils;

public final class SiteItemClickListener2 implements AdapterView.OnItemClickListener {
    // Selects which list this shared listener handles.
    public final int type;
    public final AccountInfoFragment fragment;

    public SiteItemClickListener2(AccountInfoFragment selectSitelFragment, int type) {
        this.type = type;
        this.fragment = selectSitelFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 0:
                AccountInfoFragment selectSitelFragment = this.fragment;
                selectSitelFragment.getClass();
                // Position 0 stores only the label: no site id is looked up and no menu load
                // starts, though the popup is still closed below.
                if (position == 0) {
                    selectSitelFragment.pendingQ = adapterView.getItemAtPosition(position).toString();
                } else {
                    selectSitelFragment.pendingQ = adapterView.getItemAtPosition(position).toString();
                    // The first entry is a header, so list positions are offset by one.
                    selectSitelFragment.mostVisitedLocationId = ((MostVisitedEntity) selectSitelFragment.dbHelper.getAllMostVisitedBJLocation().get(position - 1)).getSiteId();
                    // For example, position 3 reads entry 2 of getAllMostVisitedBJLocation. The
                    // locally held menu is used when menuAccountDb already has items for that id,
                    // which avoids a network request.
                    if (selectSitelFragment.menuAccountDb.isAccountsMenuItemsAvailableForDesiredSite(selectSitelFragment.mostVisitedLocationId)) {
                        selectSitelFragment.loadMenuItems();
                    } else {
                        AppUtils.helper.getClass();
                        if (AppUtils.AppUtilsHelper.isNetworkAvailable(selectSitelFragment.getActivity())) {
                            MenuAccountListTask menuAccountListTask = new MenuAccountListTask(selectSitelFragment.getActivity(), selectSitelFragment.menuAccountDb, selectSitelFragment.mostVisitedLocationId);
                            // The fragment is set as listener before execute so it receives the
                            // task's result. When offline, only a message is shown, and
                            // mostVisitedLocationId still keeps the new id.
                            menuAccountListTask.listener = selectSitelFragment;
                            menuAccountListTask.execute(new Void[0]);
                        } else {
                            AppUtils.AppUtilsHelper.showNoNetworkMessage(selectSitelFragment.getActivity());
                        }
                    }
                }
                // This runs for every position, after any load or task has started, so the popup
                // always closes and continueView shows the pendingQ label.
                selectSitelFragment.unusedPopup.dismiss();
                selectSitelFragment.continueView.setText(selectSitelFragment.pendingQ);
                break;
            default:
                AccountInfoFragment selectSitelFragment2 = this.fragment;
                selectSitelFragment2.getClass();
                selectSitelFragment2.kidsUnder12 = adapterView.getItemAtPosition(position).toString();
                PopupWindow popupWindow = selectSitelFragment2.kidsPopup;
                // kidsPopup may be null, so dismiss is guarded; kidsUnder12View is updated with
                // the choice either way.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                selectSitelFragment2.kidsUnder12View.setText(selectSitelFragment2.kidsUnder12);
                break;
        }
    }
}
