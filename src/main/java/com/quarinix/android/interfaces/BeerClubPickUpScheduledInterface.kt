package com.quarinix.android.interfaces

import android.content.Context

/**
 * Interface for beer club pick up schedule activities.
 */
interface BeerClubPickUpScheduledInterface
{
    // Receives the scheduling result message along with the context to act on it.
    fun beerClubPickUpScheduled(message: String, context: Context)
}
