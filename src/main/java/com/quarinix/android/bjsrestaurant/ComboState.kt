package com.quarinix.android.bjsrestaurant

/** The combo being customised: its position among the combo's items, read by ItemOptionsDialog. */
object ComboState {
    @JvmField var comboPosition = 0
}
