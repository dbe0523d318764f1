// Stand-in for Google Play services' WalletFragmentOptions (the old Android Pay API, not served
// here): the environment, theme, style and mode a wallet fragment is created with.
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.WalletConstants;

public final class WalletFragmentOptions {
    public int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
    public int theme = WalletConstants.THEME_LIGHT;
    public int mode = WalletFragmentMode.BUY_BUTTON;
    public WalletFragmentStyle fragmentStyle;

    private WalletFragmentOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentOptions options = new WalletFragmentOptions();

        public Builder setEnvironment(int environment) {
            options.environment = environment;
            return this;
        }

        public Builder setTheme(int theme) {
            options.theme = theme;
            return this;
        }

        public Builder setMode(int mode) {
            options.mode = mode;
            return this;
        }

        public Builder setFragmentStyle(WalletFragmentStyle style) {
            options.fragmentStyle = style;
            return this;
        }

        public WalletFragmentOptions build() {
            return options;
        }
    }
}
