/*
 * Extends the GSY standard video player with an audio-focused look: a spinning, pulsing loading
 * image and a rotating diffusion ring that run only while playback is in the PLAYING state, an AI
 * button whose enabled and selected state follows a DeNoiseStatus, a share button, and a noise
 * label that moves above the bottom bar whenever that bar is shown. init finds these views, builds
 * one shared AnimatorSet, sends button clicks to an optional MediaPlayerListener and binds the
 * ring to the DiffusionRingManager singleton. updateStartImage then pauses or resumes that set as
 * the play state changes. Progress updates go to the same listener. cloneParams copies the
 * listener, de-noise state, lock-land flag and share visibility onto the other player, so settings
 * made on one instance carry over to it.
 */
package com.norletia.voiceprint.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletia.voiceprint.preview.DiffusionRingView;
import com.norletia.voiceprint.preview.DiffusionRingManager;
import com.norletia.voiceprint.utils.DeNoiseStatus;
import com.brivalin.R;
import com.blankj.utilcode.util.LogUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import moe.codeest.enviews.ENDownloadView;

import org.jetbrains.annotations.Nullable;

public class CustomMediaPlayer extends StandardGSYVideoPlayer {
    /**
     * Spins and pulses through animatorSet while the player is playing.
     */
    public ImageView audioLoading;
    /**
     * One set drives both the loading image and the ring; it is built in init, so pauseRotation
     * and resumeRotation need init to have run first.
     */
    public AnimatorSet animatorSet;
    public ImageView aiButton;
    public ImageView shareButton;
    /**
     * Last flag passed to updateDeNoiseState; while it is false the AI button is always left
     * unselected.
     */
    public boolean deNoiseEnabled;
    /**
     * Last non-null status passed to updateDeNoiseState; a null argument leaves the stored value
     * as it was.
     */
    public DeNoiseStatus deNoiseStatus;
    public MediaPlayerListener mediaPlayerListener;
    public DiffusionRingView diffusionRing;
    public TextView noiseText;
    public boolean audioOnly = false;
    /**
     * Copied by cloneParams so the other player shows or hides the share button the same way.
     */
    public boolean showShared = true;

    /**
     * Only the true case touches views: it shows the audio-only layer and makes the top and bottom
     * bars transparent. Passing false records the flag but undoes none of those changes.
     */
    public void setAudio(boolean audio) {
        this.audioOnly = audio;
        if(audio){
            findViewById(R.id.fm_only_audio).setVisibility(VISIBLE);
            findViewById(R.id.layout_top).setBackgroundColor(Color.TRANSPARENT);
            mBottomContainer.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Re-applies the stored status with the new flag, so the AI button and label are redrawn; with
     * no status stored yet, the button ends enabled and unselected.
     */
    public void setOpenDeNoise(boolean open) {
        updateDeNoiseState(open, deNoiseStatus);
    }

    public CustomMediaPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomMediaPlayer(Context context) {
        super(context);
    }

    public CustomMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video;
    }

    @Override
    public void updateStartImage() {
        // instanceof is false for null, so this also covers a missing start button.
        if (mStartButton != null && mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Only CURRENT_STATE_PLAYING resumes the rotation and shows the pause icon; error and
            // every other state pause the animation and show the play icon.
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                resumeRotation();
                imageView.setImageResource(R.mipmap.ic_details_pause_white);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                pauseRotation();
                imageView.setImageResource(R.mipmap.ic_details_play_white);
            } else {
                pauseRotation();
                imageView.setImageResource(R.mipmap.ic_details_play_white);
            }
        }
    }

    private void showLockScreen() {
        // The lock button is shown only if the bottom bar is already visible.
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            setViewShowState(mLockScreen, View.VISIBLE);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        noiseText = findViewById(R.id.tv_noise);
        diffusionRing = findViewById(R.id.blast);
        aiButton = findViewById(R.id.iv_ai);
        shareButton = findViewById(R.id.iv_share);
        // 获取旋转动画
        audioLoading = findViewById(R.id.audio_loading_admin);

        // Rotation runs from 0 to 360 and repeats; the scales run from 0.8 to 1.2 and reverse, so
        // the image grows and shrinks between those sizes.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(audioLoading, View.ROTATION, 0, 360);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(audioLoading, View.SCALE_X, 0.8f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(audioLoading, View.SCALE_Y, 0.8f, 1.2f);
        shareButton.setEnabled(true);
        ObjectAnimator ringRotation = ObjectAnimator.ofFloat(diffusionRing, View.ROTATION, 0, 360);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        ringRotation.setRepeatCount(ValueAnimator.INFINITE);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);

        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotation, ringRotation, scaleX, scaleY);
        // With 3000 ms and a linear interpolator, each view turns a full circle every 3 seconds at
        // 0.12 degrees per ms, and each scale pass takes 3 seconds in each direction.
        animatorSet.setDuration(3000);
        animatorSet.setInterpolator(new LinearInterpolator());
        // Needs aiButton and shareButton found above and mBackButton set up by super.init.
        bindClickListeners();

        // Hands the ring to the singleton so that playDiffusionRing and release can drive it
        // later.
        DiffusionRingManager.getInstance().bind(diffusionRing);
        if (mIfCurrentIsFullscreen) {
            // Posted, so the bottom bar's visibility is read after init has returned rather than
            // during it.
            mBottomContainer.post(this::showLockScreen);
        }
    }

    public void showNoiseText() {
        noiseText.setVisibility(VISIBLE);
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both players are cast, so each must be a CustomMediaPlayer or a ClassCastException is
        // thrown.
        CustomMediaPlayer source = (CustomMediaPlayer) from;
        CustomMediaPlayer target = (CustomMediaPlayer) to;
        target.setMediaPlayerListener(source.getMediaPlayerListener());
        // Goes through updateDeNoiseState so the target's AI button and label match the source,
        // not only its fields.
        target.updateDeNoiseState(source.deNoiseEnabled, source.getDeNoiseStatus());
        target.setLockLand(source.mLockLand);
        target.setShowShared(source.showShared);
    }

    /**
     * Any listener already on these views is replaced. With no MediaPlayerListener set, AI, share
     * and back clicks do nothing.
     */
    public final void bindClickListeners() {
        aiButton.setOnClickListener(this::handleAiClick);
        shareButton.setOnClickListener(this::handleShareClick);
        mBackButton.setOnClickListener(this::handleBackClick);
    }

    private void handleAiClick(View v) {
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onAiClick();
        }
    }

    private void handleShareClick(View v) {
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onShareClick();
        }
    }

    private void handleBackClick(View v) {
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onBackClick();
        }
    }
    private void moveNoiseTextUp() {
        // Lifts the label by the bar's measured height; for example, a 120 px bar moves it up 120
        // px.
        noiseText.setTranslationY(-mBottomContainer.getMeasuredHeight()); // 一些偏移，确保文本在底部条的上方
    }
    private void resetNoiseTextPosition() {
        noiseText.setTranslationY(0);
    }
    @Override
    public void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        // Each visibility change of the bottom bar also moves the noise label: up when the bar
        // becomes VISIBLE, back to 0 for INVISIBLE or GONE. Both moves are posted so they run
        // after the bar has been measured.
        if (view == mBottomContainer) {
            if (visibility == VISIBLE) {
                mBottomContainer.post(this::moveNoiseTextUp);
            } else {
                mBottomContainer.post(this::resetNoiseTextPosition);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        super.onConfigurationChanged(activity, newConfig, orientationUtils);

    }

    public final void pauseRotation() {
        // Pausing keeps each animator's current value, so resumeRotation continues from the same
        // angle and scale.
        animatorSet.pause();
    }

    public final void resumeRotation() {
        // A paused rotation goes on where it stopped, and a running one is left as it is.
        if (animatorSet.isPaused()) {
            animatorSet.resume();
        } else if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }


    /**
     * ING shows the label and disables the button. COMPLETED or COMPOUND_COMPLETED hides the label
     * and leaves the button enabled and selected. Any other status, or null, hides the label and
     * leaves the button enabled and unselected.
     */
    public void updateDeNoiseState(boolean enabled, DeNoiseStatus deNoiseStatus) {
        this.deNoiseEnabled = enabled;
        if (deNoiseStatus != null) {
            this.deNoiseStatus = deNoiseStatus;
            // 根据降噪状态更新UI
            if (deNoiseStatus == DeNoiseStatus.ING) {
                noiseText.setVisibility(VISIBLE);
                aiButton.setEnabled(false);

                aiButton.setSelected(false);
            } else {
                if (deNoiseStatus == DeNoiseStatus.COMPLETED || deNoiseStatus == DeNoiseStatus.COMPOUND_COMPLETED) {
                    aiButton.setEnabled(true);


                    aiButton.setSelected(true);
                    noiseText.setVisibility(GONE);


                } else {
                    noiseText.setVisibility(GONE);
                    aiButton.setEnabled(true);
                    aiButton.setSelected(false);
                }
            }
        } else {
            noiseText.setVisibility(GONE);
            aiButton.setEnabled(true);
            aiButton.setSelected(false);
        }

        // 如果未开启降噪，则清除选择状态
        if (!enabled) {
            // For example, COMPLETED with enabled false ends with the button enabled but not
            // selected.
            aiButton.setSelected(false);
        }
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
    }






    @Override
    public void changeUiToPrepareingClear() {
        Debuger.printfLog("changeUiToPrepareingClear");
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, View.GONE);
        // The loading view is reset only when it is an ENDownloadView.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)mLoadingProgressBar).reset();
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mTopContainer, View.VISIBLE);
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mLoadingProgressBar, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        // The lock button is shown only in fullscreen.
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mLockScreen, View.VISIBLE);
        }
        // The download animation starts only from STATE_PRE, so later buffering calls do not
        // restart one that is already running.
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView)mLoadingProgressBar).getCurrentState()==ENDownloadView.STATE_PRE) {
            ((ENDownloadView)mLoadingProgressBar).start();
        }
    }

    @Override
    public void setTextAndProgress(int secProgress) {
        super.setTextAndProgress(secProgress);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Keeps the bottom bar, and so the raised noise label, visible in the normal state.
        setViewShowState(mBottomContainer, View.VISIBLE);
    }

    @Override
    public void resolveFullVideoShow(Context context, final GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        // With lock-land set, the base fullscreen display handling is skipped entirely.
        if (this.isLockLand()) {
            return;
        }
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
    }

    /**
     * Callbacks for the three buttons plus every progress update; each call is skipped while no
     * listener is set.
     */
    public interface MediaPlayerListener {
        void onBackClick();

        void onAiClick();

        void onShareClick();

        void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange);
    }

    public DeNoiseStatus getDeNoiseStatus() {
        return deNoiseStatus;
    }

    public MediaPlayerListener getMediaPlayerListener() {
        return mediaPlayerListener;
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);

        // The base UI updates first, then the listener receives the same five values unchanged.
        if (mediaPlayerListener != null) {
            mediaPlayerListener.setProgressAndTime(progress,secProgress,currentTime,totalTime,forceChange);
        }
    }

    @Override
    public void onAutoCompletion() {
        LogUtils.dTag("CustomMediaPlayer", "onAutoCompletion: ", "");
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }

        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);

        if (mContext instanceof Activity) {
            // Wrapped so that a failure here is printed and the remaining cleanup still runs.
            try {
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseNetWorkState();

        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }
    public void playDiffusionRing(@Nullable Integer audioSessionId) {

        // A null session id is ignored; otherwise the singleton plays the bound ring for that
        // session.
        if (audioSessionId != null) {
            DiffusionRingManager.getInstance().play(audioSessionId);
        }
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
    }

    @Override
    public void initUIState() {
        super.initUIState();
    }

    @Override
    public void release() {
        super.release();
        // The base player is released first, then the shared ring manager.
        DiffusionRingManager.getInstance().release();
    }

    @Override
    public int getCurrentState() {
        return super.getCurrentState();
    }

    public void setShowShared(boolean showShared) {
        this.showShared = showShared;
        // Applied at once; GONE also frees the button's layout space. Needs shareButton from init.
        shareButton.setVisibility(showShared ? VISIBLE : GONE);
    }
}
