/*
 * Describes a request target through its version, endpoint and path strings.
 */
package com.norletia.cloud.asr.model;

public interface NorleTiaRequest {
    String version();

    String endpoint();

    String path();
}
