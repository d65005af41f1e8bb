package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;

/**
 * Adds no members; RegisterVoiceByFileRequest implements it, RegisterVoiceRequest does not.
 */
public interface IRegisterVoice extends NorleTiaRequest {
}
