// Stand-in for com.tencent.qimei.sdk.QimeiSDK of Tencent Qimei (not served): the device-id SDK whose collection
// switches BeaconTracker turns off. The stand-in collects nothing, so the switches keep no state.
package com.tencent.qimei.sdk;

public final class QimeiSDK {
    private final Strategy strategy = new Strategy();

    private QimeiSDK() {
    }

    public static QimeiSDK getInstance(String appKey) {
        return new QimeiSDK();
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public static final class Strategy {

        public Strategy enableOAID(boolean enable) {
            return this;
        }

        public Strategy enableIMEI(boolean enable) {
            return this;
        }

        public Strategy enableIMSI(boolean enable) {
            return this;
        }

        public Strategy enableAndroidId(boolean enable) {
            return this;
        }

        public Strategy enableMAC(boolean enable) {
            return this;
        }

        public Strategy enableCid(boolean enable) {
            return this;
        }

        public Strategy enableProcessInfo(boolean enable) {
            return this;
        }

        public Strategy enableBuildModel(boolean enable) {
            return this;
        }
    }
}
