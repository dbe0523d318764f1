/*
 * Shows the paid participants as disabled list rows, each with a name and an amount paid. getView
 * inflates a row once, stores a ParticipantViewHolder in its tag and reuses it on recycled views,
 * and the shared holder field always points to the holder of the row bound last.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quarinix.android.bjsentities.PaidParticipantList
import com.quarinix.android.bjsrestaurant.R

class ParticipantListAdapter(pContext: Context, m_cPaidParticipantLists: List<PaidParticipantList>) : BaseAdapter() {
    /**
     * Reassigned on every getView call, so it is valid only during the current bind.
     */
    var holder: ParticipantViewHolder? = null
    private val participants: List<PaidParticipantList>
    private val inflater: LayoutInflater
    override fun getCount(): Int {
        return participants.size
    }

    override fun getItem(position: Int): Any {
        return participants[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            holder = ParticipantViewHolder()
            convertView = inflater.inflate(R.layout.paying_participant_items, parent, false)
            holder!!.nameView = convertView!!.findViewById<View>(R.id.paying_participant_name) as TextView
            holder!!.amountView = convertView.findViewById<View>(R.id.paying_participant_amount) as TextView
            val mCheckBox = convertView.findViewById<View>(R.id.paying_participant_checkbox) as TextView
            convertView.setTag(holder)
        } else {
            holder = convertView.tag as ParticipantViewHolder
        }
        val participant: PaidParticipantList = participants[position]
        val nameView = holder!!.nameView!!
        // Long names are cut to 18 characters plus an ellipsis
        var name: String? = participant.getpName()
        if (name != null && name.length > 21) {
            name = name.substring(0, 18) + "..."
        }
        nameView.text = name
        // The amount is shown as returned, with a dollar sign prefixed and no number formatting.
        val amount: String = "\$" + participant.getpAmountPaid()
        holder!!.amountView!!.text = amount
        return convertView
    }

    /**
     * Returning false for every position makes each row unclickable and unselectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    inner class ParticipantViewHolder {
        var nameView: TextView? = null
        var amountView: TextView? = null
    }

    /**
     * Assigns the two vals declared without initialisers, using the context's layout inflater
     * service.
     */
    init {
        this.participants = m_cPaidParticipantLists
        inflater = pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
