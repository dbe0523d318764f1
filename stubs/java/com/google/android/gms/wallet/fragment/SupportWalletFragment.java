// Stand-in for Google Play services' SupportWalletFragment (the old Android Pay API, not served
// here). The real fragment shows the wallet service's payment button or chosen card; there is no
// wallet service on this machine, so it keeps the parameters it was started with and shows
// nothing, and no masked wallet result ever comes back.
package com.google.android.gms.wallet.fragment;

import androidx.fragment.app.Fragment;

public class SupportWalletFragment extends Fragment {
    private WalletFragmentInitParams initParams;
    private WalletFragmentOptions options;

    public static SupportWalletFragment newInstance(WalletFragmentOptions options) {
        SupportWalletFragment fragment = new SupportWalletFragment();
        fragment.options = options;
        return fragment;
    }

    public void initialize(WalletFragmentInitParams params) {
        this.initParams = params;
    }
}
