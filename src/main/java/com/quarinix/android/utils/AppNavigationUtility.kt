package com.quarinix.android.utils

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.login.BjsLoginScreenFragment

/**
 * Screen changes the helpers start: the login screen in the main activity's content frame.
 */
object AppNavigationUtility {

    /**
     * Shows the login screen; isGuestCheckout opens it for a guest checkout. backStackEntries of
     * the current screens are popped first (0 keeps them).
     */
    @JvmStatic
    fun navigateToAuthenticationScreens(context: Context, isGuestCheckout: Boolean, backStackEntries: Int) {
        val activity = context as? FragmentActivity ?: return
        val manager = activity.supportFragmentManager
        repeat(backStackEntries) { manager.popBackStack() }
        val loginFragment = BjsLoginScreenFragment()
        loginFragment.arguments = Bundle().apply { putBoolean("isGuestCheckout", isGuestCheckout) }
        manager.beginTransaction().replace(R.id.frame_container, loginFragment).addToBackStack(null).commit()
    }
}
