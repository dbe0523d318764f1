package app.tasks;

import android.widget.TextView;

import app.ui.ParseListener;

/**
 * Where VariantXmlHandler shows a combo item's special instructions: the description view, the
 * description text that goes before them, the combo list adapter, the item and the combo screen.
 */
public final class ParseCallbackState implements ParseListener {
    public final TextView textView;
    public final Object prefix;
    public final Object adapter;
    public final Object comboItem;
    public final Object fragment;

    public ParseCallbackState(TextView textView, Object prefix, Object adapter, Object comboItem, Object fragment) {
        this.textView = textView;
        this.prefix = prefix;
        this.adapter = adapter;
        this.comboItem = comboItem;
        this.fragment = fragment;
    }
}
