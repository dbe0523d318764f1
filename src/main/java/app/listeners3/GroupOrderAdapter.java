/*
 * Builds one list row per group-order record and decides each row's text, badge, buttons and click
 * handling from the record's participant status, check-out date, submit date and owner flag.
 * getView inflates a fresh row, calls getOrderType to pick the service icon, then parses the
 * record's date-time, limit and type into fields of the owning fragment and reads them back while
 * filling the row. Those fragment fields are shared by every row, so a record with a blank
 * date-time or type shows values left by an earlier row. Clicks are handed to listener objects
 * that receive this adapter and the record.
 */
package app.listeners3;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DispatchClickListener;
import app.ui.GroupOrderPrefs;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Keeps only two references of its own. All per-row values it works out are written onto the
 * fragment, and the database handle and service flags on the fragment are refreshed through
 * getOrderType.
 */
public final class GroupOrderAdapter extends BaseAdapter {

    /**
     * Owning fragment. It supplies the activity, resources and logger, and holds the database
     * handle, the service flags and the parsed date, time, limit, label and time flag that getView
     * writes and then reads for each row.
     */
    public final GroupOrderFragment2 fragment;

    /**
     * Raw list of records. getItem casts each element to GO_GetGroupOrderEntity, so any other
     * element type fails with a ClassCastException when its row is drawn.
     */
    public final ArrayList items;

    /**
     * Both arguments are stored as given; the list is not copied, so getCount and getItem always
     * see the caller's current contents.
     */
    public GroupOrderAdapter(GroupOrderFragment2 groupOrderFragment, ArrayList arrayList) {
        this.fragment = groupOrderFragment;
        this.items = arrayList;
    }

    /**
     * Casts without checking; a position outside the list throws from ArrayList.get.
     */
    @Override // android.widget.Adapter
    public final GO_GetGroupOrderEntity getItem(int position) {
        return (GO_GetGroupOrderEntity) this.items.get(position);
    }

    // Stores the current site's service availability and returns the selected order type.
    public final String getOrderType() {
        GroupOrderFragment2 groupOrderFragment = this.fragment;
        // Any exception thrown in the block below is caught, logged and turned into an empty
        // result instead of being passed on.
        try {
            List<SiteEntity> addressDetails;
            // The database is created and opened only on the first call and then kept on the
            // fragment, so later calls and other rows reuse the same open handle.
            if (groupOrderFragment.db == null) {
                BJSRestaurantDB db = new BJSRestaurantDB(groupOrderFragment.getActivity());
                groupOrderFragment.db = db;
                db.open();
            }
            // The site id comes from the "siteid" preference; when it is missing, null is passed
            // to the query.
            addressDetails = groupOrderFragment.db.getAddressDetails(PreferenceStore.getPreferences(groupOrderFragment.getActivity()).getString("siteid", null));
            // Only the first matching site is used. When the query gives null or an empty list,
            // the fragment flags and stored preferences keep their earlier values.
            if (addressDetails != null && addressDetails.size() > 0) {
                groupOrderFragment.deliveryAvailable = addressDetails.get(0).getDeliveryAvailable();
                groupOrderFragment.curbsideAvailable = addressDetails.get(0).getCurbsideAvailable();
                groupOrderFragment.dineInAvailable = addressDetails.get(0).getDineInAvailable();
                groupOrderFragment.pickupAvailable = addressDetails.get(0).getPickupAvailable();
                PreferenceStore.setCurbsideAvailable(groupOrderFragment.getActivity(), groupOrderFragment.curbsideAvailable);
                PreferenceStore.setDeliveryAvailable(groupOrderFragment.getActivity(), groupOrderFragment.deliveryAvailable);
                PreferenceStore.setDineInAvailable(groupOrderFragment.getActivity(), groupOrderFragment.dineInAvailable);
                PreferenceStore.setPickupAvailable(groupOrderFragment.getActivity(), groupOrderFragment.pickupAvailable);
            }
            // Outside group-order mode, the type comes from OrderHelper.resolveDefaultOrderType.
            // In group-order mode, it comes from the "grouporder" preferences under
            // "GroupOrdertype", and "Dine In" is used when that key is absent. requireNonNull
            // throws if the fragment has no activity, and that exception is caught below.
            return (!OrderHelper.isGroupOrder) ? OrderHelper.resolveDefaultOrderType(Objects.requireNonNull(groupOrderFragment.getActivity())) : Objects.requireNonNull(groupOrderFragment.getActivity()).getSharedPreferences("grouporder", 0).getString("GroupOrdertype", "Dine In");
        } catch (Exception e) {
            // An empty string matches none of the icon cases in getView, so the icon keeps its
            // layout default.
            groupOrderFragment.logger.log(Level.ALL, "Unexpected Exception in processing!", e);
            return "";
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // One row per list element; an empty list gives no rows.
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The id is just the position, so ids change whenever elements are inserted or removed.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GO_GetGroupOrderEntity item = getItem(i);
        String pStatus = item.getPStatus();
        String isOwner = item.getIsOwner();
        String dateSubmitted = item.getDateSubmitted();
        String dateCheckOut = item.getDateCheckOut();
        GroupOrderFragment2 groupOrderFragment = this.fragment;
        // The row is inflated against the parent without being attached; requireNonNull throws
        // when the fragment has lost its activity.
        View viewInflate = ((LayoutInflater) Objects.requireNonNull(groupOrderFragment.getActivity()).getSystemService("layout_inflater")).inflate(2131558647, viewGroup, false);
        TextView textView = (TextView) viewInflate.findViewById(2131365595);
        TextView textView2 = (TextView) viewInflate.findViewById(2131365527);
        TextView textView3 = (TextView) viewInflate.findViewById(2131365494);
        TextView textView4 = (TextView) viewInflate.findViewById(2131362380);
        TextView textView5 = (TextView) viewInflate.findViewById(2131365473);
        TextView textView6 = (TextView) viewInflate.findViewById(2131365524);
        TextView textView7 = (TextView) viewInflate.findViewById(2131365522);
        TextView textView8 = (TextView) viewInflate.findViewById(2131364918);
        TextView textView9 = (TextView) viewInflate.findViewById(2131364913);
        TextView textView10 = (TextView) viewInflate.findViewById(2131365565);
        TextView textView11 = (TextView) viewInflate.findViewById(2131365570);
        TextView textView12 = (TextView) viewInflate.findViewById(2131365597);
        TextView textView13 = (TextView) viewInflate.findViewById(2131365572);
        ImageView imageView = (ImageView) viewInflate.findViewById(2131364050);
        Button button = (Button) viewInflate.findViewById(2131363475);
        Button button2 = (Button) viewInflate.findViewById(2131362312);
        Button button3 = (Button) viewInflate.findViewById(2131362273);
        Button button4 = (Button) viewInflate.findViewById(2131362287);
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(2131363682);
        TextView textView14 = (TextView) viewInflate.findViewById(2131363474);
        LinearLayout linearLayout2 = (LinearLayout) viewInflate.findViewById(2131363776);
        FrameLayout frameLayout = (FrameLayout) viewInflate.findViewById(2131365080);
        // Calls getOrderType for every row, so each row drawn queries the site table again and
        // rewrites the four availability preferences.
        String orderType = getOrderType();
        // Comparison ignores case; a value such as "" or any other text leaves the icon unchanged.
        if (orderType.equalsIgnoreCase("Dine In")) {
            imageView.setBackgroundResource(2131231135);
        } else if (orderType.equalsIgnoreCase("Take Out")) {
            imageView.setBackgroundResource(2131231136);
        } else if (orderType.equalsIgnoreCase("Curbside")) {
            imageView.setBackgroundResource(2131231133);
        } else if (orderType.equalsIgnoreCase("Delivery")) {
            imageView.setBackgroundResource(2131231134);
        }
        // The LinearLayout starts hidden. The status "0" branches, the status "2" branch without
        // check-out and the non-owner branches of status "1" make it visible again.
        linearLayout.setVisibility(8);
        // Row numbers are one-based and padded below ten: position 4 shows " 05" with a leading
        // space, and position 11 shows "12".
        int i2 = i + 1;
        if (i2 < 10) {
            StringBuilder sb = new StringBuilder(" 0");
            sb.append(i2);
            textView.setText(sb.toString());
        } else {
            textView.setText(i2 + "");
        }
        if (AppUtils.isLogEnabled) {
            // Logs the zero-based position, not the number shown in the row.
            Log.i("Position", String.valueOf(i));
        }
        // Split the date/time string into date, time parts and AM/PM marker.
        if (item.getGODateTime() != null && !item.getGODateTime().isEmpty()) {
            // Splitting on single spaces gives the date part, the time part and an optional
            // marker. A value without at least two parts leaves all four fragment fields as the
            // previous row set them.
            String[] strArrSplit = item.getGODateTime().split(" ");
            if (strArrSplit.length >= 2) {
                groupOrderFragment.orderDate = strArrSplit[0];
                String str = strArrSplit[1];
                // With only date and time present, the marker becomes empty, so the shown time
                // ends with a trailing space.
                groupOrderFragment.orderAmPm = strArrSplit.length > 2 ? strArrSplit[2] : "";
                if (str != null && !str.isEmpty() && str.contains(":")) {
                    String[] strArrSplit2 = str.split(":");
                    // The time needs at least three colon parts: "06:30:00" gives hour "06" and
                    // minute "30", and the seconds are dropped. A time such as "06:30" leaves
                    // orderHour and orderMinute unchanged.
                    if (strArrSplit2.length >= 3) {
                        groupOrderFragment.orderHour = strArrSplit2[0];
                        groupOrderFragment.orderMinute = strArrSplit2[1];
                    }
                }
            }
        }
        // The flag is recomputed only for records that have a date-time; otherwise the value from
        // the previous row stays and still controls whether the first button is shown.
        if (item.getGODateTime() != null && !item.getGODateTime().equalsIgnoreCase("")) {
            // Passes the record's own site id, so the comparison uses the order's site rather than
            // the site chosen in preferences.
            groupOrderFragment.groupOrderTimeFlag = AppUtils.dateHelper.compareGroupOrderTime(((GO_GetGroupOrderEntity) this.items.get(i)).getGODateTime(), ((GO_GetGroupOrderEntity) this.items.get(i)).getSiteId());
        }
        // Only the integer part of the limit is kept, and ".00" is appended to it. For example,
        // "25.75" becomes "$25.00" and "0.00" becomes "No Limit". A limit with no decimal point is
        // used whole, and an empty limit leaves the fragment's orderLimit as it was.
        if (!item.getGOLimit().isEmpty()) {
            // The dot is escaped because split takes a regular expression; an unescaped "." would
            // match every character.
            String str2 = item.getGOLimit().split("\\.")[0];
            if (!str2.equalsIgnoreCase("0")) {
                groupOrderFragment.orderLimit = "$" + str2 + ".00";
            } else {
                groupOrderFragment.orderLimit = "No Limit";
            }
        }
        if (item.getGOType() != null && !item.getGOType().isEmpty()) {
            // Case is ignored, so any capitalization of "pickup" or "pick up" is labelled "Take
            // Out".
            if (item.getGOType().equalsIgnoreCase("Pickup") || item.getGOType().equalsIgnoreCase("Pick up") || item.getGOType().equalsIgnoreCase("Pick Up")) {
                groupOrderFragment.orderTypeLabel = "Take Out";
            } else if (item.getGOType().equalsIgnoreCase(groupOrderFragment.getString(2131886544)) || item.getGOType().equalsIgnoreCase("DineIn") || item.getGOType().equalsIgnoreCase("Dinein")) {
                groupOrderFragment.orderTypeLabel = groupOrderFragment.getString(2131886544);
            } else {
                // Any other type is shown exactly as received. A blank type leaves orderTypeLabel
                // from the previous row.
                groupOrderFragment.orderTypeLabel = item.getGOType();
            }
        }
        // A null or blank description hides the description view. The branches below still set its
        // text, but it stays hidden.
        if (item.getGODesc() == null || item.getGODesc().trim().equalsIgnoreCase("") || item.getGODesc().trim().length() == 0) {
            textView10.setVisibility(8);
        }
        // The label is parsed as HTML, so markup in a raw type value is rendered rather than shown
        // literally.
        textView13.setText(Html.fromHtml(groupOrderFragment.orderTypeLabel));
        // Owner name and limit are converted once here and reused by whichever status branch runs.
        Spanned htmlFromHtml = Html.fromHtml(item.getGOOwnerName());
        Spanned htmlFromHtml2 = Html.fromHtml(groupOrderFragment.orderLimit);
        // Only statuses "0", "1" and "2" have branches. Any other value leaves the row with just
        // its number, icon, type label and the listeners set at the end.
        if (pStatus.equalsIgnoreCase("0")) {
            // An empty check-out date marks an open invite that still offers Accept and Decline.
            if (item.getDateCheckOut().equalsIgnoreCase("")) {
                // The first button is shown and the second hidden only when the time flag is
                // false; otherwise both keep their layout defaults.
                if (!groupOrderFragment.groupOrderTimeFlag) {
                    button.setVisibility(0);
                    button2.setVisibility(8);
                }
                textView12.setVisibility(8);
                textView2.setText(item.getGOName());
                // orderDate must split into at least three parts on "/", or indexing throws. The
                // first two parts are copied unchanged, and the third is passed with the range 2
                // to 4 and a trailing space before hour, minute and marker are added.
                String[] strArrSplit3 = groupOrderFragment.orderDate.split("/");
                StringBuilder sb2 = new StringBuilder(strArrSplit3[0]);
                sb2.append("/");
                sb2.append(strArrSplit3[1]);
                sb2.append("/");
                StringUtils.appendSubstring(strArrSplit3[2], 2, 4, sb2, " ");
                sb2.append(groupOrderFragment.orderHour);
                sb2.append(":");
                sb2.append(groupOrderFragment.orderMinute);
                sb2.append(" ");
                sb2.append(groupOrderFragment.orderAmPm);
                textView3.setText(sb2.toString());
                textView6.setText(htmlFromHtml);
                textView10.setText(Html.fromHtml(item.getGODesc()));
                // Car details appear only for curbside records with a non-empty car description. A
                // curbside record without one leaves both views at their layout visibility.
                if (item.getGOType().equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                        textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                        textView4.setVisibility(0);
                        textView5.setVisibility(0);
                    }
                } else {
                    textView4.setVisibility(8);
                    textView5.setVisibility(8);
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(item.getSiteCity());
                sb3.append(", ");
                sb3.append(item.getSiteState());
                textView7.setText(sb3.toString());
                textView8.setText(item.getSiteName());
                textView9.setText(item.getSiteAddress());
                linearLayout.setVisibility(0);
                button2.setVisibility(8);
                button3.setText("Accept");
                button4.setText("Decline");
                textView11.setText(htmlFromHtml2);
                textView14.setVisibility(0);
                linearLayout2.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131231310));
                textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131099817));
                textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100243));
                textView14.setText("New Invite");
                frameLayout.setVisibility(8);
                // Accept uses mode 0 and receives the position and the status view, which this
                // branch has just hidden.
                button3.setOnClickListener(new GroupOrderActionListener(this, item, i, textView12, 0));
            } else {
                // Once an order is checked out, a locally saved group order for the same order and
                // participant is removed together with its cart and items.
                if (GroupOrderPrefs.hasGroupOrder(groupOrderFragment.getActivity())) {
                    GO_GetGroupOrderEntity savedGroupOrder = GroupOrderPrefs.getGroupOrder(groupOrderFragment.getActivity());
                    // Both the order id and the participant id must match, ignoring case; a saved
                    // order that matches only one of them is kept.
                    if (getItem(i).getGOId().equalsIgnoreCase(savedGroupOrder.getGOId()) && getItem(i).getPId().equalsIgnoreCase(savedGroupOrder.getPId())) {
                        GroupOrderPrefs.clearGroupOrder(groupOrderFragment.getActivity());
                        GroupOrderPrefs.clearGroupOrderCart(groupOrderFragment.getActivity());
                        GroupOrderPrefs.clearGroupOrderItems(groupOrderFragment.getActivity());
                    }
                }
                textView2.setText(item.getGOName());
                String[] strArrSplit4 = groupOrderFragment.orderDate.split("/");
                StringBuilder sb4 = new StringBuilder(strArrSplit4[0]);
                sb4.append("/");
                sb4.append(strArrSplit4[1]);
                sb4.append("/");
                StringUtils.appendSubstring(strArrSplit4[2], 2, 4, sb4, " ");
                sb4.append(groupOrderFragment.orderHour);
                sb4.append(":");
                sb4.append(groupOrderFragment.orderMinute);
                sb4.append(" ");
                sb4.append(groupOrderFragment.orderAmPm);
                textView3.setText(sb4.toString());
                textView6.setText(htmlFromHtml);
                textView10.setText(Html.fromHtml(item.getGODesc()));
                if (item.getGOType().equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                        textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                        textView4.setVisibility(0);
                        textView5.setVisibility(0);
                    }
                } else {
                    textView4.setVisibility(8);
                    textView5.setVisibility(8);
                }
                StringBuilder sb5 = new StringBuilder();
                sb5.append(item.getSiteCity());
                sb5.append(", ");
                sb5.append(item.getSiteState());
                textView7.setText(sb5.toString());
                textView8.setText(item.getSiteName());
                textView9.setText(item.getSiteAddress());
                linearLayout.setVisibility(0);
                button2.setVisibility(8);
                button3.setText("Accept");
                button4.setText("Declined");
                textView11.setText(htmlFromHtml2);
                // Checked-out rows show the finalized text but keep the "New Invite" badge and the
                // Accept and Declined texts, with no Accept listener attached here.
                textView12.setVisibility(0);
                textView12.setText("Order finalized");
                textView14.setVisibility(0);
                frameLayout.setVisibility(8);
                linearLayout2.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131231310));
                textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131099817));
                textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100243));
                textView14.setText("New Invite");
            }
        } else if (pStatus.equalsIgnoreCase("1")) {
            // Unlike the other status branches, this check treats a null check-out date the same
            // as an empty one.
            if (dateCheckOut == null || dateCheckOut.equalsIgnoreCase("")) {
                if (!groupOrderFragment.groupOrderTimeFlag) {
                    button.setVisibility(0);
                    button2.setVisibility(8);
                }
                // pStatus is already "1" here, so only the owner flag decides the branch.
                if (pStatus.equalsIgnoreCase("1") && isOwner.equalsIgnoreCase("1")) {
                    String goscItemCount = item.getGOSCItemCount();
                    // A null, empty, single-space or "0" count gives 0 without parsing. For
                    // example, "3" parses to 3 and turns on the in-progress badge. Text that is
                    // not a number throws NumberFormatException.
                    int iParseInt = (goscItemCount == null || goscItemCount.equalsIgnoreCase("") || goscItemCount.equalsIgnoreCase("0") || goscItemCount.equalsIgnoreCase(" ")) ? 0 : Integer.parseInt(goscItemCount);
                    if (iParseInt != 0) {
                        textView14.setVisibility(0);
                        linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231383));
                        textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131100243));
                        textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                        textView14.setText("Order In Progress");
                        frameLayout.setVisibility(8);
                    }
                    // The owner's record has three layouts: not submitted and not checked out,
                    // checked out, or submitted.
                    if (item.getDateSubmitted().equalsIgnoreCase("")) {
                        if (item.getDateCheckOut().equalsIgnoreCase("")) {
                            textView2.setText(item.getGOName());
                            String[] strArrSplit5 = groupOrderFragment.orderDate.split("/");
                            StringBuilder sb6 = new StringBuilder(strArrSplit5[0]);
                            sb6.append("/");
                            sb6.append(strArrSplit5[1]);
                            sb6.append("/");
                            StringUtils.appendSubstring(strArrSplit5[2], 2, 4, sb6, " ");
                            sb6.append(groupOrderFragment.orderHour);
                            sb6.append(":");
                            sb6.append(groupOrderFragment.orderMinute);
                            sb6.append(" ");
                            sb6.append(groupOrderFragment.orderAmPm);
                            textView3.setText(sb6.toString());
                            textView6.setText(htmlFromHtml);
                            textView10.setText(Html.fromHtml(item.getGODesc()));
                            if (item.getGOType().equalsIgnoreCase("Curbside")) {
                                if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                                    textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                                    textView4.setVisibility(0);
                                    textView5.setVisibility(0);
                                }
                            } else {
                                textView4.setVisibility(8);
                                textView5.setVisibility(8);
                            }
                            StringBuilder sb7 = new StringBuilder();
                            sb7.append(item.getSiteCity());
                            sb7.append(", ");
                            sb7.append(item.getSiteState());
                            textView7.setText(sb7.toString());
                            textView8.setText(item.getSiteName());
                            textView9.setText(item.getSiteAddress());
                            // Owner rows hide the LinearLayout. The badge is made visible even
                            // when the item count is zero, and it then keeps its layout text and
                            // colours.
                            linearLayout.setVisibility(8);
                            textView11.setText(htmlFromHtml2);
                            textView14.setVisibility(0);
                            frameLayout.setVisibility(8);
                        } else {
                            // Same cleanup of a matching saved group order as for checked-out
                            // invites, followed by a row with no badge and the finalized text.
                            if (GroupOrderPrefs.hasGroupOrder(groupOrderFragment.getActivity())) {
                                GO_GetGroupOrderEntity savedGroupOrder2 = GroupOrderPrefs.getGroupOrder(groupOrderFragment.getActivity());
                                if (getItem(i).getGOId().equalsIgnoreCase(savedGroupOrder2.getGOId()) && getItem(i).getPId().equalsIgnoreCase(savedGroupOrder2.getPId())) {
                                    GroupOrderPrefs.clearGroupOrder(groupOrderFragment.getActivity());
                                    GroupOrderPrefs.clearGroupOrderCart(groupOrderFragment.getActivity());
                                    GroupOrderPrefs.clearGroupOrderItems(groupOrderFragment.getActivity());
                                }
                            }
                            textView14.setVisibility(8);
                            frameLayout.setVisibility(8);
                            textView2.setText(item.getGOName());
                            String[] strArrSplit6 = groupOrderFragment.orderDate.split("/");
                            StringBuilder sb8 = new StringBuilder(strArrSplit6[0]);
                            sb8.append("/");
                            sb8.append(strArrSplit6[1]);
                            sb8.append("/");
                            StringUtils.appendSubstring(strArrSplit6[2], 2, 4, sb8, " ");
                            sb8.append(groupOrderFragment.orderHour);
                            sb8.append(":");
                            sb8.append(groupOrderFragment.orderMinute);
                            sb8.append(" ");
                            sb8.append(groupOrderFragment.orderAmPm);
                            textView3.setText(sb8.toString());
                            textView6.setText(htmlFromHtml);
                            textView10.setText(Html.fromHtml(item.getGODesc()));
                            if (item.getGOType().equalsIgnoreCase("Curbside")) {
                                if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                                    textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                                    textView4.setVisibility(0);
                                    textView5.setVisibility(0);
                                }
                            } else {
                                textView4.setVisibility(8);
                                textView5.setVisibility(8);
                            }
                            StringBuilder sb9 = new StringBuilder();
                            sb9.append(item.getSiteCity());
                            sb9.append(", ");
                            sb9.append(item.getSiteState());
                            textView7.setText(sb9.toString());
                            textView8.setText(item.getSiteName());
                            textView9.setText(item.getSiteAddress());
                            linearLayout.setVisibility(8);
                            textView11.setText(htmlFromHtml2);
                            textView12.setVisibility(0);
                            textView12.setText("Order finalized");
                        }
                    } else {
                        // Owner record with a submit date: the badge reads "Submitted" and the
                        // LinearLayout stays hidden.
                        textView2.setText(item.getGOName());
                        String[] strArrSplit7 = groupOrderFragment.orderDate.split("/");
                        StringBuilder sb10 = new StringBuilder(strArrSplit7[0]);
                        sb10.append("/");
                        sb10.append(strArrSplit7[1]);
                        sb10.append("/");
                        StringUtils.appendSubstring(strArrSplit7[2], 2, 4, sb10, " ");
                        sb10.append(groupOrderFragment.orderHour);
                        sb10.append(":");
                        sb10.append(groupOrderFragment.orderMinute);
                        sb10.append(" ");
                        sb10.append(groupOrderFragment.orderAmPm);
                        textView3.setText(sb10.toString());
                        textView6.setText(htmlFromHtml);
                        textView10.setText(Html.fromHtml(item.getGODesc()));
                        if (item.getGOType().equalsIgnoreCase("Curbside")) {
                            if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                                textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                                textView4.setVisibility(0);
                                textView5.setVisibility(0);
                            }
                        } else {
                            textView4.setVisibility(8);
                            textView5.setVisibility(8);
                        }
                        StringBuilder sb11 = new StringBuilder();
                        sb11.append(item.getSiteCity());
                        sb11.append(", ");
                        sb11.append(item.getSiteState());
                        textView7.setText(sb11.toString());
                        textView8.setText(item.getSiteName());
                        textView9.setText(item.getSiteAddress());
                        linearLayout.setVisibility(8);
                        textView11.setText(htmlFromHtml2);
                        textView14.setVisibility(0);
                        linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231056));
                        textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131099800));
                        textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                        textView14.setText("Submitted");
                        frameLayout.setVisibility(8);
                    }
                } else {
                    // Non-owner with status "1" and no check-out: the LinearLayout is shown and
                    // its two buttons are enabled.
                    textView2.setText(item.getGOName());
                    String[] strArrSplit8 = groupOrderFragment.orderDate.split("/");
                    StringBuilder sb12 = new StringBuilder(strArrSplit8[0]);
                    sb12.append("/");
                    sb12.append(strArrSplit8[1]);
                    sb12.append("/");
                    StringUtils.appendSubstring(strArrSplit8[2], 2, 4, sb12, " ");
                    sb12.append(groupOrderFragment.orderHour);
                    sb12.append(":");
                    sb12.append(groupOrderFragment.orderMinute);
                    sb12.append(" ");
                    sb12.append(groupOrderFragment.orderAmPm);
                    textView3.setText(sb12.toString());
                    textView6.setText(htmlFromHtml);
                    textView10.setText(Html.fromHtml(item.getGODesc()));
                    if (item.getGOType().equalsIgnoreCase("Curbside")) {
                        if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                            textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                            textView4.setVisibility(0);
                            textView5.setVisibility(0);
                        }
                    } else {
                        textView4.setVisibility(8);
                        textView5.setVisibility(8);
                    }
                    StringBuilder sb13 = new StringBuilder();
                    sb13.append(item.getSiteCity());
                    sb13.append(", ");
                    sb13.append(item.getSiteState());
                    textView7.setText(sb13.toString());
                    textView8.setText(item.getSiteName());
                    textView9.setText(item.getSiteAddress());
                    linearLayout.setVisibility(0);
                    button2.setVisibility(8);
                    textView11.setText(htmlFromHtml2);
                    // The submit date picks the first button's text and the mode passed to
                    // GroupOrderClickListener4: 1 for "View Cart" before submission, 0 for "Edit
                    // Order" after.
                    if (dateSubmitted.equalsIgnoreCase("")) {
                        textView14.setVisibility(0);
                        linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231614));
                        textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131100738));
                        textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                        textView14.setText("Order In Progress");
                        frameLayout.setVisibility(8);
                        button3.setText("View Cart");
                        button4.setText("Cancel Order");
                        button3.setEnabled(true);
                        button4.setEnabled(true);
                        button3.setOnClickListener(new GroupOrderClickListener4(this, pStatus, item, 1));
                    } else {
                        textView14.setVisibility(0);
                        linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231056));
                        textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131099800));
                        textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                        textView14.setText("Submitted");
                        frameLayout.setVisibility(8);
                        button3.setText("Edit Order");
                        button4.setText("Cancel Order");
                        button3.setEnabled(true);
                        button4.setEnabled(true);
                        button3.setOnClickListener(new GroupOrderClickListener4(this, pStatus, item, 0));
                    }
                }
            } else {
                // Checked-out status "1" rows: the owner gets a read-only finalized row, and other
                // participants get the LinearLayout with both buttons disabled.
                if (pStatus.equalsIgnoreCase("1") && isOwner.equalsIgnoreCase("1")) {
                    textView2.setText(item.getGOName());
                    String[] strArrSplit9 = groupOrderFragment.orderDate.split("/");
                    StringBuilder sb14 = new StringBuilder(strArrSplit9[0]);
                    sb14.append("/");
                    sb14.append(strArrSplit9[1]);
                    sb14.append("/");
                    StringUtils.appendSubstring(strArrSplit9[2], 2, 4, sb14, " ");
                    sb14.append(groupOrderFragment.orderHour);
                    sb14.append(":");
                    sb14.append(groupOrderFragment.orderMinute);
                    sb14.append(" ");
                    sb14.append(groupOrderFragment.orderAmPm);
                    textView3.setText(sb14.toString());
                    textView6.setText(htmlFromHtml);
                    textView10.setText(Html.fromHtml(item.getGODesc()));
                    if (item.getGOType().equalsIgnoreCase("Curbside")) {
                        if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                            textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                            textView4.setVisibility(0);
                            textView5.setVisibility(0);
                        }
                    } else {
                        textView4.setVisibility(8);
                        textView5.setVisibility(8);
                    }
                    StringBuilder sb15 = new StringBuilder();
                    sb15.append(item.getSiteCity());
                    sb15.append(", ");
                    sb15.append(item.getSiteState());
                    textView7.setText(sb15.toString());
                    textView8.setText(item.getSiteName());
                    textView9.setText(item.getSiteAddress());
                    linearLayout.setVisibility(8);
                    textView11.setText(htmlFromHtml2);
                    textView12.setVisibility(0);
                    textView12.setText("Order finalized");
                    textView14.setVisibility(0);
                    frameLayout.setVisibility(8);
                    linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231056));
                    textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131099800));
                    textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                    textView14.setText("Submitted");
                } else if (item.getDateSubmitted().equalsIgnoreCase("")) {
                    textView2.setText(item.getGOName());
                    String[] strArrSplit10 = groupOrderFragment.orderDate.split("/");
                    StringBuilder sb16 = new StringBuilder(strArrSplit10[0]);
                    sb16.append("/");
                    sb16.append(strArrSplit10[1]);
                    sb16.append("/");
                    StringUtils.appendSubstring(strArrSplit10[2], 2, 4, sb16, " ");
                    sb16.append(groupOrderFragment.orderHour);
                    sb16.append(":");
                    sb16.append(groupOrderFragment.orderMinute);
                    sb16.append(" ");
                    sb16.append(groupOrderFragment.orderAmPm);
                    textView3.setText(sb16.toString());
                    textView6.setText(htmlFromHtml);
                    textView10.setText(Html.fromHtml(item.getGODesc()));
                    if (item.getGOType().equalsIgnoreCase("Curbside")) {
                        if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                            textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                            textView4.setVisibility(0);
                            textView5.setVisibility(0);
                        }
                    } else {
                        textView4.setVisibility(8);
                        textView5.setVisibility(8);
                    }
                    StringBuilder sb17 = new StringBuilder();
                    sb17.append(item.getSiteCity());
                    sb17.append(", ");
                    sb17.append(item.getSiteState());
                    textView7.setText(sb17.toString());
                    textView8.setText(item.getSiteName());
                    textView9.setText(item.getSiteAddress());
                    linearLayout.setVisibility(0);
                    button2.setVisibility(8);
                    textView11.setText(htmlFromHtml2);
                    textView12.setVisibility(0);
                    textView12.setText("Order finalized");
                    textView14.setVisibility(0);
                    linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231614));
                    textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131100738));
                    textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                    textView14.setText("Order In Progress");
                    frameLayout.setVisibility(8);
                    button3.setText("View Cart");
                    button4.setText("Cancel Order");
                    button3.setEnabled(false);
                    button4.setEnabled(false);
                } else {
                    textView2.setText(item.getGOName());
                    String[] strArrSplit11 = groupOrderFragment.orderDate.split("/");
                    // Builds the same date text inline. The third date part keeps the characters
                    // at indexes 2 and 3, so a four-digit year keeps its last two digits; a part
                    // shorter than four characters throws.
                    textView3.setText(strArrSplit11[0] + "/" + strArrSplit11[1] + "/" + strArrSplit11[2].substring(2, 4) + " " + groupOrderFragment.orderHour + ":" + groupOrderFragment.orderMinute + " " + groupOrderFragment.orderAmPm);
                    textView6.setText(htmlFromHtml);
                    textView10.setText(Html.fromHtml(item.getGODesc()));
                    if (item.getGOType().equalsIgnoreCase("Curbside")) {
                        if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                            textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                            textView4.setVisibility(0);
                            textView5.setVisibility(0);
                        }
                    } else {
                        textView4.setVisibility(8);
                        textView5.setVisibility(8);
                    }
                    StringBuilder sb19 = new StringBuilder();
                    sb19.append(item.getSiteCity());
                    sb19.append(", ");
                    sb19.append(item.getSiteState());
                    textView7.setText(sb19.toString());
                    textView8.setText(item.getSiteName());
                    textView9.setText(item.getSiteAddress());
                    linearLayout.setVisibility(0);
                    button2.setVisibility(8);
                    textView11.setText(htmlFromHtml2);
                    textView12.setVisibility(0);
                    textView12.setText("Order finalized");
                    textView14.setVisibility(0);
                    linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231056));
                    textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131099800));
                    textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                    textView14.setText("Submitted");
                    frameLayout.setVisibility(8);
                    button3.setText("Edit Order");
                    button4.setText("Cancel Order");
                    // Both buttons are disabled, but the second still gets the dialog listener
                    // below; a disabled button does not deliver clicks.
                    button3.setEnabled(false);
                    button4.setEnabled(false);
                }
            }
        } else if (pStatus.equalsIgnoreCase("2")) {
            if (item.getDateCheckOut().equalsIgnoreCase("")) {
                if (!groupOrderFragment.groupOrderTimeFlag) {
                    button.setVisibility(0);
                    button2.setVisibility(8);
                }
                textView2.setText(item.getGOName());
                String[] strArrSplit12 = groupOrderFragment.orderDate.split("/");
                StringBuilder sb20 = new StringBuilder(strArrSplit12[0]);
                sb20.append("/");
                sb20.append(strArrSplit12[1]);
                sb20.append("/");
                StringUtils.appendSubstring(strArrSplit12[2], 2, 4, sb20, " ");
                sb20.append(groupOrderFragment.orderHour);
                sb20.append(":");
                sb20.append(groupOrderFragment.orderMinute);
                sb20.append(" ");
                sb20.append(groupOrderFragment.orderAmPm);
                textView3.setText(sb20.toString());
                textView6.setText(htmlFromHtml);
                textView10.setText(Html.fromHtml(item.getGODesc()));
                if (item.getGOType().equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                        textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                        textView4.setVisibility(0);
                        textView5.setVisibility(0);
                    }
                } else {
                    textView4.setVisibility(8);
                    textView5.setVisibility(8);
                }
                StringBuilder sb21 = new StringBuilder();
                sb21.append(item.getSiteCity());
                sb21.append(", ");
                sb21.append(item.getSiteState());
                textView7.setText(sb21.toString());
                textView8.setText(item.getSiteName());
                textView9.setText(item.getSiteAddress());
                linearLayout.setVisibility(0);
                button2.setVisibility(8);
                button3.setText("Accept");
                button4.setText("Declined");
                // Accept stays enabled while Declined is disabled and given its own background, so
                // the only action left is to accept again.
                button3.setEnabled(true);
                button4.setEnabled(false);
                button4.setBackground(groupOrderFragment.getResources().getDrawable(2131230908));
                textView11.setText(htmlFromHtml2);
                textView14.setVisibility(0);
                linearLayout2.setBackground(groupOrderFragment.getResources().getDrawable(2131231383));
                textView14.setBackground(groupOrderFragment.getActivity().getResources().getDrawable(2131100243));
                textView14.setTextColor(groupOrderFragment.getResources().getColor(2131100735));
                textView14.setText("Declined");
                frameLayout.setVisibility(8);
                // Accept here uses mode 1, compared with mode 0 for a fresh invite.
                button3.setOnClickListener(new GroupOrderActionListener(this, item, i, textView12, 1));
            } else {
                // A declined order that is checked out clears a matching saved group order and
                // shows the finalized text with the LinearLayout hidden.
                if (GroupOrderPrefs.hasGroupOrder(groupOrderFragment.getActivity())) {
                    GO_GetGroupOrderEntity savedGroupOrder3 = GroupOrderPrefs.getGroupOrder(groupOrderFragment.getActivity());
                    if (getItem(i).getGOId().equalsIgnoreCase(savedGroupOrder3.getGOId()) && getItem(i).getPId().equalsIgnoreCase(savedGroupOrder3.getPId())) {
                        GroupOrderPrefs.clearGroupOrder(groupOrderFragment.getActivity());
                        GroupOrderPrefs.clearGroupOrderCart(groupOrderFragment.getActivity());
                        GroupOrderPrefs.clearGroupOrderItems(groupOrderFragment.getActivity());
                    }
                }
                textView2.setText(item.getGOName());
                String[] strArrSplit13 = groupOrderFragment.orderDate.split("/");
                StringBuilder sb22 = new StringBuilder(strArrSplit13[0]);
                sb22.append("/");
                sb22.append(strArrSplit13[1]);
                sb22.append("/");
                StringUtils.appendSubstring(strArrSplit13[2], 2, 4, sb22, " ");
                sb22.append(groupOrderFragment.orderHour);
                sb22.append(":");
                sb22.append(groupOrderFragment.orderMinute);
                sb22.append(" ");
                sb22.append(groupOrderFragment.orderAmPm);
                textView3.setText(sb22.toString());
                textView6.setText(htmlFromHtml);
                textView10.setText(Html.fromHtml(item.getGODesc()));
                if (item.getGOType().equalsIgnoreCase("Curbside")) {
                    if (!TextUtils.isEmpty(((GO_GetGroupOrderEntity) this.items.get(i)).getGOCarDescription())) {
                        textView5.setText(Html.fromHtml(item.getGOCarDescription()));
                        textView4.setVisibility(0);
                        textView5.setVisibility(0);
                    }
                } else {
                    textView4.setVisibility(8);
                    textView5.setVisibility(8);
                }
                StringBuilder sb23 = new StringBuilder();
                sb23.append(item.getSiteCity());
                sb23.append(", ");
                sb23.append(item.getSiteState());
                textView7.setText(sb23.toString());
                textView8.setText(item.getSiteName());
                textView9.setText(item.getSiteAddress());
                linearLayout.setVisibility(8);
                textView12.setVisibility(0);
                textView11.setText(htmlFromHtml2);
                textView12.setVisibility(0);
                textView12.setText("Order finalized");
            }
        }
        // Set on every row whatever its status, including rows where this button is disabled or
        // sits in the hidden LinearLayout.
        button4.setOnClickListener(new GroupOrderDialogListener(this, item, 2));
        // The second button gets a DispatchClickListener built with 2 and the row view, on every
        // row.
        button2.setOnClickListener(new DispatchClickListener(2, viewInflate));
        // Only the owner of an accepted group order can open the row.
        if (pStatus.equalsIgnoreCase("1") && isOwner.equalsIgnoreCase("1")) {
            // Uses the constructor that takes position before record, unlike the Accept listeners,
            // and passes the status text view.
            viewInflate.setOnClickListener(new GroupOrderActionListener(this, i, item, textView12));
        } else {
            // Other rows are made neither clickable nor focusable, so taps on empty row space do
            // nothing while the buttons inside still respond.
            viewInflate.setClickable(false);
            viewInflate.setFocusableInTouchMode(false);
            viewInflate.setFocusable(false);
        }
        // The new view is returned and is never reused, so no state from a previous call can leak
        // in through the view itself.
        return viewInflate;
    }
}
