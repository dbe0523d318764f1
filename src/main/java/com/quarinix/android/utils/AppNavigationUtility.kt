package com.quarinix.android.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.quarinix.android.bjsrestaurant.BjsMainActivity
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
        // Another screen (the reset link's new password) hands the login on to the main screen.
        if (activity !is BjsMainActivity) {
            activity.startActivity(Intent(activity, BjsMainActivity::class.java).putExtra("Link", "login"))
            activity.finish()
            return
        }
        val manager = activity.supportFragmentManager
        repeat(backStackEntries) { manager.popBackStack() }
        val loginFragment = BjsLoginScreenFragment()
        loginFragment.arguments = Bundle().apply { putBoolean("isGuestCheckout", isGuestCheckout) }
        manager.beginTransaction().replace(R.id.frame_container, loginFragment).addToBackStack(null).commit()
    }
}
