/*
 * Calls the voiceprint endpoints through the NorleTiaClient given at construction. Deleting a
 * voice and cleaning both go through delMapping and report only the success flag. Listing posts
 * JSON and turns the returned array into VoiceResult objects. Registering and searching have
 * blocking forms that the callbacks reach through wrapThread. The methods that skip wrapThread
 * submit their own task to the same inherited pool and route failures the same way: client errors
 * as they are, runtime errors wrapped by wrapRuntime.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.model.voice.CleanRequest;
import com.norletia.cloud.asr.model.voice.DeleteVoiceRequest;
import com.norletia.cloud.asr.model.voice.IRegisterVoice;
import com.norletia.cloud.asr.model.voice.IVoiceSearchRequest;
import com.norletia.cloud.asr.model.voice.RegisterVoiceByFileRequest;
import com.norletia.cloud.asr.model.voice.VoiceListRequest;
import com.norletia.cloud.asr.model.voice.VoiceResult;
import com.norletia.cloud.asr.utils.ZAssert;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class NorleTiaVoicePrintServiceImpl extends AsyncAbsService implements VoicePrintService {

    private NorleTiaClient norleTiaClient;

    public NorleTiaVoicePrintServiceImpl(NorleTiaClient norleTiaClient) {
        this.norleTiaClient = norleTiaClient;
    }

    /**
     * The result is the server's success flag. A false flag arrives through onSuccess(false); an
     * exception goes to onError.
     */
    @Override
    public void clean(NorleTiaCallBack<Boolean> callBack) {
        getExecutorService().submit(() -> {
            try {
                // A new CleanRequest is sent each time; the response data is ignored and only the
                // flag reaches onSuccess.
                callBack.onSuccess(norleTiaClient.delMapping(new CleanRequest(), new TypeReference<CloudResp<String>>() {
                }).getSuccess());
            } catch (NorleTiaClientException e) {
                if (callBack != null) {
                    callBack.onError(e, e.getMessage());
                }
            } catch (RuntimeException e) {
                if (callBack != null) {
                    callBack.onError(wrapRuntime(e), e.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteVoice(DeleteVoiceRequest request, NorleTiaCallBack<Boolean> callBack) {
        getExecutorService().submit(() -> {
            try {
                // Like clean, a false flag reaches onSuccess(false), and only exceptions reach
                // onError.
                callBack.onSuccess(norleTiaClient.delMapping(request, new TypeReference<CloudResp<String>>() {
                }).getSuccess());
            } catch (NorleTiaClientException e) {
                if (callBack != null) {
                    callBack.onError(e, e.getMessage());
                }
            } catch (RuntimeException e) {
                if (callBack != null) {
                    callBack.onError(wrapRuntime(e), e.getMessage());
                }
            }
        });
    }


    @Override
    public void list(VoiceListRequest request, NorleTiaCallBack<List<VoiceResult>> callBack) {
        getExecutorService().submit(() -> {
            try {
                CloudResp<JSONArray> cloudResp = norleTiaClient.postJson(request, new TypeReference<CloudResp<JSONArray>>(JSONArray.class) {
                });
                // Only the data is read, not the success flag, and null data gives the callback an
                // empty list.
                JSONArray array = cloudResp.getData();
                if (array != null) {
                    // toJavaList converts each array element to a VoiceResult.
                    callBack.onSuccess(array.toJavaList(VoiceResult.class));
                } else {
                    callBack.onSuccess(new ArrayList<>());
                }
            } catch (NorleTiaClientException e) {
                callBack.onError(e, e.getMessage());
            } catch (RuntimeException e) {
                // A fastjson conversion error is a RuntimeException, so it reaches onError wrapped
                // by wrapRuntime.
                callBack.onError(wrapRuntime(e), e.getMessage());
            }
        });
    }

    @Override
    public void registerVoice(IRegisterVoice request, NorleTiaCallBack<Boolean> callBack) {
        wrapThread(this::registerVoiceSync, request, callBack);
    }

    @Override
    public boolean registerVoiceSync(IRegisterVoice request) throws NorleTiaClientException {

        CloudResp<Object> cloudResp;
        // File-based registration is sent as multipart; any other IRegisterVoice is posted as
        // JSON.
        if (request instanceof RegisterVoiceByFileRequest) {
            cloudResp = norleTiaClient.multipart(request, new TypeReference<CloudResp<Object>>(Object.class) {
            });
        } else {
            cloudResp = norleTiaClient.postJson(request, new TypeReference<CloudResp<Object>>(Object.class) {
            });
        }

        // A false flag throws with the response code and message, so past this point the flag is
        // true and the method either returns true or throws.
        if (!cloudResp.getSuccess()) {
            throw new NorleTiaClientException(SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        }
        return cloudResp.getSuccess();
    }

    @Override
    public void searchVoice(IVoiceSearchRequest request, NorleTiaCallBack<List<VoiceResult>> callBack) {
        wrapThread(this::searchVoiceSync, request, callBack);
    }

    @Override
    public List<VoiceResult> searchVoiceSync(IVoiceSearchRequest request) throws NorleTiaClientException {
        // Every search is sent as multipart, whatever the request type, and the anonymous subclass
        // carries List<VoiceResult> as the data type.
        CloudResp<List<VoiceResult>> cloudResp = norleTiaClient.multipart(request, new TypeReference<CloudResp<List<VoiceResult>>>() {
        });
        ZAssert.isTrue(cloudResp.getSuccess(), SimpleResultMessage.create(cloudResp.getCode(), cloudResp.getMsg()));
        return cloudResp.getData();
    }

    @Override
    public void release() {

    }

    @Override
    public String threadName() {
        // Constant thread name, read by the AsyncAbsService constructor before this class's fields
        // are set.
        return "voice";
    }

}
