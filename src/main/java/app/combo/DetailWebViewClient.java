/*
 * Routes each link the WebView tries to load through the app's deep-link router instead, and
 * returns true so the WebView itself never loads the URL. Before routing, the owning fragment's
 * arguments are stored on the application singleton, so whatever screen the router opens can read
 * them.
 */
package app.combo;


import kotlin.text.StringsKt;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.DeepLinkRouter;

import kotlin.jvm.internal.Intrinsics;


public final class DetailWebViewClient extends WebViewClient {
    public final ShareDetailFragment fragment;

    public DetailWebViewClient(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Any failure is logged and swallowed, including the NullPointerException from
        // checkNotNull when the fragment has no activity, and true is still returned.
        try {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Intrinsics.checkNotNull(application);
            application.detailArguments = this.fragment.getArguments();
            String deepLink = StringsKt.replace(url, "http://", "http/", false);
            DeepLinkRouter deepLinkRouter = DeepLinkRouter.getInstance();
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            FragmentActivity activity2 = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity2);
            deepLinkRouter.handleDeepLink(false, deepLink, activity, activity2.getSupportFragmentManager());
        } catch (Exception e) {
            Log.e("DetailFragment", "Unexpected Exception in processing!", e);
        }
        return true;
    }
}
