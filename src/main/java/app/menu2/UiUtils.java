/*
 * Static helpers for Android text, list, map, resource, preference and fragment calls, most
 * wrapped in Kotlin null checks so that a missing value throws inside the helper instead of
 * reaching the caller as null. In the methods that take a String str or message, that argument
 * only becomes the text of the exception thrown when a check fails. The class has only static
 * methods.
 */
package app.menu2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.baseobject.SelectedItem;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.CheckoutFragment2;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import app.ui.FragmentTransactionHelper;
import app.checkout.CheckoutFormFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

public abstract class UiUtils {
    /**
     * Boolean.valueOf returns true only for "true" in any letter case. Both "TRUE" and "true" give
     * true, while "yes", "" or null give false. The result is never null, so the check cannot
     * fail.
     */
    public static final boolean toBoolean(String value, String message) {
        Boolean parseBoolean = Boolean.valueOf(value);
        Intrinsics.checkNotNullExpressionValue(parseBoolean, message);
        return parseBoolean;
    }

    /**
     * Looks up the list element at index i as a map key. It returns null when the key is absent,
     * throws on a null list, and throws when i is out of range.
     */
    public static final Object getMappedItem(ArrayList arrayList, int i, HashMap map) {
        Intrinsics.checkNotNull(arrayList);
        return map.get(arrayList.get(i));
    }

    /**
     * String.trim drops leading and trailing characters up to and including the space character,
     * so "  ab\n" becomes "ab".
     */
    public static final String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static final int getTextLength(EditText editText, String str) {
        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, str);
        return text.length();
    }

    /**
     * The button is only null-checked. The drawable is resolved through the fragment's activity,
     * so the fragment must be attached, and a missing drawable throws.
     */
    public static final Drawable getButtonDrawable(Button button, ShoppingCartFragment cartFragment, int i) {
        Intrinsics.checkNotNull(button);
        FragmentActivity activity = cartFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activity, i);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    public static final Drawable getCheckoutButtonDrawable(Button button, CheckoutFragment2 checkoutFragment, int i) {
        Intrinsics.checkNotNull(button);
        FragmentActivity activity = checkoutFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activity, i);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    /**
     * Both values go into one fresh Bundle. If the two keys are equal, the second value replaces
     * the first.
     */
    public static final Bundle createBooleanBundle(String firstKey, boolean firstValue, String secondKey, boolean secondValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(firstKey, firstValue);
        bundle.putBoolean(secondKey, secondValue);
        return bundle;
    }

    public static final View findDialogView(Dialog dialog, int i, String str) {
        Intrinsics.checkNotNull(dialog);
        View findViewById = dialog.findViewById(i);
        Intrinsics.checkNotNullExpressionValue(findViewById, str);
        return findViewById;
    }

    /**
     * Two independent steps: the typeface is set on textView, and then the id is looked up in
     * view, which need not contain textView.
     */
    public static final View findViewWithTypeface(TextView textView, Typeface typeface, View view, int i, String str) {
        textView.setTypeface(typeface);
        View findViewById = view.findViewById(i);
        Intrinsics.checkNotNullExpressionValue(findViewById, str);
        return findViewById;
    }

    /**
     * The transaction is configured but not committed; the caller must commit it.
     */
    public static final FragmentTransaction newTransaction(FragmentManager fragmentManager, boolean enterOnly, boolean reverseAnim, int mask) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransactionHelper.configureTransaction(transaction, enterOnly, reverseAnim, mask);
        return transaction;
    }

    public static final Object getListItem(int i, String str, ArrayList arrayList) {
        Intrinsics.checkNotNull(arrayList);
        Object obj = arrayList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, str);
        return obj;
    }

    /**
     * The list index comes from selectedItem.getPosition(), and the list itself is not
     * null-checked.
     */
    public static final Object getSelectedItem(SelectedItem selectedItem, ArrayList arrayList) {
        Intrinsics.checkNotNull(selectedItem);
        return arrayList.get(selectedItem.getPosition());
    }

    /**
     * Unlike getMappedItem, this throws when the key is absent or maps to null.
     */
    public static final Object getMappedItemNonNull(ArrayList arrayList, int i, HashMap map) {
        Intrinsics.checkNotNull(arrayList);
        Object obj = map.get(arrayList.get(i));
        Intrinsics.checkNotNull(obj);
        return obj;
    }

    public static final String getStringResource(Context context, int i, String str) {
        String string = context.getResources().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str);
        return string;
    }

    /**
     * There is no trimming here, unlike getTrimmedText. getTextString below does the same for any
     * TextView.
     */
    public static final String getEditTextValue(EditText editText) {
        Intrinsics.checkNotNull(editText);
        return editText.getText().toString();
    }

    public static final String getTextString(TextView textView) {
        Intrinsics.checkNotNull(textView);
        return textView.getText().toString();
    }

    /**
     * Returns defaultValue when the key is absent from that preferences file. The fragment must be
     * attached.
     */
    public static final String getHomePreference(HomeFragment bjsHomeFragment, String fileName, int mode, String key, String defaultValue) {
        Context activity = bjsHomeFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        return activity.getSharedPreferences(fileName, mode).getString(key, defaultValue);
    }

    /**
     * Behaves like getHomePreference, but reads through the cart fragment's activity;
     * getCheckoutPreference does the same for CheckoutFragment2.
     */
    public static final String getPreference(ShoppingCartFragment cartFragment, String fileName, int mode, String key, String defaultValue) {
        Context activity = cartFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        return activity.getSharedPreferences(fileName, mode).getString(key, defaultValue);
    }

    public static final String getCheckoutPreference(CheckoutFragment2 checkoutFragment, String fileName, int mode, String key, String defaultValue) {
        Context activity = checkoutFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        return activity.getSharedPreferences(fileName, mode).getString(key, defaultValue);
    }

    /**
     * Returns a new mutable map holding exactly one class-to-provider entry.
     */
    public static final HashMap createClassMap(Class cls, Provider value) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, value);
        return hashMap;
    }

    /**
     * Copies the map first, so later changes to hashMap do not show through. The returned view
     * throws on put or remove.
     */
    public static final Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * requireNonNull throws NullPointerException for a null window. The int is an ARGB colour, so
     * for example 0xFF000000 gives opaque black.
     */
    public static final void setWindowBackgroundColor(int i, Window window) {
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(i));
    }

    /**
     * context is only null-checked. The text is read through the fragment's own context and shown
     * on dialogContext.
     */
    public static final void showMessageFromResource(Context context, CheckoutFormFragment formFragment, int i, String str, Context dialogContext) {
        Intrinsics.checkNotNull(context);
        Context fragmentContext = formFragment.getContext();
        Intrinsics.checkNotNull(fragmentContext);
        String string = fragmentContext.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str);
        OrderHelper.INSTANCE.showMessageDialog(dialogContext, string);
    }

    /**
     * Stores the TextView's current text under key str, replacing any earlier value for that key.
     */
    public static final void putTextInBundle(TextView textView, Bundle bundle, String str) {
        Intrinsics.checkNotNull(textView);
        bundle.putString(str, textView.getText().toString());
    }

    /**
     * Replaces the container's fragment, records the change on the back stack under backStackName
     * so Back can undo it, and commits immediately.
     */
    public static final void replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment, String tag, String backStackName) {
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    public static final void setTextColorFromResource(BjsLocatorFragment bjsLocatorFragment, int i, TextView textView) {
        textView.setTextColor(bjsLocatorFragment.getResources().getColorStateList(i));
    }

    public static final void setConcatenatedText(String first, String second, TextView textView) {
        textView.setText(new StringBuilder(first).append(second).toString());
    }

    /**
     * The locale controls number formatting: with Locale.US, format "%.2f" and args {3.5}, prefix
     * "$" gives "$3.50".
     */
    public static final void setFormattedText(Locale locale, String format, Object[] args, String prefix, TextView textView) {
        textView.setText(prefix.concat(String.format(locale, format, args)));
    }

    public static final void setTruncatedFormattedText(Object[] objArr, int i, String str, TextView textView) {
        // Only the first i arguments are used. With objArr {5, 7}, i = 1 and "%d", the result is
        // "5". An i larger than the array pads the arguments with nulls.
        textView.setText(String.format(str, Arrays.copyOf(objArr, i)));
    }
}
