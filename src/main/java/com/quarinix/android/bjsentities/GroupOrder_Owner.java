/*
 * Adds nothing to GO_GetGroupOrderSummaryEntity; it is the element type of
 * GroupOrder_Owner_EntitySuper's Data list.
 */
package com.quarinix.android.bjsentities;

public class GroupOrder_Owner extends GO_GetGroupOrderSummaryEntity {
}
