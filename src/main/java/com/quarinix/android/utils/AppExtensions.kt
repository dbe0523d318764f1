/*
 * Extensions that set fragment transaction animations, and both apply fragment_slide_anim_none for
 * enter and exit.
 */
package com.quarinix.android.utils

import android.util.Log
import androidx.fragment.app.FragmentTransaction
import com.quarinix.android.bjsrestaurant.R

/**
 * enterOnly and reverseAnim are only logged, and every combination gives the same animations.
 */
fun FragmentTransaction.setFragmentTransAnimation(
    enterOnly: Boolean = false,
    reverseAnim: Boolean = false
): FragmentTransaction {
    Log.d("appExtension: ", " enterOnly: $enterOnly")
    Log.d("appExtension: ", " reverseAnim: $reverseAnim")
    return setCustomAnimations(
        R.anim.fragment_slide_anim_none, R.anim.fragment_slide_anim_none
    )
}

fun FragmentTransaction.removeFragmentTransAnimation() =
    setCustomAnimations(R.anim.fragment_slide_anim_none, R.anim.fragment_slide_anim_none)
