package com.quarinix.android.bjsentities;

/**
 * What the custom popup shows: title, text (plain or HTML), one or two button labels, and the
 * optional text colour and dots drawable (resource ids; 0 keeps the layout's own).
 */
public class CustomPopupVO {
    private String title;
    private String contentText;
    private boolean isHtmlContent;
    private String[] buttons;
    private int contentTextColorResourceId;
    private int popupDotsResourceId;
    private int textAlign;

    public CustomPopupVO() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public boolean isHtmlContent() {
        return isHtmlContent;
    }

    public void setHtmlContent(boolean htmlContent) {
        isHtmlContent = htmlContent;
    }

    public String[] getButtons() {
        return buttons;
    }

    public void setButtons(String[] buttons) {
        this.buttons = buttons;
    }

    public int getContentTextColorResourceId() {
        return contentTextColorResourceId;
    }

    public void setContentTextColorResourceId(int contentTextColorResourceId) {
        this.contentTextColorResourceId = contentTextColorResourceId;
    }

    public int getPopupDotsResourceId() {
        return popupDotsResourceId;
    }

    public void setPopupDotsResourceId(int popupDotsResourceId) {
        this.popupDotsResourceId = popupDotsResourceId;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }
}
