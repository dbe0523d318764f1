/*
 * Represents one what's-new item made of text, image, video and sharing values, all strings. The
 * constructor sets each of the thirteen fields to the empty string, so a freshly built object
 * returns no null from its getters until a setter stores one. Items order by WNId, compared
 * case-insensitively as text, so sorting a list puts ids in lexical rather than numeric order.
 */
package com.quarinix.android.bjsentities;

public class WhatsEntity implements Comparable<WhatsEntity>{

    /**
     * Thirteen string fields in one declaration; WNShareEnable and WNShareAndroidPkgList are kept
     * as text as well, so any flag or list meaning must be parsed by the reader.
     */
    private String WNDesc, WNImageURL, WNTitle, WNShareTitle, WNShareDesc, WNShareEnable, WNShortDesc,
            WNShareShortDesc, WNShareImageURL, WNId, WNShareAndroidPkgList, WNVideoStillImageURL,
            WNVideoURL;

    /**
     * Empty-string defaults let getters be used without null checks and keep compareTo from
     * failing on a new object.
     */
    public WhatsEntity() {
        WNDesc = "";
        WNImageURL = "";
        WNTitle = "";
        WNShareTitle = "";
        WNShareDesc = "";
        WNShareEnable = "";
        WNShortDesc = "";
        WNShareShortDesc = "";
        WNShareImageURL = "";
        WNVideoStillImageURL = "";
        WNVideoURL = "";
        WNShareAndroidPkgList = "";

        WNId = "";
    }

    
    public String getWNDesc() {
        return WNDesc;
    }

    
    public String getWNId() {
        return WNId;
    }

    
    public String getWNImageURL() {
        return WNImageURL;
    }

    
    public String getWNShareAndroidPkgList() {
        return WNShareAndroidPkgList;
    }

    
    public String getWNShareDesc() {
        return WNShareDesc;
    }

    
    public String getWNShareEnable() {
        return WNShareEnable;
    }

    
    public String getWNShareImageURL() {
        return WNShareImageURL;
    }

    
    public String getWNShareShortDesc() {
        return WNShareShortDesc;
    }

    
    public String getWNShareTitle() {
        return WNShareTitle;
    }

    
    public String getWNShortDesc() {
        return WNShortDesc;
    }

    
    public String getWNTitle() {
        return WNTitle;
    }

    
    public String getWNVideoStillImageURL() {
        return WNVideoStillImageURL;
    }

    
    public String getWNVideoURL() {
        return WNVideoURL;
    }

    
    public void setWNDesc(String wNDesc) {
        WNDesc = wNDesc;
    }

    
    public void setWNId(String wNId) {
        WNId = wNId;
    }

    
    public void setWNImageURL(String wNImageURL) {
        WNImageURL = wNImageURL;
    }

    
    public void setWNShareAndroidPkgList(String wNShareAndroidPkgList) {
        WNShareAndroidPkgList = wNShareAndroidPkgList;
    }

    
    public void setWNShareDesc(String wNShareDesc) {
        WNShareDesc = wNShareDesc;
    }

    
    public void setWNShareEnable(String wNShareEnable) {
        WNShareEnable = wNShareEnable;
    }

    
    public void setWNShareImageURL(String wNShareImageURL) {
        WNShareImageURL = wNShareImageURL;
    }

    
    public void setWNShareShortDesc(String wNShareShortDesc) {
        WNShareShortDesc = wNShareShortDesc;
    }

    
    public void setWNShareTitle(String wNShareTitle) {
        WNShareTitle = wNShareTitle;
    }

    
    public void setWNShortDesc(String wNShortDesc) {
        WNShortDesc = wNShortDesc;
    }

    
    public void setWNTitle(String wNTitle) {
        WNTitle = wNTitle;
    }

    
    public void setWNVideoStillImageURL(String wNVideoStillImageURL) {
        WNVideoStillImageURL = wNVideoStillImageURL;
    }

    
    public void setWNVideoURL(String wNVideoURL) {
        WNVideoURL = wNVideoURL;
    }

    /**
     * Orders by WNId, ignoring case. For example, ids "10" and "9" compare by first character, '1'
     * before '9', so "10" sorts ahead of "9". If either id has been set to null, the call throws
     * NullPointerException. Ids differing only in case compare as 0, so a sorted set such as
     * TreeSet keeps only one of them.
     */
    @Override
    public int compareTo(WhatsEntity entity) {
        return getWNId().compareToIgnoreCase(entity.getWNId());
    }
}
