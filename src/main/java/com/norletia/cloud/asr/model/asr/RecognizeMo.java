/*
 * Holds one recognized segment (two long values s and e, the string w, a voice label and voice
 * list, speaker ids and a string-to-string translation map) and makes it Parcelable.
 * readFromParcel must mirror writeToParcel field by field. The map is written as a count followed
 * by key and value pairs, so a null map comes back as an empty HashMap rather than null.
 */
package com.norletia.cloud.asr.model.asr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecognizeMo implements Parcelable {

    private long s;
    private long e;
    private String w;
    private String voice;
    private List<String> voiceList;
    private List<String> spkId;
    private Map<String, String> translate;

    public long getE() {
        return e;
    }

    public long getS() {
        return s;
    }

    public List<String> getSpkId() {
        return spkId;
    }

    public Map<String, String> getTranslate() {
        return translate;
    }

    public String getVoice() {
        return voice;
    }

    public List<String> getVoiceList() {
        return voiceList;
    }

    public String getW() {
        return w;
    }

    public void readFromParcel(Parcel in) {
        s = in.readLong();
        e = in.readLong();
        w = in.readString();
        voice = in.readString();
        // createStringArrayList pairs with writeStringList, and a list written as null reads back
        // as null.
        voiceList = in.createStringArrayList();
        spkId = in.createStringArrayList();
        // The count comes first, then the loop reads that many key and value pairs; a count of 0
        // gives an empty map, never null.
        int size = in.readInt();
        translate = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            translate.put(key, value);
        }
    }

    /**
     * Setters for s, e, translate, voice and w return this, but setSpkId and setVoiceList return
     * void and end a chain.
     */
    public RecognizeMo setE(long e) {
        this.e = e;
        return this;
    }

    public RecognizeMo setS(long s) {
        this.s = s;
        return this;
    }

    public void setSpkId(List<String> spkId) {
        this.spkId = spkId;
    }

    public RecognizeMo setTranslate(Map<String, String> translate) {
        this.translate = translate;
        return this;
    }

    public RecognizeMo setVoice(String voice) {
        this.voice = voice;
        return this;
    }

    public void setVoiceList(List<String> voiceList) {
        this.voiceList = voiceList;
    }

    public RecognizeMo setW(String w) {
        this.w = w;
        return this;
    }

    @Override
    public String toString() {
        // With s = 100, e = 250, voice "A" and w "hi", this gives "[100-250] -> A : hi"; null
        // voice or w print as null.
        return String.format("[%s-%s] -> %s : %s", getS(), getE(), getVoice(), getW());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(s);
        out.writeLong(e);
        out.writeString(w);
        out.writeString(voice);
        out.writeStringList(voiceList);
        out.writeStringList(spkId);
        // a missing translation map is written as an empty one
        out.writeInt(translate == null ? 0 : translate.size());
        // Skipped when the map is null, which matches the 0 count above, so the reader's loop runs
        // zero times.
        if (translate != null) {
            for (Map.Entry<String, String> entry : translate.entrySet()) {
                // Each entry is written as two strings, key then value, the order in which
                // readFromParcel reads each pair back.
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<RecognizeMo> CREATOR = new Parcelable.Creator<RecognizeMo>() {
        @Override
        public RecognizeMo createFromParcel(Parcel in) {
            return new RecognizeMo(in);
        }

        @Override
        public RecognizeMo[] newArray(int size) {
            return new RecognizeMo[size];
        }
    };

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public RecognizeMo(Parcel in) {
        readFromParcel(in);
    }

    public RecognizeMo() {

    }
}
