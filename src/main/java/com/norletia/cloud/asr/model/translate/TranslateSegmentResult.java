/*
 * Holds the outcome of a segment translation: a model name and a list of Result entries, each with
 * the original text, its tag and the translated text. The only constructor takes both fields, and
 * the chaining setters can replace either of them afterwards.
 */
package com.norletia.cloud.asr.model.translate;

import java.util.List;

public class TranslateSegmentResult {
    private String model;

    /**
     * Stored by reference as given to the constructor or setResults, so it is null if null was
     * passed.
     */
    private List<Result> results;

    public TranslateSegmentResult(String model, List<Result> results) {
        this.model = model;
        this.results = results;
    }

    public String getModel() {
        return this.model;
    }

    public List<Result> getResults() {
        return this.results;
    }

    public TranslateSegmentResult setModel(final String model) {
        this.model = model;
        return this;
    }

    public TranslateSegmentResult setResults(final List<Result> results) {
        this.results = results;
        return this;
    }

    /**
     * One translated entry: orgText is the input text and translateResult the output, with the tag
     * carried alongside them; all three start null.
     */
    public static class Result {
        private String orgText;

        private String tag;

        private String translateResult;

        public String getOrgText() {
            return this.orgText;
        }

        public String getTag() {
            return this.tag;
        }

        public String getTranslateResult() {
            return this.translateResult;
        }

        public Result setOrgText(final String orgText) {
            this.orgText = orgText;
            return this;
        }

        public Result setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public Result setTranslateResult(final String translateResult) {
            this.translateResult = translateResult;
            return this;
        }
    }
}
