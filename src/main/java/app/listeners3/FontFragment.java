/*
 * Shows a confirmation layout, applies font assets to its button and two text views, and hands
 * button clicks to an AsapClickListener built with mode 16 and this fragment.
 */
package app.listeners3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AsapClickListener;

import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

@SuppressLint({"UseRequireInsteadOfGet"})
public class FontFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bjs_sucessfullysubmited, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.btn_OK);
        TextView textView = (TextView) inflate.findViewById(R.id.forgot_subtitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.forgot_success_message);
        Context activity = getActivity();
        // Throws NullPointerException if the fragment is not attached, before any view is styled.
        Objects.requireNonNull(activity);
        // One medium typeface object is shared by both text views. The button gets a separate
        // semibold typeface loaded from the assets on the next line.
        Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Medium.ttf");
        button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-SemiBold.ttf"));
        textView.setTypeface(createFromAsset);
        textView2.setTypeface(createFromAsset);
        // Mode 16 selects which action AsapClickListener runs. The fragment is passed so that
        // action can reach it.
        button.setOnClickListener(new AsapClickListener(16, this));
        return inflate;
    }
}
