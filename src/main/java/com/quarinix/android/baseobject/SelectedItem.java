package com.quarinix.android.baseobject;

import android.view.View;

/**
 * The option row the user picked last: its position in the list and its view.
 */
public class SelectedItem {
    private int position = -1;
    private View view;

    public SelectedItem() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
