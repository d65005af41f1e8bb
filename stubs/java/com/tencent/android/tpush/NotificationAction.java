/*
 * Stands in for TPNS push's NotificationAction (com.tencent.android.tpush, not served by the Maven
 * registry): the action kind of a clicked notification.
 */
package com.tencent.android.tpush;

public enum NotificationAction {
    intent;

    public int getType() {
        return ordinal();
    }
}
