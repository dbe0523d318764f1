/*
 * Holds one app-version record that Gson reads from the ForceUpdate, OSType, UpdateMessage and
 * VersionNumber keys, all kept as immutable strings with no parsing.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class AppVersionEntity {
    @SerializedName("ForceUpdate")
    private final String forceUpdate;

    @SerializedName("OSType")
    private final String oSType;

    @SerializedName("UpdateMessage")
    private final String updateMessage;

    @SerializedName("VersionNumber")
    private final String versionNumber;

    /**
     * The argument order differs from the field order: updateMessage comes first and versionNumber
     * last, so positional calls must follow it.
     */
    public AppVersionEntity(String updateMessage, String oSType, String forceUpdate, String versionNumber) {
        this.updateMessage = updateMessage;
        this.oSType = oSType;
        this.forceUpdate = forceUpdate;
        this.versionNumber = versionNumber;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getoSType() {
        return oSType;
    }

    @Override
    public String toString() {
        // Debug text labelled ClassPojo that lists the four values.
        return "ClassPojo [UpdateMessage = " + updateMessage + ", OSType = " + oSType + ", ForceUpdate = " + forceUpdate + ", VersionNumber = " + versionNumber + "]";
    }
}
