/*
 * Stands in for TPNS push's XGPushClickedResult (com.tencent.android.tpush, not served by the Maven
 * registry): what a clicked notification asks for.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private int notificationActionType;
    private String activityName;

    public XGPushClickedResult(int notificationActionType, String activityName) {
        this.notificationActionType = notificationActionType;
        this.activityName = activityName;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getActivityName() {
        return activityName;
    }
}
