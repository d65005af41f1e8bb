/*
 * Holds fixed int identifiers for three XML resources, with values rising in name order.
 */
package com.norletia.voiceprint;

public final class R$xml {
    public static final int backup_rules = 2132082688;
    public static final int data_extraction_rules = 2132082689;
    public static final int filepaths = 2132082690;

    private R$xml() {
    }
}
