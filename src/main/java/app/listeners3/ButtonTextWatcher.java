/*
 * Keeps a draft message in sync with an edit field and relabels a continue button after each edit.
 * The kind picks which kind of object receives the text.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.GroupOrder_ParticipantOrderFragments;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.menu2.UiUtils;

/**
 * Copies the trimmed field text into a note or message and relabels the button. Kinds 0 to 2
 * require a GroupOrder_ParticipantOrderFragments target and every other kind a MessageDraft. The wrong type throws
 * ClassCastException. Only afterTextChanged acts. The other two callbacks change nothing.
 */
public final class ButtonTextWatcher implements TextWatcher {
    /**
     * Fixed at construction. Kinds 0, 1 and 2 behave the same way.
     */
    public final int kind;
    /**
     * Held as Object and cast again on every text change, so a mismatch fails at the first edit,
     * not at construction.
     */
    public final Object target;
    public final EditText editText;
    public final Button button;

    public ButtonTextWatcher(Object target, EditText editText, Button button, int kind) {
        this.kind = kind;
        this.target = target;
        this.editText = editText;
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                GroupOrder_ParticipantOrderFragments adapter = (GroupOrder_ParticipantOrderFragments) target;
                // The stored message is replaced on every edit with the trimmed text. For example,
                // "   " trims to "", so the label reads "Continue".
                adapter.messages = UiUtils.getTrimmedText(editText);
                // For a String, length() <= 0 means empty.
                if (adapter.messages.length() <= 0) {
                    button.setText("Continue");
                    return;
                } else {
                    button.setText("Continue and send Message");
                    return;
                }

            case 1:
                GroupOrder_ParticipantOrderFragments adapter2 = (GroupOrder_ParticipantOrderFragments) target;
                adapter2.messages = UiUtils.getTrimmedText(editText);

                if (adapter2.messages.length() <= 0) {
                    button.setText("Continue");
                    return;
                } else {
                    button.setText("Continue and send Message");
                    return;
                }

            case 2:
                GroupOrder_ParticipantOrderFragments adapter3 = (GroupOrder_ParticipantOrderFragments) target;
                adapter3.messages = UiUtils.getTrimmedText(editText);
                if (adapter3.messages.length() <= 0) {
                    button.setText("Continue");
                    return;
                } else {
                    button.setText("Continue and send Message");
                    return;
                }
            // The label for kinds 0 to 2 says "Message", while this one says "message" in
            // lowercase.
            default:
                String phoneCandidate = UiUtils.getTrimmedText(editText);
                // The text is read before the cast, so a wrong target still throws, just after the
                // read.
                MessageDraft buttonControls = (MessageDraft) target;
                buttonControls.message = phoneCandidate;

                if (buttonControls.message.length() <= 0) {
                    button.setText("Continue");
                } else {
                    button.setText("Continue and send message");
                }
        }
    }

    private final void beforeChangedKind0(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void beforeChangedKind1(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void beforeChangedKind2(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void beforeChangedDefault(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void onChangedKind0(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void onChangedKind1(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void onChangedKind2(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    private final void onChangedDefault(int start, int end, int newCount, CharSequence source) {
        // no-op
    }

    @Override
    public final void beforeTextChanged(CharSequence source, int a, int b, int c) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence s, int a, int b, int c) {
        int kind = this.kind;
    }
}
