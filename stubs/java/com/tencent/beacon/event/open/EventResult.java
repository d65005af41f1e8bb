// Stand-in for com.tencent.beacon.event.open.EventResult of Tencent Beacon (not served): what BeaconReport.report
// gives back, whose fields BeaconTracker logs.
package com.tencent.beacon.event.open;

public final class EventResult {
    public final long eventID;
    public final int errorCode;
    public final String errMsg;

    EventResult(long eventID, int errorCode, String errMsg) {
        this.eventID = eventID;
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }
}
