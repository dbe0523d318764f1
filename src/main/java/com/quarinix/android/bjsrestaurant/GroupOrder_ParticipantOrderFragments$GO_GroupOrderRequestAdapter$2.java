/*
 * Updates the send button's label as a message field changes. Each edit stores the trimmed text in
 * the parent fragment's messages field. The label becomes "Continue" when that text is empty and
 * "Continue and Send Message" otherwise, and the parent's bold typeface is applied again. The
 * adapter, field and button come from the constructor, and only afterTextChanged does any work.
 */
package com.quarinix.android.bjsrestaurant;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

class GroupOrder_ParticipantOrderFragments$GO_GroupOrderRequestAdapter$2 implements TextWatcher {
    final GroupOrder_ParticipantOrderFragments.GO_GroupOrderRequestAdapter adapter;
    final EditText edtMessageBody;

    final Button btnSend;

    GroupOrder_ParticipantOrderFragments$GO_GroupOrderRequestAdapter$2(GroupOrder_ParticipantOrderFragments.GO_GroupOrderRequestAdapter adapter, EditText edtMessageBody, Button btnSend) {
        this.adapter = adapter;
        this.edtMessageBody = edtMessageBody;
        this.btnSend = btnSend;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means whitespace alone counts as empty. For example, " a " stores "a" and shows
        // the longer label.
        adapter.parentFragment.messages = edtMessageBody.getText().toString().trim();
        if (adapter.parentFragment.messages.length() <= 0) {
            btnSend.setText("Continue");
        } else {
            btnSend.setText("Continue and Send Message");
        }
        // Applied again after each edit, whichever label was set.
        btnSend.setTypeface(adapter.parentFragment.typefaceBold);
    }
}
