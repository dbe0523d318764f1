package com.quarinix.android.baseobject;

/**
 * One key/value pair of a cart item's attribute XML.
 */
public class XmlData {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
