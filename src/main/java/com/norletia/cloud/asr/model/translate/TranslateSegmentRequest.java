/*
 * Describes a batch translation: one source and target code shared by a list of Value entries,
 * each pairing a tag with a text. Setters return the instance, so a request and each of its values
 * can be built in a chain. Endpoint and version are both taken from RequestResolver, while the
 * path is fixed to the segment route.
 */
package com.norletia.cloud.asr.model.translate;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

import java.util.List;

public class TranslateSegmentRequest implements NorleTiaRequest {
    private String from;

    private String to;

    /**
     * Stored by reference exactly as passed to setValues, and null until that call.
     */
    private List<Value> values;

    public String getFrom() {
        return this.from;
    }

    public String getTo() {
        return this.to;
    }

    public List<Value> getValues() {
        return this.values;
    }

    public TranslateSegmentRequest setFrom(final String from) {
        this.from = from;
        return this;
    }

    public TranslateSegmentRequest setTo(final String to) {
        this.to = to;
        return this;
    }

    public TranslateSegmentRequest setValues(final List<Value> values) {
        this.values = values;
        return this;
    }

    /**
     * One entry of the batch, a tag beside the text to translate; both stay null until their
     * setters are called.
     */
    public static class Value {
        private String tag;

        private String text;

        public String getTag() {
            return this.tag;
        }

        public String getText() {
            return this.text;
        }

        public Value setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public Value setText(final String text) {
            this.text = text;
            return this;
        }
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/translate/segment";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }
}
