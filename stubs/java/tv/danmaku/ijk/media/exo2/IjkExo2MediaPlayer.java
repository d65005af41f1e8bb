/*
 * Stands in for GSYVideoPlayer's exo2 player IjkExo2MediaPlayer (tv.danmaku.ijk.media.exo2, not
 * served by the Maven registry), with the members the app's FFTCustomExo2MediaPlayer sets, reads and
 * overrides: setDataSource turns the uri into the ExoPlayer media source.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;

public class IjkExo2MediaPlayer implements Player.Listener {

    protected RenderersFactory mRendererFactory;
    protected ExoPlayer mInternalPlayer;
    protected ExoSourceManager mExoHelper;
    protected MediaSource mMediaSource;
    protected boolean isPreview;
    protected boolean isCache;
    protected boolean isLooping;
    protected File mCacheDir;
    private String overrideExtension;

    public IjkExo2MediaPlayer(Context context) {
        mExoHelper = new ExoSourceManager(context);
    }

    public String getOverrideExtension() {
        return overrideExtension;
    }

    public void setDataSource(Context context, Uri uri) {
        mMediaSource = mExoHelper.getMediaSource(uri.toString(), isPreview, isCache, isLooping, mCacheDir,
                overrideExtension);
    }
}
