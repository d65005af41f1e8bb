/*
 * Holds the platform host name in a static field that callers can reassign at runtime.
 */
package com.norletia.cloud.asr.cons;

public class NorleTiaCons {

    // 平台域名
    public static String ENDPOINT = "asr.cloud.example";

}
