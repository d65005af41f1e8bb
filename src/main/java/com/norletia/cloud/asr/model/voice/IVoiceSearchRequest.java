/*
 * Adds no members to NorleTiaRequest; VoiceSearchRequest and VoiceSearchRequestByFile implement
 * it, so code can accept either through one type.
 */
package com.norletia.cloud.asr.model.voice;

import com.norletia.cloud.asr.model.NorleTiaRequest;

public interface IVoiceSearchRequest extends NorleTiaRequest {
}
