package com.quarinix.android.bjsrestaurant

import androidx.lifecycle.ViewModel

/**
 * The home screen's view model (HomeFragment.modal): state kept across its view's re-creation.
 */
class HomeViewModal : ViewModel()
