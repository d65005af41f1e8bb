/*
 * Part of the stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the Maven
 * registry): the one Android MediaPlayer that the player views share, and the view it reports to.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Plays through one Android MediaPlayer, which prepare releases and rebuilds each time, and sends
 * prepared, completion and error events to whichever view is the listener at that moment; the
 * library's GSYVideoManager instead drives a switchable player kernel, IJK by default.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private MediaPlayer mediaPlayer;
    private GSYVideoView listener;
    private GSYVideoView lastListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    public GSYVideoView lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYVideoView lastListener) {
        this.lastListener = lastListener;
    }

    public void prepare(Context context, String url, GSYVideoView listener) {
        releaseMediaPlayer();
        this.listener = listener;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (this.listener != null) {
                this.listener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (this.listener != null) {
                this.listener.onAutoCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (this.listener != null) {
                this.listener.onError(what, extra);
            }
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
    }
}
