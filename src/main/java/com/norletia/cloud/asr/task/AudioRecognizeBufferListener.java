/*
 * Callback contract receiving one finished slice of PCM audio and answering with a boolean.
 */
package com.norletia.cloud.asr.task;

import com.norletia.cloud.asr.model.AudioPcmData;

public interface AudioRecognizeBufferListener {
    boolean onSliceComplete(AudioPcmData slice);
}
