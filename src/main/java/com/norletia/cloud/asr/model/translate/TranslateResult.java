/*
 * Holds a source string and its translated target; src has only a getter, while target has a
 * setter that returns nothing.
 */
package com.norletia.cloud.asr.model.translate;

public class TranslateResult {
    private String src;

    private String target;

    public String getSrc() {
        return this.src;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(final String target) {
        this.target = target;
    }
}
