/*
 * Runs one recognition pass: start() pulls PCM from the data source on the caller's thread, hands
 * each raw read to the recognizer listener, and packs reads into fixed slices of sliceTime
 * milliseconds. Each full slice gets a volume level, adds to or resets the silence count, and then
 * goes to the buffer listener, whose false return ends the loop. stop() only sets a volatile flag,
 * so another thread can end the loop, which checks it before each read. The three listeners are
 * plain fields set before start(); the recognizer and buffer listeners are called without a null
 * check.
 */
package com.norletia.cloud.asr.task;

import com.norletia.cloud.asr.exception.ClientExceptionType;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.listener.AudioRecognizeStateListener;
import com.norletia.cloud.asr.model.AudioPcmData;
import com.norletia.cloud.asr.source.PcmAudioDataSource;

import java.util.Arrays;

/**
 * Reads 16 kHz mono 16-bit PCM from the data source, cuts it into slices of sliceTime, measures
 * their volume and watches for silence. Times are milliseconds of audio, except the audio flow
 * timeout, which is wall time without data.
 */
public class AudioRecognizer {

    /**
     * 16000 samples a second at 2 bytes each is 32 bytes per millisecond of audio.
     */
    private static final int BYTES_PER_MS = 16000 * 2 / 1000;
    // a slice below this level (dB of the RMS) is silence
    private static final double SILENT_DB = 40;
    /**
     * Full-scale RMS in dB: 20 * log10(32767) is about 90.3, so onVolume scales a slice's dB to
     * roughly 0 to 100.
     */
    private static final double MAX_DB = 90.3;

    /**
     * Wall-clock milliseconds of back-to-back empty reads before the run ends in onError.
     */
    private final int audioFlowSilenceTimeOut;
    /**
     * Least audio time between onVolume calls; slices in between get no volume callback.
     */
    private final int minVolumeCallbackTime;
    /**
     * Continuous silent audio, in milliseconds, that fires onSilentDetectTimeOut.
     */
    private final int silentDetectTimeOut;
    /**
     * A slice holds sliceTime * 32 bytes; for example, 40 ms is 1280 bytes.
     */
    private final int sliceTime;
    private final boolean silentDetectTimeOutAutoStop;
    private final PcmAudioDataSource pcmAudioDataSource;

    private AudioRecognizerListener audioRecognizerListener;
    private AudioRecognizeBufferListener audioRecognizeBufferListener;
    private AudioRecognizeStateListener audioRecognizeStateListener;
    /**
     * Volatile so that a stop() from another thread is seen by the reading loop, which also sets
     * it itself.
     */
    private volatile boolean stopped = false;

    private AudioRecognizer(Builder builder) {
        this.audioFlowSilenceTimeOut = builder.audioFlowSilenceTimeOut;
        this.minVolumeCallbackTime = builder.minVolumeCallbackTime;
        this.silentDetectTimeOut = builder.silentDetectTimeOut;
        this.sliceTime = builder.sliceTime;
        this.silentDetectTimeOutAutoStop = builder.silentDetectTimeOutAutoStop;
        this.pcmAudioDataSource = builder.pcmAudioDataSource;
    }

    public void setAudioRecognizerListener(AudioRecognizerListener audioRecognizerListener) {
        this.audioRecognizerListener = audioRecognizerListener;
    }

    public void setAudioRecognizeBufferListener(AudioRecognizeBufferListener audioRecognizeBufferListener) {
        this.audioRecognizeBufferListener = audioRecognizeBufferListener;
    }

    /**
     * Only onSilentDetectTimeOut is called on it; it may be null.
     */
    public void setAudioRecognizeStateListener(AudioRecognizeStateListener audioRecognizeStateListener) {
        this.audioRecognizeStateListener = audioRecognizeStateListener;
    }

    /**
     * Reads on the calling thread until stop(), the end of the source (read returns -1), a slice
     * the buffer listener refuses, or the silence auto stop; then onFinish. A source that fails to
     * start, or gives no data for audioFlowSilenceTimeOut, ends in onError instead.
     */
    public void start() {
        try {
            pcmAudioDataSource.start();
        } catch (NorleTiaClientException e) {
            audioRecognizerListener.onError(e);
            return;
        }
        audioRecognizerListener.onStart();
        int sliceSize = sliceTime * BYTES_PER_MS;
        byte[] buffer = new byte[sliceSize];
        byte[] slice = new byte[sliceSize];
        int filled = 0;
        long audioTime = 0;
        // Starting one interval back makes the first full slice report its volume: with
        // minVolumeCallbackTime 100 and sliceTime 40, 40 minus -100 is 140, which is at least 100.
        long lastVolumeTime = -minVolumeCallbackTime;
        long silentTime = 0;
        long lastDataTime = System.currentTimeMillis();
        while (!stopped) {
            // Asking only for the bytes the slice still lacks keeps a read from overrunning it;
            // each read lands at the start of buffer and is then copied after filled.
            int length = pcmAudioDataSource.read(buffer, sliceSize - filled);
            if (length < 0) {
                break;
            }
            // An empty read polls again every 10 ms until audioFlowSilenceTimeOut of wall time has
            // passed since the last data; then the source is stopped and onError ends the run
            // without onFinish, dropping any partial slice.
            if (length == 0) {
                if (System.currentTimeMillis() - lastDataTime > audioFlowSilenceTimeOut) {
                    pcmAudioDataSource.stop();
                    audioRecognizerListener.onError(new NorleTiaClientException(ClientExceptionType.AUDIO_SOURCE_DATA_NULL));
                    return;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop the way stop() does, so the partial slice is
                    // still sent and onFinish is called.
                    break;
                }
                continue;
            }
            lastDataTime = System.currentTimeMillis();
            // The listener sees every raw read as it arrives; buffer is overwritten by the next
            // read, and only its first length bytes are new.
            audioRecognizerListener.audioDatas(buffer, length);
            System.arraycopy(buffer, 0, slice, filled, length);
            filled += length;
            if (filled < sliceSize) {
                continue;
            }
            // Audio time advances in whole slices only, so volume and silence timing follow the
            // amount of audio read, not the clock.
            audioTime += sliceTime;
            double db = decibel(slice, filled);
            if (audioTime - lastVolumeTime >= minVolumeCallbackTime) {
                lastVolumeTime = audioTime;
                audioRecognizerListener.onVolume((float) (db * 100 / MAX_DB));
            }
            // Any slice at or above SILENT_DB resets the count; for example, sliceTime 40 and
            // silentDetectTimeOut 1000 need 25 silent slices in a row.
            silentTime = db < SILENT_DB ? silentTime + sliceTime : 0;
            if (silentTime >= silentDetectTimeOut) {
                // After the callback, another full timeout of silence is needed before it fires
                // again.
                silentTime = 0;
                if (audioRecognizeStateListener != null) {
                    audioRecognizeStateListener.onSilentDetectTimeOut();
                }
                if (silentDetectTimeOutAutoStop) {
                    // The slice that reached the timeout is still delivered below; the loop ends
                    // before the next read.
                    stopped = true;
                }
            }
            if (!audioRecognizeBufferListener.onSliceComplete(new AudioPcmData(slice))) {
                stopped = true;
            }
            // Each slice gets a new array, so the next reads do not write into the one just given
            // to AudioPcmData.
            slice = new byte[sliceSize];
            filled = 0;
        }
        // A partial slice left at the end is delivered trimmed to its bytes, without a volume or
        // silence check, and its return value is not used.
        if (filled > 0) {
            audioRecognizeBufferListener.onSliceComplete(new AudioPcmData(Arrays.copyOf(slice, filled)));
        }
        pcmAudioDataSource.stop();
        audioRecognizerListener.onFinish();
    }

    public void stop() {
        stopped = true;
    }

    /**
     * dB of the RMS of little-endian 16-bit samples: 0 for silence, about 90 at full scale.
     */
    private static double decibel(byte[] pcm, int length) {
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // Little-endian: the low byte is masked to 0..255 while the high byte keeps its sign,
            // so the short ranges from -32768 to 32767; an odd trailing byte is skipped.
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        // Dividing by at least 1 keeps a slice shorter than two bytes from dividing by zero.
        double rms = Math.sqrt(sum / Math.max(1, length / 2));
        // RMS below 1 maps to 0 rather than a negative or infinite log; RMS 100 gives exactly 40
        // dB, which is not below SILENT_DB.
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }

    /**
     * Settings left unset stay 0, false or null; build() copies them without checks.
     */
    public static class Builder {
        private int audioFlowSilenceTimeOut;
        private int minVolumeCallbackTime;
        private int silentDetectTimeOut;
        private int sliceTime;
        private boolean silentDetectTimeOutAutoStop;
        private PcmAudioDataSource pcmAudioDataSource;

        public Builder audioFlowSilenceTimeOut(int audioFlowSilenceTimeOut) {
            this.audioFlowSilenceTimeOut = audioFlowSilenceTimeOut;
            return this;
        }

        public Builder minVolumeCallbackTime(int minVolumeCallbackTime) {
            this.minVolumeCallbackTime = minVolumeCallbackTime;
            return this;
        }

        public Builder silentDetectTimeOut(int silentDetectTimeOut) {
            this.silentDetectTimeOut = silentDetectTimeOut;
            return this;
        }

        public Builder sliceTime(int sliceTime) {
            this.sliceTime = sliceTime;
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean silentDetectTimeOutAutoStop) {
            this.silentDetectTimeOutAutoStop = silentDetectTimeOutAutoStop;
            return this;
        }

        public Builder pcmAudioDataSource(PcmAudioDataSource pcmAudioDataSource) {
            this.pcmAudioDataSource = pcmAudioDataSource;
            return this;
        }

        public AudioRecognizer build() {
            return new AudioRecognizer(this);
        }
    }
}
