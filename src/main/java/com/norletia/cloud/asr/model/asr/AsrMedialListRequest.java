/*
 * Describes a paged request for the list of recognition tasks: page number and size go to the
 * PageRequest superclass, the path is fixed, and version and endpoint are looked up by passing
 * this request to RequestResolver.
 */
package com.norletia.cloud.asr.model.asr;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.PageRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class AsrMedialListRequest extends PageRequest implements NorleTiaRequest {

    public AsrMedialListRequest(Integer pageNum, Integer pageSize) {
        super(pageNum, pageSize);
    }

    @Override
    public String path() {
        return "/asr/v1/recognize/list";
    }

    @Override
    public String version() {
        return RequestResolver.resolveVersion(this);
    }

    @Override
    public String endpoint() {
        return RequestResolver.resolveEndpoint(this);
    }
}
