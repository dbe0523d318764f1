/*
 * Delivers a success flag, a message and the list of WhatsEntity items.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.WhatsEntity;

import java.util.List;

public interface BjsOnGetWhatsNewItemListListener {
    void onGetWhatsNewItemList(boolean state,String message, List<WhatsEntity> whatsList);
}
