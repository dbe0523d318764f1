/*
 * Fetches the open restaurant checks of the signed-in or guest user on a background thread and
 * opens a checkout screen for one of them. onPreExecute shows a loading dialog. doInBackground
 * calls fetchOpenChecks, which trims the loyalty id, requests the checks, parses each into an
 * OpenCheckEntity and keeps one check's items in a shared list, then closes the database.
 * onPostExecute turns the returned status string into a session-expiry prompt, a no-internet
 * dialog, an alert or a checkout screen. With matchCheckNumber set and a listener given, the check
 * whose number equals checkNumber goes to the listener's CategoryFragment. Otherwise the first
 * check's fields are packed into a Bundle for a CheckoutFragment.
 */
package app.loyalty;

import app.listeners3.CartActionCallbacks;
import app.ui.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.ItemDetails;
import com.quarinix.android.bjsentities.OpenCheckEntity;
import com.quarinix.android.bjsentities.PaidParticipantList;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.CategoryFragment;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.TextInputFragment;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.CouponUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenChecksTask extends AsyncTask {
   /**
    * Empty companion instance; the Companion class declares nothing beyond its constructor.
    */
   public static final OpenChecksTask.Companion companion = new OpenChecksTask.Companion((DefaultConstructorMarker)null);
   public final String acceptPayPalKey;
   public final Context context;
   public String checkNumber;
   public final BJSRestaurantDB database;
   /**
    * Items of the one check that onPostExecute shows. It is null until fetchOpenChecks starts,
    * then replaced by the selection rule in the item loop.
    */
   public ArrayList itemDetailsList;
   public final String itemPriceDiscKey;
   public boolean fromPendingCheck;
   public TextInputFragment listener;
   public final Logger logger;
   /**
    * Selects the check by checkNumber instead of taking the first one, in both the fetch and
    * onPostExecute. It needs a non-null listener and a non-empty check list to take effect.
    */
   public boolean matchCheckNumber;
   public final String goOwnerNameKey;
   public boolean isCustomTip;
   public final String payPalFpKey;
   /**
    * Every parsed check, in reply order. onPostExecute reads index 0 on the bundle path or the
    * matched index on the listener path.
    */
   public final ArrayList openChecks;
   /**
    * Set in onPreExecute, then dismissed and cleared in onPostExecute.
    */
   public LoadingDialog progressDialog;
   public final FragmentManager fragmentManager;

   /**
    * The database is opened here and closed only in the finally block of doInBackground, so it
    * stays open from construction until the task has run.
    */
   public OpenChecksTask(Context context, boolean fromPendingCheck, FragmentManager fragmentManager, boolean isCustomTip) {
      super();
      this.context = context;
      this.fromPendingCheck = fromPendingCheck;
      this.fragmentManager = fragmentManager;
      this.isCustomTip = isCustomTip;
      this.itemPriceDiscKey = "ItemPriceDisc";
      this.payPalFpKey = "PayPalFP";
      this.acceptPayPalKey = "AcceptPayPal";
      this.goOwnerNameKey = "GOOwnerName";
      this.logger = Logger.getLogger(OpenChecksTask.class.getName());
      this.openChecks = new ArrayList();
      BJSRestaurantDB db = new BJSRestaurantDB(context);
      this.database = db;
      db.open();
   }

   /**
    * Adds the listener, checkNumber and matchCheckNumber used to pick one specific check.
    * fromPendingCheck and isCustomTip are set again to the same values the delegated constructor
    * stored.
    */
   public OpenChecksTask(Context context, boolean fromPendingCheck, FragmentManager fragmentManager, boolean matchCheckNumber, TextInputFragment listener, String checkNumber, boolean isCustomTip) {
      this(context, fromPendingCheck, fragmentManager, isCustomTip);
      this.listener = listener;
      this.matchCheckNumber = matchCheckNumber;
      this.checkNumber = checkNumber;
      this.fromPendingCheck = fromPendingCheck;
      this.isCustomTip = isCustomTip;
   }

   /**
    * Fills openChecks and the shared item list, and returns a status string: "1" once every check
    * of a Status "1" reply is parsed, "-903" for a 401 and "INTERNET_UNAVAILABILITY_EXCEPTION" for
    * an SSLPeerUnverifiedException. Every other outcome returns the default string, which
    * onPostExecute shows as the failure.
    */
   public final String fetchOpenChecks(Void... params) {
      Logger logger = this.logger;
      Context context = this.context;
      String result = "Problem with service";
      // Starts with an empty list, so a reply with no checks leaves an empty item list rather than
      // null.
      this.setItemDetails(new ArrayList());

      try {
         String loyaltyId;
         // Members read the id from the beer club preferences with a null default. Guests read it
         // from the guest loyalty preferences with a default of "0". A null id makes the trimming
         // below throw, and the outer catch turns that into the default result.
         if (!AppUtils.Companion.isGuestUser(context)) {
            loyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(context).getString("loyltyid", (String)null);
         } else {
            loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(BjsApplication.Companion.getPendingExtras()).getString("loyaltyIdGuestUser", "0");
         }

         // Trim leading and trailing whitespace from the loyalty id
         int end = loyaltyId.length() - 1;
         int start = 0;
         boolean startFound = false;

         // Scans forward from start until it finds a non-whitespace character (any char at or
         // below a space), then scans backward from end. For example " 42 \n" gives start 1 and
         // end 2, so subSequence yields "42". An empty or all-whitespace id ends with start past
         // end and yields an empty string.
         while(start <= end) {
            boolean isWhitespace = loyaltyId.charAt(startFound ? end : start) <= ' ';

            if (!startFound) {
               if (!isWhitespace) {
                  startFound = true;
               } else {
                  ++start;
               }
            } else {
               if (!isWhitespace) {
                  break;
               }

               --end;
            }
         }

         // The trimmed id becomes the last path segment of the request. Only a 200 or a 401 status
         // changes the result below.
         BjsHttpResponse response = BjsHTTPClient.doGet(context, String.format("https://services1.diner.example/api/MobilePay.svc/GetOpenChecksTest/%s", Arrays.copyOf(new Object[]{loyaltyId.subSequence(start, end + 1).toString()}, 1)), true);
         if (response.getStatusCode() == 200) {
            // Response headers are stored only for a 200 reply, and before its body is parsed.
            AppUtils.Companion.saveResponseHeaders(context, response.getHeaders());
            if (response.getResponseJson() != null) {
               try {
                  // The org.json getters throw JSONException on a missing key. That is caught
                  // below, and the default result is kept.
                  JSONObject resultObject = (new JSONObject(response.getResponseJson())).getJSONObject("GetOpenChecksTestResult");
                  // A Status other than "1" (compared ignoring case) keeps the default result and
                  // adds no checks.
                  if (resultObject.getString("Status").equalsIgnoreCase("1")) {
                     JSONArray data = resultObject.getJSONArray("Data");
                     int length = data.length();

                     for(int checkIndex = 0; checkIndex < length; ++checkIndex) {
                        OpenCheckEntity entity = new OpenCheckEntity();
                        JSONObject checkObject = data.getJSONObject(checkIndex);
                        entity.setDiscountName(checkObject.getString("DiscountName"));
                        entity.setCheckTax(checkObject.getString("CheckTax"));
                        entity.setCheckNumber(checkObject.getString("CheckNumber"));
                        entity.setCheckSubTotal(checkObject.getString("CheckSubTotal"));
                        // Each check overwrites the saved subtotal, so the last check's value
                        // remains. The value passes through Float, so "12.50" is saved as "12.5".
                        // A non-numeric subtotal throws NumberFormatException, which is not a
                        // JSONException. It reaches the outer catch, which returns the default
                        // result while keeping the checks parsed so far in openChecks.
                        PreferenceStore.saveSubTotal(context, "" + Float.valueOf(checkObject.getString("CheckSubTotal")));
                        entity.setDiscountAmt(checkObject.getString("DiscountAmtDisplay"));
                        entity.setCheckTaxWDiscount(checkObject.getString("CheckTaxWDiscount"));
                        entity.setPaymentProcessedDate(checkObject.getString("PaymentProcessedDate"));
                        entity.setCheckDate(checkObject.getString("CheckDate"));
                        entity.setTransDate(checkObject.getString("TransDate"));
                        entity.setCCNumber(checkObject.getString("CCNumber"));
                        entity.setCCMonth(checkObject.getString("CCMonth"));
                        entity.setCCYear(checkObject.getString("CCYear"));
                        String goId = checkObject.getString("GOId");
                        // GOId is parsed only when it is non-empty and not the text "null";
                        // otherwise the entity keeps its initial value. AmtPaid below follows the
                        // same rule. A non-numeric value throws into the outer catch.
                        if (goId.length() > 0 && !checkObject.getString("GOId").equalsIgnoreCase("null")) {
                           entity.setGOId(Integer.parseInt(checkObject.getString("GOId")));
                        }

                        String amountPaid = checkObject.getString("AmtPaid");
                        if (amountPaid.length() > 0 && !checkObject.getString("AmtPaid").equalsIgnoreCase("null")) {
                           entity.setAmtPaid(Float.parseFloat(checkObject.getString("AmtPaid")));
                        }

                        entity.setPaymentMessage(checkObject.getString("PaymentMessage"));
                        entity.setPayingPCount(checkObject.getString("PayingPCount"));
                        entity.setGOName(checkObject.getString("GOName"));
                        entity.setGOOwnerName(checkObject.getString(this.goOwnerNameKey));
                        entity.setTotalPCount(checkObject.getString("TotalPCount"));
                        entity.setPaidPCount(checkObject.getString("PaidPCount"));
                        entity.setPId(checkObject.getString("PId"));
                        entity.setTaxPaid(checkObject.getString("TaxPaid"));
                        entity.setPAmtPaid(checkObject.getString("PAmtPaid"));
                        entity.setBJsPrivacyPolicyURL(checkObject.getString("BJsPrivacyPolicyURL"));
                        entity.setBJsUserAgreementURL(checkObject.getString("BJsUserAgreementURL"));
                        entity.setBJsPPClientId(checkObject.getString("PPClientId"));
                        entity.setAcceptPayPal(checkObject.getString(this.acceptPayPalKey));
                        entity.setPayPalFP(checkObject.getString(this.payPalFpKey));
                        entity.setCCCVV(checkObject.getString("CCCVV"));
                        entity.setCvvZipCode(checkObject.getString("CCZip"));
                        entity.setSiteName(checkObject.getString("SiteName"));
                        entity.setSiteAdd(checkObject.getString("SiteAdd"));
                        entity.setSiteCity(checkObject.getString("SiteCity"));
                        entity.setSiteState(checkObject.getString("SiteState"));
                        entity.setCVVRequired(checkObject.getString("CVVRequired"));
                        entity.setZipRequired(checkObject.getString("ZipRequired"));
                        entity.setCheckSubTotalWDiscount(checkObject.getString("CheckSubTotalWDiscount"));
                        entity.setSiteId(checkObject.getString("SiteId"));
                        entity.setSplitType(checkObject.getString("SplitType"));
                        entity.setAcceptGooglePay(checkObject.getString("AcceptGooglePay"));
                        entity.setTableNumber(checkObject.getString("TableNumber"));
                        entity.setPreDiscTotal(checkObject.getString("PreDiscTotal"));
                        entity.setAcceptGC(checkObject.getString("AcceptGC"));
                        entity.setTipPerc(checkObject.getString("TipPerc"));
                        entity.setTipPercList(checkObject.getString("TipPercList"));
                        // Looks up the site by the check's SiteId and uses only the first row,
                        // giving "address\nsiteName,state". An empty lookup throws on get(0), and
                        // the outer catch turns that into the default result.
                        List addressDetails = this.database.getAddressDetails(entity.getSiteId());
                        entity.setAddressWithState(((SiteEntity)addressDetails.get(0)).getAddress() + "\n" + ((SiteEntity)addressDetails.get(0)).getSiteName() + "," + ((SiteEntity)addressDetails.get(0)).getState());
                        JSONArray itemList = checkObject.getJSONArray("ItemList");
                        JSONArray paidParticipants = checkObject.getJSONArray("PaidParticipantList");
                        int itemCount = itemList.length();
                        ArrayList checkItems = new ArrayList();

                        // Items are kept per check. The shared list takes those of the check that
                        // onPostExecute shows: the last one whose number matches checkNumber, else
                        // the first.
                        for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
                           JSONObject itemObject = itemList.getJSONObject(itemIndex);
                           ItemDetails details = new ItemDetails();
                           details.setItemID(itemObject.getString("ItemId"));
                           details.setItemName(itemObject.getString("ItemName"));
                           details.setItemPaid(itemObject.getString("ItemPaid"));
                           details.setItemPrice(itemObject.getString("ItemPrice"));
                           details.setItemPriceDisc(itemObject.getString(this.itemPriceDiscKey));
                           details.setpItem(itemObject.getString("PItem"));
                           checkItems.add(details);
                        }

                        if (paidParticipants.length() > 0) {
                           JSONObject participantObject = paidParticipants.getJSONObject(0);
                           PaidParticipantList participant = new PaidParticipantList();
                           participant.setpName(participantObject.getString("PName"));
                           participant.setpAmountPaid(participantObject.getString("PAmountPaid"));
                           // No participant list exists on the check to receive the entry
                        }

                        ArrayList openChecks = this.openChecks;
                        openChecks.add(entity);
                        // The size test makes the first check's items the default. A later check
                        // replaces them only when its non-empty number equals checkNumber ignoring
                        // case, and only while a listener is set.
                        if (openChecks.size() == 1 || this.matchCheckNumber && this.listener != null && entity.getCheckNumber().length() != 0 && entity.getCheckNumber().equalsIgnoreCase(this.checkNumber)) {
                           this.setItemDetails(checkItems);
                        }
                     }
                     // Reached only when every check has parsed. A throw anywhere in the loop
                     // skips it.
                     result = "1";
                  }
               } catch (JSONException e) {
                  logger.log(Level.INFO, "Unexpected Exception in processing!", e);
               }
            } else if (AppUtils.Companion.isDebugBuild()) {
               Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
         } else if (response.getStatusCode() == 401) {
            // onPostExecute maps "-903" to session-expiry handling. Any other non-200 status keeps
            // the default string.
            result = "-903";
         }

         // Reached after parsing: "1" when every check parsed, "-903" for a 401, else the
         // default string.
         return result;
      } catch (Exception e) {
         logger.log(Level.INFO, "Unexpected Exception in processing!", e);
         // Only an SSLPeerUnverifiedException gets its own status. Every other exception,
         // including number parsing and database lookup failures, returns the default string.
         if (e instanceof SSLPeerUnverifiedException) {
            return "INTERNET_UNAVAILABILITY_EXCEPTION";
         }

         return result;
      }
   }

   /**
    * Returns the shared item list, which is null before fetchOpenChecks runs.
    */
   public final List getItemDetails() {
      return this.itemDetailsList;
   }

   public final void setItemDetails(ArrayList itemDetails) {
      this.itemDetailsList = itemDetails;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      try {
         return this.fetchOpenChecks((Void[])params);
      } finally {
         // Only fetchOpenChecks reads the database, and the task runs once.
         this.database.close();
      }
   }

   @Override
   public final void onPostExecute(Object resultObject) {
      String result = (String)resultObject;
      super.onPostExecute(result);
      // The dialog from onPreExecute is dismissed before any outcome is handled, failures
      // included.
      Dialog dialog = this.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         LoadingDialog loadingDialog = this.progressDialog;
         loadingDialog.dismiss();
         this.progressDialog = null;
      }

      Context context = this.context;
      // The status is checked in this order. "-903" means session expiry, and the SSL marker shows
      // the no-internet dialog. Anything other than "1" is shown as alert text, such as "Problem
      // with service". Only "1" builds a checkout screen.
      if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
         AppUtils.helper.handleSessionExpired(context);
      } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
         AppUtils.Companion.showNoInternetDialog(context);
      } else if (!"1".equals(result)) {
         // Any other failure shows its message and opens no checkout screen.
         AppUtils.Companion.showAlert(context, result);
      } else {
         // itemNames and itemPrices are parallel texts with one line per item, so line n of each
         // belongs to the same item.
         StringBuilder itemNames = new StringBuilder();
         StringBuilder itemPrices = new StringBuilder();
         // Index of the check sent to the listener. It stays 0 when no check number matches.
         int selectedIndex = 0;

         try {
            int size = this.getItemDetails().size();

            for(int i = 0; i < size; ++i) {
               // An empty price is written back into the item as "0.00". It then shows as $0.00,
               // and the cart lists later built from the same items see that value too.
               if (TextUtils.isEmpty(((ItemDetails)this.getItemDetails().get(i)).getItemPrice())) {
                  ((ItemDetails)this.getItemDetails().get(i)).setItemPrice("0.00");
               }

               float price;
               try {
                  price = Float.parseFloat(((ItemDetails)this.getItemDetails().get(i)).getItemPrice());
               } catch (NumberFormatException e) {
                  // An item whose price cannot be read is left out together with its name
                  continue;
               }

               itemNames.append(((ItemDetails)this.getItemDetails().get(i)).getItemName());
               itemNames.append("\n");
               itemPrices.append("$");
               Locale locale = Locale.getDefault();
               Object[] formatArgs = new Object[1];
               // Rounds half-up to two places through the float's decimal string. For example,
               // 2.345f gives "2.345", then 2.35, formatted as "$2.35". The %.2f format uses the
               // default locale, so the decimal separator follows the device setting.
               BigDecimal rounded = (new BigDecimal(String.valueOf(price))).setScale(2, 4);
               formatArgs[0] = rounded.floatValue();
               itemPrices.append(String.format(locale, "%.2f", Arrays.copyOf(formatArgs, 1)));
               itemPrices.append("\n");
            }
         } catch (Exception e) {
            // Prices that cannot be formatted are left out
         }

         ArrayList openChecks = this.openChecks;
         if (this.matchCheckNumber) {
            TextInputFragment listener = this.listener;
            if (listener != null && openChecks != null && !openChecks.isEmpty()) {
               String checkNumber = this.checkNumber;
               if (!openChecks.isEmpty()) {
                  int index = 0;

                  // Keeps the last matching index, which is the same check whose items
                  // fetchOpenChecks kept, so the entity and the item texts agree. With no match,
                  // both fall back to the first check.
                  for(Object item : openChecks) {
                     int nextIndex = index + 1;
                     OpenCheckEntity check = (OpenCheckEntity)item;
                     String number = check.getCheckNumber();
                     if (number != null && number.length() != 0 && check.getCheckNumber().equalsIgnoreCase(checkNumber)) {
                        selectedIndex = index;
                     }

                     index = nextIndex;
                  }
               }

               OpenCheckEntity entity = (OpenCheckEntity)openChecks.get(selectedIndex);
               // The check receives its own items.
               entity.setItemDetails(this.getItemDetails());
               String names = itemNames.toString();
               String prices = itemPrices.toString();
               // Requires the listener's callbacks to be a CategoryFragment. Otherwise the cast
               // throws, and nothing here catches it.
               CartActionCallbacks callbacks = listener.callbacks;
               // Null callbacks show nothing. Exceptions from building or showing the
               // CheckoutFragment are swallowed. Either way this path returns without reaching the
               // bundle path below.
               if (callbacks != null) {
                  CategoryFragment categoryFragment = (CategoryFragment)callbacks;

                  try {
                     categoryFragment.showFragment(CheckoutFragment.newInstance(entity, names, prices, true, categoryFragment.categoryId, categoryFragment.categoryName, categoryFragment.categoryType));
                     return;
                  } catch (Exception e) {
                     return;
                  }
               }

               return;
            }
         }

         // The bundle path runs when matching is off, the listener is null or there are no checks.
         // All its fields come from the first check. With no checks the bundle stays empty, but a
         // CheckoutFragment is still shown.
         Bundle bundle = new Bundle();
         if (openChecks != null && openChecks.size() > 0) {
            bundle.putString("addressWithstate", ((OpenCheckEntity)openChecks.get(0)).getAddressWithState());
            bundle.putString("siteID", ((OpenCheckEntity)openChecks.get(0)).getSiteId());
            bundle.putString("checkDate", ((OpenCheckEntity)openChecks.get(0)).getCheckDate());
            bundle.putString("transDate", ((OpenCheckEntity)openChecks.get(0)).getTransDate());
            bundle.putString("CheckNumber", ((OpenCheckEntity)openChecks.get(0)).getCheckNumber());
            bundle.putString("itemName", itemNames.toString());
            bundle.putString("itemPrice", itemPrices.toString());
            bundle.putString("checkSubTotal", ((OpenCheckEntity)openChecks.get(0)).getCheckSubTotal());
            bundle.putString("checkTax", ((OpenCheckEntity)openChecks.get(0)).getCheckTax());
            bundle.putString("DiscountAmt", ((OpenCheckEntity)openChecks.get(0)).getDiscountAmt());
            bundle.putString("CCNumber", ((OpenCheckEntity)openChecks.get(0)).getCCNumber());
            bundle.putString("CCMonth", ((OpenCheckEntity)openChecks.get(0)).getCCMonth());
            bundle.putString("CCYear", ((OpenCheckEntity)openChecks.get(0)).getCCYear());
            bundle.putString("CCCVV", ((OpenCheckEntity)openChecks.get(0)).getCCCVV());
            bundle.putString("CvvZipCode", ((OpenCheckEntity)openChecks.get(0)).getCvvZipCode());
            bundle.putString("SiteName", ((OpenCheckEntity)openChecks.get(0)).getSiteName());
            bundle.putString("CvvRequired", ((OpenCheckEntity)openChecks.get(0)).getCVVRequired());
            bundle.putString("ZipRequired", ((OpenCheckEntity)openChecks.get(0)).getZipRequired());
            bundle.putString("PayPalFP", ((OpenCheckEntity)openChecks.get(0)).getPayPalFP());
            bundle.putString("AcceptPayPal", ((OpenCheckEntity)openChecks.get(0)).getAcceptPayPal());
            bundle.putString("tableNumber", ((OpenCheckEntity)openChecks.get(0)).getTableNumber());
            bundle.putString("PreDiscTotal", ((OpenCheckEntity)openChecks.get(0)).getPreDiscTotal());
            bundle.putString("AcceptGC", ((OpenCheckEntity)openChecks.get(0)).getAcceptGC());
            bundle.putString("TipPerc", ((OpenCheckEntity)openChecks.get(0)).getTipPerc());
            bundle.putString("TipPercList", ((OpenCheckEntity)openChecks.get(0)).getTipPercList());
            bundle.putString("AcceptGooglePay", ((OpenCheckEntity)openChecks.get(0)).getAcceptGooglePay());
            bundle.putString("BJsPrivacyPolicy", ((OpenCheckEntity)openChecks.get(0)).getBJsPrivacyPolicyURL());
            bundle.putString("BJsUserAgreement", ((OpenCheckEntity)openChecks.get(0)).getBJsUserAgreementURL());
            bundle.putString("BJsPPClientId", ((OpenCheckEntity)openChecks.get(0)).getBJsPPClientId());
            bundle.putString("PaymentMessage", ((OpenCheckEntity)openChecks.get(0)).getPaymentMessage());
            // Flags for the checkout screen. The last two carry the values given to the
            // constructor.
            bundle.putBoolean("IsFromPayNow", true);
            bundle.putBoolean("isFromOpenCheckFragment", true);
            bundle.putBoolean("showPaymentContent", true);
            bundle.putBoolean("isFromPendingCheck", this.fromPendingCheck);
            bundle.putBoolean("IsCustomTip", this.isCustomTip);

            try {
               // The item list is converted into cart and reward cart lists. If the second
               // conversion throws, only the first list is in the bundle. If the first throws,
               // neither is.
               bundle.putParcelableArrayList("cartItemList", new ArrayList<>(CouponUtils.itemDetailsToCartItems(this.getItemDetails())));
               bundle.putParcelableArrayList("rewardCartItemList", new ArrayList<>(CouponUtils.itemDetailsToRewardCartItems(this.getItemDetails())));
            } catch (Exception e) {
               // Cart lists are optional for the payment screen
            }
         }

         Fragment fragment = new CheckoutFragment();
         // Throws NullPointerException when the application's pending extras are null, before any
         // transaction begins, and nothing here catches it.
         Objects.requireNonNull(BjsApplication.Companion.getPendingExtras());
         fragment.setArguments(bundle);

         try {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // Replaces the view container with the checkout fragment under the tag "MobilePayNow".
            // Commit failures are swallowed.
            transaction.replace(2131363237, fragment, "MobilePayNow");
            transaction.commit();
         } catch (Exception e) {
            // The transaction can fail once the host is gone
         }
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      // Runs on the UI thread before doInBackground. The dialog is kept so that onPostExecute can
      // dismiss it.
      LoadingDialog dialog = LoadingDialog.obtain(this.context);
      this.progressDialog = dialog;
      dialog.show();
   }

   public static final class Companion {
      /**
       * Takes the marker only to match the call in the static field. It stores nothing.
       */
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
