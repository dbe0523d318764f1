/*
 * Lists previously invited contacts, each with a tick button, and marks as selected any contact
 * the previous-invitee database reports as already chosen for the group order. getView inflates or
 * recycles a row and caches its views in a holder on the tag. It then syncs the invitee's selected
 * flag from the database and fills in the text, fonts and tick icon. Clicks on the tick button go
 * to a ClickHandler built with the invitee, this adapter and the position.
 */
package app.menu2


import com.quarinix.android.bjsrestaurant.R
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView
import app.carousel.ClickHandler
import app.listeners3.GroupInviteeFragment
import app.ui.PhoneNumberNormalizer
import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity
import com.quarinix.android.db.GO_PreviousInviteeDB

class PreviousInviteeListAdapter(val appContext: Context, val previousInviteeList: List<GO_PreviousInviteeDetailedEntity>, val previousInviteeDBObject: GO_PreviousInviteeDB) : BaseAdapter() {


    /**
     * One holder field is shared by all getView calls and overwritten on each, so it refers only
     * to the row bound most recently.
     */
    var holder: PreviousInviteeHolder? = null
    var pendingAction: GroupInviteeFragment? = null
    val helper=PhoneNumberNormalizer()


    /**
     * Both typefaces are loaded from assets each time a new row is inflated and are null until the
     * first inflation.
     */
    var regularTypeface: Typeface? = null
    var boldTypeface: Typeface? = null

    var selectedState = ""

    override fun getCount(): Int {
        return previousInviteeList.size
    }

    override fun getItem(position: Int): Any {
        return previousInviteeList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {

        var v: View? = convertView
        if (v == null) {

            holder = PreviousInviteeHolder()
            val vi = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            v = vi.inflate(R.layout.previous_invitee_detail_view_layout, parentView, false)
            holder!!.nameText = v!!.findViewById(R.id.previousInviteeNameTV)
            holder!!.numberText = v.findViewById(R.id.previousInviteeNumberTV)
            holder!!.emailText = v.findViewById(R.id.previousInviteeEmailTV)
            holder!!.checkButton = v.findViewById(R.id.checkBtn)



            /**
             * -----------Setting custom fonts --------
             */
            regularTypeface = Typeface.createFromAsset(appContext.assets, "Metropolis-Book.ttf")
            boldTypeface = Typeface.createFromAsset(appContext.assets, "Metropolis-Bold.ttf")

            v!!.tag = holder


        } else
            holder = v.tag as PreviousInviteeHolder

        holder!!.numberText.visibility = View.VISIBLE
        holder!!.emailText.visibility = View.VISIBLE

        var invitee = previousInviteeList.get(position)


        // When the database holds any selected invitees, their identifiers are compared
        // case-insensitively with this row's identifier, and a match sets the entity's flag to
        // "true". No branch here sets the flag to "false", so without a match the flag keeps
        // whatever value it already had.
        val result = previousInviteeDBObject!!.isAnyPreviousInviteeSelectedForGroupOrderAvailable()

        if (result) {
            val previousInvitees = previousInviteeDBObject!!.getPreviousInviteesSelectedForGroupOrder()
            for (item in previousInvitees) {
                if (item.getInviteeIdentifier().equals(invitee.getInviteeIdentifier(), true))
                {
                    invitee.setPreviousInviteeSelected("true")
                }
            }
        }






        holder!!.nameText.text = invitee.getInviteeName()

        if (invitee.getInviteeNumber() != null) {
            // As with the email below, a value made only of spaces or control characters counts as
            // empty and hides its view.
            if (invitee.getInviteeNumber().trim { it <= ' ' }.length > 0) {
                holder!!.numberText.text = invitee.getInviteeNumber()
            } else
                holder!!.numberText.visibility = View.GONE

        } else
            holder!!.numberText.visibility = View.GONE


        if (invitee.getInviteeEmail() != null) {
            if (invitee.getInviteeEmail().trim { it <= ' ' }.length > 0) {
                holder!!.emailText.text = invitee.getInviteeEmail()
            } else
                holder!!.emailText.visibility = View.GONE

        } else
            holder!!.emailText.visibility = View.GONE


        // Fonts are applied on every bind, including to recycled rows. The email text gets no
        // typeface here.
        holder!!.nameText.typeface = boldTypeface
        holder!!.numberText.typeface = regularTypeface


        // Flag values are compared case-insensitively. A value other than "true" or "false" leaves
        // the button's background as the recycled row had it.
        if (invitee.isPreviousInviteeSelected().equals("true", true)) {

            holder!!.checkButton.setBackgroundResource(R.drawable.circle_tick)
        } else if (invitee.isPreviousInviteeSelected().equals("false", true)) {
            holder!!.checkButton.setBackgroundResource(R.drawable.circle_empty_tick)
        }



        holder!!.checkButton.setOnClickListener(ClickHandler(invitee, this, position, 1))

        return v
    }


    inner class PreviousInviteeHolder {
        lateinit var nameText: TextView
        lateinit var numberText: TextView
        lateinit var emailText: TextView
        lateinit var checkButton: ImageButton
    }

    companion object

}
