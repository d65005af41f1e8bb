package com.norletia.cloud.asr.model;

/**
 * Both methods ignore the argument, so null is accepted.
 */
public final class RequestResolver {
    // Every request uses the fixed API version.
    public static String resolveVersion(NorleTiaRequest request) {
        return "v2";
    }

    // No per-request endpoint override.
    public static String resolveEndpoint(NorleTiaRequest request) {
        return null;
    }
}
