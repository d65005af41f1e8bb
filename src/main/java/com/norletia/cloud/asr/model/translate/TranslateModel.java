/*
 * Holds the two language code strings, en and zh, as shared constants for translation requests.
 */
package com.norletia.cloud.asr.model.translate;

public class TranslateModel {
    public final static String EN = "en";
    public final static String ZH = "zh";
}
