package app.ui;

import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n1_2;

import app.dispatch2.DrawerToggle;
import clicks.ClickAction;
import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsrestaurant.VideoViewActivity;
import com.quarinix.android.utils.SlidingTabLayout;

import holders.ActivityHolder;
import io.card.payment.CardIOActivity;

import androidx.core.content.ContextCompat;
import menuview.ExpandedMenuItem;
import textinput.ClearTextEndIconDelegate;
import textinput.EndIconDelegate;
import textinput.PasswordToggleEndIconDelegate;

import java.util.logging.Level;

/**
 * One listener class serves many widgets. The id selects the action, and the type target is cast
 * to depends on the id. A mismatched id and target pair throws ClassCastException on click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public DispatchClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ExpandedMenuItem expandedItem;
        switch (this.id) {
            // The clicked view is matched by identity against the tab strip's children. Clicking
            // the tab that is already current does nothing, and a view not found in the strip
            // changes nothing.
            case 0: {
                SlidingTabLayout tabLayout = (SlidingTabLayout) this.target;
                try {
                    int i = 0;
                    while (i < tabLayout.tabStrip.getChildCount()) {
                        if (v != tabLayout.tabStrip.getChildAt(i)) {
                            i++;
                        } else if (tabLayout.viewPager.getCurrentItem() == i) {
                            return;
                        } else {
                            // Both tabs are restyled before setCurrentItem. Until then
                            // getCurrentItem still returns the old position, so the next line
                            // styles the tab being left.
                            tabLayout.styleTab((ViewGroup) tabLayout.tabStrip.getChildAt(i), ContextCompat.getColor(tabLayout.tabStrip.getContext(), 2131100735), false);
                            tabLayout.styleTab((ViewGroup) tabLayout.tabStrip.getChildAt(tabLayout.viewPager.getCurrentItem()), ContextCompat.getColor(tabLayout.tabStrip.getContext(), 2131099738), false);
                            tabLayout.viewPager.setCurrentItem(i);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any exception while switching tabs is logged and swallowed, so a click never
                    // propagates it.
                    tabLayout.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    return;
                }
            }
            case 1: {
                VideoViewActivity activity = (VideoViewActivity) ((ActivityHolder) this.target).activity;
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                // The player is reset and released only if one exists. The field is then nulled so
                // a second click does not release it again.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
                activity.finish();
                return;
            }
            case 2:
                ((View) this.target).performClick();
                return;
            case 3: {
                com.google.android.material.bottomsheet.e_2 bottomsheetdialog = (com.google.android.material.bottomsheet.e_2) this.target;
                // Cancels only while the flag o is set and the dialog is showing. The theme's
                // close-on-touch-outside value is read once and cached in p, with q marking it as
                // read.
                if (bottomsheetdialog.o && bottomsheetdialog.isShowing()) {
                    if (!bottomsheetdialog.q) {
                        TypedArray attributes = bottomsheetdialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // Defaults to true when the theme does not define the attribute. The
                        // TypedArray is recycled right after the read.
                        bottomsheetdialog.p = attributes.getBoolean(0, true);
                        attributes.recycle();
                        bottomsheetdialog.q = true;
                    }
                    if (bottomsheetdialog.p) {
                        bottomsheetdialog.cancel();
                    }
                }
                return;
            }
            case 4:
                ((ClickAction) this.target).perform();
                return;
            case 5: {
                // Collapses the toolbar's expanded action view. Nothing happens when there is no
                // presenter or no expanded item.
                n1_2 presenter = ((Toolbar) this.target).R;
                if (presenter != null) {
                    expandedItem = presenter.g;
                } else {
                    expandedItem = null;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            }
            case 6: {
                com.google.android.material.datepicker.m_2 picker = (com.google.android.material.datepicker.m_2) this.target;
                // Modes 1 and 2 swap with each other; any other mode leaves the picker unchanged.
                int mode = picker.j;
                if (mode == 2) {
                    picker.g1(1);
                    return;
                } else if (mode == 1) {
                    picker.g1(2);
                    return;
                } else {
                    return;
                }
            }
            case 7: {
                com.google.android.material.datepicker.n_2 picker = (com.google.android.material.datepicker.n_2) this.target;
                Button button = picker.r;
                picker.g1();
                throw null;
            }
            case 8: {
                DrawerToggle drawerToggle = (DrawerToggle) this.target;
                // Toggling is ignored while the drawer indicator is disabled.
                if (drawerToggle.indicatorEnabled) {
                    drawerToggle.toggle();
                    return;
                }
                return;
            }
            case 9: {
                String extra = CardIOActivity.EXTRA_NO_CAMERA;
                ((CardIOActivity) this.target).d();
                return;
            }
            case 10: {
                EndIconDelegate endIconDelegate = (ClearTextEndIconDelegate) this.target;
                Editable text = endIconDelegate.textInputLayout.getEditText().getText();
                if (text != null) {
                    text.clear();
                }
                TextInputLayout textInputLayout = endIconDelegate.textInputLayout;
                textInputLayout.k(textInputLayout.n0, textInputLayout.p0);
                return;
            }
            case 11: {
                com.google.android.material.textfield.c_2 dropdownMenuOnFocusListener = (com.google.android.material.textfield.c_2) this.target;
                com.google.android.material.textfield.c_2.d(dropdownMenuOnFocusListener, (AutoCompleteTextView) dropdownMenuOnFocusListener.a.getEditText());
                return;
            }
            // This branch covers id 12 and every other id not listed above, so target must then be
            // a PasswordToggleEndIconDelegate.
            default: {
                PasswordToggleEndIconDelegate passwordDelegate = (PasswordToggleEndIconDelegate) this.target;
                EditText editTextRef = passwordDelegate.textInputLayout.getEditText();
                if (editTextRef != null) {
                    // The cursor position is saved before the transformation method changes and
                    // restored afterwards. A value of -1 means there is no selection and is not
                    // restored.
                    int selection = editTextRef.getSelectionEnd();
                    // Switches between plain and masked text, depending on whether masking is
                    // currently applied.
                    if (PasswordToggleEndIconDelegate.hasPasswordTransformation(passwordDelegate)) {
                        editTextRef.setTransformationMethod(null);
                    } else {
                        editTextRef.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        editTextRef.setSelection(selection);
                    }
                    TextInputLayout textInputLayout2 = passwordDelegate.textInputLayout;
                    textInputLayout2.k(textInputLayout2.n0, textInputLayout2.p0);
                    return;
                }
                return;
            }
        }
    }
}
