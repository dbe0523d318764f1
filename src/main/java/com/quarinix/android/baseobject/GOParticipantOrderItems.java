/*
 * Wraps one list of order-item field records so it can be passed around as a single object; the
 * getter and setter hand over the list reference itself, not a copy.
 */
package com.quarinix.android.baseobject;

import java.util.ArrayList;

public class GOParticipantOrderItems
{
    private ArrayList<GOParticipantOrderItemsFields> goParticipantOrderItemsFields;

    public ArrayList<GOParticipantOrderItemsFields> getGoParticipantOrderItemsFields()
    {
        return goParticipantOrderItemsFields;
    }

    public void setGoParticipantOrderItemsFields(ArrayList<GOParticipantOrderItemsFields> goParticipantOrderItemsFields)
    {
        this.goParticipantOrderItemsFields = goParticipantOrderItemsFields;
    }
}
