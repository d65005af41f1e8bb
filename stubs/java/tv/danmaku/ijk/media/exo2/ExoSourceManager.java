/*
 * Part of the stand-in for GSYVideoPlayer's exo2 player (tv.danmaku.ijk.media.exo2, not served by the
 * Maven registry): makes the ExoPlayer media source for a url. Sources are read as they are, so the
 * preview, cache and extension settings change nothing here.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

public class ExoSourceManager {

    private final Context context;

    public ExoSourceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public MediaSource getMediaSource(String url, boolean preview, boolean cache, boolean looping, File cacheDir,
                                      String overrideExtension) {
        MediaSource source = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context))
                .createMediaSource(MediaItem.fromUri(url));
        return looping ? new LoopingMediaSource(source) : source;
    }
}
