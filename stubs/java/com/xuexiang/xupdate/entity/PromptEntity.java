/*
 * Stands in for XUpdate's PromptEntity (com.xuexiang.xupdate.entity, not served by the Maven
 * registry): how the update prompt looks, as set on the update builder.
 */
package com.xuexiang.xupdate.entity;

public class PromptEntity {

    private int topResId;
    private int themeColor;
    private int buttonTextColor;
    private boolean supportBackgroundUpdate;

    public int getTopResId() {
        return topResId;
    }

    public void setTopResId(int topResId) {
        this.topResId = topResId;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }

    public void setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
    }
}
