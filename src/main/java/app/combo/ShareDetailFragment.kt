/*
 * Shows a detail screen built from the fragment arguments: a title, an HTML description in a
 * WebView, a thumbnail, and optional sharing. onCreateView copies the arguments into fields (share
 * texts, package ids, share URLs, flags) that the later callbacks read, and gives each of the two
 * click listeners its own mode value. When the permission result for request 0x71 is granted,
 * sharing either goes through a background ImageSaveTask that receives this fragment as its
 * DownloadCallback, or shares text and video URL at once. onImageSaved records the saved file so
 * that onDetach can delete it, and the WebView follows the fragment's pause, resume and destroy.
 */
package app.combo


import com.quarinix.android.bjsrestaurant.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.utils.AppUtils
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import callbacks.DownloadCallback
import java.io.File

@SuppressLint("SimpleDateFormat", "SetTextI18n", "ClickableViewAccessibility", "StaticFieldLeak", "ViewHolder", "InflateParams", "UseRequireInsteadOfGet")
class ShareDetailFragment : Fragment(), DownloadCallback {

    var imageUrl: String? = null
    var videoUrl: String? = null
    var savedFilePath: String? = null
    var shareTitle: String? = null
    var shareDescription: String? = null

    var titleTextView: TextView? = null
    var webViewDetail: WebView? = null

    var thumbnailView: ImageView? = null

    var shareImageEnabled = false
    var isFavoriteOrShareRequired = false
    var videoInitialized = false
    var canShare = false

    var packageIds = ArrayList<String>()
    var videoShareUrl = ""
    var photoShareUrl = ""

    /**
     * If sharing throws (including a null share text hitting !!), the exception is swallowed and
     * the path is not recorded, so that file is not deleted on detach.
     */
    override fun onImageSaved(path: String) {
        try {
            AppUtils.shareContent(activity!!, shareTitle!!, shareDescription!!, shareTitle!!, path, videoShareUrl, packageIds)
            savedFilePath = path
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sport_news_detail, container, false)
        val shareIcon = view.findViewById<View>(R.id.share) as ImageView
        titleTextView = view.findViewById<View>(R.id.description_title) as TextView
        webViewDetail = view.findViewById<View>(R.id.webviewDetail) as WebView
        val playIcon = view.findViewById<View>(R.id.play_icon) as TextView

        thumbnailView = view.findViewById<View>(R.id.thumbnail) as ImageView

        arguments?.let {
            titleTextView!!.text = it.getString("TITLE_CONTENT")
            titleTextView!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            val content = it.getString("DESCRIPTION_CONTENT")
            val htmlContent = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", content!!.replace("http/", "http://", false))
            webViewDetail!!.loadDataWithBaseURL("", htmlContent, "text/html; charset=utf-8", "utf-8", "")
            webViewDetail!!.webViewClient = DetailWebViewClient(this)
            imageUrl = it.getString("IMAGE_TO_BE_DISPLAYED", "")
            // The mere presence of this key enables the share icon and sharing, whatever its
            // value.
            if (it.containsKey("IS_SHARING_ENABLE")) {
                isFavoriteOrShareRequired = true
                shareTitle = it.getString("SHARE_TITLE", "")
                shareDescription = it.getString("SHARE_DESCRIPTION", "")
                canShare = true
            }
            val packageString = it.getString("SHARE_PACKAGE_CONTENT")
            // SHARE_PACKAGE_CONTENT must be present; if it gives no package ids, sharing stays off
            // even when IS_SHARING_ENABLE was set.
            packageIds = AppUtils.getSharePackages(activity!!, packageString!!)
            if (packageIds.isEmpty()) canShare = false
            if (it.containsKey("VIDEO_URL_TO_BE_PLAYED")) {
                videoUrl = it.getString("VIDEO_URL_TO_BE_PLAYED")
                videoInitialized = true
            }
            if (imageUrl != null && !imageUrl.equals("", ignoreCase = true)) {
                // strip characters up to and including space from both ends
                var startIndex = 0
                var endIndex = imageUrl!!.length - 1
                var found = false
                while (startIndex <= endIndex) {
                    val checkChar = if (!found) imageUrl!![startIndex] else imageUrl!![endIndex]
                    val isWhitespace = checkChar <= ' '
                    if (!found) {
                        if (!isWhitespace) found = true else startIndex++
                    } else {
                        if (!isWhitespace) break else endIndex--
                    }
                }
                if (imageUrl!!.subSequence(startIndex, endIndex + 1).toString().length > 0) {
                    // The trimmed copy is only used for the emptiness check, and the untrimmed URL
                    // is loaded, with both memory and HTTP caching bypassed.
                    Picasso.get().load(this.imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, *arrayOf(MemoryPolicy.NO_STORE)).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.coveredpic).error(R.drawable.coveredpic).into(thumbnailView)
                } else thumbnailView!!.setBackgroundResource(R.drawable.coveredpic)
            } else thumbnailView!!.setBackgroundResource(R.drawable.coveredpic)
            // Both branches read SHARE_IMAGE_URL, so this flag only decides shareImageEnabled.
            if (it.containsKey("IS_IMAGE_AVAILABLE_FOR_SHARING")) {
                shareImageEnabled = true
                photoShareUrl = it.getString("SHARE_IMAGE_URL", "")
            }
            if (it.containsKey("SHARE_IMAGE_URL")) photoShareUrl = it.getString("SHARE_IMAGE_URL", "")
            it.containsKey("IS_VIDEO_AVAILABLE_FOR_SHARING")
            if (it.containsKey("SHARE_VIDEO_URL")) videoShareUrl = it.getString("SHARE_VIDEO_URL", "")
        }
        if (isFavoriteOrShareRequired) {
            shareIcon.visibility = View.VISIBLE
        } else shareIcon.visibility = View.GONE
        // Mode 0 goes to the share icon and mode 1 to the thumbnail, and the same fragment is
        // shared with both listeners.
        shareIcon.setOnClickListener(ShareOrPlayListener(this, 0x0))
        thumbnailView!!.setOnClickListener(ShareOrPlayListener(this, 0x1))
        return view
    }

    companion object {
        @JvmStatic
        fun preload() {
        }
    }

    override fun onDestroy() {
        // The fragment owns this WebView, so it is released here before the fragment goes away.
        webViewDetail?.destroy()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the image file that onImageSaved recorded, so saved share images do not pile up.
        if (savedFilePath != null) File(savedFilePath!!).delete()
    }

    override fun onPause() {
        super.onPause()
        webViewDetail?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Acts only if the first grant result is 0 (permission granted); a denial gives no
        // feedback.
        if (requestCode == 0x71 && grantResults.isNotEmpty() && grantResults[0x0] == 0) {
            if (canShare) {
                if (shareImageEnabled) {
                    // Saving runs on a new thread, and the share itself only happens if the task
                    // calls back through this fragment.
                    Thread(ImageSaveTask(shareTitle!!, photoShareUrl, this, activity!!)).start()
                } else {
                    // A LinkedHashSet drops duplicate package ids but keeps first-seen order, e.g.
                    // [a, b, a] becomes [a, b].
                    val tempList = LinkedHashSet(packageIds)
                    packageIds = ArrayList(tempList)
                    AppUtils.shareContent(activity!!, shareTitle!!, shareDescription!!, shareTitle!!, "", videoShareUrl, packageIds)
                }
            } else Toast.makeText(activity!!, "Image cannot be shared", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        webViewDetail?.onResume()
    }

}
