// Stand-in for com.tencent.beacon.event.open.EventType of Tencent Beacon (not served): the kind of a reported
// event; BeaconTracker uses NORMAL.
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL
}
