/*
 * Runs speech-recognition jobs, either blocking or on the executor that AsyncAbsService supplies.
 * Most recognition paths first call writeRequest: when no media URL is set, it uploads the local
 * audio file through the S3-backed OSService and stores the returned URL on the request. postTask
 * then posts the request as JSON through NorleTiaClient to get a task id. ScheduleManager turns
 * that id into an AsrResult, either into a callback or as a return value bounded by a timeout in
 * milliseconds.
 */
package com.norletia.cloud.asr.service;

import android.text.TextUtils;

import com.norletia.cloud.asr.NorleTiaLog;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.model.CloudPageResp;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.model.PageResult;
import com.norletia.cloud.asr.model.asr.AsrMedialListRequest;
import com.norletia.cloud.asr.model.asr.AsrRequest;
import com.norletia.cloud.asr.model.asr.AsrResult;
import com.norletia.cloud.asr.model.asr.MediaTaskMo;
import com.norletia.cloud.asr.task.ScheduleManager;
import com.norletia.cloud.asr.utils.ZAssert;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.util.Date;

public class AbcAsrServiceImpl extends AsyncAbsService implements AsrService {

    private static final String TAG = "AbcAsrServiceImpl";

    private final NorleTiaClient norleTiaClient;
    private final ScheduleManager scheduleManager;
    /**
     * Built in the constructor from the same user info; only writeRequest uses it.
     */
    private OSService osService;

    public AbcAsrServiceImpl(NorleTiaUserInfo clientConfig, NorleTiaClient norleTiaClient) {
        this.norleTiaClient = norleTiaClient;
        this.osService = new NorleTiaS3ServiceImpl(clientConfig);
        this.scheduleManager = new ScheduleManager();
    }

    /**
     * 创建一个语音识别任务
     */
    private String postTask(AsrRequest submitArgs) throws NorleTiaClientException {
        // The whole AsrRequest is serialized as the JSON body, and the reply is parsed into a
        // CloudResp that wraps a TaskPostResult.
        CloudResp<TaskPostResult> resp = norleTiaClient
                .postJson(submitArgs, new TypeReference<CloudResp<TaskPostResult>>(TaskPostResult.class) {
                });
        // The server's success flag is checked, with its code and message, before the task id is
        // read from the data payload.
        ZAssert.isTrue(resp.getSuccess(), SimpleResultMessage.create(resp.getCode(), resp.getMsg()));
        return resp.getData().getTaskId();
    }

    @Override
    public String createRecognizeTask(AsrRequest submitArgs) throws NorleTiaClientException {
        // This variant does not call writeRequest, so a local audioFile is not uploaded; only the
        // fields already on the request are posted.
        return postTask(submitArgs);
    }


    /**
     * Acts only when mediaUrl is empty and audioFile is set. If both are set, the given URL is
     * used and nothing is uploaded. The request is changed in place so that postTask later
     * serializes the new URL.
     */
    private void writeRequest(AsrRequest submitArgs) {
        if (TextUtils.isEmpty(submitArgs.getMediaUrl()) && !TextUtils.isEmpty(submitArgs.getAudioFile())) {
            NorleTiaLog.info(TAG, String.format("文件上传 %s", submitArgs.getAudioFile()));
            // 如果用户没有指定url 地址，那么默认将本地文件上传并使用其地址
            String url = osService.uploadFile(new File(submitArgs.getAudioFile()));
            NorleTiaLog.info(TAG, String.format("文件上传成功 %s", url));
            submitArgs.setMediaUrl(url);
        }
    }

    @Override
    public void createRecognizeTask(AsrRequest submitArgs, NorleTiaCallBack<String> cb) {
        // The caller returns at once, and the callback fires on an executor thread. The upload
        // must come before postTask, or the posted request would carry no media URL.
        getExecutorService().submit(() -> {
            try {
                // 写入 Audio
                writeRequest(submitArgs);
                cb.onSuccess(postTask(submitArgs));
            } catch (NorleTiaClientException e) {
                cb.onError(e, e.getMessage());
            } catch (RuntimeException e) {
                // the upload to storage fails with runtime errors
                cb.onError(wrapRuntime(e), e.getMessage());
            }
        });
    }


    @Override
    public void recognize(AsrRequest request, final NorleTiaCallBack<AsrResult> cb) {
        // On success the callback gets the AsrResult from ScheduleManager, not the task id. An
        // upload or submit failure goes to onError before any result is fetched.
        getExecutorService().submit(() -> {
            try {
                // 写入请求
                writeRequest(request);
                // 提交任务
                String taskId = postTask(request);
                // 拿到结果
                scheduleManager.getTaskResult(norleTiaClient, taskId, new Date(), cb);
            } catch (NorleTiaClientException e) {
                cb.onError(e, e.getMessage());
            } catch (RuntimeException e) {
                // the upload to storage fails with runtime errors
                cb.onError(wrapRuntime(e), e.getMessage());
            }
        });
    }

    @Override
    public void getMediaList(AsrMedialListRequest request, NorleTiaCallBack<PageResult<MediaTaskMo>> cb) {
        getExecutorService().submit(() -> {
            try {
                // Request fields become query parameters in NorleTiaClient.get, and progress has
                // already checked the success flag of any JSON body.
                CloudPageResp<MediaTaskMo> response =
                        norleTiaClient.get(request, new TypeReference<CloudPageResp<MediaTaskMo>>(MediaTaskMo.class) {
                        });
                cb.onSuccess(response.getData());
            } catch (NorleTiaClientException e) {
                cb.onError(e, e.getMessage());
            } catch (RuntimeException e) {
                cb.onError(wrapRuntime(e), e.getMessage());
            }
        });
    }

    @Override
    public void getRecognizeResultByTaskId(String taskId, NorleTiaCallBack<AsrResult> cb) {
        getExecutorService().submit(() -> {
            try {
                // A fixed 30-second limit goes to the timed overload, which turns it into 30000
                // ms.
                cb.onSuccess(getRecognizeResultByTaskId(taskId, 30));
            } catch (NorleTiaClientException e) {
                cb.onError(e, e.getMessage());
            }
        });
    }

    @Override
    public AsrResult getRecognizeResultByTaskId(String taskId, long timeOutSecond) throws NorleTiaClientException {
        // Seconds become milliseconds: a timeOutSecond of 30 gives 30000. The current Date goes in
        // with the task id.
        return scheduleManager.getTaskResult(norleTiaClient, taskId, new Date(), timeOutSecond * 1000).getAsrResult();
    }

    @Override
    public AsrResult recognizeSync(AsrRequest submitArgs) throws NorleTiaClientException {
        // A timeout of 0 passes 0 ms; ScheduleManager decides what that means.
        return recognizeSync(submitArgs, 0);
    }

    @Override
    public AsrResult recognizeSync(AsrRequest submitArgs, long timeout) throws NorleTiaClientException {
        try {
            // Upload failures are passed through wrapRuntime, so they come back in the same form
            // as the async paths report them.
            writeRequest(submitArgs);
        } catch (RuntimeException e) {
            // the upload to storage fails with runtime errors
            throw wrapRuntime(e);
        }
        String taskId = postTask(submitArgs);
        // Same seconds-to-milliseconds conversion as the timed lookup: a timeout of 5 becomes
        // 5000.
        return scheduleManager.getTaskResult(norleTiaClient, taskId, new Date(), timeout * 1000).getAsrResult();
    }

    @Override
    public String threadName() {
        // The label service returns "nlp" and the storage service returns "s3".
        return "asr";
    }

    /**
     * fastjson fills taskId from the reply's "task_id" field through the JSONField annotation.
     */
    public static class TaskPostResult {

        // 任务id
        @JSONField(name = "task_id")
        private String taskId;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

}
