/*
 * Stands in for TPNS push's XGPushRegisterResult (com.tencent.android.tpush, not served by the Maven registry).
 * The app reads nothing from it, so the type is all it needs.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
