/*
 * Loads one participant's group-order detail in the background, then renders the group-order
 * screen of GroupOrderFragment2. onPreExecute shows a loading dialog. doInBackground fetches the
 * detail, parses it with Gson, replaces the fragment's orderItems, stores each item through
 * groupOrderDb, runs the fragment's grouping, counting and totalling helpers and returns a status
 * string. onPostExecute closes the dialog and, by that status, handles an expired session, shows a
 * no-connection alert, or fills the list, tabs, date, time and totals, moving to the home screen
 * when there are no items. The fragment's fields are written on the worker thread and read on the
 * main thread.
 */
package app.listeners3;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.GroupOrderPrefs;
import app.ui.LoadingDialog;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.GOParticipantOrderDetail;
import com.quarinix.android.bjsentities.GroupOrderEntityContainer;
import com.quarinix.android.bjsentities.GroupOrderEntityItem;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class GroupOrderLoadTask extends AsyncTask  {

    public final GroupOrderFragment2 fragment;
    /**
     * This is the status returned to onPostExecute. It is "0" by default and on unexpected errors,
     * "2" when the reply has no usable data, "-903" after HTTP 401, and
     * "INTERNET_UNAVAILABILITY_EXCEPTION" on an SSL peer failure. Any other HTTP code leaves "0".
     */
    public String result = "0";

    public GroupOrderLoadTask(GroupOrderFragment2 groupOrderFragment2) {
        super();
        this.fragment = groupOrderFragment2;
    }

    @Override
    public final Object doInBackground(Object[] params) {

        Void[] voidParams = (Void[]) params;

        GroupOrderFragment2 fragment=this.fragment;

        try {
            // doGet declares no checked exceptions; this keeps the SSL catch below legal
            if (false) {
                throw (SSLPeerUnverifiedException) null;
            }

            // The request path is built from the fragment's orderId and participantId, so both
            // must be set before execute.
            BjsHttpResponse response = BjsHTTPClient.doGet(fragment.getActivity(), "https://api.orders.example/Services/GroupOrder.svc/GetGOParticipantOrderDetail/" + fragment.orderId + "/" + fragment.participantId, true);
            if (response.getStatusCode() == 200) {

                AppUtilsHelper.storeResponseHeaders(fragment.getActivity(), response.getHeaders());
                if (response.getResponseJson() != null) {

                    GroupOrderEntityContainer groupOrderEntityContainer = (GroupOrderEntityContainer) new com.google.gson.Gson().fromJson(response.getResponseJson(), GroupOrderEntityContainer.class);
                    GroupOrderEntityItem getGOParticipantOrderDetailResult = groupOrderEntityContainer.getGetGOParticipantOrderDetailResult();
                    // Status "1" replaces the list with the parsed data. Any other status marks
                    // "2" and keeps the previous orderItems, whose items are still inserted below
                    // when present.
                    if (getGOParticipantOrderDetailResult.getStatus().equals("1")) {

                        fragment.orderItems.clear();
                        fragment.orderItems = getGOParticipantOrderDetailResult.getData();
                    } else {
                        result = "2";
                    }
                    // An empty list sets "2", but the helpers below still run.
                    if (!fragment.orderItems.isEmpty()) {

                        for (GOParticipantOrderDetail detail : fragment.orderItems) {

                            fragment.groupOrderDb.insertViewEditGO(detail);
                        }
                    } else {

                        result = "2";
                    }
                    // These run only on a 200 reply with a body, after the items are stored.
                    GroupOrderFragment2.groupParticipantOrders(fragment);
                    GroupOrderFragment2.countParticipantStatuses(fragment);
                    GroupOrderFragment2.sumOrderTotals(fragment);
                } else {

                    result = "2";
                }
            } else if (response.getStatusCode() == 401) {
                // A 401 leaves the list untouched and becomes a session-expired prompt on the main
                // thread.
                result = "-903";
            }
        } catch (SSLPeerUnverifiedException e) {

            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "INTERNET_UNAVAILABILITY_EXCEPTION";
        } catch (Exception e) {

            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            result = "0";
        }

        return result;
    }

    @Override
    public final void onPostExecute(Object obj) {

        String status = (String) obj;

        super.onPostExecute(status);
        GroupOrderFragment2 fragment=this.fragment;


        LoadingDialog loadingDialog = fragment.loadingDialog;
        if (loadingDialog != null) {

            loadingDialog.dismiss();
        }
        // Only the two special codes are handled separately. "0" and "2" fall to the else branch,
        // where what shows depends only on whether orderItems is empty.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("-903")) {

            AppUtils.helper.handleSessionExpired(fragment.getActivity());
        } else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {

            AppUtilsHelper.showNoInternetAlert(fragment.getActivity());
        } else {

            if (!fragment.orderItems.isEmpty()) {

                String siteId = fragment.siteId;
                if (siteId != null && siteId.length() != 0) {
                    FragmentActivity activity = fragment.getActivity();
                    Objects.requireNonNull(activity);
                    AppUtils.currentActivity = activity;
                    AppUtilsHelper.updateSelectedSite(fragment.siteId);
                }
                if (fragment.refreshMain) {
                    ((BjsMainActivity) fragment.getActivity()).setToolbarVisible(true);
                    ((BjsMainActivity) fragment.getActivity()).setCartVisible(false);
                }

                // Shortens the year to two digits
                String orderDate = fragment.orderDateText.toString().split("/")[0] + "/" + fragment.orderDateText.toString().split("/")[1] + "/" + fragment.orderDateText.toString().split("/")[2].substring(2, 4);


                // The date built above needs orderDateText to have three slash-separated parts,
                // the third at least four characters long, or the split or substring throws.
                TextView textView = fragment.orderDateView;

                StringBuilder sb = new StringBuilder();

                // A saved "orderdate" in the grouporder preferences takes priority over the date
                // computed above, which is only the fallback; a "-" is appended either way.
                sb.append(fragment.getActivity().getSharedPreferences("grouporder", 0).getString("orderdate", orderDate));
                sb.append("-");


                textView.setText(sb.toString());
                // The time follows the same rule: a stored "ordertime" takes priority over
                // orderTimeText.
                fragment.orderTimeView.setText(GroupOrderPrefs.getGroupPrefs(fragment.getActivity()).getString("ordertime", fragment.orderTimeText.toString()));
                String groupStatus = fragment.groupStatus;

                // A null or "0" groupStatus keeps the order open. Any other value shows the
                // finalized style, calls applyFinalizedState and clears the stored cart, menu
                // details and cart count.
                if (groupStatus == null || groupStatus.equalsIgnoreCase("0")) {

                    fragment.finalizeButton.setBackground(fragment.getResources().getDrawable(R.drawable.btn_border_border_button_orange2));
                    fragment.finalizeButton.setText("Finalize group order");
                } else {

                    fragment.finalizeButton.setBackground(fragment.getResources().getDrawable(R.drawable.btn_border_border_button_orange_groupfinalize));
                    fragment.finalizeButton.setText("Finalize group order");
                    fragment.applyFinalizedState();
                    GroupOrderPrefs.clearShoppingCart(fragment.getActivity());
                    GroupOrderPrefs.clearMenuDetails(fragment.getActivity());
                    GroupOrderPrefs.clearShoppingCartCount(fragment.getActivity());
                }

                // A new adapter is set on each load, so the list shows the groups just computed.
                fragment.orderList.setAdapter(fragment.new GroupOrderListAdapter());
                // When restoreExpanded is false, the group at expandPosition is expanded and
                // selected; position 0 is never expanded here.
                if (!fragment.restoreExpanded) {

                    fragment.groupsExpanded = true;
                    int position = fragment.expandPosition;
                    if (position != 0) {

                        fragment.orderList.expandGroup(position);
                        fragment.orderList.setSelection(fragment.expandPosition);
                    }
                }

                // Each tab shows its count in parentheses; for example, a submittedCount of 3
                // gives "Submitted (3)".
                fragment.allTab.setText("All (" + fragment.allCount + ")");
                fragment.submittedTab.setText("Submitted (" + fragment.submittedCount + ")");
                fragment.declinedTab.setText("Declined (" + fragment.declinedCount + ")");
                fragment.pendingTab.setText("Pending (" + fragment.pendingCount + ")");
            } else {

                Toast.makeText(fragment.getActivity(), "Order List is Empty", Toast.LENGTH_SHORT).show();
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = fragment.getFragmentManager();

                // getClass() throws NullPointerException if no fragment manager is attached,
                // before any transaction is begun.
                fragmentManager.getClass();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_page_frame, homeFragment, "navigate_home_screen");
                // Adding the transaction to the back stack lets Back undo the switch to the home
                // screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            // These totals use two decimals in Locale.US and are set after both branches, even
            // after moving to the home screen. A subtotal of 12.5 and a tax of 1.03 show "$12.50",
            // "$1.03" and "$13.53".
            fragment.subtotalView.setText("$" + String.format(Locale.US, "%.2f", fragment.subtotal));
            fragment.taxView.setText("$" + String.format(Locale.US, "%.2f", fragment.tax));

            fragment.totalView.setText("$" + String.format(Locale.US, "%.2f", fragment.subtotal + fragment.tax));
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        GroupOrderFragment2 fragment=this.fragment;

        // The dialog is kept on the fragment so onPostExecute can dismiss it; onPostExecute checks
        // it for null first.
        fragment.loadingDialog = LoadingDialog.obtain(fragment.getActivity());
        LoadingDialog loadingDialog = fragment.loadingDialog;
        loadingDialog.show();
    }
}
