/*
 * Sets up one shared login context and hands out service objects built on it. The constructor
 * creates a credential provider, a NorleTiaUserInfo from the two ids and an HTTP config from the
 * audio-recognize connect, read and write timeouts in NorleTiaClientConfiguration, then wraps all
 * three in one NorleTiaClient. Each getter creates its service on the first call, stores it in a
 * field and returns that same object on later calls. release shuts down whichever services have
 * been created.
 */
package com.norletia.cloud.asr;

import com.norletia.cloud.asr.config.NorleTiaClientConfiguration;
import com.norletia.cloud.asr.config.NorleTiaHttpConfig;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.service.AbcAsrServiceImpl;
import com.norletia.cloud.asr.service.NorleTiaClient;
import com.norletia.cloud.asr.service.NorleTiaCredentialProviderImpl;
import com.norletia.cloud.asr.service.NorleTiaLabelServiceImpl;
import com.norletia.cloud.asr.service.NorleTiaTTSServiceImpl;
import com.norletia.cloud.asr.service.NorleTiaTranslateServiceImpl;
import com.norletia.cloud.asr.service.NorleTiaVoicePrintServiceImpl;
import com.norletia.cloud.asr.service.AsrService;
import com.norletia.cloud.asr.service.LabelService;
import com.norletia.cloud.asr.service.RealtimeServiceImpl;
import com.norletia.cloud.asr.service.TTSService;
import com.norletia.cloud.asr.service.TranslateService;
import com.norletia.cloud.asr.service.VoicePrintService;

/**
 * Builds each cloud service lazily on first request. Every service except the realtime one shares
 * a single NorleTiaClient.
 */
public class NorleTiaAiClient {
    /**
     * Kept after construction because createRealtimeService builds its own NorleTiaUserInfo from
     * appId and secreteId.
     */
    private String appId; /**您的appid*/
    private String secreteId; /**您的secid*/
    private AsrService asrService;
    private TTSService ttsService;
    private RealtimeService realtimeService;
    private LabelService labelService;
    private TranslateService translateService;
    private VoicePrintService voicePrintService;

    /**
     * Shared by norleTiaClient and the realtime service, which receives this provider directly.
     */
    private NorleTiaCredentialProviderImpl norleTiaCredentialProvider;
    private NorleTiaUserInfo norleTiaUserInfo;
    private NorleTiaHttpConfig httpConfig;
    private NorleTiaClient norleTiaClient;

    /**
     * The order matters: the provider, user info and HTTP config must exist before norleTiaClient
     * is built from all three.
     */
    public NorleTiaAiClient(String appID, String secretID){
        this.appId = appID;
        this.secreteId = secretID;
        norleTiaCredentialProvider = new NorleTiaCredentialProviderImpl();
        norleTiaUserInfo = new NorleTiaUserInfo(appID, secretID);
        httpConfig = new NorleTiaHttpConfig(NorleTiaClientConfiguration.getAudioRecognizeConnectTimeout(),
                NorleTiaClientConfiguration.getAudioRecognizeReadTimeout(),
                NorleTiaClientConfiguration.getAudioRecognizeWriteTimeout());
        norleTiaClient = new NorleTiaClient(norleTiaUserInfo, httpConfig, norleTiaCredentialProvider);
    }

    private void createAsrService(){
        // The ASR service is the only one here that receives both the user info and the shared
        // client.
        asrService = new AbcAsrServiceImpl(norleTiaUserInfo, norleTiaClient);
    }

    private void createRealtimeService(){
        // Uses a separate NorleTiaUserInfo built from the same ids, and the shared credential
        // provider instead of norleTiaClient.
        realtimeService = new RealtimeServiceImpl(new NorleTiaUserInfo(appId, secreteId), norleTiaCredentialProvider);
    }

    private void createTTSService(){
        ttsService = new NorleTiaTTSServiceImpl(norleTiaClient);
    }

    /**
     * Synchronized on this client, so two threads making the first call at the same moment still
     * get one ASR instance.
     */
    public synchronized AsrService getAsrService() {
        if (asrService == null) {
            createAsrService();
        }
        return asrService;
    }

    public LabelService getLabelService() {
        if(labelService == null){
            labelService = new NorleTiaLabelServiceImpl(norleTiaClient);
        }
        return labelService;
    }

    public RealtimeService getRealtimeService() {
        if (realtimeService == null) {
            createRealtimeService();
        }
        return realtimeService;
    }

    public synchronized TTSService getTTSService(){
        if(ttsService == null){
            createTTSService();
        }
        return ttsService;
    }

    public synchronized TranslateService getTranslateService(){
        if(translateService == null){
            translateService = new NorleTiaTranslateServiceImpl(norleTiaClient);
        }
        return translateService;
    }

    public VoicePrintService getVoicePrintService() {
        if(voicePrintService == null){
            voicePrintService = new NorleTiaVoicePrintServiceImpl(norleTiaClient);
        }
        return voicePrintService;
    }

    /**
     * Calls release on each of the TTS, ASR, realtime, label and voice-print services that are
     * non-null. The fields are not reset to null, so a later getter returns the released object
     * instead of building a new one.
     */
    public void release() {
        if(ttsService != null)
            ttsService.release();
        if(asrService != null) {
            asrService.release();
        }
        if(realtimeService != null) {
            realtimeService.release();
        }
        if(labelService != null) {
            labelService.release();
        }
        if(voicePrintService != null){
            voicePrintService.release();
        }
    }
}
