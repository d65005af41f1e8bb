/*
 * Audio source that is started, read into caller buffers, then stopped.
 */
package com.norletia.cloud.asr.source;

import com.norletia.cloud.asr.exception.NorleTiaClientException;

public interface PcmAudioDataSource {
    void start() throws NorleTiaClientException;
    void stop();
    int  read(byte[] b, int length);
}
