/*
 * Shows a list of what's-new items fetched from the server, marks which ones the user has opened,
 * and lets each item be opened in a details fragment, played as video or shared to other apps.
 * Loading starts in onCreateView with callGetWhatsNewAPI, and results arrive in
 * onGetWhatsNewItemList. On failure, that method fetches an auth token once and tries the list
 * again through onGetAuthTokenListener. The inner adapter BJsWhatAdapter stores the list in the
 * fragment's bjsWhatsList and binds each row, and its click handlers share the fragment's sharing
 * fields. Opened item IDs are kept as one comma-separated string in SharedPreferenceData, with
 * separate slots for guest and signed-in users, and saved share images are deleted in onDetach.
 */
package com.quarinix.android.whatsnew

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.quarinix.android.async.GetAuthenticationToken
import com.quarinix.android.async.GetWhatsNewItemsListTask
import com.quarinix.android.bjsentities.WhatsEntity
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.BjsOnGetWhatsNewItemListListener
import com.quarinix.android.interfaces.BjsWhatsNewSavedFileInterface
import com.quarinix.android.interfaces.GetTokenAuthInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.SharedPreferenceData
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

import java.io.File

/**
 * Acts as its own listener for three callbacks: saved share images (onFileSaved), the fetched item
 * list (onGetWhatsNewItemList) and a fresh auth token (onGetAuthTokenListener).
 */
class BjsWhatNewFragment : Fragment(), BjsWhatsNewSavedFileInterface, BjsOnGetWhatsNewItemListListener, GetTokenAuthInterface {

    internal var listView: ListView? = null
    lateinit var typeface: Typeface
    lateinit var typfacebold: Typeface
    lateinit var typefaceMedium: Typeface
    /**
     * Created only after a successful list load, so it stays null until then and the header click
     * does nothing.
     */
    private var bjsWhatsAdapter: BJsWhatAdapter? = null
    /**
     * Assigned by BJsWhatAdapter's init rather than here, so the adapter and
     * onRequestPermissionsResult read the same list.
     */
    internal var bjsWhatsList: List<WhatsEntity>? = null
    /**
     * Assigned only in the share-button handler; onFileSaved and the permission-result path read
     * them, so they must run after a share click or the lateinit access throws.
     */
    lateinit var shareTitle: String
    lateinit var shareDescription: String
    /**
     * Paths of share images saved to disk, filled by onFileSaved and deleted in onDetach;
     * recreated empty in each onCreateView.
     */
    private var whatsNewSavedImagesFilePath: ArrayList<String>? = null
    private var densitypx: String? = null
    /**
     * Set by the share-button handler just before a share and reset to false once the share intent
     * is launched, so each share click starts from false.
     */
    var isImageAvailableForSharing = false
    var isVideoAvailableForSharing = false
    /**
     * Video URL of the item whose share button was last pressed; passed to the share intent as an
     * empty string when null.
     */
    internal var videoURLToBeShared: String? = null
    /**
     * Comma-separated IDs of opened items, read from preferences when the list loads; getView uses
     * it to hide the new banner. Opening an item saves its ID but does not update this field, so a
     * banner clears only after the list is loaded again.
     */
    internal var whatsNewReadItemID: String? = null
    /**
     * Deduplicated list of apps able to share the last clicked item, rebuilt on each share click
     * and passed to the share intent.
     */
    internal var availableAppListForSharing: MutableList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var view: View? = null
        view = inflater.inflate(R.layout.bjs_whatnew, container, false)
        BjsMainActivity.copyrigths!!.visibility = View.GONE
        // Only the presence of the key counts, not its value; with no arguments the flag is false.
        // It lives in the companion, so it outlives this instance.
        isFromActionDrawer = arguments?.containsKey("IS_FROM_ACTION_DRAWER") ?: false
        whatsNewSavedImagesFilePath = ArrayList()

        val size = Point()
        (activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)

        val metrics = activity!!.resources.displayMetrics
        val densityDpi = metrics.density

        // density is a scale factor, not dpi: for example 2.625 is at least 2 but below 3, so it
        // gives "xhdpi", and 1.5 gives "hdpi".
        densitypx = if (densityDpi >= 4)
            "xxxhdpi"
        else if (densityDpi >= 3)
            "xxhdpi"
        else if (densityDpi >= 2)
            "xhdpi"
        else if (densityDpi >= 1.5)
            "hdpi"
        else if (densityDpi >= 1)
            "mdpi"
        else
            "ldpi"

        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        listView = view!!.findViewById<View>(R.id.listview) as ListView

        // The bold face is used for titles and the book face for row descriptions.
        typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typfacebold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")

        val whatsNewHeaderTextView = view.findViewById<View>(R.id.whatsNewHeaderTextView) as TextView
        whatsNewHeaderTextView.typeface = typfacebold

        // Starts the list fetch; rows appear only once onGetWhatsNewItemList attaches the adapter.
        callGetWhatsNewAPI()

        try {

            if (listView != null) {
                // Row tap path: records the item as read, then opens the details screen with the
                // same bundle keys that launchInfoFragment builds.
                listView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                        val entity = parent.adapter.getItem(position) as WhatsEntity
                        // wnId must be non-null here; the ID is appended to the stored read list
                        // before navigating.
                        updateWhatsNewReadItem(entity.wnId!!)

                        val title = entity.wnTitle
                        val desc = entity.wnDesc
                        val wnVideoStillImageURL = entity.wnVideoStillImageURL
                        val wnImageURL = entity.wnImageURL
                        val wnShareTitle = entity.wnShareTitle
                        val wnShareDesc = entity.wnShareDesc
                        val wnShareImageURL = entity.wnShareImageURL
                        val wnVideoURL = entity.wnVideoURL
                        val wnShareEnable = entity.wnShareEnable
                        val wnShareAndroidPkgList = entity.wnShareAndroidPkgList

                        val fragment = BjsDetailsFragment()

                        val fragmentManager = fragmentManager!!

                        val bundle = Bundle()
                        bundle.putString("TITLE_CONTENT", title)
                        bundle.putString("DESCRIPTION_CONTENT", desc)
                        bundle.putString("SHARE_PACKAGE_CONTENT", wnShareAndroidPkgList)

                        // A URL counts only if it is non-null and has a character above a space,
                        // so "  " is skipped. The video still image wins over the plain image, and
                        // a video URL is passed for playback only alongside a still image.
                        if (wnVideoStillImageURL != null && !wnVideoStillImageURL.equals("", ignoreCase = true) && !wnVideoStillImageURL.trim { it <= ' ' }.isEmpty()) {
                            bundle.putString("IMAGE_TO_BE_DISPLAYED", wnVideoStillImageURL)

                            if (wnVideoURL != null && !wnVideoURL.equals("", ignoreCase = true) && !wnVideoURL.trim { it <= ' ' }.isEmpty()) {
                                bundle.putString("VIDEO_URL_TO_BE_PLAYED", wnVideoURL)
                            }
                        } else if (wnImageURL != null && !wnImageURL.equals("", ignoreCase = true) && !wnImageURL.trim { it <= ' ' }.isEmpty()) {
                            bundle.putString("IMAGE_TO_BE_DISPLAYED", wnImageURL)
                        }

                        // Sharing keys are added only when wnShareEnable is "Y" in any case; "N",
                        // blank or null leave them out, so the details screen gets no
                        // IS_SHARING_ENABLE.
                        if (wnShareEnable != null && !wnShareEnable.equals("", ignoreCase = true) && !wnShareEnable.trim { it <= ' ' }.isEmpty()) {
                            if ("Y".equals(wnShareEnable, ignoreCase = true)) {
                                bundle.putString("SHARE_TITLE", wnShareTitle)
                                bundle.putString("SHARE_DESCRIPTION", wnShareDesc)
                                bundle.putString("IS_SHARING_ENABLE", "true")

                                if (wnVideoURL != null && !wnVideoURL.equals("", ignoreCase = true) && !wnVideoURL.trim { it <= ' ' }.isEmpty()) {
                                    bundle.putString("SHARE_VIDEO_URL", wnVideoURL)
                                    bundle.putString("IS_VIDEO_AVAILABLE_FOR_SHARING", "true")
                                }

                                if (wnShareImageURL != null && !wnShareImageURL.equals("", ignoreCase = true) && !wnShareImageURL.trim { it <= ' ' }.isEmpty()) {
                                    bundle.putString("SHARE_IMAGE_URL", wnShareImageURL)
                                    bundle.putString("IS_IMAGE_AVAILABLE_FOR_SHARING", "true")
                                }
                            }
                        }


                        fragment.arguments = bundle
                        // Replaces the list in frame_container and adds the change to the back
                        // stack, so Back returns to this list.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
                    }

                }
            }

            // Re-binds the existing adapter and forces every row to redraw; before the first
            // successful load the adapter is null and the tap does nothing.
            whatsNewHeaderTextView.setOnClickListener {
                if (listView != null) {
                    if (bjsWhatsAdapter != null) {
                        listView!!.adapter = bjsWhatsAdapter
                        bjsWhatsAdapter!!.notifyDataSetChanged()
                    }
                }
            }

        } catch (e: Exception) {
        }

        return view

    }


    /**
     * Deletes each share image file recorded during this view's life; delete results are ignored,
     * so a missing file is skipped without error.
     */
    override fun onDetach() {
        super.onDetach()

        if (whatsNewSavedImagesFilePath != null && !whatsNewSavedImagesFilePath!!.isEmpty()) {
            if (whatsNewSavedImagesFilePath!!.size > 0) {
                val size = whatsNewSavedImagesFilePath!!.size
                for (i in 0 until size) {
                    val tempFile = File(whatsNewSavedImagesFilePath!![i])
                    tempFile.delete()
                }
            }
        }

    }

    /**
     * Records the saved image path for deletion in onDetach and launches the share using the
     * fields set by the share-button click, then resets both flags so the next click starts clean.
     */
    override fun onFileSaved(filePath: String) {
        whatsNewSavedImagesFilePath!!.add(filePath)
        BjsUtility.startSharingIntent(activity!!, shareTitle, shareDescription, shareTitle, filePath, videoURLToBeShared ?: "", isImageAvailableForSharing, isVideoAvailableForSharing, availableAppListForSharing)
        isImageAvailableForSharing = false
        isVideoAvailableForSharing = false
    }

    /**
     * Requests a fresh auth token with this fragment as listener, so onGetAuthTokenListener
     * fetches the list again.
     */
    fun callAuthenticationAPI() {
        val authTokenTask = GetAuthenticationToken(activity!!, false, this, false)
        if (authTokenTask.status != AsyncTask.Status.RUNNING) {
            authTokenTask.execute()
        }
    }

    override fun onGetAuthTokenListener() {
        callGetWhatsNewAPI()
    }

    private fun callGetWhatsNewAPI() {
        // Without network, shows BjsUtility's network dialog and fetches nothing, so the list
        // stays empty.
        if (BjsUtility.isNetworkAviable(activity!!)) {
            val task = GetWhatsNewItemsListTask(activity!!, true)
            task.whatsNewItemListInterfaceObject = this
            task.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
    }

    /**
     * On success, loads the read IDs for the current user type and attaches a new adapter. On
     * failure, it retries once through authentication: a first failure sets
     * isAuthenticationRetried and requests a token, and if the retried fetch also fails the flag
     * is still true, so nothing more happens. A later success clears the flag.
     */
    override fun onGetWhatsNewItemList(isSuccess: Boolean, errorOccurred: String, whatsNewItemsList: List<WhatsEntity>?) {
        if (isSuccess) {
            isAuthenticationRetried = false

            var readItemID: String? = null

            // Guest and signed-in users keep separate read lists, so switching user type changes
            // which banners show.
            if (BjsUtility.isGuestUser(activity!!)) {
                readItemID = SharedPreferenceData.getGuestReadWhatsNewItemID(activity!!)
            } else {
                readItemID = SharedPreferenceData.getReadWhatsNewItemID(activity!!)
            }

            // A null or blank stored value leaves whatsNewReadItemID unchanged. On the first load
            // it is still null, so every row shows the new banner.
            if (readItemID != null) {
                if (readItemID.trim { it <= ' ' }.isNotEmpty()) {
                    whatsNewReadItemID = readItemID
                }
            }


            // whatsNewItemsList must be non-null on success; the adapter's init also stores it in
            // bjsWhatsList.
            bjsWhatsAdapter = BJsWhatAdapter(whatsNewItemsList!!)
            listView!!.adapter = bjsWhatsAdapter

        } else if (!isAuthenticationRetried) {
            isAuthenticationRetried = true
            callAuthenticationAPI()
        }
    }


    /**
     * Appends the ID to the stored comma-separated list for the current user type. For example,
     * stored "12,15" and ID "20" saves "12,15,20", and with nothing stored it saves "20". Presence
     * is not checked, so reopening an item adds its ID again, which the split-and-contains check
     * in getView still treats as read.
     */
    private fun updateWhatsNewReadItem(readItemID: String) {
        var updatedReadItemID = readItemID
        var currentReadItems: String? = null

        if (BjsUtility.isGuestUser(activity!!)) {
            currentReadItems = SharedPreferenceData.getGuestReadWhatsNewItemID(activity!!)
        } else {
            currentReadItems = SharedPreferenceData.getReadWhatsNewItemID(activity!!)
        }

        if (currentReadItems != null) {
            if (currentReadItems.trim { it <= ' ' }.isNotEmpty()) {
                updatedReadItemID = currentReadItems + "," + readItemID
            }
        }

        if (BjsUtility.isGuestUser(activity!!)) {
            SharedPreferenceData.saveGuestWhatsNewReadItemID(activity!!, updatedReadItemID)
        } else {
            SharedPreferenceData.saveWhatsNewReadItemID(activity!!, updatedReadItemID)
        }

    }


    /**
     * Resumes a share that was paused for the storage permission request with code 113, using the
     * item at shareClickedPos and the shareTitle set during that click. A cancelled request gives
     * an empty grantResults, so the index throws and the catch logs it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 113) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (bjsWhatsList != null) {
                        if (bjsWhatsList!!.size > shareClickedPos) {
                            val shareImageURL = bjsWhatsList!![shareClickedPos].wnShareImageURL
                            val runnable = WhatsNewImageSavingTask(shareTitle, shareImageURL!!, this, activity!!)
                            val imageSavingThread = Thread(runnable)
                            imageSavingThread.start()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("BjsWhatNewFragment", "Unexpected Exception in processing!", e)
            }

        }
    }

    /**
     * Position of the row whose share click asked for permission; -1 until then.
     */
    private var shareClickedPos = -1

    /**
     * True after one authentication retry, until the next successful load.
     */
    private var isAuthenticationRetried = false


    /**
     * getItemId is simply the position, and the list is held in the fragment's bjsWhatsList rather
     * than in the adapter.
     */
    internal inner class BJsWhatAdapter(items: List<WhatsEntity>) : BaseAdapter() {

        init {
            bjsWhatsList = items
        }

        override fun getCount(): Int {
            return bjsWhatsList!!.size
        }

        override fun getItem(i: Int): WhatsEntity {
            return bjsWhatsList!![i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Rows are recycled: a holder is created and tagged on first inflate and reused
         * afterwards. Every visible state (image, share button, banner) is therefore set on each
         * bind, replacing whatever the previous item left.
         */
        override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
            var view: View? = view
            var holder: WhatsNewHolder? = null

            if (view == null) {
                holder = WhatsNewHolder()
                val vi = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = vi.inflate(R.layout.bjs_whatnewrow, null)

                holder.titleTextView = view!!.findViewById<View>(R.id.tvtitle) as TextView
                holder.descriptionTextView = view.findViewById<View>(R.id.tvdesc) as TextView

                holder.titleTextView!!.typeface = typfacebold
                holder.descriptionTextView!!.typeface = typeface

                holder.whatsNewImageView = view.findViewById<View>(R.id.image) as ImageView
                holder.shareButtonImageView = view.findViewById<View>(R.id.img_share) as ImageView
                holder.newBanner = view.findViewById<View>(R.id.new_banner) as TextView
                view.tag = holder

            } else {
                holder = view.tag as WhatsNewHolder
            }

            val bjsWhatsNew = getItem(position)

            holder.titleTextView!!.text = bjsWhatsNew.wnTitle

            var wnShortDescription: String? = null

            wnShortDescription = bjsWhatsNew.wnShortDesc

            // The short description is treated as HTML and rendered with its markup.
            holder.descriptionTextView!!.text = Html.fromHtml(wnShortDescription)

            holder.shareButtonImageView!!.visibility = View.VISIBLE

            val wnVideoStillImageURL = bjsWhatsNew.wnVideoStillImageURL
            val wnImageURL = bjsWhatsNew.wnImageURL

            // Uses the same precedence as the details screen: video still first, then plain image.
            // The policies skip the memory and disk caches, so the image is fetched from the
            // network on each bind, with the progress drawable shown meanwhile and no_image on
            // error.
            if (wnVideoStillImageURL != null && !wnVideoStillImageURL.equals("", ignoreCase = true) && !wnVideoStillImageURL.trim { it <= ' ' }.isEmpty()) {
                PicassoTrustAll.getInstance().load(wnVideoStillImageURL)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.progressbar)
                        .error(R.drawable.no_image).into(holder.whatsNewImageView)
            } else if (wnImageURL != null && !wnImageURL.equals("", ignoreCase = true) && !wnImageURL.trim { it <= ' ' }.isEmpty()) {
                PicassoTrustAll.getInstance().load(wnImageURL)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.progressbar)
                        .error(R.drawable.no_image).into(holder.whatsNewImageView)
            } else {
                // Cancels any load still pending from the row's previous item so it cannot land in
                // this view, then shows no_image as the background.
                PicassoTrustAll.getInstance().cancelRequest(holder.whatsNewImageView!!)
                holder.whatsNewImageView!!.setImageDrawable(null)
                holder.whatsNewImageView!!.setBackgroundResource(R.drawable.no_image)
            }

            // The share button shows only when wnShareEnable is "Y" in any case; this always
            // overrides the VISIBLE set above.
            if (bjsWhatsNew.wnShareEnable != null) {
                if ("Y".equals(bjsWhatsNew.wnShareEnable, ignoreCase = true)) {
                    holder.shareButtonImageView!!.visibility = View.VISIBLE
                } else {
                    holder.shareButtonImageView!!.visibility = View.GONE
                }
            } else {
                holder.shareButtonImageView!!.visibility = View.GONE
            }

            if ("".equals(bjsWhatsNew.wnVideoURL, ignoreCase = true)) {
                holder.whatsNewImageView!!.isEnabled = true
            }

            // An image tap always opens the details screen and marks the item read. When a video
            // URL is present, it also starts WhatsNewVideoPlayerActivity with the URL under
            // "Video_Url".
            holder.whatsNewImageView!!.setOnClickListener {
                if (getItem(position).wnVideoURL.isNullOrEmpty()) {
                    launchInfoFragment(position)
                } else {
                    launchInfoFragment(position)
                    val intent = Intent(activity!!, WhatsNewVideoPlayerActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("Video_Url", getItem(position).wnVideoURL)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                }
            }

            // Share flow: find the installed apps named in the item's package list, and show a
            // toast if there are none. Otherwise share the text, the video URL and, if present,
            // the share image; an image is first saved to a file, which needs write storage
            // permission, and the share continues in onFileSaved.
            holder.shareButtonImageView!!.setOnClickListener {

                val clickedWhatsNewData = getItem(position)

                var isWNShareableItem = false

                var wnShareAndroidPkgList: String? = null

                wnShareAndroidPkgList = clickedWhatsNewData.wnShareAndroidPkgList

                if (wnShareAndroidPkgList != null && !wnShareAndroidPkgList.trim { it <= ' ' }.isEmpty()) {
                    if (!availableAppListForSharing.isEmpty()) {
                        availableAppListForSharing.clear()
                    }

                    // A null result becomes an empty list.
                    availableAppListForSharing = BjsUtility.getApplicationsAvailableForSharing(activity!!, wnShareAndroidPkgList).orEmpty().toMutableList()

                    // LinkedHashSet drops repeats but keeps first-seen order, so [a, b, a] becomes
                    // [a, b].
                    val listWithoutDuplicateElements = LinkedHashSet(availableAppListForSharing)
                    availableAppListForSharing = ArrayList(listWithoutDuplicateElements)

                    if (!availableAppListForSharing.isEmpty()) {
                        isWNShareableItem = true
                    }

                }

                if (isWNShareableItem) {
                    // These fields must be set before the save thread starts, because onFileSaved
                    // reads them when the image is ready.
                    shareTitle = clickedWhatsNewData.wnShareTitle
                    shareDescription = clickedWhatsNewData.wnShareShortDesc

                    val wnShareImageURL = clickedWhatsNewData.wnShareImageURL
                    videoURLToBeShared = clickedWhatsNewData.wnVideoURL
                    isImageAvailableForSharing = false
                    isVideoAvailableForSharing = false

                    if (wnShareImageURL != null && !wnShareImageURL.equals("", ignoreCase = true) && !wnShareImageURL.trim { it <= ' ' }.isEmpty()) {
                        isImageAvailableForSharing = true
                    }

                    if (videoURLToBeShared != null && !videoURLToBeShared!!.equals("", ignoreCase = true) && !videoURLToBeShared!!.trim { it <= ' ' }.isEmpty()) {
                        isVideoAvailableForSharing = true
                    }

                    if (isImageAvailableForSharing) {
                        if (PermissionUtil.checkForPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            val shareImageURL = wnShareImageURL
                            val runnable = WhatsNewImageSavingTask(shareTitle, shareImageURL!!, this@BjsWhatNewFragment, activity!!)
                            val imageSavingThread = Thread(runnable)
                            imageSavingThread.start()
                        } else if (!PermissionUtil.checkForPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // If permission was asked before, shows the app's alert instead of the
                            // system prompt. Otherwise it stores the position and requests code
                            // 113, which onRequestPermissionsResult handles.
                            if (PermissionUtil.hasAlreadyRequested(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                PermissionUtil.showPermissionAlert(activity!!, getString(R.string.external_storage_permission))
                            } else {
                                shareClickedPos = position
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 113)
                            }
                        }

                    } else {
                        // With no share image, shares at once with an empty file path.
                        BjsUtility.startSharingIntent(activity!!, shareTitle, shareDescription, shareTitle, "", videoURLToBeShared ?: "", isImageAvailableForSharing, isVideoAvailableForSharing, availableAppListForSharing)
                        isImageAvailableForSharing = false
                        isVideoAvailableForSharing = false
                    }


                } else {
                    Toast.makeText(activity!!, "Sorry, no apps are available for sharing the desired content", Toast.LENGTH_LONG).show()
                }

            }

            var isItemRead = false

            // With commas, the string is split, trailing empty pieces are dropped and IDs must
            // match exactly, so "3,5," gives [3, 5]. A single stored ID is instead compared
            // ignoring case.
            if (whatsNewReadItemID != null && whatsNewReadItemID!!.trim { it <= ' ' }.isNotEmpty()) {

                if (whatsNewReadItemID!!.contains(",")) {
                    isItemRead = whatsNewReadItemID!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.contains(bjsWhatsNew.wnId)
                } else if (bjsWhatsNew.wnId.equals(whatsNewReadItemID!!, ignoreCase = true)) {
                    isItemRead = true
                }

            }

            // Only the banner differs between read and unread; the background is white either way
            // and is reset on each bind.
            if (!isItemRead) {
                view!!.setBackgroundColor(activity!!.resources.getColor(R.color.white))
                holder.newBanner!!.visibility = View.VISIBLE
            } else {
                view!!.setBackgroundColor(activity!!.resources.getColor(R.color.white))
                holder.newBanner!!.visibility = View.GONE
            }


            return view
        }


        /**
         * Records the item at position as read, then navigates using the same bundle keys and
         * image precedence as the list's row tap; wnId must be non-null.
         */
        fun launchInfoFragment(position: Int) {
            val title = getItem(position).wnTitle
            val desc = getItem(position).wnDesc
            val wnVideoStillImageURL = getItem(position).wnVideoStillImageURL
            val wnImageURL = getItem(position).wnImageURL

            updateWhatsNewReadItem(getItem(position).wnId!!)

            val wnShareTitle = getItem(position).wnShareTitle
            val wnShareDesc = getItem(position).wnShareDesc
            val wnShareImageURL = getItem(position).wnShareImageURL
            val wnVideoURL = getItem(position).wnVideoURL
            val wnShareEnable = getItem(position).wnShareEnable
            val wnShareAndroidPkgList = getItem(position).wnShareAndroidPkgList

            val fragment = BjsDetailsFragment()

            val fragmentManager = fragmentManager!!

            val bundle = Bundle()
            bundle.putString("TITLE_CONTENT", title)
            bundle.putString("DESCRIPTION_CONTENT", desc)
            bundle.putString("SHARE_PACKAGE_CONTENT", wnShareAndroidPkgList)

            if (wnVideoStillImageURL != null && !wnVideoStillImageURL.equals("", ignoreCase = true) && !wnVideoStillImageURL.trim { it <= ' ' }.isEmpty()) {
                bundle.putString("IMAGE_TO_BE_DISPLAYED", wnVideoStillImageURL)
                if (wnVideoURL != null && !wnVideoURL.equals("", ignoreCase = true) && !wnVideoURL.trim { it <= ' ' }.isEmpty()) {
                    bundle.putString("VIDEO_URL_TO_BE_PLAYED", wnVideoURL)
                }
            } else if (wnImageURL != null && !wnImageURL.equals("", ignoreCase = true) && !wnImageURL.trim { it <= ' ' }.isEmpty()) {
                bundle.putString("IMAGE_TO_BE_DISPLAYED", wnImageURL)
            }

            if (wnShareEnable != null && !wnShareEnable.equals("", ignoreCase = true) && !wnShareEnable.trim { it <= ' ' }.isEmpty()) {
                if ("Y".equals(wnShareEnable, ignoreCase = true)) {
                    bundle.putString("SHARE_TITLE", wnShareTitle)
                    bundle.putString("SHARE_DESCRIPTION", wnShareDesc)
                    bundle.putString("IS_SHARING_ENABLE", "true")

                    if (wnVideoURL != null && !wnVideoURL.equals("", ignoreCase = true) && !wnVideoURL.trim { it <= ' ' }.isEmpty()) {
                        bundle.putString("SHARE_VIDEO_URL", wnVideoURL)
                        bundle.putString("IS_VIDEO_AVAILABLE_FOR_SHARING", "true")
                    }

                    if (wnShareImageURL != null && !wnShareImageURL.equals("", ignoreCase = true) && !wnShareImageURL.trim { it <= ' ' }.isEmpty()) {
                        bundle.putString("SHARE_IMAGE_URL", wnShareImageURL)
                        bundle.putString("IS_IMAGE_AVAILABLE_FOR_SHARING", "true")
                    }
                }
            }


            fragment.arguments = bundle

            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit()
        }

    }


    /**
     * Caches a row's child views so getView looks them up only once per inflated row.
     */
    private inner class WhatsNewHolder {
        var titleTextView: TextView? = null
        var descriptionTextView: TextView? = null
        var shareButtonImageView: ImageView? = null
        var whatsNewImageView: ImageView? = null
        var newBanner: TextView? = null
    }

    /**
     * Static, so isFromActionDrawer keeps the value from the most recent onCreateView across
     * fragment instances.
     */
    companion object {
        var isFromActionDrawer = false
    }


}
