/*
 * Shows a row of loyalty point icons, one per URL string in the given list. The inflater made once
 * from the context inflates every row, and each bind loads its URL through the shared
 * PicassoTrustAll instance into that row's image view.
 */
package com.quarinix.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.PicassoTrustAll
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

import java.util.logging.Level
import java.util.logging.Logger

class RewardsOldPointsAdapter(ctx: Context, private val pointsList: List<String>) : RecyclerView.Adapter<RewardsOldPointsAdapter.OldPointsViewHolder>() {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(ctx)
    private val logger: Logger = Logger.getLogger(RewardsOldPointsAdapter::class.java.name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OldPointsViewHolder {
        val view = mLayoutInflater.inflate(R.layout.adapter_rewards_points_item, parent, false)

        return OldPointsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pointsList.size
    }

    override fun onBindViewHolder(holder: OldPointsViewHolder, position: Int) {

        try {
            val iconUrl = pointsList[position]
            // The memory cache is neither read nor written and the disk cache is skipped, so each
            // bind fetches the icon from the network again; the loyalty image shows until it
            // arrives.
            PicassoTrustAll.getInstance()
                    .load(iconUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.loyalty_img)
                    .into(holder.pointsIcon)
        } catch (e: Exception) {
            // An exception while loading is logged at INFO level and not rethrown, so one bad
            // entry does not stop the other rows from binding.
            logger.log(Level.INFO,"Unexpected Exception in processing!",e)
        }
    }


    /**
     * Finds the icon view once per inflated row so binds can reuse it.
     */
    inner class OldPointsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var pointsIcon: ImageView = itemView.findViewById(R.id.old_points_circular_points_iv)

    }

}
