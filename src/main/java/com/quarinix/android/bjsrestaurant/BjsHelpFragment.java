/*
 * Lets a user send a help or feedback message to the SendFeedback web service, then moves to
 * another screen. onCreateView loads the member's details, device and app version into fields and
 * wires the send button. A click validates the form and starts BjsSendFeedbackAsyncTask on either
 * the guest or the member path. The task builds the JSON body from the fragment's fields on a
 * background thread, posts it, and reduces the reply to one string. onPostExecute maps that string
 * to a login redirect, a network dialog, or a success alert plus navigation.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BjsHelpFragment extends Fragment {
	private final Logger logger = Logger.getLogger(BjsHelpFragment.class.getName());
	private EditText edt_sub;
	private EditText edt_note;

	private String messageSubject;
	private String messageBody ;
	private String loyalityid;
	private String deviceIdString;
	private String phoneString;
	private String firstNameString;
	private String lastNameString;
	private String appversionname;
	private String deviceosversion;
	/**
	 * Decides where a successful send leads: text containing "Feedback" goes to the main menu,
	 * anything else to settings. It is replaced by the "header_txt" argument whenever arguments
	 * are present.
	 */
	private String from_feedback = "Help";
	private String guestUserEmail;
	private EditText emailGuestUser;
	public static final String MESSAGE = "Unexpected Exception in processing!";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.bjs_help, container, false);
		edt_sub = (EditText) view.findViewById(R.id.edt_sub);
		emailGuestUser = (EditText) view.findViewById(R.id.email_guest_user);
		edt_note = (EditText) view.findViewById(R.id.edt_note);
		Button btu_send = (Button) view.findViewById(R.id.btu_send);
		TextView feedback_TV = (TextView) view.findViewById(R.id.feedback_TV);
		Typeface typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");
		Typeface typeface_book = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Book.ttf");
		feedback_TV.setTypeface(typeface);
		btu_send.setTypeface(typeface);
		edt_sub.setTypeface(typeface_book);
		// Member details are read once when the view is built and reused by the task on the member
		// path; a missing key leaves the field null.
		loyalityid = (SharedPreferenceData.getCustomerDetails(getActivity()).getString("loyltyid", null));
		phoneString = (SharedPreferenceData.getCustomerDetails(getActivity()).getString("Phone", null));
		firstNameString = (SharedPreferenceData.getCustomerDetails(getActivity()).getString("firstname", null));
		lastNameString = (SharedPreferenceData.getCustomerDetails(getActivity()).getString("lastname", null));


		deviceosversion = SharedPreferenceData.OsName_Version(getActivity());
		deviceIdString = SharedPreferenceData.DeviceUUID(getActivity());

		try{
			// If the package lookup fails, appversionname stays null.
			appversionname = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		}catch(PackageManager.NameNotFoundException e){
			logger.log(Level.INFO, MESSAGE, e);
			e.printStackTrace();
		}

		Bundle bundle = this.getArguments();
		// Arguments, when given, override the default header text and, while the tracker panel
		// state contains "expanded", show the action bar again; the Feedback path in onPostExecute
		// hides it again.
		if (bundle != null){
			from_feedback   =  bundle.getString("header_txt");
			if(BjsMainActivity.Companion.getEXPERIENCE_TRACKER_PANEL().contains("expanded"))
				((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar().show();
		}

		// Only guests see the email field, prefilled from the stored guest email when there is
		// one.
		if(BjsUtility.Companion.isGuestUser(getActivity())){
			emailGuestUser.setVisibility(View.VISIBLE);
			guestUserEmail = (SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuseremail", null));
			if(!TextUtils.isEmpty(guestUserEmail)){
				emailGuestUser.setText(guestUserEmail);
			}
		}else{
			emailGuestUser.setVisibility(View.GONE);
		}

		// The guest check is repeated at click time, so the path follows the user's state when
		// sending, not when the view was built.
		btu_send.setOnClickListener(view1 -> {
            if(BjsUtility.Companion.isGuestUser(getActivity())){
                feedBackApiCallForGuestUser();
            }else{
                feedBackApiCall();
            }
        });
		return view;
	}

	/**
	 * Checks the message, then that an email is present, then its format, and stops at the first
	 * failure with an alert. The task starts only when all checks pass and the network is
	 * reachable. The email sent is the field's text; names and phone come from stored guest info.
	 */
	private void feedBackApiCallForGuestUser() {
		messageSubject = edt_sub.getText().toString().trim();
		messageBody = edt_note.getText().toString().trim();
		String guestUserFirstName = (SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuserfirstname", null));
		String guestUserLastName = (SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuserlastname", null));
		guestUserEmail = (SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("guestuseremail", null));
		guestUserEmail = emailGuestUser.getText().toString();
		String guestUserContactNumber = (SharedPreferenceData.getUserInfoForGuestUser(getActivity()).getString("phonenumber", null));

		// The body was trimmed, so a message of only spaces counts as empty; the subject may be
		// empty.
		if (messageBody.equals("")) {
			BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
			BjsUtility.Companion.showAlert("Please enter message to submit the feedback.");
		} else if (TextUtils.isEmpty(guestUserEmail)) {
			emailGuestUser.requestFocus();
			BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
			BjsUtility.Companion.showAlert("Please enter a valid email address.");
		} else if (!TextUtils.isEmpty(guestUserEmail) && !CheckEmail(guestUserEmail)) {
			emailGuestUser.setText("");
			emailGuestUser.requestFocus();
			BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
			BjsUtility.Companion.showAlert("Please enter a valid email address.");
		} else {
			if (BjsUtility.Companion.isNetworkAviable(getActivity()))
				new BjsSendFeedbackAsyncTask(getActivity(), messageSubject, messageBody, guestUserFirstName, guestUserLastName, guestUserEmail, guestUserContactNumber).execute();
			else
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
		}
	}

	private boolean CheckEmail(String email) {
        return !TextUtils.isEmpty(email.trim()) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

	/**
	 * Member path: only the message is checked, since name, phone and loyalty id come from the
	 * fields loaded in onCreateView.
	 */
	private void feedBackApiCall() {
		messageSubject = edt_sub.getText().toString().trim();
		messageBody = edt_note.getText().toString().trim();
		if (messageBody.equals("")) {
			BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
			BjsUtility.Companion.showAlert("Please enter message to submit the feedback.");
		} else {
			if (BjsUtility.Companion.isNetworkAviable(getActivity()))
				new BjsSendFeedbackAsyncTask(getActivity(), messageSubject, messageBody).execute();
			else
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
		}
	}

	/**
	 * Inner task that also reads the enclosing fragment's member and device fields and
	 * getActivity(), and navigates through the fragment's manager when done. The three-argument
	 * constructor leaves the guest fields null.
	 */
	public class BjsSendFeedbackAsyncTask extends AsyncTask<Void, Integer, String> {
		private final Context context;
		private final String messageSubject;
		private final String messageBody;
		private ProgressDialog pDialog;
		private String resmsg;
		private String guestUserFirstName;
		private String guestUserLastName;
		private String guestUserEmail;
		private String guestUserContactNumber;

		BjsSendFeedbackAsyncTask(Context context, String messageSubject, String messageBody) {
			this.context = context;
			this.messageSubject = messageSubject;
			this.messageBody = messageBody;
		}

		BjsSendFeedbackAsyncTask(Context context, String messageSubject, String messageBody, String guestUserFirstName, String guestUserLastName, String guestUserEmail, String guestUserContactNumber) {
			this.context = context;
			this.messageSubject = messageSubject;
			this.messageBody = messageBody;
            this.guestUserFirstName = guestUserFirstName;
            this.guestUserLastName = guestUserLastName;
            this.guestUserEmail = guestUserEmail;
            this.guestUserContactNumber = guestUserContactNumber;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = PizzaProgressDialog.getInstance(context);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			publishProgress(5);
			try {
				BjsPOSTRequest httpRequestData = new BjsPOSTRequest();
				httpRequestData.setRequestUrl("https://services1.restaurant-api.example/Service/Misc.svc/SendFeedback");
				httpRequestData.setHeadersRequired(true);
				httpRequestData.setLoginOrRegToBePerformed(false);
				JSONObject orderJsonObject = new JSONObject();
                // The subject is always prefixed, e.g. "Login issue" becomes "Help:Login issue"
                // and an empty subject becomes "Help:". Each key is added once to a new object, so
                // accumulate acts as a plain put.
                orderJsonObject.accumulate("MessageSubject", ("Help" + ":" +messageSubject));
                orderJsonObject.accumulate("MessageBody", messageBody);
				// On the guest path, empty or null names and phone become "" and the loyalty id is
				// "0". Members send stored profile values and a fixed email.
				if(BjsUtility.Companion.isGuestUser(getActivity())){
					if(TextUtils.isEmpty(guestUserFirstName)){
						orderJsonObject.accumulate("FirstName", "");
					}else{
						orderJsonObject.accumulate("FirstName", guestUserFirstName);
					}
					if(TextUtils.isEmpty(guestUserLastName)){
						orderJsonObject.accumulate("LastName", "");
					}else{
						orderJsonObject.accumulate("LastName", guestUserLastName);
					}
					orderJsonObject.accumulate("Email", guestUserEmail);
					if(TextUtils.isEmpty(guestUserContactNumber)){
						orderJsonObject.accumulate("Phone", "");
					}else{
						orderJsonObject.accumulate("Phone", guestUserContactNumber);
					}
					orderJsonObject.accumulate("LoyaltyId", "0");
				}else{
					orderJsonObject.accumulate("FirstName", firstNameString);
					orderJsonObject.accumulate("LastName", lastNameString);
					orderJsonObject.accumulate("Email", "support@customer-support.example");
					orderJsonObject.accumulate("Phone", phoneString);
					orderJsonObject.accumulate("LoyaltyId", loyalityid);
				}
				orderJsonObject.accumulate("DeviceName", "Android");
				orderJsonObject.accumulate("DeviceType", "phone");
				orderJsonObject.accumulate("DeviceUUID", deviceIdString);
                orderJsonObject.accumulate("DeviceOSVersion", deviceosversion);
				orderJsonObject.accumulate("AppVersion", appversionname);
				httpRequestData.setRequestJson((orderJsonObject.toString()));

				BjsHttpResponse httpResponseData = BjsHTTPClient.doPost(context, httpRequestData);
				int statusCode = httpResponseData.getStatusCode();

				// The reply nests JSON inside strings: SendFeedbackResult holds an object as text,
				// and its Data holds an array as text; only the first element's ResultMessage is
				// kept. If the array is empty or a key is missing, the code throws; the generic
				// catch logs it and resmsg stays null, so no alert is shown.
				if (statusCode == 200) {
					// The token is stored before parsing, so it is kept even if parsing fails.
					BjsUtility.Companion.saveSecurityTokenByResolvingHeaders(context, httpResponseData.getHeaders());
					JSONObject contactusResultJsonObject = new JSONObject(httpResponseData.getResponseJson());
					JSONObject contactusReinnerObject = new JSONObject(contactusResultJsonObject.getString("SendFeedbackResult"));
					JSONArray getcontactusdataresult = new JSONArray(contactusReinnerObject.getString("Data"));
					JSONObject getcontactusJsonObject = getcontactusdataresult.getJSONObject(0);
					if (getcontactusJsonObject != null) {
                        contactusReinnerObject.getString("Status");
                        resmsg = getcontactusJsonObject.getString("ResultMessage");
					}

				} else if (statusCode == 401) {
					resmsg ="-903";
				}
			} catch (SSLPeerUnverifiedException e) {
				logger.log(Level.INFO, MESSAGE, e);
				resmsg = "INTERNET_UNAVAILABILITY_EXCEPTION";

			} catch (Exception e) {
				logger.log(Level.INFO, MESSAGE, e);
			}
			return resmsg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog = null;
			}

			// "-903" opens login, the connectivity marker shows the network dialog, and null shows
			// nothing.
			if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("-903")) {
				BjsUtility.Companion.navigateToLoginScreenOnSecurityExceptionOccurrence(context);
			} else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
				BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
			} else {
				// Any non-null ResultMessage counts as success, whatever its text. A fragment that
				// has lost its activity meanwhile (the screen rotated or was left) shows and opens
				// nothing.
				if (result != null && getActivity() != null) {

					BjsUtility.Companion.setCurrentContext(Objects.requireNonNull(getActivity()));
					BjsUtility.Companion.showAlert("Your message has been sent successfully and will be reviewed as soon as possible. Thank you.");
					// Both branches replace frame_container and push a back-stack entry, so Back
					// returns to this screen.
					if(!from_feedback.contains("Feedback")){
						BjsSettingFragment bjsSettingFragment = new BjsSettingFragment();
						(getFragmentManager()).beginTransaction()
								.replace(R.id.frame_container, bjsSettingFragment, "settingsfragment")
								.addToBackStack(null)
								.commit();
					}else{
						if(BjsMainActivity.Companion.getEXPERIENCE_TRACKER_PANEL().contains("expanded"))
							((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar().hide();
						BjsMainMenuFragment bjsrewardsfinalfrag = new BjsMainMenuFragment();
						(getFragmentManager()).beginTransaction()
								.replace(R.id.frame_container, bjsrewardsfinalfrag, "home")
								.addToBackStack(null)
								.commit();
					}
				}
			}
		}
	}
}
