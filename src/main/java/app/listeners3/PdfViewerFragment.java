/*
 * Displays one of two PDF documents in a WebView through an embedded online viewer. The
 * "isNutrition" argument picks the nutrition document and its title; otherwise the rewards terms
 * document is shown. The view, action bar and loading dialog are set up in onCreateView. onResume
 * shows the action bar again, and onPause dismisses the dialog and hides the bar.
 */
package app.listeners3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checkout.ConfigurableWebViewClient;
import app.dispatch2.BaseActivity;
import app.ui.LoadingDialog;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

public class PdfViewerFragment extends Fragment {
    public WebView webView;
    public androidx.appcompat.app.ActionBar actionBar;
    public LoadingDialog progressDialog;

    public PdfViewerFragment() {

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_receipt_webview_2, container, false);

         webView = view.findViewById(R.id.webView);
        TextView titleView=view.findViewById(R.id.webViewTitle);

        // The host must be a BaseActivity that has a support action bar; otherwise the cast or the
        // calls that follow fail.
        actionBar = ((BaseActivity) requireActivity()).getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.hide();
        actionBar.show();


        // The loading dialog is shown before the network check. It is dismissed in onPause, or
        // before the no-network alert is shown when nothing is loaded.
        progressDialog = LoadingDialog.obtain(getActivity());
        progressDialog.show();

       if(AppUtilsHelper.isNetworkAvailable(getActivity()))
       {
           Bundle bundle = getArguments();
           boolean isNutritionEnabled = false;
           // Missing arguments and a false flag both fall to the rewards terms document. Only the
           // nutrition case sets the title text, so the other case keeps the layout's title.
           if (bundle != null) {
               isNutritionEnabled = bundle.getBoolean("isNutrition", false);
           }
           if (bundle!=null && isNutritionEnabled) {
               titleView.setText(getString(R.string.nutrition_info));
               loadPdf("https://drive.google.com/viewerng/viewer?embedded=true&url=https://services1.dining.example/DOCS2/Images/NutritionInfo.pdf");
           }
           else {
               loadPdf("https://drive.google.com/viewerng/viewer?embedded=true&url=https://services1.dining.example/DOCS/Images/RewardsTandC.pdf");
           }
       }
       else
       {
           progressDialog.dismiss();
           AppUtilsHelper.showNoNetworkAlert(getActivity());
       }
        return view;
    }

    /**
     * Requires onCreateView to have set webView. It uses the default cache mode, enables
     * JavaScript, installs a ConfigurableWebViewClient in mode 4 that holds this fragment, then
     * loads the given address.
     */
    public final void loadPdf(String url) {

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConfigurableWebViewClient(4, this));
        webView.loadUrl(url);

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Errors while dismissing the dialog or hiding the bar are caught and ignored.
        try{
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (actionBar != null) {
                actionBar.hide();
            }

        }catch (Exception e){
            AdvancePayHolder.INSTANCE.getClass();
        }

    }

}
