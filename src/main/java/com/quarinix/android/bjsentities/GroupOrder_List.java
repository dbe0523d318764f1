/*
 * Adds nothing to GO_GetGroupOrderEntity; it serves as the element type of
 * GroupOrder_List_EntitySuper's Data list.
 */
package com.quarinix.android.bjsentities;

public class GroupOrder_List extends GO_GetGroupOrderEntity {
}
