package com.quarinix.android.adapter

/** The order-history row overlay's click: DetailsToggleListener shows or hides the row's details. */
internal typealias OverlayClickListener = DetailsToggleListener
