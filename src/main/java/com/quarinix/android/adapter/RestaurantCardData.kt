package com.quarinix.android.adapter

/** Item cell of a reorder grid; OrderHistoryCustomAdapter.onReOrder takes them as a 2-D grid per row. */
class RestaurantCardData
