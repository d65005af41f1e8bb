// Stand-in for com.tencent.beacon.event.open.BeaconConfig of Tencent Beacon (not served): the reporting settings
// that BeaconTracker builds and passes to BeaconReport.start. The stand-in SDK sends nothing, so none is kept.
package com.tencent.beacon.event.open;

public final class BeaconConfig {

    private BeaconConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder auditEnable(boolean enable) {
            return this;
        }

        public Builder bidEnable(boolean enable) {
            return this;
        }

        public Builder qmspEnable(boolean enable) {
            return this;
        }

        public Builder pagePathEnable(boolean enable) {
            return this;
        }

        public Builder setNormalPollingTime(long millis) {
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
