// Stand-in for com.tencent.beacon.event.open.BeaconReport of Tencent Beacon (not served): the reporting SDK that
// BeaconTracker starts and reports to. It sends nothing anywhere: each reported event gets the next id and no error.
package com.tencent.beacon.event.open;

import android.content.Context;

public final class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();
    private long lastEventId;

    private BeaconReport() {
    }

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setLogAble(boolean logAble) {
    }

    public void setCollectProcessInfo(boolean collect) {
    }

    public void start(Context context, String appKey, BeaconConfig config) {
    }

    public synchronized EventResult report(BeaconEvent event) {
        return new EventResult(++lastEventId, 0, "");
    }
}
