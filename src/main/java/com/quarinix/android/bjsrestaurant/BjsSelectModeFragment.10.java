package com.quarinix.android.bjsrestaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.quarinix.android.adapter.OrderHistoryCustomAdapter;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.bjsentities.OrderHistoryEntity;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CustomTimerSelectionListener;
import com.quarinix.android.interfaces.DeliveryChargeListener;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GPSStateDetectorInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang3.Range;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Screen fragment that loads the customer's order history for reorder and hosts the order date
 * picker. It implements the listener interfaces its child views and dialogs call back into.
 */
public class BjsSelectModeFragment extends Fragment implements GPSStateDetectorInterface,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        DeliveryChargeListener,
        BjsCustomDateFragment.CustomDateSelectListener, CustomTimerSelectionListener, OrderTypeInterface, BjsTimeListener, DeliveryTimeListener {
    private final Logger logger = Logger.getLogger(BjsSelectModeFragment.class.getName());

    private ListView historyList;
    private List<OrderHistoryEntity> orderHistoryList;
    private OrderHistoryCustomAdapter adapter;
    private BjsDBOpenHelper mHelper;
    private RelativeLayout historyReorderLayout, historyReorderExpandLayout;

    private RelativeLayout selectOrderHistoryLayout;

    private List<List<ItemList>> itemListData;
    private String orderType;
    private String orderDate;
    private LinearLayout baseLayout;
    private LinearLayout invisibleSpace;

    static String time;

    private int year, month, day;
    private int hour;
    private Calendar selectModeCalander;
    private String displayMonth, displayDay, displayYear;
    private TextView txtDate;
    private TextView txtJoinbycode;



    /**
     * Fetches order history off the main thread. It fills orderHistoryList and itemListData, and
     * keeps its outcome in the field "result" because doInBackground always returns null.
     */
    private class GetOrderHistoryChecks extends AsyncTask<Void, Void, Void> {
        private String result = null;
        private ProgressDialog pDialog;
        private String pvaName;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String customerId;
                // Registered users read "customerid" with a null default. If it is missing, trim()
                // below throws NullPointerException, which the generic catch logs, and result
                // stays null. Guests fall back to "0".
                if (!BjsUtility.Companion.isGuestUser(getActivity())) {
                    SharedPreferences preferences = SharedPreferenceData.getCreateAccountDetails(getActivity());
                    customerId = preferences.getString("customerid", null);
                } else {
                    SharedPreferences preferences = SharedPreferenceData.getGuestUserCustomerId(getActivity());
                    customerId = preferences.getString("customerIdGuestUser", "0");
                }
                String webServiceURL = String.format("https://services1.orders.example/Services/OOS.svc/GetOrderHistory/%s", customerId.trim());
                BjsHttpResponse bjsHttpResponse = BjsHTTPClient.doGet(getActivity(), webServiceURL, true);

                if (bjsHttpResponse.getStatusCode() == 200) {
                    // The security token is refreshed from the response headers only on a 200
                    // reply.
                    BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(getActivity(), bjsHttpResponse.getHeaders());
                    JSONObject jsonObject = new JSONObject(bjsHttpResponse.getResponseJson());

                    try {
                        JSONObject historyObj = jsonObject.getJSONObject("GetOrderHistoryResult");
                        String status = historyObj.getString("Status");
                        // Status is compared as the string "1". Any other value leaves both lists
                        // empty, so onPostExecute hides the history layouts.
                        if (status.equalsIgnoreCase("1")) {
                            JSONArray array = historyObj.getJSONArray("Data");
                            for (int i = 0; i < array.length(); i++) {
                                List<ItemList> listItem = new ArrayList<>();
                                OrderHistoryEntity historyEntity = new OrderHistoryEntity();
                                JSONObject object = array.getJSONObject(i);
                                historyEntity.setOrderId(object.getString("OrderId"));
                                historyEntity.setOrderType(object.getString("OrderType"));
                                historyEntity.setOrderTotal(object.getString("OrderTotal"));
                                historyEntity.setOrderTax(object.getString("OrderTax"));
                                historyEntity.setItemList(object.getString("ItemList"));
                                try {
                                    if (!historyEntity.getItemList().equalsIgnoreCase("") && !historyEntity.getItemList().isEmpty()) {
                                        // Items are separated by "~", fields of an item by "|"
                                        String[] items = historyEntity.getItemList().split("~");
                                        for (String item : items) {
                                            // split() takes a regex, so the pipe must be escaped;
                                            // a bare "|" would split between every character.
                                            // Field order is 0 id, 1 name, 2 quantity, 3 price, 4
                                            // attribute XML, 6 combo group id.
                                            String[] eachItem = item.split("\\|");
                                            ItemList itemList = new ItemList();
                                            itemList.setItemID(eachItem[0]);
                                            itemList.setItemQty(eachItem[2]);
                                            itemList.setItemPrice(eachItem[3]);
                                            itemList.setAttrXml(eachItem[4]);

                                            // The combo group id is read only when the attribute
                                            // XML is empty, and that needs at least 7 fields. A
                                            // shorter record throws
                                            // ArrayIndexOutOfBoundsException, a subclass of
                                            // IndexOutOfBoundsException. The catch below then
                                            // skips itemListData.add for this order.
                                            if (eachItem[4].equalsIgnoreCase(""))
                                                itemList.setComboGroupId(eachItem[6]);

                                            // Both "<Attributes/>" and "" mean the item has no
                                            // attributes, so the plain name is used.
                                            if (!eachItem[4].equalsIgnoreCase("<Attributes/>") && !eachItem[4].equalsIgnoreCase("")) {
                                                parseAttributeXml(eachItem[4]);
                                                // pvaName is set by MyHandler during parsing. A
                                                // pvaName of "X" and an item name of "Y" give "X-Y".
                                                if (TextUtils.isEmpty(pvaName))
                                                    itemList.setItemName(eachItem[1]);
                                                else
                                                    itemList.setItemName(pvaName + "-" + eachItem[1]);
                                                // Reset so the next item in this order does not
                                                // inherit the prefix.
                                                pvaName = "";
                                            } else {
                                                itemList.setItemName(eachItem[1]);
                                            }
                                            listItem.add(itemList);
                                        }
                                    } else {
                                        // An order with an empty ItemList still gets one blank
                                        // entry, so it has a row in itemListData.
                                        ItemList itemList = new ItemList();
                                        itemList.setItemName("");
                                        itemList.setItemPrice("");
                                        listItem.add(itemList);
                                    }
                                    itemListData.add(listItem);
                                } catch (IndexOutOfBoundsException e) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                                }
                                historyEntity.setDateCreated(object.getString("DateCreated"));
                                historyEntity.setOrderSource(object.getString("OrderSource"));
                                historyEntity.setDateOrder(object.getString("DateOrder"));
                                historyEntity.setSiteId(object.getString("SiteId"));
                                historyEntity.setSiteName(object.getString("SiteName"));
                                historyEntity.setReOrderText(object.getString("ReOrderText"));
                                historyEntity.setPointsEarned(object.getString("PointsEarned"));
                                historyEntity.setIsPending(object.getString("IsPending"));
                                String sql1 = "Select Address,city,state from resturant_locator where siteid=?";
                                SQLiteDatabase database = mHelper.getReadableDatabase();
                                Cursor cursor1 = database.rawQuery(sql1, new String[]{historyEntity.getSiteId()});
                                // If several rows share the site id, the last row's values win. If
                                // none match, city and address stay unset.
                                while (cursor1 != null && cursor1.moveToNext()) {
                                    historyEntity.setCity(cursor1.getString(cursor1.getColumnIndex("City")) + "," + cursor1.getString(cursor1.getColumnIndex("State")));
                                    historyEntity.setAddressWithState(cursor1.getString(cursor1.getColumnIndex("Address")));
                                }
                                if(cursor1 != null) {
                                    cursor1.close();
                                }
                                orderHistoryList.add(historyEntity);
                            }
                        }


                    } catch (JSONException e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                } else if (bjsHttpResponse.getStatusCode() == 401) {
                    // "-903" marks an expired or invalid session. onPostExecute turns it into
                    // navigation to the login screen.
                    result = "-903";
                } else {
                    if (BjsUtility.Companion.getDEBUG())
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                }
            }catch (SSLPeerUnverifiedException e) {
                // A peer verification failure is reported to the user as missing network access.
                result = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any navigation or layout change.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
            // "this.result" is the task's field, not the parameter, which is always null.
            if(!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("-903")){
                BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            }else if (!TextUtils.isEmpty(this.result) && this.result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
            } else if (orderHistoryList.isEmpty()) {
                historyReorderLayout.setVisibility(View.GONE);
                selectOrderHistoryLayout.setVisibility(View.GONE);
            } else {

                historyReorderLayout.setVisibility(View.VISIBLE);
                // The activity is null once the fragment is detached, so the adapter is built only
                // while attached.
                if (getActivity() != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    adapter = new OrderHistoryCustomAdapter(getActivity(), false, true, orderHistoryList, itemListData, historyList, fragmentManager);
                    historyList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // When the holiday alert closes, the base layout's children and the
                    // join-by-code view are re-enabled and the collapsed reorder layout is shown
                    // again.
                    adapter.onHolidayAlertListener(() -> {
                        for (int i = 0; i < baseLayout.getChildCount(); i++) {
                            baseLayout.getChildAt(i).setEnabled(true);

                        }
                        txtJoinbycode.setEnabled(true);
                        invisibleSpace.setVisibility(View.GONE);
                        historyReorderExpandLayout.setVisibility(View.GONE);
                        historyReorderLayout.setVisibility(View.VISIBLE);
                    });
                }

            }
        }
        void parseAttributeXml(String xml) { // This is to handle XML parsing
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // If the feature cannot be set, the failure is only logged and parsing goes ahead
                // with the factory defaults.
                factory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (ParserConfigurationException | SAXException ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
            SAXParser SAXParser;
            try {
                SAXParser = factory.newSAXParser();
                MyHandler handler = new MyHandler();
                InputSource is = new InputSource(new StringReader(xml));
                SAXParser.parse(is, handler);
            } catch (ParserConfigurationException | SAXException | IOException ex) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
            }
        }

        /**
         * SAX handler that leaves pvaName set to the name of the last qualifying Value element.
         */
        private class MyHandler extends DefaultHandler {
            private String type;
            private boolean _value = false;
            private boolean parentCount;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                super.startElement(uri, localName, qName, attributes);

                parentCount = true;
                if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
                    attributes.getValue("ID");
                    attributes.getValue("name");
                    type = attributes.getValue("type");
                } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
                    AppLog.Companion.print("Order Ahead My Handler","ProductVariantAttributeValue");
                } else if (qName.equalsIgnoreCase("Value")) {

                    String name = attributes.getValue("name");
                    String note = attributes.getValue("note");
                    String position = attributes.getValue("position");
                    String volume = attributes.getValue("volume");


                    if (parentCount) {
                        // A Value qualifies only when the enclosing ProductVariantAttribute has no
                        // "type" attribute, note is empty, position is "whole" and volume is
                        // "normal". Any other Value resets pvaName to "". Calling equalsIgnoreCase
                        // on a missing note, position or volume attribute throws
                        // NullPointerException.
                        if (type == null && note.equalsIgnoreCase("") && position.equalsIgnoreCase("whole") && volume.equalsIgnoreCase("normal")) {
                            pvaName = name;
                        } else {
                            pvaName = "";
                        }

                    }
                    _value = true;

                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) throws SAXException {
                super.endElement(uri, localName, qName);

                if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
                    parentCount = false;
                } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
                    AppLog.Companion.print("Order Ahead My Handler","ProductVariantAttributeValue");
                } else if (qName.equalsIgnoreCase("Value")) {
                    AppLog.Companion.print("Order Ahead My Handler","ProductVariantAttributeValue");
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) throws SAXException {
                super.characters(ch, start, length);

                // Character data is never stored. This only clears the flag raised by a Value
                // start tag.
                if (_value) {
                    _value = false;
                }
            }

        }


    }


    /**
     * Date picker dialog. It reads and writes the outer fragment's year, month, day, orderDate and
     * selectModeCalander.
     */
    public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String getDatefor_comparpicker;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            boolean isDateIncudedOnTextView;
            DatePickerDialog mDialog;
            // These overwrite the outer fragment's fields, not the local names declared below.
            year = selectModeCalander.get(Calendar.YEAR);
            month = selectModeCalander.get(Calendar.MONTH);
            day = selectModeCalander.get(Calendar.DAY_OF_MONTH);
            if (isDateViewContainsDate()) {
                isDateIncudedOnTextView = true;
                // txtDate is split as month/day/year. DatePicker months are 0-based, hence the
                // minus one.
                String[] orderDate = txtDate.getText().toString().split("/");
                String month = orderDate[0].trim();
                String day = orderDate[1].trim();
                String year = orderDate[2].trim();
                mDialog = new DatePickerDialog(getActivity(), this, getFourDigitYear(year, BjsSelectModeFragment.this.year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            } else {
                isDateIncudedOnTextView = false;
                mDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            }
            //for dyanamic datepicker min and max date load started
            getDatefor_comparpicker = SharedPreferenceData.getSaveModeSelect(getActivity()).getString("date", "");
            // The outer fragment's orderDate is checked here, not the local array of the same
            // name.
            if (orderDate == null)
            {
                // The minimum is set 2 seconds before now, so today is the earliest date that can
                // be picked.
                mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
            } else {
                if (getDatefor_comparpicker != null && !getDatefor_comparpicker.isEmpty() && getDatefor_comparpicker.contains("/")) {
                    String[] orderDate = getDatefor_comparpicker.split("/");
                    displayMonth = orderDate[0].trim();
                    displayDay = orderDate[1].trim();
                    displayYear = orderDate[2].trim();
                }
                // The saved mode-select date seeds the picker only when txtDate holds no date. A
                // date already shown always wins.
                if (!isDateIncudedOnTextView && displayYear != null && displayMonth != null && displayDay != null) {
                    mDialog = new DatePickerDialog(getActivity(), this, getFourDigitYear(displayYear, year), Integer.parseInt(displayMonth) - 1, Integer.parseInt(displayDay));
                    mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
                }
            }
            DatePicker myPicker = mDialog.getDatePicker();
            myPicker.setSpinnersShown(true);
            myPicker.setCalendarViewShown(false);

            // The max date is 30 days ahead. Formatting and re-parsing as MM/dd/yyyy drops the
            // time of day. At 15:45 on day D the max becomes midnight starting D+30, so D+30 can
            // still be chosen.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 30);
            Date date = c.getTime();
            Locale locale = Locale.getDefault();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", locale);
            String strDate = formatter.format(date);

            Date maxDate = null;
            try {
                maxDate = formatter.parse(strDate);
            } catch (ParseException e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }

            // Applied again because mDialog may have been replaced at 379. This keeps the minimum
            // on every path.
            mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);

            if (maxDate != null) {
                mDialog.getDatePicker().setMaxDate(maxDate.getTime());
            }
            //for dyanamic datepicker min and max date load ended
            return mDialog;
        }

        private boolean isDateViewContainsDate() {
            // Any text containing a digit counts as a date, for example "01/05/24".
            return txtDate.getText().toString().length() > 0 && txtDate.getText().toString().matches(".*\\d.*");
        }

        /**
         * Two-digit years are pivoted on the current year. With currentYear 2025, "24" becomes
         * 2024 and "30" becomes 1930. Four-digit strings are returned unchanged. Non-numeric input
         * throws NumberFormatException.
         */
        private int getFourDigitYear(String calenderYear, int currentYear) {
            int customYear = Integer.parseInt(calenderYear);
            if (Range.between(0, currentYear % 100).contains(customYear)) {
                if (calenderYear != null && calenderYear.length() == 2)
                    calenderYear = "20" + calenderYear;
                else
                    calenderYear = "" + calenderYear;
                return Integer.parseInt(calenderYear);
            } else {
                if (calenderYear != null && calenderYear.length() == 2)
                    calenderYear = "19" + calenderYear;
                else
                    calenderYear = "" + calenderYear;
                return Integer.parseInt(calenderYear);
            }

        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Callbacks that arrive while the picker view is not shown are ignored.
            if (view.isShown()) {
                // populateSetDate runs first, so txtDate already holds the new date when it is
                // saved at 448.
                populateSetDate(year, monthOfYear, dayOfMonth);
                saveDateTIME();
                BjsSelectModeFragment.this.year = year;
                BjsSelectModeFragment.this.month = monthOfYear;
                BjsSelectModeFragment.this.day = dayOfMonth;

                // contentEquals throws NullPointerException if orderType was never set.
                if (orderType.contentEquals("Delivery")) {

                    notifyTimerOnDateChange();
                    refreshDeliveryCharge();
                    selectModeCalander.set(year, monthOfYear, dayOfMonth);
                    dateFromServer();

                    SharedPreferenceData.saveForSubmitOrder(getCurrentlySelectedTime(), txtDate.getText().toString(), getActivity());

                } else {
                    selectModeCalander.set(year, monthOfYear, dayOfMonth);
                    dateFromServer();

                    final Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);

                    // Converts to a 12-hour clock: 13 becomes 1, 0 becomes 12, and 12 stays 12.
                    if (hour > 12) {
                        hour = hour - 12;
                    } else if (hour == 0) {
                        hour = hour + 12;
                    }
                    notifyTimerOnDateChange();
                    Toast.makeText(getActivity(), "Date has been changed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
