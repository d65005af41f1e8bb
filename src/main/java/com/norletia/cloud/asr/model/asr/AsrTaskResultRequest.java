/*
 * Asks for the result of one recognition task by its task id on a fixed path, with version and
 * endpoint delegated to RequestResolver on this instance.
 */
package com.norletia.cloud.asr.model.asr;

import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.RequestResolver;

public class AsrTaskResultRequest implements NorleTiaRequest {

    private String taskId;


    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns this so the id can be set inline, as in new AsrTaskResultRequest().setTaskId(id).
     */
    public AsrTaskResultRequest setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public String path() {
        return "/asr/v1/recognize/result";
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
