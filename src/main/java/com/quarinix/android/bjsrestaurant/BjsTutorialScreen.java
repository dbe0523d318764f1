/*
 * Shows a dialog of help pages in a ViewPager, loaded from a remote help-topics service. onCreate
 * reads whether the back key may close the dialog, onResume sizes and centers the window and
 * installs the key handler, and onStart launches TutorialTask when the network is available. The
 * task fetches the response and parses it into helpResponse off the main thread. Back on the main
 * thread, it sends the user to login, shows a network dialog, or calls setupViewPager. The lists
 * built for the pager are cleared in onDetach.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quarinix.android.bjsentities.BjsHttpResponse;
import com.quarinix.android.bjsentities.Datum;
import com.quarinix.android.bjsentities.HelpResponse;
import com.quarinix.android.network.BjsHTTPClient;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;

import me.relex.circleindicator.CircleIndicator;

public class BjsTutorialScreen extends DialogFragment {
    /**
     * Log message shared by every exception that TutorialTask logs.
     */
    private static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * Variable for Circled indicator
     */
    private CircleIndicator mCirclePageIndicator;


    /**
     * Variable to enable/disable skip in tutorials
     */
    private static boolean hideSkipVisible;

    /**
     * Variable for the AppPager
     */
    private ViewPager mViewPager;

    /**
     * Logger
     */
    private Logger logger = Logger.getLogger(BjsTutorialScreen.class.getName());

    /**
     * ProgressDialog
     */
    private ProgressDialog pDialog;

    /**
     * Response object of Help Response
     */
    private HelpResponse helpResponse;

    /**
     * Data List which all response data members
     */
    private List<Datum> dataList, qaData,
            topicData;


    /**
     * Mandatory constructor needed for Dialog fragments
     */
    public BjsTutorialScreen() {
        // Required empty constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        // Sizes the window from the display metrics: on a 1080 by 1920 display the width is 1080 ×
        // 0.98 − 50 = 1008.4 and the height is 1920 × 0.85 − 10 = 1622, cast to 1008 and 1622
        // pixels.
        Display display = ((WindowManager) Objects.requireNonNull(getContext()).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        double width = (metrics.widthPixels * 0.98) -50;
        double height = (metrics.heightPixels * 0.85) - 10;
        Window window = getDialog().getWindow();
        window.setLayout((int) width, (int) height);
        Window window1 = getDialog().getWindow();
        window1.setGravity(Gravity.CENTER_VERTICAL);
        window1.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);



        super.onResume();
        // The handler is installed again on every resume. When hideSkipVisible is false the back
        // key is consumed so it cannot close the dialog; when it is true the key is passed on for
        // default handling, and every other key always passes through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (!hideSkipVisible) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false; // Pass on to be processed as normal
            }


        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is set, so the title bar is removed
        // here, right after the dialog is built.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // hideSkipVisible is static, so when the key is absent the value left by an earlier
            // instance stays in force.
            if (b.containsKey("SKIP_VISIBLITY")) {
                hideSkipVisible = b.getBoolean("SKIP_VISIBLITY");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bjs_tutorial_fragment, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the dialog triggers a fresh fetch; with no
        // network only the network dialog appears and the pager stays empty.
        if (BjsUtility.Companion_2.isNetworkAviable(getActivity())) {
            new TutorialTask().execute();
        } else {
            BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(R.id.dialog_tutorial_view_pager);
        mCirclePageIndicator = (CircleIndicator) view.findViewById(R.id.dialog_circle_page_indicator);
        TextView mSkipText = (TextView) view.findViewById(R.id.dialog_skip_text);
        ImageView cancelImage = (ImageView) view.findViewById(R.id.navDrawerHeaderTitle);

        mViewPager.addOnPageChangeListener(this.pageChangeListener);

        cancelImage.setVisibility(View.VISIBLE);
        // Both the cancel image and the skip text dismiss the dialog; the skip text gets a
        // listener only when the layout provides a view with that id.
        cancelImage.setOnClickListener(v -> {
            BjsTutorialScreen.this.dismiss();
        });


        if (mSkipText != null) {
            mSkipText.setOnClickListener(v -> BjsTutorialScreen.this.dismiss());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the lists built by setupViewPager, but only those that exist and hold entries.
        if (qaData != null && qaData.size() > 0) {
            qaData.clear();
        }
        if (topicData != null && topicData.size() > 0) {
            topicData.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
    }

    /**
     * Function used to set up the viewpager with the data and HelpResponse and
     * display it on screen
     */
    private void setupViewPager() {
        // Does nothing unless onViewCreated has already bound both views; helpResponse must be
        // non-null, which onPostExecute checks before calling.
        if (mViewPager != null && mCirclePageIndicator != null) {

            // The first page is a synthetic Datum whose datum list holds every question-and-answer
            // entry, followed by one page per topic, so 3 topics give 4 pages.
            dataList = new ArrayList<>();
            qaData = new ArrayList<>(helpResponse.getGetHelpTopicsResult().getQuestionAnswerList());
            topicData = new ArrayList<>(helpResponse.getGetHelpTopicsResult().getData());
            Datum datum = new Datum();
            datum.setDatumList(qaData);
            dataList.add(datum);
            dataList.addAll(topicData);
            HelpPagerAdapter adapter = new HelpPagerAdapter(getChildFragmentManager(), dataList);
            mViewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The indicator is attached only when there is more than one page, so a lone
            // question-and-answer page shows no dots.
            if (dataList.size() > 1) {
                mCirclePageIndicator.setViewPager(mViewPager);
            }

        }
    }




    /**
     * Page change listener for the pager; it takes no action on page events
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    };


    /**
     * Runs the help-topics request off the main thread; its two flags record which kind of failure
     * occurred for onPostExecute, which runs on the main thread.
     */
    private class TutorialTask extends AsyncTask<Void, Void, String> {

        private boolean isSecurityTokenExceptionOccurred = false;
        private boolean isNetworkAccessibilityExceptionOccurred = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in the fragment's field so that onPostExecute can
            // dismiss it and set it to null.
            pDialog = PizzaProgressDialog.getInstance(getActivity());
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String jsonStr = null;
            try {
                BjsHttpResponse response = BjsHTTPClient.doGet(getActivity(), "https://services1.dining-api.example/Services/Misc.svc/GetHelpTopics", true);
                // On 200 the security token is saved from the response headers before the body is
                // parsed; a malformed body is only logged and leaves helpResponse as it was.
                if (response.getStatusCode() == 200) {
                    BjsUtility.Companion_2.saveSecurityTokenByResolvingHeaders(getActivity(), response.getHeaders());
                    if (response.getResponseJson() != null) {
                        jsonStr = response.getResponseJson();
                    }
                    if (jsonStr != null) {
                        try {
                            helpResponse = new Gson().fromJson(jsonStr, HelpResponse.class);
                        } catch (JsonSyntaxException jse) {
                            logger.log(Level.INFO, MESSAGE, jse);
                        }
                    } else {
                        Log.e("ServiceHandler", "Couldn't get any data from the url");
                    }
                } else if (response.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccurred=true;
                    jsonStr="401";
                }
            } catch (SSLPeerUnverifiedException ex) {
                logger.log(Level.INFO, MESSAGE, ex);
                isNetworkAccessibilityExceptionOccurred = true;
            } catch (Exception ex) {
                logger.log(Level.INFO, MESSAGE, ex);
                isNetworkAccessibilityExceptionOccurred = true;
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
            // The 401 flag is checked first; setupViewPager runs only when neither flag is set,
            // the fragment still has an activity, and a response was parsed.
            if(isSecurityTokenExceptionOccurred) {
                BjsUtility.Companion_2.navigateToLoginScreenOnSecurityExceptionOccurrence(getActivity());
            }else if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.Companion_2.displayNetworkAccessibleDialog(getActivity());
            } else if (getActivity() != null) {
                if (helpResponse != null) {
                    setupViewPager();
                }
            }
        }
    }
}
