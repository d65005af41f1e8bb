// Stand-in for com.tencent.beacon.event.open.BeaconEvent of Tencent Beacon (not served): one event to report,
// built by BeaconTracker.report2. The stand-in SDK sends nothing, so the event keeps nothing.
package com.tencent.beacon.event.open;

import java.util.Map;

public final class BeaconEvent {

    private BeaconEvent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder withAppKey(String appKey) {
            return this;
        }

        public Builder withCode(String code) {
            return this;
        }

        public Builder withType(EventType type) {
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent();
        }
    }
}
