package com.quarinix.android.bjsrestaurant

import androidx.fragment.app.viewModels

/**
 * Fragment behind the sliding restaurant panel; holds two fragment-scoped view models.
 */
class HomeFragment: BaseFragment() {

    override val modal by viewModels<HomeViewModal> ()

    /**
     * Same type and owner as modal, so both resolve to one instance.
     */
    private val panelModal by viewModels<HomeViewModal> ()
}
