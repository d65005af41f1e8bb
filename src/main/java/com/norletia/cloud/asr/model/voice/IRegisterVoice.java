package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;

/**
 * Adds no members; RegisterVoiceByFileRequest and RegisterVoiceRequest implement it.
 */
public interface IRegisterVoice extends NorleTiaRequest {
}
