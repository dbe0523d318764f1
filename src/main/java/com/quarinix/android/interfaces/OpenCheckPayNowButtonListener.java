/*
 * Gives the implementer the pay-now container, text view and icon view, plus the pay-at-table and
 * pay-now enabled flags, so it can set them up.
 */
package com.quarinix.android.interfaces;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface OpenCheckPayNowButtonListener {

    public void showPayNowButton(ViewGroup payNowContainer, TextView payNowTxtView, ImageView payNowIconImg, boolean isPayAtTableEnabled, boolean isPayNowEnabled);
}
