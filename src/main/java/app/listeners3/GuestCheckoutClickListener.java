/*
 * Handles the buttons of a contact-options screen; each replaces the main frame_container with
 * another fragment under the tag "guestCheckoutLogin". The kind given at construction picks the
 * target: 0 opens customer lookup, 1 the login screen, and every other value the sign-up screen.
 * The new fragment is first stored in the screen's parentFragment field, so the screen holds a
 * reference to what it opened.
 */
package app.listeners3;

import android.view.View;
import com.quarinix.android.bjsrestaurant.R;

public final class GuestCheckoutClickListener
    implements android.view.View.OnClickListener
{
    /**
     * kind selects the target fragment; the given screen supplies the fragment manager that
     * performs the swap.
     */
    public GuestCheckoutClickListener(com.quarinix.android.bjsrestaurant.ContactOptionsFragment contactoptionsfragment, int i)
    {
        kind = i;
        fragment = contactoptionsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
        case 0:
            {
                com.quarinix.android.bjsrestaurant.ContactOptionsFragment fragment = this.fragment;
                // getClass() throws NullPointerException if no screen was given, before its field
                // is written.
                fragment.getClass();
                fragment.parentFragment = new com.quarinix.android.bjsrestaurant.CustomerLookupFragment();
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getFragmentManager();
                app.menu2.UiUtils.replaceFragment(fragmentManager.beginTransaction(), R.id.frame_container, fragment.parentFragment, null, "guestCheckoutLogin");
                return;
            }

        case 1:
            {
                com.quarinix.android.bjsrestaurant.ContactOptionsFragment fragment = this.fragment;
                fragment.getClass();
                fragment.parentFragment = new com.quarinix.android.login.BjsLoginScreenFragment();
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getFragmentManager();
                app.menu2.UiUtils.replaceFragment(fragmentManager.beginTransaction(), R.id.frame_container, fragment.parentFragment, null, "guestCheckoutLogin");
                return;
            }

        // default covers every kind other than 0 and 1, including negative values.
        default:
            {
                com.quarinix.android.bjsrestaurant.ContactOptionsFragment fragment = this.fragment;
                fragment.getClass();
                fragment.parentFragment = new com.quarinix.android.signup.BjsSignUpFragment();
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getFragmentManager();
                app.menu2.UiUtils.replaceFragment(fragmentManager.beginTransaction(), R.id.frame_container, fragment.parentFragment, null, "guestCheckoutLogin");
                return;
            }
        }
    }

    public final int kind;
    public final com.quarinix.android.bjsrestaurant.ContactOptionsFragment fragment;
}
