/*
 * Shows a dialog whose WebView renders HTML promo content and sends every tapped link to
 * DeepLinkResolver instead of navigating. The caller must pass the content and a FragmentManager
 * through setHtmlPromoText before the view is built, because onCreateView reads the stored summary
 * through initializeView and showHtmlPromoBanner. The WebView's pause, resume and destroy then
 * follow the dialog's lifecycle.
 */
package com.quarinix.android.bjsrestaurant

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.app.DialogFragment

import androidx.fragment.app.FragmentManager

import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.DeepLinkResolver

class BjsHtmlPromoBannerDialog : DialogFragment() {
    /**
     * Kept only in fields, not in arguments or saved state. A dialog built without
     * setHtmlPromoText loads nothing into its WebView and has no manager for deep links.
     */
    private var summary: String? = null
    private var webView: WebView? = null
    private var fragmentManager: FragmentManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val fragmentLayout = inflater.inflate(
                R.layout.fragment_rewards_program_update_dialog, container)

        // Initialize the view.
        initializeView(fragmentLayout)

        return fragmentLayout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Window setup failures are logged through AppLog and swallowed, so the dialog still
        // appears with its default window settings.
        try {
            // Remove the title bar from the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Make the dialog background transparent.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
        } catch (e: Exception) {
            AppLog.print("Html promo", e)
        }

    }

    override fun onDestroy() {
        // Releases the WebView that initializeView found; it is null when that lookup failed.
        if (webView != null) {
            webView!!.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView!!.onPause()
        }
    }

    /**
     * Call this before the dialog is shown; the manager is later handed to DeepLinkResolver for
     * every tapped link.
     */
    fun setHtmlPromoText(summary: String, fragmentManager: FragmentManager) {
        this.summary = summary
        this.fragmentManager = fragmentManager
    }

    /**
     * Initializes the view.
     *
     * @param fragmentLayout The layout.
     */
    private fun initializeView(fragmentLayout: View) {
        // Any exception, including a failed cast, is logged at info level only when it has a
        // message, and webView may then stay null.
        try {
            webView = fragmentLayout.findViewById<View>(R.id.oldPointsPopupWebView) as WebView
            val imageView = fragmentLayout.findViewById<View>(R.id.dialog_close_icon_iv) as ImageView
            imageView.setOnClickListener { dismiss() }
            showHtmlPromoBanner(summary)
        } catch (e: Exception) {
            val errorMsg = e.message
            if (errorMsg != null) {
                Log.i(TAG, errorMsg)
            }
        }
    }

    /**
     * Show html promo banner to the user.
     *
     * @param url The html content of the banner.
     */
    private fun showHtmlPromoBanner(url: String?) {
        // Null or empty content loads nothing and installs no WebViewClient. The parameter holds
        // the HTML fragment, not an address.
        if (TextUtils.isEmpty(url)) {
            return
        }
        var url = url
        url = url!!.replace("http://", "https://")
        val wv = webView

        // Any ".png" substring anywhere in the content switches the WebView to fit-to-width, so a
        // wide image is scaled to the screen.
        if (url.contains(".png")) {
            val webSettings = wv!!.settings
            // Fits the content within the screen width.
            webSettings.loadWithOverviewMode = true
            // Uses the viewport of the content.
            webSettings.useWideViewPort = true
        }

        // The content is inserted unescaped into the body, so its tags render as markup.
        val htmlData = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", url)

        // With a null base URL, relative links resolve against about:blank. Loading is
        // asynchronous, so the client set just below is in place before any tap.
        wv!!.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        wv.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    val decryptedUrl = url.replace("http://", "http/")
                    val deepLinkResolver = DeepLinkResolver.getInstance()
                    deepLinkResolver.handleDeepLinking(false, decryptedUrl, activity!!, fragmentManager)
                } catch (e: Exception) {
                    Log.e("DetailFragment", "Unexpected Exception in processing!", e)
                }

                // Returning true for every link means the WebView never navigates on its own, even
                // when resolving fails.
                return true
            }
        }

    }

    companion object {
        val TAG = BjsHtmlPromoBannerDialog::class.java.simpleName

        /**
         * Each read returns a new dialog, not a shared one.
         */
        val instance: BjsHtmlPromoBannerDialog
            get() {
                return BjsHtmlPromoBannerDialog()
            }
    }

}
