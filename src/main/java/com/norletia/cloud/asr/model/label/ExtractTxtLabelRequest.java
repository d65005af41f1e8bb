package com.norletia.cloud.asr.model.label;

import com.norletia.cloud.asr.cons.NorleTiaCons;
import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

/**
 * Text analysis request. Its endpoint is the fixed NorleTiaCons.ENDPOINT instead of being resolved
 * by RequestResolver, but the version is still resolved.
 */
public class ExtractTxtLabelRequest implements NorleTiaRequest {

    private String text;


    public ExtractTxtLabelRequest(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public ExtractTxtLabelRequest setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String path() {
        return "/ai/v1/nlp/analysis/txt";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }

    @Override
    public String endpoint() {
        return NorleTiaCons.ENDPOINT;
    }
}
