/*
 * Shows one What's New item from the fragment arguments: a title, an HTML description in a
 * WebView, an image that can open a video player when tapped, and an optional share icon.
 * onCreateView reads the arguments once into fields, and the click listeners,
 * onRequestPermissionsResult and onFileSaved read those fields later. Sharing an image follows a
 * fixed path: check storage permission, request it if needed, start WhatsNewImageSavingTask on a
 * new thread with this fragment passed in, then share from onFileSaved. Without an image, sharing
 * goes straight to BjsUtility.startSharingIntent with an empty file path. onDetach deletes any
 * image file saved this way.
 */
package com.quarinix.android.whatsnew

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.BjsWhatsNewSavedFileInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.DeepLinkResolver
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PicassoTrustAll
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.io.File

class BjsDetailsFragment : Fragment(), BjsWhatsNewSavedFileInterface {

    /**
     * Set only by the presence of the IS_SHARING_ENABLE key, whatever its value, and only decides
     * whether the share icon is shown.
     */
    private var isSharingEnabled: Boolean = false
    private var titleTextView: TextView? = null
    private var descriptionTextView: WebView? = null
    private var displayedImageView: ImageView? = null
    private var isVideoToBePlayed = false
    private var videoURLToBePlayed: String? = null
    /**
     * Differs from isSharingEnabled because it is cleared again when no sharing apps are found.
     * The icon can then be visible while a tap only shows the "cannot be shared" toast.
     */
    private var isContentCanBeShared = false
    private var shareTitle: String? = null
    private var shareDescription: String? = null
    private var bundle: Bundle? = null
    private var imageURLToBeDisplayed: String? = null
    /**
     * Both public typefaces are assigned in onCreateView, and reading them before that throws
     * UninitializedPropertyAccessException. Only the bold face is applied to views in this
     * fragment.
     */
    lateinit var typeface: Typeface
    lateinit var typefaceMedium: Typeface
    private lateinit var typfacebold: Typeface
    /**
     * Filled from SHARE_PACKAGE_CONTENT in onCreateView and used both to decide shareability and
     * as the target list passed to startSharingIntent.
     */
    private var availableAppListForSharing: List<String> = ArrayList()
    /**
     * Recorded only after a successful share from onFileSaved, so onDetach deletes the file only
     * in that case.
     */
    private var whatsNewSavedImageFilePath: String? = null
    private var videoURLToBeShared = ""
    private var imageURLToBeShared = ""
    private var isImageAvailableForSharing = false
    private var isVideoAvailableForSharing = false

    /**
     * Keys the caller must use when building this fragment's arguments Bundle; most of them are
     * read only by key presence in onCreateView.
     */
    companion object {
        const val TITLE_CONTENT = "TITLE_CONTENT"
        const val DESCRIPTION_CONTENT = "DESCRIPTION_CONTENT"
        const val IMAGE_TO_BE_DISPLAYED = "IMAGE_TO_BE_DISPLAYED"
        const val IS_VIDEO_AVAILABLE_FOR_SHARING = "IS_VIDEO_AVAILABLE_FOR_SHARING"
        const val IS_SHARING_ENABLE = "IS_SHARING_ENABLE"
        const val SHARE_PACKAGE_CONTENT = "SHARE_PACKAGE_CONTENT"
        const val SHARE_TITLE = "SHARE_TITLE"
        const val SHARE_DESCRIPTION = "SHARE_DESCRIPTION"
        const val SHARE_IMAGE_URL = "SHARE_IMAGE_URL"
        const val IS_IMAGE_AVAILABLE_FOR_SHARING = "IS_IMAGE_AVAILABLE_FOR_SHARING"
        const val SHARE_VIDEO_URL = "SHARE_VIDEO_URL"
        const val VIDEO_URL_TO_BE_PLAYED = "VIDEO_URL_TO_BE_PLAYED"
        var sIsFromWhatsNewScreen = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bundle = arguments
        val root = inflater.inflate(R.layout.bjs_detailsfragment, container, false)
        // The activity must be attached here, because activity!! throws otherwise. All three font
        // files are loaded from the app assets on every view creation.
        typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typfacebold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        val back = root.findViewById<ImageView>(R.id.share_image)
        titleTextView = root.findViewById(R.id.tvtitle)
        descriptionTextView = root.findViewById(R.id.tvdesc)
        val sharetext = root.findViewById<TextView>(R.id.tv_share_text)
        displayedImageView = root.findViewById(R.id.imgdesc)
        sharetext.typeface = typfacebold
        titleTextView!!.typeface = typfacebold
        // With null arguments every flag keeps its default, so the share icon is hidden and the
        // image does nothing when tapped.
        if (bundle != null) {
            titleTextView!!.text = bundle?.getString(TITLE_CONTENT)
            // DESCRIPTION_CONTENT must be present whenever arguments exist, or the !! throws a
            // NullPointerException.
            val desc: String = bundle?.getString(DESCRIPTION_CONTENT)!!
            // Links arrive as "http/..." and are restored for display; clicks convert them back
            val descData: String = desc.replace("http/", "http://")
            // The text is wrapped in a justified HTML body and loaded with empty base and history
            // URLs.
            descriptionTextView!!.loadDataWithBaseURL(
                "", String.format(
                    "<html><body style=\"text-align:justify\"> %s </body></Html>",
                    descData
                ), "text/html; charset=utf-8", "utf-8", ""
            )
            // Every link tap is intercepted, and the handler always returns true so the WebView
            // never navigates by itself, even when handling fails.
            descriptionTextView!!.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        // The current arguments are stored on the application object before the
                        // deep link is resolved.
                        BjsApplication.instance!!.setWhatsNewDetails(bundle)
                        val reformattedURL: String = url.replace("http://", "http/")
                        DeepLinkResolver.getInstance().handleDeepLinking(
                            false,
                            reformattedURL,
                            activity!!,
                            activity!!.supportFragmentManager
                        )
                    } catch (exception: Exception) {
                        // Failures, including a detached activity hitting activity!!, are only
                        // logged, and the tap is still reported as handled.
                        Log.e("DetailFragment", "Unexpected Exception in processing!", exception)
                    }
                    return true
                }
            }

            // The empty-string default means a missing key is treated the same as a blank URL by
            // the check below.
            imageURLToBeDisplayed = bundle?.getString(IMAGE_TO_BE_DISPLAYED, "")
            if (bundle?.containsKey(IS_SHARING_ENABLE) == true) {
                isSharingEnabled = true
                shareTitle = bundle?.getString(SHARE_TITLE, "")
                shareDescription = bundle?.getString(SHARE_DESCRIPTION, "")
                isContentCanBeShared = true
            }
            // SHARE_PACKAGE_CONTENT is required just like the description; a missing value throws
            // here.
            val shareAppPackageName: String = bundle?.getString(SHARE_PACKAGE_CONTENT)!!
            availableAppListForSharing =
                BjsUtility.getApplicationsAvailableForSharing(
                    activity!!,
                    shareAppPackageName
                ).orEmpty()
            if (availableAppListForSharing.isEmpty()) {
                isContentCanBeShared = false
            }
            if (bundle?.containsKey(VIDEO_URL_TO_BE_PLAYED) == true) {
                videoURLToBePlayed = bundle?.getString(VIDEO_URL_TO_BE_PLAYED)
                isVideoToBePlayed = true
            }
            // Trimming drops every character at or below a space. A value of three spaces
            // therefore trims to empty and takes the else branch, which shows the no_image_item
            // background.
            if (imageURLToBeDisplayed != null && !imageURLToBeDisplayed.equals("",
                    ignoreCase = true
                ) && imageURLToBeDisplayed?.trim { it <= ' ' }?.isNotEmpty() == true
            ) {
                // Memory caching and network caching are both turned off, so the image is fetched
                // again on each view creation. The progressbar drawable is shown while it loads,
                // and no_image is shown if loading fails.
                PicassoTrustAll.getInstance().load(imageURLToBeDisplayed)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.progressbar).error(R.drawable.no_image).into(displayedImageView)
            } else {
                displayedImageView!!.setBackgroundResource(R.drawable.no_image_item)
            }
            // The flag follows from the key's presence, not from its boolean value, and it selects
            // the save-then-share path in the click handler.
            if (bundle?.containsKey(IS_IMAGE_AVAILABLE_FOR_SHARING) == true) {
                isImageAvailableForSharing = true
                imageURLToBeShared = bundle?.getString(SHARE_IMAGE_URL, "")!!
            }
            // The image URL is also read when SHARE_IMAGE_URL is sent without the flag; in that
            // case it is kept but the no-image share path is used.
            if (bundle?.containsKey(SHARE_IMAGE_URL) == true) {
                imageURLToBeShared = bundle?.getString(SHARE_IMAGE_URL, "")!!
            }
            if (bundle?.containsKey(IS_VIDEO_AVAILABLE_FOR_SHARING) == true) {
                isVideoAvailableForSharing = true
            }
            if (bundle?.containsKey(SHARE_VIDEO_URL) == true) {
                videoURLToBeShared = bundle?.getString(SHARE_VIDEO_URL, "")!!
            }
        }
        if (isSharingEnabled) {
            back.visibility = View.VISIBLE
        } else {
            back.visibility = View.GONE
        }
        // The share icon goes through the permission and saving flow only when the item is
        // shareable and has an image. Otherwise it shares directly, or shows a toast when sharing
        // is not allowed.
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isContentCanBeShared) {
                    if (isImageAvailableForSharing) {
                        if (PermissionUtil.checkForPermission(
                                activity!!,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // The task gets this fragment and the title, presumably so that
                            // onFileSaved can run later. The saving work runs on a plain Thread,
                            // not the UI thread.
                            val runnable = WhatsNewImageSavingTask(
                                shareTitle!!,
                                imageURLToBeShared,
                                this@BjsDetailsFragment,
                                activity!!
                            )
                            val imageSavingThread = Thread(runnable)
                            imageSavingThread.start()
                        } else if (!PermissionUtil.checkForPermission(
                                activity!!,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            // If the permission was asked for before, an explanatory alert is
                            // shown instead of a new system prompt.
                            if (PermissionUtil.hasAlreadyRequested(
                                    activity as Activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                            ) {
                                PermissionUtil.showPermissionAlert(
                                    activity!!,
                                    getString(R.string.external_storage_permission)
                                )
                            } else { // Required permission is not granted for 1st time
                                // 113 is the request code that onRequestPermissionsResult must
                                // match before it repeats the sharing decision.
                                requestPermissions(
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    113
                                )
                            }
                        }
                    } else {
                        // Duplicate package entries are removed while their first-seen order is
                        // kept. For example, [a, b, a] becomes [a, b].
                        availableAppListForSharing = ArrayList(LinkedHashSet(
                                availableAppListForSharing
                            )
                        )
                        // An empty file path is passed because no image is saved on this path, and
                        // the video URL is empty unless SHARE_VIDEO_URL was given.
                        BjsUtility.startSharingIntent(
                            activity!!,
                            shareTitle!!,
                            shareDescription!!,
                            shareTitle!!,
                            "",
                            videoURLToBeShared,
                            isImageAvailableForSharing,
                            isVideoAvailableForSharing,
                            availableAppListForSharing
                        )
                    }
                } else {
                    Toast.makeText(
                        activity,
                        "Image cannot be shared",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // The tap does something only when VIDEO_URL_TO_BE_PLAYED was present in the arguments.
        // Its value, which may be null, is passed to the player under the "Video_Url" extra.
        displayedImageView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isVideoToBePlayed) {
                    val videoPlayerIntent = Intent(
                        activity!!,
                        WhatsNewVideoPlayerActivity::class.java
                    )
                    val bundle = Bundle()
                    bundle.putString("Video_Url", videoURLToBePlayed)
                    videoPlayerIntent.putExtras(bundle)
                    activity!!.startActivity(videoPlayerIntent)
                }
            }
        })
        return root
    }

    /**
     * The WebView is destroyed before the fragment itself is torn down, which releases its
     * resources.
     */
    override fun onDestroy() {
        descriptionTextView?.destroy()
        super.onDestroy()
    }


    /**
     * These two overrides forward the fragment's resume and pause to the WebView so its work
     * follows the fragment's visibility.
     */
    override fun onResume() {
        super.onResume()
        descriptionTextView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        descriptionTextView?.onPause()
    }

    override fun onDetach() {
        super.onDetach()
        // Deletes the saved share image once the fragment leaves its activity. Nothing happens if
        // no share ever succeeded.
        if (whatsNewSavedImageFilePath != null) {
            File(whatsNewSavedImageFilePath!!).delete()
        }
    }

    /**
     * This is the callback of BjsWhatsNewSavedFileInterface. It shares using the saved file path
     * together with the fields set in onCreateView.
     */
    override fun onFileSaved(filePath: String?) {
        try {
            BjsUtility.startSharingIntent(
                activity!!,
                shareTitle!!,
                shareDescription!!,
                shareTitle!!,
                filePath!!,
                videoURLToBeShared,
                isImageAvailableForSharing,
                isVideoAvailableForSharing,
                availableAppListForSharing
            )
            // The path is assigned after the share call, so a throwing share, such as a null
            // filePath or a detached activity, leaves nothing for onDetach to delete.
            whatsNewSavedImageFilePath = filePath
        } catch (e: Exception) {
            AppLog.print("DetailsFrag", e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only a granted result for request code 113 continues. A denial, or a result with no
        // entries, is ignored without any message.
        if (requestCode == 113
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // Repeats the click handler's sharing decision, but without checking the permission
            // again, since it was just granted.
            if (isContentCanBeShared) {
                if (isImageAvailableForSharing) {
                    val runnable =
                        WhatsNewImageSavingTask(
                            shareTitle!!,
                            imageURLToBeShared,
                            this@BjsDetailsFragment,
                            activity!!
                        )
                    val imageSavingThread = Thread(runnable)
                    imageSavingThread.start()
                } else {
                    availableAppListForSharing = ArrayList(LinkedHashSet(
                            availableAppListForSharing
                        ))
                    BjsUtility.startSharingIntent(
                        activity!!,
                        shareTitle!!,
                        shareDescription!!,
                        shareTitle!!,
                        "",
                        videoURLToBeShared,
                        isImageAvailableForSharing,
                        isVideoAvailableForSharing,
                        availableAppListForSharing
                    )
                }
            } else {
                Toast.makeText(
                    activity,
                    "Image cannot be shared",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
