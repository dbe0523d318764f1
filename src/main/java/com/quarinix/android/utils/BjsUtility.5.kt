package com.quarinix.android.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.StrictMode
import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level

/**
 * All members live in the companion, and the private constructor blocks instances.
 */
open class BjsUtility private constructor() {

    companion object : GetTokenAuthInterface
    {

        /** Current active context */
        private var currentContext : android.content.Context? = null

        /**
         * removes spaces, dashes and brackets from the given number
         * @param number - number to be cleaned
         * @return cleaned number value
         */
        fun getValidNumber(number : String) : String {
            var numberValue : String = ""

            // With spaces, each token loses brackets and dashes and the tokens are joined: "(555)
            // 123-4567" gives "5551234567". Without spaces, only dashes are removed, so brackets
            // stay.
            if(number.contains(" ")) {
                //need to parse the entire string
                val numberArr = number.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (part in numberArr) {
                    var numValue = part
                    if (numValue.contains("(")){
                        numValue = numValue.replace("(", "")
                    }
                    if (numValue.contains(")")){
                        numValue = numValue.replace(")", "")
                    }
                    if (numValue.contains("-")) {
                        // Splitting on "-" and joining the pieces drops every dash. Empty pieces
                        // between repeated dashes add nothing.
                        val numberArrSplit = numValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        for (numberPart in numberArrSplit) {
                            numberValue += numberPart
                        }
                    }else{
                        numberValue += numValue
                    }
                }
            }else{
                if(number.contains("-")) {
                   val  numberArr = number.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (numValue in numberArr) {
                        numberValue += numValue
                    }
                }else{
                    // Input with no space and no dash, including an empty string, is returned
                    // unchanged.
                    numberValue = number
                }
            }

            return numberValue
        }

        /**
         * check whether to display group Order or not
         * @param serverDateTimeString - order date and selected order time
         * @param siteId - site whose minimum ahead time is applied
         * @return true if available else false
         */
        fun isGroupOrderExist(serverDateTimeString : String?, siteId: String? = null) : Boolean {
            // Defaults to available. Any parse exception below is logged and leaves this true.
            var status = true
            var orderDate : Date? = null
            try {

                val cal = Calendar.getInstance()
                val styleIdMinutes = if (!siteId.isNullOrEmpty()) {
                    BjsDateTimeUtils.getMinAheadTime(siteId)
                } else {
                    BjsDateTimeUtils.getMinAheadTime()
                }
                // Pushes "now" forward by the site's minimum lead time, so a slot closer than that
                // counts as passed. Calendar is lenient, so minutes past 59 roll into the hour and
                // day: 10:50 plus 15 gives 11:05.
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + styleIdMinutes)
                // Zeroing seconds keeps a slot exactly on the adjusted minute from being rejected
                // for a few seconds.
                cal.set(Calendar.SECOND, 0)
                val dateFormatDate = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                val dateFormatTime = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
                val dateToBeCompared = dateFormatDate.format(cal.time)
                val timeToBeCompared = dateFormatTime.format(cal.time)

                var orderTiming : Date? = null
                // The expected input is space-separated date, time and AM/PM marker, in the two
                // formats above. Missing, empty or spaceless input leaves the dates null, and the
                // method returns true.
                if (serverDateTimeString != null && !serverDateTimeString.isEmpty()) {
                    if(serverDateTimeString.contains(" ")) {
                        val dateValue = serverDateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        val inputValue = dateValue.toTypedArray()
                        if (inputValue.size >= 2) {
                            orderDate =  dateFormatDate.parse(inputValue[0])
                            orderTiming = dateFormatTime.parse(inputValue[1] + " " + inputValue[2])
                        }
                    }
                }
                // Formatting and then reparsing drops the time from curDate and the date from
                // curTiming, so each matches the precision of the parsed order parts.
                val curDate = dateFormatDate.parse(dateToBeCompared)
                val curTiming = dateFormatTime.parse(timeToBeCompared)

                // Dates and times are compared separately, so the order is rejected only if its
                // day is earlier, or it is the same day and its time is earlier. For example, with
                // the adjusted now at 11:05:00 AM today, an order at 11:00:00 AM today returns
                // false and one at 11:05:00 AM returns true.
                if (orderDate != null && orderTiming != null && curDate != null && curTiming != null && (orderDate.before(curDate) || (orderDate == curDate && orderTiming.before(curTiming)))) {
                    status = false
                }
            }
            catch(ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                ex.printStackTrace()
            }
            return  status
        }


        /**
         * Is checking whether app is running or not
         * @param appContext - current context
         * @return true if running else false
         */
        fun isAppRunning(appContext : Context): Boolean {
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE)as ActivityManager
            val tasks = activityManager.getRunningTasks(Integer.MAX_VALUE)
            if (tasks.isEmpty()) {
                return false
            }
            for (task in tasks) {
                // The app counts as running if any returned task's base activity belongs to this
                // package. A task with no base activity never matches.
                if (appContext.getPackageName().equals(task.baseActivity?.packageName,ignoreCase = true)) {
                    return true
                }
            }

            return false
        }

        /**
         * update the new activity context to the currentContext
         * @param context - current Activity context
         */
        fun setCurrentContext(context : Context) : Unit {
            this.currentContext = context
        }

        /**
         * modifying deviceContactsList based on participants selected
         * @param importedContactsList    - total contacts available list
         * @param deviceContactEntityToBeModified     - contact details need to be modifed
         */
        fun modifiyDeviceContactsListBasedOnParticipantsSelected(importedContactsList : List<GroupOrderImportedContactDetailEntity>?,
                                                                 deviceContactEntityToBeModified : GO_InviteDetailEntity): Unit
        {
            if(importedContactsList != null && !importedContactsList.isEmpty()) {
                var savedContact = deviceContactEntityToBeModified
                for (inviteeParticipant in importedContactsList) {

                    // Identifiers, emails and numbers are all compared case-insensitively.
                    if (inviteeParticipant.contactIdentifier.equals(savedContact.inviteeIdentifier, true)) {
                        // The email is used when it is present and valid. The number is tried only
                        // when there is no usable email.
                        if(savedContact.inviteeEmail != null && savedContact.inviteeEmail.trim().isNotEmpty() && isEmail(savedContact.inviteeEmail))
                        {
                            if(inviteeParticipant.isEmailAvailable) {
                                for (email in inviteeParticipant.emailsFetched) {
                                    if (email.equals(savedContact.inviteeEmail, true)) {
                                        inviteeParticipant.isEmailSelected = false
                                        // Returning ends the whole method, so only the first
                                        // matching contact and value is deselected.
                                        return
                                    }
                                }
                            }

                        }else if(savedContact.inviteeNumber != null && savedContact.inviteeNumber.trim().isNotEmpty()) {
                            if(inviteeParticipant.isNumberAvailable) {
                                for (number in inviteeParticipant.numbersStored) {
                                    if (number.equals(savedContact.inviteeNumber, true)) {
                                        inviteeParticipant.isNumberSelected = false
                                        return
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        /**
         * share the data to available apps which are present in device
         * @param appContext - current context
         * @param titleToBeShared - sharable title
         * @param messageToBeShared - sharable Message
         * @param emailSubject - emailSubject
         * @param availableAppsForSharing - list of app to be shared
         * @param savedImageFilePath - available sharable image file path
         * @param isImageAvailableForSharing - is image available for sharing or not
         * @param isVideoAvailableForSharing - is video available for sharing
         * @param sharedVideoURL - shared playable video Url
         */
        fun startSharingIntent(appContext: Context?, titleToBeShared: String, messageToBeShared: String, emailSubject : String, savedImageFilePath : String, sharedVideoURL : String, isImageAvailableForSharing : Boolean, isVideoAvailableForSharing : Boolean, availableAppsForSharing : List<String>) {
            val sharingIntentArrayList = ArrayList<Intent>()
            try {
                for (appSharePackageNamed in availableAppsForSharing) {
                    var shareIntent = Intent(Intent.ACTION_SEND)
                    // For this package, only one payload is attached: the video link, else the
                    // image, else plain text.
                    if (appSharePackageNamed.equals("com.facebook.orca",ignoreCase = true)) {
                        if (isVideoAvailableForSharing) {
                            shareIntent.setType("text/plain")
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared  + "\n\n" + sharedVideoURL)
                        }else if (isImageAvailableForSharing) {
                            shareIntent.setType("image/png")
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(savedImageFilePath)))
                        }else if(!isVideoAvailableForSharing && !isImageAvailableForSharing) {
                            shareIntent.setType("text/plain")
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared )
                        }
                    }else {
                        if(appSharePackageNamed.equals("com.facebook.katana", ignoreCase = true)) {
                            if (isVideoAvailableForSharing) {
                                shareIntent.type = "text/plain"
                            }else if(isImageAvailableForSharing){
                                shareIntent.type = "image/*"
                            }else {
                                shareIntent.type = "text/plain"
                            }
                        }else {
                            shareIntent.type = "text/plain"
                            shareIntent.type = "image/*"
                        }

                        if (isVideoAvailableForSharing)  {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared  + "\n\n" + sharedVideoURL)
                        }else{
                            shareIntent.putExtra(Intent.EXTRA_TEXT, titleToBeShared + "\n\n" + messageToBeShared )
                        }
                        if (isImageAvailableForSharing) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(savedImageFilePath)))
                        }

                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                    }

                    // Restricts each intent to one app, so the type and extras set above apply
                    // only to that app.
                    shareIntent.setPackage(appSharePackageNamed)
                    sharingIntentArrayList.add(shareIntent)
                }

                // Falls back to the application context when no context is given.
                val activityContext = appContext ?: BjsApplication.context
                val currentContext = activityContext

                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())

                if(!sharingIntentArrayList.isEmpty()) {
                    // The first intent becomes the chooser target and the rest go in as initial
                    // intents, so each listed app appears once.
                    val chooserIntent = Intent.createChooser(sharingIntentArrayList.removeAt(0), "Choose app to share")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, sharingIntentArrayList.toTypedArray<Parcelable>())
                    currentContext.startActivity(chooserIntent)

                }else {
                    // Shown when none of the given packages produced an intent, for example when
                    // the list is empty.
                    val toast = android.widget.Toast.makeText(currentContext, "Sorry, no apps are available for sharing the desired content", android.widget.Toast.LENGTH_LONG)
                    toast.show()
                }
            }
            catch (ex : Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
            }
        }


        /**
         * gets the list of apps which are installed in the devie from the available
         * @param appContext - current context
         * @param packageListFromAPI  - available package list from server
         */
        fun getApplicationsAvailableForSharing(appContext : Context, packageListFromAPI : String) : List<String>?
        {
            val list = ArrayList<String>()
            // Without a comma, the whole string is treated as one package name. Entries are
            // matched exactly, so no spaces may surround the commas.
            val resolvedInfoArr = if (packageListFromAPI.contains(",")) packageListFromAPI.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() else Array(1){packageListFromAPI}
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "*/*"
            // Only activities that accept ACTION_SEND for any MIME type are checked against the
            // server list.
            val resInfo = appContext.packageManager.queryIntentActivities(shareIntent, 0)
            if (!resInfo.isEmpty()) {
                for (resolveInfo in resInfo) {
                    val appPackageName = resolveInfo.activityInfo.packageName
                    if (listOf(*resolvedInfoArr).contains(appPackageName))
                        list.add(appPackageName)
                }
            }
            // One package can expose several share activities. LinkedHashSet removes duplicates
            // and keeps the first-seen resolver order, not the server's order. The result is never
            // null.
            return ArrayList(LinkedHashSet(list))
        }

        /**
         * check whether to display group Order or not
         * @param serverDateTimeString - order date and selected order time
         * @return true if available else false
         */
        fun isinvitesGroupOrderExpired(serverDateTimeString : String?) : Boolean {

            var status = true
            var orderDate : Date? = null

            try {

                val cal = Calendar.getInstance()
                // Two-digit year and a time with no space before the marker, as in "10:30AM". No
                // lead time is added here. Now is only truncated to the minute.
                val dateFormatDate = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                val dateFormatTime = SimpleDateFormat("hh:mma", Locale.getDefault())
                val dateToBeCompared = dateFormatDate.format(cal.time)
                val timeToBeCompared = dateFormatTime.format(cal.time)

                var orderTiming : Date? = null
                if (serverDateTimeString != null && !serverDateTimeString.isEmpty()) {
                    if(serverDateTimeString.contains(" ")) {
                        val dateValue = serverDateTimeString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        val inputValue = dateValue.toTypedArray()
                        if (inputValue.size >= 2) {
                            orderDate =  dateFormatDate.parse(inputValue[0])
                            orderTiming = dateFormatTime.parse(inputValue[1])
                        }
                    }
                }
                val curDate = dateFormatDate.parse(dateToBeCompared)
                val curTiming = dateFormatTime.parse(timeToBeCompared)
                // Returns false only when the invite's day has passed, or it is today and its time
                // is earlier than now. It stays true on missing or unparseable input.
                if (orderDate != null && orderTiming != null && curDate != null && curTiming != null && (orderDate.before(curDate) || (orderDate == curDate && orderTiming.before(curTiming)))) {
                    status = false
                }
            }
            catch(ex: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                ex.printStackTrace()
            }
            return  status

        }

    }

}
