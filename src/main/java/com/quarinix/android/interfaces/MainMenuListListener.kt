package com.quarinix.android.interfaces

/**
 * Interface for main menu list layout for redirecting to relative screens for particular applications.
 */
interface MainMenuListListener
{
    // pos is the position of the clicked item in the main menu list.
    fun mainMenuListClickListener(pos: Int)
}
