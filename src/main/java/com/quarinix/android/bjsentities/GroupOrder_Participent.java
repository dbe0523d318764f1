/*
 * Adds nothing to GO_GetGroupOrderEntity; it is the element type of GroupOrder_ParticipentSuper's
 * Data list.
 */
package com.quarinix.android.bjsentities;

public class GroupOrder_Participent extends GO_GetGroupOrderEntity {
}
