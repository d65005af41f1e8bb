/*
 * Stands in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base, not served
 * by the Maven registry): the fullscreen copy of a player, made through the subclass's
 * (Context, Boolean) constructor and laid over the activity's content.
 */
package com.shuyu.gsyvideoplayer.video.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Makes the fullscreen player a new instance of the same subclass, laid on a black layer over the
 * activity's content, and hands it the shared manager's listener when this view holds it. Unlike
 * the library, which rotates through OrientationUtils, this stub always forces landscape and never
 * reads mLockLand.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    protected boolean mLockLand;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * Hides the action bar and the status bar when asked, and hands playback to the new player.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYBaseVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.addView(player, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frameLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        cloneParams(this, player);
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(player);
            player.addTextureView();
        }
        resolveFullVideoShow(context, player, frameLayout);
        return player;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mHadPlay = from.mHadPlay;
        to.setStateAndUi(from.mCurrentState);
    }

    /**
     * Turns the activity to landscape for the fullscreen player.
     */
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
