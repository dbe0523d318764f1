/*
 * Builds and shows the check dialogs from one singleton object whose fields hold the current
 * dialogs, the loaded fonts and figures copied from the first open check. showContinueServeDialog
 * and showLocationDialog load the fonts into shared fields and replace any dialog of their own
 * kind that is still showing. showOpenCheckDialog reuses those fonts and will not open a second
 * time while it is up. checkList is shared state: syncQuickServeItems writes the first check's
 * beverage, dessert and appetizer lists into MenuList, and showOpenCheckDialog copies that check's
 * figures into fields before formatting them, so checkList must be set before either runs. Button
 * actions are handed to listener classes built with the dialog's views, callbacks and an integer
 * argument.
 */
package app.dialogs


import android.graphics.drawable.ColorDrawable
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CheckInCallback
import com.quarinix.android.quickserve.interfaces.NavigateToOrderHistoryInterface
import app.click.ClickHandler
import androidx.core.content.ContextCompat
import app.listeners2.ActionClickListener as ServeSubmitClickListener
import app.listeners3.MultiActionClickListener
import app.menu2.OpenCheckAdapter2
import app.menu2.UiUtils
import app.order.OpenCheck
import app.callbacks.ContentHost
import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.DialogDismissClickListener
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.AppLog
import java.util.Locale
import com.quarinix.android.bjsrestaurant.R

/**
 * UI controller for check-related dialogs: open check, location prompts, dine-in/continue-to-serve, session validation.
 */
object CheckDialogs {
    /**
     * Source list read by syncQuickServeItems, showOpenCheckDialog and pOSOpenChecks. The two
     * methods here read only its first element and dereference the field with !!, so it must be
     * assigned before they run.
     */
    @JvmField
    var checkList: List<OpenCheck>? = null
    @JvmField
    var checkFlag = false
    /**
     * Overwritten from AppUtils.helper at the start of every validateSession call, before the
     * argument is checked, so it holds the helper's latest token rather than the caller's.
     */
    @JvmField
    var sessionToken: String? = null
    /**
     * Dialog built by showContinueServeDialog. A showing instance is dismissed before the field is
     * replaced, so a second call does not stack a new dialog over the old one.
     */
    @JvmField
    var dineInDialog: Dialog? = null
    /**
     * Dialog built by showLocationDialog, with the same dismiss-then-replace handling as
     * dineInDialog.
     */
    @JvmField
    var serveDialog: Dialog? = null
    /**
     * Dialog built by showOpenCheckDialog. Unlike the other two, a showing instance blocks the new
     * one instead of being replaced.
     */
    @JvmField
    var checkDialog: Dialog? = null
    /**
     * The fonts are loaded from assets on every call to showContinueServeDialog or
     * showLocationDialog. showOpenCheckDialog only reads them, so it gets whatever the last of
     * those calls loaded, or null if neither has run yet.
     */
    @JvmField
    var bookFont: Typeface? = null
    @JvmField
    var boldFont: Typeface? = null
    @JvmField
    var mediumFont: Typeface? = null
    @JvmField
    var dialogShown = false
    /**
     * Filled by showOpenCheckDialog from the first check's table number, not from a time value.
     */
    @JvmField
    var checkTime: String? = null
    @JvmField
    var dialogCancelable = true
    /**
     * Raw strings copied from the first check by showOpenCheckDialog. Each one that is non-empty
     * is parsed with toFloat, so it must hold numeric text.
     */
    @JvmField
    var checkSubtotal: String? = null
    @JvmField
    var checkTax: String? = null
    @JvmField
    var checkNumberText: String? = null
    /**
     * Site id of the first check, set by both syncQuickServeItems and showOpenCheckDialog, and
     * used as the key when MenuList rows are deleted and inserted.
     */
    @JvmField
    var checkId: String? = null
    @JvmField
    var bookingActive = false

    /**
     * Returns false without comparing when the given token is null or empty, and sessionToken is
     * refreshed from the helper even then. Only the result of the last isTokenValid call is
     * returned. A null stored token returns false.
     */
    @JvmStatic
    fun validateSession(localSessionToken: String?): Boolean {
        // The helper is prepared before each call into it: once before getSessionToken and again
        // before each isTokenValid comparison.
        AppUtils.helper.prepare()
        sessionToken = AppUtils.helper.getSessionToken()
        if (TextUtils.isEmpty(localSessionToken) || sessionToken == null) {
            return false
        }
        AppUtils.helper.prepare()
        AppUtils.helper.isTokenValid(localSessionToken, sessionToken!!)
        AppUtils.helper.prepare()
        AppUtils.helper.isTokenValid(localSessionToken, sessionToken!!)
        AppUtils.helper.prepare()
        return AppUtils.helper.isTokenValid(localSessionToken, sessionToken!!)
    }

    /**
     * Replaces any showing dine-in dialog with a new one, loads the fonts into the shared fields,
     * styles the views and wires the close image and the go-to-menu button. The go-to-menu
     * listener receives the table field, the confirmation view, the given table number, the host
     * and extraData, so the submit handling happens in that listener rather than here.
     */
    @JvmStatic
    fun showContinueServeDialog(
        context: Context,
        confirmationText: String?,
        dineInTableNumber: String,
        continueToServeInterfaceObject: ContentHost,
        extraData: String?,
    ) {
        // Dismissing first keeps an earlier dine-in dialog from staying on screen once the field
        // points at the new one, because the old dialog would no longer be reachable through
        // dineInDialog.
        if (dineInDialog != null && dineInDialog!!.isShowing) {
            dineInDialog!!.dismiss()
        }
        this.dialogCancelable = false

        this.dineInDialog = Dialog(context, 2131951920)
        val window: Window? = dineInDialog!!.getWindow()
        if (window != null) {
            window.setGravity(Gravity.CENTER_VERTICAL)
            window.setBackgroundDrawableResource(2131230996)
        }

        // Android requires window features to be requested before content is added, so
        // requestWindowFeature has to stay ahead of setContentView. The dialog is shown before its
        // views are looked up and styled.
        dineInDialog!!.requestWindowFeature(1)
        dineInDialog!!.setContentView(2131558830)
        val window2: Window? = dineInDialog!!.getWindow()
        window2!!.setBackgroundDrawable(ColorDrawable(0))
        dineInDialog!!.show()
        // Made cancelable, so the back key can close it without using the close image.
        dineInDialog!!.setCancelable(true)

        // Fonts are created from assets on every call and stored in the shared fields that
        // showOpenCheckDialog also reads. A missing asset file makes createFromAsset throw.
        this.bookFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf")
        this.boldFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf")
        Typeface.createFromAsset(context.getAssets(), "Metropolis-Light.ttf")
        this.mediumFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf")

        val goToMenu_button: Button =
            UiUtils.findDialogView(dineInDialog, 2131362658, "null cannot be cast to non-null type android.widget.Button") as Button
        val booking_table_editText: EditText =
            UiUtils.findDialogView(
                dineInDialog,
                2131363075,
                "null cannot be cast to non-null type android.widget.EditText"
            ) as EditText
        val bookingConfirmText_textview: TextView =
            UiUtils.findDialogView(
                dineInDialog,
                2131364497,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val restTable_layout: LinearLayout =
            UiUtils.findDialogView(
                dineInDialog,
                2131365127,
                "null cannot be cast to non-null type android.widget.LinearLayout"
            ) as LinearLayout
        val imgClose_Img: ImageView =
            UiUtils.findDialogView(dineInDialog, R.id.message_close, "null cannot be cast to non-null type android.widget.ImageView") as ImageView
        val alreadyQR_TxtView: TextView =
            UiUtils.findDialogView(
                dineInDialog,
                2131364509,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val timeTxtView: TextView =
            UiUtils.findDialogView(dineInDialog, 2131362925, "null cannot be cast to non-null type android.widget.TextView") as TextView
        val submit_button: TextView =
            UiUtils.findDialogView(dineInDialog, 2131362346, "null cannot be cast to non-null type android.widget.TextView") as TextView
        val visit_website: TextView = UiUtils.findDialogView(
            dineInDialog,
            2131364176,
            "null cannot be cast to non-null type android.widget.TextView"
        ) as TextView
        bookingConfirmText_textview.setTypeface(this.bookFont)
        booking_table_editText.setTypeface(this.bookFont)
        alreadyQR_TxtView.setTypeface(this.boldFont)
        timeTxtView.setTypeface(this.boldFont)
        submit_button.setTypeface(this.boldFont)
        visit_website.setTypeface(this.boldFont)
        goToMenu_button.setTypeface(this.boldFont)

        goToMenu_button.setBackgroundResource(2131230911)
        goToMenu_button.setEnabled(true)
        goToMenu_button.setClickable(true)
        // Without a confirmation text, the view keeps its layout text and color and the book font
        // set above. With one, it switches to the bold font.
        if (!TextUtils.isEmpty(confirmationText)) {
            bookingConfirmText_textview.setTextColor(ContextCompat.getColor(context, 2131100679))
            bookingConfirmText_textview.setText(confirmationText)
            bookingConfirmText_textview.setTypeface(this.boldFont)
        }
        // The table number field is only asked for when no table is known yet
        if (TextUtils.isEmpty(dineInTableNumber) || dineInTableNumber.toInt() <= 0) {
            // For example, "" or "0" shows the field and "12" hides it. Text that is not an
            // integer, such as "A4", makes toInt throw NumberFormatException before either branch
            // runs.
            booking_table_editText.setVisibility(View.VISIBLE)
        } else {
            booking_table_editText.setVisibility(View.GONE)
        }

        // The close image uses the app.ui ActionClickListener with the context and 3. The submit
        // button gets ServeSubmitClickListener, which is the local alias of
        // app.listeners2.ActionClickListener, a different class.
        imgClose_Img.setOnClickListener(ActionClickListener(context, 3))
        goToMenu_button.setOnClickListener(
            ServeSubmitClickListener(
                booking_table_editText,
                bookingConfirmText_textview,
                context,
                dineInTableNumber,
                continueToServeInterfaceObject,
                extraData,
                2,
            )
        )
    }


    /**
     * Read-only view of checkList. The getter reads the field on every access, so it reflects
     * later reassignments.
     */
    val pOSOpenChecks: List<OpenCheck>?
        get() = checkList

    /**
     * Replaces the stored quick-serve rows for the first check. All three categories are deleted
     * under that check's site id, then each non-empty list is inserted back under "bev123",
     * "des123" or "app123". Deletion happens even when a list is empty, so a check with an empty
     * dessert list ends with no dessert rows. An empty checkList does nothing. A null one throws
     * at !! and, like any exception from MenuList, is only logged, which can leave rows deleted
     * but not reinserted.
     */
    @JvmStatic
    fun syncQuickServeItems(menuList: MenuList) {
        try {
            if (checkList!!.isNotEmpty()) {
                this.checkId = checkList!![0].getSiteId()
                menuList.deleteItemBySCItemId("0", checkId, "bev123", "")
                menuList.deleteItemBySCItemId("0", checkId, "des123", "")
                menuList.deleteItemBySCItemId("0", checkId, "app123", "")
                // Only the first check's items are stored
                val iterator = checkList!!.iterator()
                if (iterator.hasNext()) {
                    val openCheck: OpenCheck = iterator.next()
                    val bevItemList = openCheck.getBevItemList()
                    if (bevItemList != null && bevItemList.size > 0) {
                        menuList.insertQuickServeItems(bevItemList, checkId, "bev123", "0")
                    }
                    val dessertList = openCheck.getDessertList()
                    if (dessertList != null && dessertList.size > 0) {
                        menuList.insertQuickServeItems(dessertList, checkId, "des123", "0")
                    }
                    val appetizerList = openCheck.getAppetizerList()
                    if (appetizerList != null && appetizerList.size > 0) {
                        menuList.insertQuickServeItems(appetizerList, checkId, "app123", "0")
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.print("CheckDialogs", e.toString())
        }
    }

    /**
     * Shows the open checks with the first check's number, subtotal, tax and total, and wires the
     * confirm, nearby and close actions. The adapter and the confirm listener get openCheckQSData,
     * while the printed figures come from the shared checkList, so if the two lists differ, the
     * list and the figures disagree. The back key cannot cancel this dialog, so it closes only
     * through its listeners.
     */
    @JvmStatic
    fun showOpenCheckDialog(
        context: Activity,
        yesThisIsMyCheckInterfaceObject: CheckInCallback,
        openCheckQSData: List<OpenCheck?>,
        miscellaneousRepository: MenuList?,
    ) {
        // A second call while the dialog is up is ignored, including its new data and callback,
        // and the old dialog stays as it was.
        if (checkDialog != null && checkDialog!!.isShowing()) {
            return
        }

        this.checkDialog = Dialog(context, 2131951920)
        checkDialog!!.requestWindowFeature(1)
        checkDialog!!.setContentView(2131558676)
        val window: Window? = checkDialog!!.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(0))
        checkDialog!!.show()
        checkDialog!!.setCancelable(false)

        val open_checks_recView = checkDialog!!.findViewById<View>(2131365848) as RecyclerView
        val dialog_meeting_table_name_textview: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131363579,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val booking_num_textview: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131362489,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val subtotal_label_txtView: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131364506,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val open_checks_txtView1: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131364507,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val tax_label_txtView: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131364515,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val open_checks_txtView2: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131364517,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val total_label_txtView: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131364518,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val open_checks_txtView3: TextView =
            UiUtils.findDialogView(
                checkDialog,
                2131364519,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val yes_i_am_here_button: Button =
            UiUtils.findDialogView(
                checkDialog,
                2131365277,
                "null cannot be cast to non-null type android.widget.Button"
            ) as Button
        val no_i_am_nearby_butt: Button =
            UiUtils.findDialogView(
                checkDialog,
                2131365278,
                "null cannot be cast to non-null type android.widget.Button"
            ) as Button
        val imgClose_Img: ImageView =
            UiUtils.findDialogView(checkDialog, R.id.message_close, "null cannot be cast to non-null type android.widget.ImageView") as ImageView
        // Stored in the shared field, so the sizing below and any later reader use the panel from
        // the most recent open-check dialog.
        this.quickServeLayout = UiUtils.findDialogView(
            checkDialog,
            2131362487,
            "null cannot be cast to non-null type android.widget.LinearLayout"
        ) as LinearLayout
        dialog_meeting_table_name_textview.setTypeface(this.mediumFont)
        subtotal_label_txtView.setTypeface(this.bookFont)
        open_checks_txtView1.setTypeface(this.bookFont)
        tax_label_txtView.setTypeface(this.bookFont)
        open_checks_txtView2.setTypeface(this.bookFont)
        total_label_txtView.setTypeface(this.mediumFont)
        open_checks_txtView3.setTypeface(this.mediumFont)
        booking_num_textview.setTypeface(this.bookFont)
        yes_i_am_here_button.setTypeface(this.boldFont)
        no_i_am_nearby_butt.setTypeface(this.boldFont)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setOrientation(1)
        open_checks_recView.setLayoutManager(linearLayoutManager)
        open_checks_recView.setAdapter(OpenCheckAdapter2(context, openCheckQSData))

        // Only the first check's item list is read
        val openCheckIterator = openCheckQSData.iterator()
        // Reset first, so an empty openCheckQSData leaves quickServeItems null instead of holding
        // a previous dialog's items. A null first element throws at !!.
        this.quickServeItems = null
        if (openCheckIterator.hasNext()) {
            this.quickServeItems = openCheckIterator.next()!!.getItemList()
        }
        // Long item lists get a fixed panel size that depends on the screen size
        if ((quickServeItems?.size ?: 0) > 12) {

            // Three size candidates are built up front and one is picked by screen diagonal. On a
            // 1080 by 2160 screen, the default is 830x1080, the large one 900x1080 and the small
            // one 830x900. Widths are truncated by toInt, and heights by integer division or
            // toInt. Any exception leaves the panel at its layout size.
            try {
                val layoutParams = LinearLayout.LayoutParams(
                    (AppUtils.helper.getScreenWidth(context) / 1.3).toInt(),
                    AppUtils.helper.getScreenHeight(context) / 2
                )
                val largeScreenParams = LinearLayout.LayoutParams(
                    (AppUtils.helper.getScreenWidth(context) / 1.2).toInt(),
                    AppUtils.helper.getScreenHeight(context) / 2
                )
                val smallScreenParams = LinearLayout.LayoutParams(
                    (AppUtils.helper.getScreenWidth(context) / 1.3).toInt(),
                    (AppUtils.helper.getScreenHeight(context) / 2.4).toInt()
                )
                try {
                    // The diagonal is compared as a Double: for example, 6.1 picks the large
                    // params, 4.5 the small ones and 5.2 the default ones.
                    if (OrderHelper.getScreenDiagonal(context).toDouble() >= 5.75) {
                        quickServeLayout!!.setLayoutParams(largeScreenParams)
                    } else if (OrderHelper.getScreenDiagonal(context).toDouble() <= 4.59) {
                        quickServeLayout!!.setLayoutParams(smallScreenParams)
                    } else {
                        quickServeLayout!!.setLayoutParams(layoutParams)
                    }
                } catch (e: Exception) {
                }
            } catch (e2: Exception) {
            }
        }

        // Figures come from the shared checkList, not from openCheckQSData. The !! makes a set
        // checkList a precondition, and an empty one leaves these fields with their previous
        // values.
        val checkIterator = checkList!!.iterator()
        if (checkIterator.hasNext()) {
            val openCheck = checkIterator.next()
            this.checkSubtotal = openCheck.getCheckSubTotal()
            this.checkTax = openCheck.getCheckTax()
            this.checkNumberText = openCheck.getCheckNumber()
            this.checkTime = openCheck.getTableNumber()
            this.checkId = openCheck.getSiteId()
        }

        // Each figure is written only when its text is non-empty; otherwise the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(checkNumberText)) {
            UiUtils.setConcatenatedText("Check #", checkNumberText, booking_num_textview)
        }
        if (!TextUtils.isEmpty(checkSubtotal)) {
            // Locale.US fixes the decimal point and two decimal places, so "12.5" shows as
            // "$12.50" under any device locale.
            open_checks_txtView1.setText(
                "$" + String.format(Locale.US, "%.2f", *arrayOf<Any?>(java.lang.Float.valueOf(checkSubtotal!!.toFloat())))
            )
        }
        if (!TextUtils.isEmpty(checkTax)) {
            open_checks_txtView2.setText(
                "$" + String.format(Locale.US, "%.2f", *arrayOf<Any?>(java.lang.Float.valueOf(checkTax!!.toFloat())))
            )
        }
        // The total is shown only when checkSubtotal and checkTax are both non-empty; non-numeric
        // text still throws NumberFormatException. The sum is taken in Float and then
        // widened, so "12.50" and "1.03" give about 13.53.
        if (!TextUtils.isEmpty(checkSubtotal) && !TextUtils.isEmpty(checkTax)) {
            open_checks_txtView3.setText(
                "$" + String.format(Locale.US, "%.2f", *arrayOf<Any?>(java.lang.Double.valueOf((checkSubtotal!!.toFloat() + checkTax!!.toFloat()).toDouble())))
            )
        }
        // Close, confirm and nearby each get a listener with a distinct integer argument. Confirm
        // also receives the check data, callback, activity and repository, while nearby receives
        // only the callback.
        imgClose_Img.setOnClickListener(DialogDismissClickListener(24))
        yes_i_am_here_button.setOnClickListener(
            ClickDispatcher(
                openCheckQSData,
                yesThisIsMyCheckInterfaceObject,
                context,
                miscellaneousRepository,
                7,
            )
        )
        no_i_am_nearby_butt.setOnClickListener(
            MultiActionClickListener(
                10, yesThisIsMyCheckInterfaceObject
            )
        )
    }

    /**
     * Replaces any showing location dialog, then sets its message and which action rows are
     * visible from locationState. siteName has two uses: the text "Hide", in any letter case,
     * hides the cancel row, and in the pending dine-in state it fills the message format. An
     * unrecognized locationState leaves the message text and both rows as the layout defines them.
     */
    @JvmStatic
    fun showLocationDialog(
        activity: Activity,
        locationState: String,
        siteName: String,
        checkTimeDialogInterfaceObject: NavigateToOrderHistoryInterface?,
    ) {
        if (serveDialog != null && serveDialog!!.isShowing()) {
            serveDialog!!.dismiss()
        }

        this.serveDialog = Dialog(activity)
        val window: Window = serveDialog!!.getWindow()!!
        window.setGravity(Gravity.CENTER_VERTICAL)
        window.setBackgroundDrawableResource(2131230996)
        serveDialog!!.requestWindowFeature(1)
        serveDialog!!.setContentView(2131558829)
        val window2: Window = serveDialog!!.getWindow()!!
        window2.setBackgroundDrawable(ColorDrawable(0))

        val checkTimeTextview: TextView =
            UiUtils.findDialogView(serveDialog, 2131364498, "null cannot be cast to non-null type android.widget.TextView") as TextView
        val excellent_textview: TextView =
            UiUtils.findDialogView(
                serveDialog,
                2131364509,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val why_section_textview: TextView =
            UiUtils.findDialogView(
                serveDialog,
                2131362925,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val check_label_textView: TextView =
            UiUtils.findDialogView(
                serveDialog,
                2131362346,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val check_include_tax_textView: TextView =
            UiUtils.findDialogView(
                serveDialog,
                2131364176,
                "null cannot be cast to non-null type android.widget.TextView"
            ) as TextView
        val image_check_close: ImageView =
            UiUtils.findDialogView(
                serveDialog,
                R.id.message_close,
                "null cannot be cast to non-null type android.widget.ImageView"
            ) as ImageView
        val yes_this_is_my_button: Button =
            UiUtils.findDialogView(
                serveDialog,
                2131364510,
                "null cannot be cast to non-null type android.widget.Button"
            ) as Button
        val no_i_am_nearby_button: Button =
            UiUtils.findDialogView(
                serveDialog,
                2131362375,
                "null cannot be cast to non-null type android.widget.Button"
            ) as Button
        val pop_action_layout: LinearLayout =
            UiUtils.findDialogView(
                serveDialog,
                2131364477,
                "null cannot be cast to non-null type android.widget.LinearLayout"
            ) as LinearLayout
        val goToSettings_layout: LinearLayout =
            UiUtils.findDialogView(
                serveDialog,
                2131363293,
                "null cannot be cast to non-null type android.widget.LinearLayout"
            ) as LinearLayout
        val goToSettings_button: Button =
            UiUtils.findDialogView(
                serveDialog,
                2131363292,
                "null cannot be cast to non-null type android.widget.Button"
            ) as Button
        val cancel_button_layout: LinearLayout =
            UiUtils.findDialogView(
                serveDialog,
                2131363793,
                "null cannot be cast to non-null type android.widget.LinearLayout"
            ) as LinearLayout
        if (!TextUtils.isEmpty(siteName) && siteName.equals(
                "Hide", ignoreCase = true
            )
        ) {
            cancel_button_layout.setVisibility(View.GONE)
        } else {
            cancel_button_layout.setVisibility(View.VISIBLE)
        }
        this.bookFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Book.ttf")
        this.boldFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf")
        Typeface.createFromAsset(activity.getAssets(), "Metropolis-Light.ttf")
        this.mediumFont = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Medium.ttf")
        checkTimeTextview.setTypeface(this.boldFont)
        excellent_textview.setTypeface(this.boldFont)
        why_section_textview.setTypeface(this.boldFont)
        check_label_textView.setTypeface(this.boldFont)
        check_include_tax_textView.setTypeface(this.boldFont)
        yes_this_is_my_button.setTypeface(this.boldFont)
        no_i_am_nearby_button.setTypeface(this.boldFont)
        goToSettings_button.setTypeface(this.boldFont)
        // locationOff is tested by a separate if, before the else-if chain. It matches none of the
        // later strings, so only its own branch runs, and pop_action_layout keeps its layout
        // visibility.
        if (locationState.contentEquals("locationOff")) {
            checkTimeTextview.setText(activity.getResources().getString(2131886908))
            goToSettings_layout.setVisibility(View.VISIBLE)
        }
        // The remaining states exclude one another. Only locationNotSet also relabels the settings
        // button, and it too leaves pop_action_layout unchanged.
        if (locationState.contentEquals("locationNotSet")) {
            checkTimeTextview.setText(activity.getResources().getString(2131886906))
            goToSettings_button.setText(activity.getString(2131887130))
            goToSettings_layout.setVisibility(View.VISIBLE)
        } else if (locationState.contentEquals("locationOnOutsideGeofence")) {
            checkTimeTextview.setText(activity.getResources().getString(2131886838))
            pop_action_layout.setVisibility(View.GONE)
            goToSettings_layout.setVisibility(View.GONE)
        } else if (locationState.contentEquals("checkIsClosed")) {
            checkTimeTextview.setText(activity.getResources().getString(2131886346))
            pop_action_layout.setVisibility(View.GONE)
            goToSettings_layout.setVisibility(View.GONE)
        } else if (locationState.contentEquals("pendingDineInOrderInsideGeoFence")) {
            // The action row shows only when location services are enabled and checkSelfPermission
            // for fine location returns 0. Otherwise the settings row shows instead, with a
            // different message format.
            if (AppUtils.helper.isLocationServiceEnabled(
                    activity
                ) && ContextCompat.checkSelfPermission(
                    activity, "android.permission.ACCESS_FINE_LOCATION"
                ) == 0
            ) {
                val messageFormat: String = activity.getResources()
                    .getString(2131887230)
                UiUtils.setTruncatedFormattedText(arrayOf<Any?>(siteName), 1, messageFormat, checkTimeTextview)
                goToSettings_layout.setVisibility(View.GONE)
                pop_action_layout.setVisibility(View.VISIBLE)
            } else {
                val messageFormat: String = activity.getResources()
                    .getString(2131887231)
                UiUtils.setTruncatedFormattedText(arrayOf<Any?>(siteName), 1, messageFormat, checkTimeTextview)
                goToSettings_layout.setVisibility(View.VISIBLE)
                pop_action_layout.setVisibility(View.GONE)
            }
        } else if (locationState.contentEquals("locationFeatureNotAvailable")) {
            checkTimeTextview.setText(activity.getResources().getString(2131886903))
            pop_action_layout.setVisibility(View.GONE)
            goToSettings_layout.setVisibility(View.GONE)
        }
        // The settings button listener gets locationState itself, so its action follows the same
        // state string that chose the texts above.
        goToSettings_button.setOnClickListener(ClickHandler(activity, locationState))
        // Both answer buttons get a LocationOptionListener holding both buttons and the callback.
        // They differ only in the last argument: 0 for the yes button and 1 for the nearby one.
        yes_this_is_my_button.setOnClickListener(
            LocationOptionListener(
                checkTimeDialogInterfaceObject, yes_this_is_my_button, no_i_am_nearby_button, 0
            )
        )
        no_i_am_nearby_button.setOnClickListener(
            LocationOptionListener(
                checkTimeDialogInterfaceObject, yes_this_is_my_button, no_i_am_nearby_button, 1
            )
        )
        image_check_close.setOnClickListener(DialogDismissClickListener(25))
        // Here show comes last, unlike in the other two dialogs, so the dialog appears with its
        // final text and visibility. It is then made cancelable by the back key.
        val window3: Window = serveDialog!!.getWindow()!!
        window3.setBackgroundDrawable(ColorDrawable(0))
        serveDialog!!.show()
        serveDialog!!.setCancelable(true)
    }

    @JvmField
    var quickServeTotal = "0"
    @JvmField
    var lastAmount = "0"
    /**
     * Item list of the first entry passed to showOpenCheckDialog, reset to null on each call. A
     * size above 12 triggers the fixed panel sizing.
     */
    @JvmField
    var quickServeItems: List<*>? = null
    @JvmField
    var locationChecked: Boolean = false
    /**
     * Panel from the latest open-check dialog's layout, resized there when quickServeItems is
     * long.
     */
    @JvmField
    var quickServeLayout: LinearLayout? = null
}
