/*
 * Stands in for TPNS push's XGPushRegisterResult (com.tencent.android.tpush, not served by the Maven registry):
 * the device's token that a registration gave.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
