/*
 * Delivers a success flag, a message and a list of NotificationItemEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.NotificationItemEntity;

import java.util.List;

public interface NotificationItemListInterface {
    public void onNotificationResponse(boolean state, String msg, List<NotificationItemEntity> lookUpEntityList);
}
