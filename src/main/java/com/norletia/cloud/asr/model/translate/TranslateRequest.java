/*
 * Carries one text plus its source and target language codes for a translation call, set through
 * setters that return the same instance so calls can chain. The fixed path and version, along with
 * the endpoint taken from RequestResolver, supply the address parts that NorleTiaRequest asks for.
 */
package com.norletia.cloud.asr.model.translate;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class TranslateRequest implements NorleTiaRequest {
    private String from;

    private String text;

    private String to;

    public String getFrom() {
        return this.from;
    }

    public String getText() {
        return this.text;
    }

    public String getTo() {
        return this.to;
    }

    public TranslateRequest setFrom(final String from) {
        this.from = from;
        return this;
    }

    public TranslateRequest setText(final String text) {
        this.text = text;
        return this;
    }

    public TranslateRequest setTo(final String to) {
        this.to = to;
        return this;
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }

    @Override
    public String path() {
        return "/ai/v1/translate";
    }

    @Override
    public String version() {
        // Returns the literal v1 rather than asking RequestResolver, so this value does not vary
        // with the resolver.
        return "v1";
    }
}
