package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norletia.voiceprint.view.AutoScrollView;
import com.norletia.voiceprint.view.RealTimeSplitView;
import com.norletia.voiceprint.view.StateView;

/**
 * Real-time transcription (ac_real_time_analysis).
 */
public abstract class AcRealTimeAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final StateView vipStateView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseVip;

  @NonNull
  public final ImageView ivToBottom;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottomRound;

  @NonNull
  public final LinearLayout llFocusMode;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LottieAnimationView playView;

  @NonNull
  public final AutoScrollView scrollView;

  @NonNull
  public final RealTimeSplitView splitView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvConcentrate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvField;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvJumpVip;

  @NonNull
  public final TextView tvOrgLanguage;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcRealTimeAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTranslate, StateView vipStateView, EditText etName, ImageView ivClose,
      ImageView ivCloseVip, ImageView ivToBottom, ImageView ivVoice, LinearLayout llBottom,
      LinearLayout llBottomRound, LinearLayout llFocusMode, LinearLayout llVip,
      LottieAnimationView playView, AutoScrollView scrollView, RealTimeSplitView splitView,
      Toolbar toolBar, TextView tvConcentrate, TextView tvContent, TextView tvDate,
      TextView tvField, TextView tvFocus, TextView tvJumpVip, TextView tvOrgLanguage,
      TextView tvSave, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTranslate = tvTranslate;
    this.vipStateView = vipStateView;
    this.etName = etName;
    this.ivClose = ivClose;
    this.ivCloseVip = ivCloseVip;
    this.ivToBottom = ivToBottom;
    this.ivVoice = ivVoice;
    this.llBottom = llBottom;
    this.llBottomRound = llBottomRound;
    this.llFocusMode = llFocusMode;
    this.llVip = llVip;
    this.playView = playView;
    this.scrollView = scrollView;
    this.splitView = splitView;
    this.toolBar = toolBar;
    this.tvConcentrate = tvConcentrate;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvField = tvField;
    this.tvFocus = tvFocus;
    this.tvJumpVip = tvJumpVip;
    this.tvOrgLanguage = tvOrgLanguage;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
  }
}
