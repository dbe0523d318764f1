/*
 * Builds and runs the forgot-password form and sends the reset request. onCreateView checks that
 * every required view in the layout exists and otherwise throws with the missing view's resource
 * name. onViewCreated sets the fonts, fills and possibly locks the user-name field from the
 * "USER_NAME" argument, then attaches the focus listener, the text watcher and the send button's
 * click listener. ResetPasswordTask posts the user name as JSON and turns a 200 body, a 401 or an
 * SSLPeerUnverifiedException into one result string; its onPostExecute then picks the timeout
 * dialog, the error dialog, the success fragment or the server's error text. All view access goes
 * through FormStateHolder.bindings, so these methods must run between onCreateView and
 * onDestroyView.
 */
package app.listeners3;

import kotlin.text.StringsKt;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.forms.FormStateHolder;
import app.listeners.MultiTextWatcher;
import app.listeners.VisibilityRunnable;
import app.menu2.UiUtils;
import app.ui.AsapClickListener;
import app.ui.LoadingDialog;
import app.ui.binding.BindingFieldsA;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.BjsPOSTRequest;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Forgot-password screen. It prefills the user name from the arguments and posts a reset request
 * through ResetPasswordTask. Its views are kept in the static FormStateHolder.bindings, which the
 * last created view overwrites, which every method here reads and which is cleared when that view
 * is destroyed.
 */
@SuppressLint("UseRequireInsteadOfGet")
public final class ForgotPasswordFragment2 extends Fragment implements View.OnFocusChangeListener {
    public static final int NO_ARG_VALUE;
    public final Logger logger;
    /**
     * Built once per fragment instance and added to the user-name input in onViewCreated, after
     * the prefilled text is set.
     */
    public final MultiTextWatcher emailTextWatcher;
    /**
     * Holds the "UNMASKED_USER_NAME" argument, or null when there are no arguments or the key is
     * missing. onViewCreated uses its own local userName, read from "USER_NAME", not this field.
     */
    public String userName;

    static {
        NO_ARG_VALUE = 0;
        new Companion(null);
    }

    /**
     * The logger and the watcher exist before any lifecycle method runs, because onViewCreated and
     * ResetPasswordTask use them.
     */
    public ForgotPasswordFragment2() {
        this.logger = Logger.getLogger(ForgotPasswordFragment2.class.getName());
        this.emailTextWatcher = (new MultiTextWatcher(5, this));
    }

    /**
     * With focus, the change is posted 100 ms later on a Handler bound to the calling thread's
     * Looper. Without focus, the hint stays visible only while the input has text. When the input
     * is empty the hint becomes INVISIBLE, which keeps its layout space.
     */
    public static void updateHintVisibility(Boolean hasFocus, EditText input, TextView hintView) {
        if (hasFocus) {
            new Handler().postDelayed(new VisibilityRunnable(hintView, 6), 100L);
        } else if (UiUtils.getTextLength(input, "getText(...)") > 0) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only when the text, with characters up to code 32 removed from both ends, is
     * not empty and the whole untrimmed text matches Patterns.EMAIL_ADDRESS. Example: for "  ab ",
     * i moves from 0 to 2, then length drops from 4 to 3, giving "ab". An empty or all-blank
     * string ends with an empty range and returns false.
     */
    public static boolean isValidEmail(String email) {
        int i = 0;
        boolean startFound = false;
        int length = email.length() - 1;
        // Skip leading and trailing whitespace before the emptiness check
        while (i <= length) {
            // The same test looks at the front index until the first non-blank character is found,
            // then at the back index.
            boolean atSpace = Intrinsics.compare(email.charAt(!startFound ? i : length), 32) <= 0;
            if (!startFound) {
                if (!atSpace) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!atSpace) {
                break;
            } else {
                length--;
            }
        }
        // The trimmed copy is used only for the emptiness test. The pattern sees the original
        // text, so any leading or trailing blanks are part of what must match.
        return !TextUtils.isEmpty(email.subSequence(i, length + 1).toString()) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Applies the focused or the normal underline and hint style. The fragment must be attached,
     * because a null getContext() fails the check and throws. With flag true, the given view and
     * layout are styled. With flag false, those arguments are not used, and the normal style goes
     * to the bound underline view and user-name layout.
     */
    public final void setFocusStyle(View view, TextInputLayout textInputLayout, boolean flag) {
        if (flag) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.edittext_focused_underline));
            textInputLayout.setHintTextAppearance(R.style.HintTextFocused);
            return;
        }
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        View view2 = (View) FormStateHolder.bindings.separatorView;
        Context context2 = getContext();
        Intrinsics.checkNotNull(context2);
        view2.setBackground(androidx.core.content.ContextCompat.getDrawable(context2, R.drawable.edittext_normal_underline));
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((TextInputLayout) FormStateHolder.bindings.userNameLayout).setHintTextAppearance(R.style.HintTextNormal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is not attached to container here; the fragment manager adds the returned root
        // itself.
        View inflate = inflater.inflate(R.layout.forgot_password_form, container, false);
        // i always holds the ID being checked, so the exception at the end names the first view
        // not found. Example: if forgot_title is missing, i is R.id.forgot_title when the nesting
        // stops, and its resource name ends the message.
        int i = R.id.forgot_send_button;
        Button button = (Button) inflate.findViewById(R.id.forgot_send_button);
        if (button != null) {
            i = R.id.forgot_form;
            // Some views, such as this form, the email row, the footer and the dividers, are only
            // checked for presence and are not kept in the bindings.
            if (inflate.findViewById(R.id.forgot_form) != null) {
                i = R.id.forgot_email_input;
                EditText editText = (EditText) inflate.findViewById(R.id.forgot_email_input);
                if (editText != null) {
                    i = R.id.forgot_email_row;
                    if (inflate.findViewById(R.id.forgot_email_row) != null) {
                        i = R.id.forgot_email_layout;
                        TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.forgot_email_layout);
                        if (textInputLayout != null) {
                            i = R.id.forgot_title;
                            TextView textView = (TextView) inflate.findViewById(R.id.forgot_title);
                            if (textView != null) {
                                i = R.id.forgot_subtitle;
                                TextView subtitleView = (TextView) inflate.findViewById(R.id.forgot_subtitle);
                                if (subtitleView != null) {
                                    i = R.id.footerImage;
                                    if (inflate.findViewById(R.id.footerImage) != null) {
                                        i = R.id.login_divider_b;
                                        if (inflate.findViewById(R.id.login_divider_b) != null) {
                                            i = R.id.login_divider_c;
                                            if (inflate.findViewById(R.id.login_divider_c) != null) {
                                                i = R.id.forgot_email_hint;
                                                TextView hintView = (TextView) inflate.findViewById(R.id.forgot_email_hint);
                                                if (hintView != null) {
                                                    i = R.id.forgot_email_underline;
                                                    View find = inflate.findViewById(R.id.forgot_email_underline);
                                                    if (find != null) {
                                                        // The cast requires the layout's root to be a
                                                        // RelativeLayout; any other root throws
                                                        // ClassCastException.
                                                        RelativeLayout rootLayout = (RelativeLayout) inflate;
                                                        BindingFieldsA bindingFieldsA = new BindingFieldsA();
                                                        bindingFieldsA.root = rootLayout;
                                                        bindingFieldsA.loginButton = button;
                                                        bindingFieldsA.userNameInput = editText;
                                                        bindingFieldsA.userNameLayout = textInputLayout;
                                                        bindingFieldsA.headingView = textView;
                                                        bindingFieldsA.subtitleView = subtitleView;
                                                        bindingFieldsA.hintView = hintView;
                                                        bindingFieldsA.separatorView = find;
                                                        // The bindings are set before the arguments are read
                                                        // and before onViewCreated, which needs them to be
                                                        // non-null.
                                                        FormStateHolder.bindings = bindingFieldsA;

                                                        // Without arguments or without the key, userName is
                                                        // null. A key present with a null value also leaves
                                                        // it null, since getString returns that null.
                                                        if (getArguments() != null) {
                                                            Intrinsics.checkNotNull(getArguments());
                                                            if (getArguments().containsKey("UNMASKED_USER_NAME")) {
                                                                Intrinsics.checkNotNull(getArguments());
                                                                String string = getArguments().getString("UNMASKED_USER_NAME");

                                                                this.userName = string;
                                                            } else {

                                                                this.userName = null;
                                                            }
                                                        } else {

                                                            this.userName = null;
                                                        }

                                                        Intrinsics.checkNotNull(FormStateHolder.bindings);
                                                        // The returned root is the same object stored in
                                                        // bindings.root, which onDestroyView compares with
                                                        // getView().
                                                        return (RelativeLayout) FormStateHolder.bindings.root;

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Throws if the view is null. The listener is set only on the user-name input, and the ID
        // check limits the reaction to that field.
        Intrinsics.checkNotNull(view);
        if (view.getId() == R.id.forgot_email_input) {

            Intrinsics.checkNotNull(FormStateHolder.bindings);
            Intrinsics.checkNotNull(FormStateHolder.bindings);
            TextView hintView = (TextView) FormStateHolder.bindings.hintView;
            // Focus changes reuse updateHintVisibility, so the hint follows both focus and whether
            // the field has text.
            updateHintVisibility(focus, (EditText) FormStateHolder.bindings.userNameInput, hintView);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the shared bindings only when they belong to this fragment's view, so destroying
        // an older instance does not wipe a newer view's bindings. The check runs before
        // super.onDestroyView().
        if (FormStateHolder.bindings != null && FormStateHolder.bindings.root == getView()) {
            FormStateHolder.bindings = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();
        Intrinsics.checkNotNull(context);
        // Each typeface is loaded from the app's assets, and createFromAsset throws if a file is
        // missing. getActivity() must be non-null, so this works only while the fragment is
        // attached.
        Typeface tFace = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        Context context2 = getActivity();
        Intrinsics.checkNotNull(context2);
        Typeface boldTf = Typeface.createFromAsset(context2.getAssets(), "Metropolis-Bold.ttf");
        Context context3 = getActivity();
        Intrinsics.checkNotNull(context3);
        Typeface.createFromAsset(context3.getAssets(), "Metropolis-SemiBold.ttf");
        Context context4 = getActivity();
        Intrinsics.checkNotNull(context4);
        Typeface medium = Typeface.createFromAsset(context4.getAssets(), "Metropolis-Medium.ttf");
        // The medium face goes to the title and the subtitle, the book face to the input, and the
        // bold face to the button.
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((TextView) FormStateHolder.bindings.headingView).setTypeface(medium);
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((TextView) FormStateHolder.bindings.subtitleView).setTypeface(medium);
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((EditText) FormStateHolder.bindings.userNameInput).setTypeface(tFace);
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((Button) FormStateHolder.bindings.loginButton).setTypeface(boldTf);
        if (getArguments() != null) {
            Intrinsics.checkNotNull(getArguments());
            // When the "USER_NAME" key is absent, nothing is prefilled and the field keeps its
            // layout defaults. A key present with a null value fails at checkNotNull.
            if (getArguments().containsKey("USER_NAME")) {
                Intrinsics.checkNotNull(getArguments());
                String userName = getArguments().getString("USER_NAME");
                Intrinsics.checkNotNull(userName);
                // A masked user name cannot be edited
                boolean contains = StringsKt.contains(userName, "*", false);
                // Example: a name like "a***b" takes this branch, while "ab" takes the else
                // branch.
                if (contains) {

                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    ((EditText) FormStateHolder.bindings.userNameInput).setClickable(false);
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    ((EditText) FormStateHolder.bindings.userNameInput).setFocusable(false);
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    ((EditText) FormStateHolder.bindings.userNameInput).setText(userName);

                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    // The hint is synced by hand because the focus listener is attached only
                    // below, so it cannot fire for this setup.
                    Boolean hasFocus = ((EditText) FormStateHolder.bindings.userNameInput).hasFocus();
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    TextView hintView = (TextView) FormStateHolder.bindings.hintView;
                    updateHintVisibility(hasFocus, (EditText) FormStateHolder.bindings.userNameInput, hintView);
                } else {

                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    ((EditText) FormStateHolder.bindings.userNameInput).setClickable(true);
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    ((EditText) FormStateHolder.bindings.userNameInput).setFocusable(true);
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    ((EditText) FormStateHolder.bindings.userNameInput).setText(userName);

                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    Boolean hasFocus = ((EditText) FormStateHolder.bindings.userNameInput).hasFocus();
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    Intrinsics.checkNotNull(FormStateHolder.bindings);
                    TextView hintView = (TextView) FormStateHolder.bindings.hintView;
                    updateHintVisibility(hasFocus, (EditText) FormStateHolder.bindings.userNameInput, hintView);
                }
            }
        }

        // These listeners are attached after setText, so the text watcher never sees the prefilled
        // value.
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((EditText) FormStateHolder.bindings.userNameInput).setOnFocusChangeListener(this);
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        ((EditText) FormStateHolder.bindings.userNameInput).addTextChangedListener(this.emailTextWatcher);
        Intrinsics.checkNotNull(FormStateHolder.bindings);
        // Send-button clicks are handed to an AsapClickListener built with this fragment.
        AsapClickListener clickListener = new AsapClickListener(15, this);
        ((Button) FormStateHolder.bindings.loginButton).setOnClickListener(clickListener);
    }

    /**
     * Has no members. The static initializer creates one instance and keeps no reference to it.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * An inner, non-static task, so it can reach the enclosing fragment's logger, activity and
     * fragment manager. doInBackground returns the body on a 200, "-903" on a 401,
     * "INTERNET_UNAVAILABILITY_EXCEPTION" on SSLPeerUnverifiedException, and "" in every other
     * case.
     */
    public final class ResetPasswordTask extends AsyncTask<Void, Void, String> {
        public final String email;
        public LoadingDialog progressDialog;
        public String resultValue;

        public ResetPasswordTask(String email) {
            Intrinsics.checkNotNullParameter(email, "email");
            // Starts empty, so any status other than 200 or 401, and any other exception, leaves
            // "" for onPostExecute.
            this.resultValue = "";
            this.email = email;
        }

        @Override
        public final String doInBackground(Void... voidArr) {
            ForgotPasswordFragment2 forgotPasswordFragment2 = ForgotPasswordFragment2.this;
            Intrinsics.checkNotNullParameter(voidArr, "arg0");

            try {
                BjsPOSTRequest bjsPostRequest = new BjsPOSTRequest();
                // The URL constant is trimmed of characters up to code 32 at both ends, using the
                // same index loop as isValidEmail, before it is set on the request.
                String REQUEST_METHOD = "https://services1.dining-app.example/Services/Account.svc/ResetPasswordP3";
                int i = 0;
                boolean startFound = false;
                int length = REQUEST_METHOD.length() - 1;
                while (i <= length) {
                    boolean atSpace = Intrinsics.compare(REQUEST_METHOD.charAt(!startFound ? i : length), 32) <= 0;
                    if (!startFound) {
                        if (!atSpace) {
                            startFound = true;
                        } else {
                            i++;
                        }
                    } else if (!atSpace) {
                        break;
                    } else {
                        length--;
                    }
                }
                bjsPostRequest.setRequestUrl(REQUEST_METHOD.subSequence(i, length + 1).toString());
                bjsPostRequest.setHeadersRequired(true);
                bjsPostRequest.setLoginOrRegToBePerformed(false);
                JSONObject postData = new JSONObject();
                // The body is a single-field object, {"UserName": email}. Because the key is new
                // on a fresh object, accumulate stores the plain string.
                postData.accumulate("UserName", this.email);
                String REQUEST_JSON = postData.toString();
                Intrinsics.checkNotNullExpressionValue(REQUEST_JSON, "toString(...)");
                int jsonStart = 0;
                boolean jsonStartFound = false;
                int length2 = REQUEST_JSON.length() - 1;
                while (jsonStart <= length2) {
                    boolean jsonAtSpace = Intrinsics.compare(REQUEST_JSON.charAt(!jsonStartFound ? jsonStart : length2), 32) <= 0;
                    if (!jsonStartFound) {
                        if (!jsonAtSpace) {
                            jsonStartFound = true;
                        } else {
                            jsonStart++;
                        }
                    } else if (!jsonAtSpace) {
                        break;
                    } else {
                        length2--;
                    }
                }
                // The same trim is applied to the JSON text before it becomes the request body.
                bjsPostRequest.setRequestJson(REQUEST_JSON.subSequence(jsonStart, length2 + 1).toString());
                BjsHttpResponse response = BjsHTTPClient.doPost(forgotPasswordFragment2.getActivity(), bjsPostRequest);
                // A null response throws here and is caught below, which leaves resultValue empty.
                Intrinsics.checkNotNull(response);
                if (response.getStatusCode() == 200) {
                    AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
                    FragmentActivity activity = forgotPasswordFragment2.getActivity();
                    Object headers = response.getHeaders();
                    objHelper.getClass();
                    // Headers are saved before the body is read. A null body then throws at the
                    // next check and leaves resultValue empty, even though the headers were
                    // already stored.
                    AppUtils.AppUtilsHelper.saveHeaders(activity, headers);
                    String responseJson = response.getResponseJson();
                    Intrinsics.checkNotNullExpressionValue(responseJson, "getResponseJson(...)");

                    this.resultValue = responseJson;
                } else if (response.getStatusCode() == 401) {

                    // A marker value that onPostExecute turns into the timeout dialog.
                    this.resultValue = "-903";
                }
            } catch (SSLPeerUnverifiedException e) {

                forgotPasswordFragment2.logger.log(Level.INFO, "Unexpected Exception in processing!", e);

                // A marker value that onPostExecute turns into the error dialog.
                this.resultValue = "INTERNET_UNAVAILABILITY_EXCEPTION";
            } catch (Exception e2) {
                // This failure is only logged. resultValue keeps "", which onPostExecute cannot
                // parse, so the error dialog is shown.
                forgotPasswordFragment2.logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
            }
            return this.resultValue;
        }

        @Override
        public final void onPostExecute(String resultValue) {
            Intrinsics.checkNotNullParameter(resultValue, "resultValue");
            super.onPostExecute(resultValue);
            // The dialog from onPreExecute is closed first, whatever the result.
            if (progressDialog != null && progressDialog.isShowing()) {
                LoadingDialog loadingDialog = this.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                this.progressDialog = null;
            }
            ForgotPasswordFragment2 forgotPasswordFragment2 = ForgotPasswordFragment2.this;
            // The marker values are checked case-insensitively before any parsing, so they never
            // reach the JSON parser.
            if (!TextUtils.isEmpty(resultValue) && resultValue.equalsIgnoreCase("-903")) {
                AppUtils.helper.showTimeoutDialog(forgotPasswordFragment2.getActivity());
            } else if (!TextUtils.isEmpty(resultValue) && resultValue.equalsIgnoreCase("INTERNET_UNAVAILABILITY_EXCEPTION")) {
                AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
                FragmentActivity activity = forgotPasswordFragment2.getActivity();
                objHelper.getClass();
                AppUtils.AppUtilsHelper.showErrorDialog(activity);
            } else {
                try {
                    // A body without ResetPasswordP3Result or Status throws, is logged and shows
                    // the error dialog.
                    JSONObject jsonObject = new JSONObject(resultValue).getJSONObject("ResetPasswordP3Result");
                    String status = jsonObject.getString("Status");
                    // Status is compared case-insensitively. "1" means success, "0" shows the
                    // server's error text, and any other value shows nothing.
                    boolean equalsIgnoreCase = StringsKt.equals(status, "1", true);
                    if (equalsIgnoreCase) {
                        // The email and an empty string are saved before the success screen
                        // replaces this form.
                        PreferenceStore.saveForgotCredentials(forgotPasswordFragment2.getContext(), this.email, "");

                        FontFragment frag = new FontFragment();
                        FragmentManager fm = forgotPasswordFragment2.getFragmentManager();
                        Intrinsics.checkNotNull(fm);
                        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                        // Puts FontFragment, tagged "forgotpasssuccess", into frame_container.
                        // addToBackStack lets Back return to this form.
                        ft.replace(R.id.frame_container, frag, "forgotpasssuccess");
                        ft.addToBackStack((String) null);
                        ft.commit();
                    } else if (StringsKt.equals(status, "0", true)) {
                        // A "0" response without Error.ErrorDesc throws here and goes to the catch
                        // below.
                        String errString = jsonObject.getJSONObject("Error").getString("ErrorDesc");

                        AppUtils.AppUtilsHelper objHelper = AppUtils.helper;
                        FragmentActivity activity = forgotPasswordFragment2.getActivity();
                        Intrinsics.checkNotNull(activity);
                        objHelper.getClass();
                        // showMessage receives only the text, so the activity is stored in
                        // AppUtils.appContext just before it is called.
                        AppUtils.appContext = activity;
                        Intrinsics.checkNotNull(errString);
                        // Example: "User not found" becomes "User not found.", while text that
                        // already ends with a period is left as is.
                        if (!StringsKt.endsWith(errString, ".", false)) {
                            errString = errString.concat(".");
                        }

                        AppUtils.AppUtilsHelper.showMessage(errString);
                    }
                } catch (Exception e) {
                    forgotPasswordFragment2.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    FragmentActivity failedActivity = forgotPasswordFragment2.getActivity();
                    // If the fragment has been detached, getActivity() is null and the failure is
                    // only logged.
                    if (failedActivity != null) {
                        AppUtils.AppUtilsHelper.showErrorDialog(failedActivity);
                    }
                }
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog kept in progressDialog is
            // the one that onPostExecute dismisses.
            LoadingDialog obtain = LoadingDialog.obtain(ForgotPasswordFragment2.this.getActivity());
            this.progressDialog = obtain;
            Intrinsics.checkNotNull(obtain);
            obtain.show();
        }
    }


}
