// Stand-in for Google Play services' WalletFragmentStyle (the old Android Pay API, not served
// here): the look of the masked-wallet details, kept for the fragment, which draws nothing.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentStyle {
    public int detailsTextAppearance;
    public int detailsHeaderTextAppearance;
    public int detailsBackgroundResource;
    public int detailsButtonTextAppearance;
    public int detailsButtonBackgroundResource;
    public int detailsLogoTextColor;

    public WalletFragmentStyle setMaskedWalletDetailsTextAppearance(int resId) {
        detailsTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsHeaderTextAppearance(int resId) {
        detailsHeaderTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsBackgroundResource(int resId) {
        detailsBackgroundResource = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonTextAppearance(int resId) {
        detailsButtonTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonBackgroundResource(int resId) {
        detailsButtonBackgroundResource = resId;
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsLogoTextColor(int color) {
        detailsLogoTextColor = color;
        return this;
    }
}
