package app.listeners3;

import com.quarinix.android.bjsrestaurant.HomeFragment2;

/**
 * Carries a HomeFragment2 to the work it hands on: the runnables it posts (DeferredViewUpdate) and
 * the variant parser that writes its default option back (VariantAttributeHandler).
 */
public final class HomeFragmentHelper {
    public final HomeFragment2 fragment;

    public HomeFragmentHelper(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
