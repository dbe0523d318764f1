/*
 * Contract for passing a chosen birth date back as a string.
 */
package com.quarinix.android.signup

interface BirthDateListener {
    fun setBirthDate(date: String)
}
