/*
 * Supplies 16 kHz mono 16-bit PCM from the Android microphone through AudioRecord. start creates
 * and starts a recorder, read copies bytes from it, and stop stops and releases it. A static
 * recording flag, shared by all instances, makes any start throw while a recording is active.
 */
package com.norletia.cloud.asr.source;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.norletia.cloud.asr.NorleTiaLog;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.ClientExceptionType;

public class AudioRecordDataSource implements PcmAudioDataSource {

    private AudioRecord audioRecord;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int sampleRate = 16000;
    private int channel = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize;
    private String TAG = AudioRecordDataSource.class.getName();
    /**
     * Static and volatile, so the flag spans instances and reads see the latest value without
     * locking.
     */
    private static volatile boolean recording = false;

    public AudioRecordDataSource() {
        // getMinBufferSize reports errors as negative codes, which stay negative when doubled, so
        // the check below catches them.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat) * 2;
        if (bufferSize < 0) {
            bufferSize = 0;
            NorleTiaLog.warn(TAG, "AudioRecord.getMinBufferSize error");
        }
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getChannel() {
        return channel;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int read(byte[] b, int length) {
        // read is not synchronized, so the field is copied once; a concurrent stop nulling it
        // cannot cause a null dereference here, and -1 means no recorder.
        AudioRecord record = audioRecord;
        return record == null ? -1 : record.read(b, 0, length);
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized void start() throws NorleTiaClientException {
        if (recording) {
            throw new NorleTiaClientException(ClientExceptionType.AUDIO_RECORD_MULTIPLE_START);
        }
        // On Android 10 (Q) only, VOICE_COMMUNICATION replaces audioSource.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
             audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channel, audioFormat, bufferSize);
        }else{
             audioRecord = new AudioRecord(audioSource, sampleRate, channel, audioFormat, bufferSize);
        }
        // On a failed init the native recorder is released and recording stays false, so start can
        // be tried again.
        if(audioRecord.getState()!= AudioRecord.STATE_INITIALIZED){
            audioRecord.release();
            audioRecord = null;
            throw new NorleTiaClientException(ClientExceptionType.AUDIO_RECORD_INIT_FAILED);
        }
        if (recording || audioRecord == null
                || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new NorleTiaClientException(ClientExceptionType.AUDIO_RECORD_START_FAILED);
        }
        // Set before startRecording and reset if it throws IllegalStateException, which also
        // releases and clears the recorder.
        recording = true;
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            recording = false;
            audioRecord.release();
            audioRecord = null;
            throw new NorleTiaClientException(ClientExceptionType.AUDIO_RECORD_START_FAILED);
        }
    }

    @Override
    public synchronized void stop() {
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
        // Cleared even when start never ran or failed, which also lets any other instance start.
        audioRecord = null;
        recording = false;
    }

}
