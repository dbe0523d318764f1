/*
 * Takes the integer id of the participant whose split payment is cancelled.
 */
package com.quarinix.android.interfaces;

public interface CancelParticipantSplitPaymentAPIListener {
    public void callCancelParticipantSplitPayment(int participantId);
}
