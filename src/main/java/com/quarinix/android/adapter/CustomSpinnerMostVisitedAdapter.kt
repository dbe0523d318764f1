/*
 * Supplies the dropdown rows of a spinner of SpinnerMostVisitedEntity items in the same way as the
 * kids spinner: a recycled row is reused or spinner_row_item is inflated, and the entity's value
 * is set in a Gotham-Book typeface. The closed view uses ArrayAdapter's default rendering.
 */
package com.quarinix.android.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity
import com.quarinix.android.bjsrestaurant.R

class CustomSpinnerMostVisitedAdapter(
    private val context: Activity, resource: Int,
    mostVisitedEntityList: ArrayList<SpinnerMostVisitedEntity>
) : ArrayAdapter<SpinnerMostVisitedEntity>(context, resource, mostVisitedEntityList) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val rowView = convertView
            ?: context.layoutInflater.inflate(R.layout.spinner_row_item, parent, false)
        // The !! throws NullPointerException for a null list entry.
        val spinnerEntity = getItem(position)!!
        val spinnerItem = rowView.findViewById<View>(R.id.spinnerText) as TextView
        spinnerItem.text = spinnerEntity.value
        // The typeface is created again on each bind, and a missing font asset makes this call
        // throw.
        spinnerItem.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")

        return rowView
    }

}
