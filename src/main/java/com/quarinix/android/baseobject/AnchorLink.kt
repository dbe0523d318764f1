/*
 * Immutable data class pairing a url string with a text string.
 */
package com.quarinix.android.baseobject

data class AnchorLink(
    val url: String,
    val text: String
)
