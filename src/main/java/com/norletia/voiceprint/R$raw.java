/*
 * Holds fixed int identifiers for six raw resources. Values rise with the names, from
 * audio_playing at 2131820544 to recoring at 2131820551.
 */
package com.norletia.voiceprint;

public final class R$raw {
    public static final int audio_playing = 2131820544;
    /**
     * R$layout.content_loading uses the same name for the different value 2131558455.
     */
    public static final int content_loading = 2131820546;
    public static final int loading = 2131820547;
    public static final int play_audio = 2131820548;
    public static final int reconnecting = 2131820550;
    public static final int recoring = 2131820551;

    private R$raw() {
    }
}
