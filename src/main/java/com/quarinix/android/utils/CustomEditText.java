/*
 * An EditText that lets the soft keyboard show its editor action by clearing one flag from the
 * EditorInfo after the base class has filled it in.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The base call sets imeOptions first, so the flag is cleared only after it. ANDing with
        // the flag's complement leaves every other option bit as it was.
        InputConnection onCreateInputConnection = super.onCreateInputConnection(editorInfo);
        // Clear IME_FLAG_NO_ENTER_ACTION so the keyboard shows the editor action.
        editorInfo.imeOptions &= -1073741825;
        return onCreateInputConnection;
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
