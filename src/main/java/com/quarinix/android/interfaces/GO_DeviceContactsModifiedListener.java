/*
 * Two callbacks for a contact: selecting it with name, phone, SMS and email flags, and removing it
 * by id.
 */
package com.quarinix.android.interfaces;

public interface GO_DeviceContactsModifiedListener {
    public void onPreferenceSelected(String id,String name,String phone,boolean sms, boolean email);

    public void onPreferenceRemoved(String id,boolean sms, boolean email);
}
