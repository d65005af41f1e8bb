/*
 * Holds final, typed references to nineteen child views of the user-centre layout: two CardViews,
 * one HeadImageView, nine LinearLayouts and seven TextViews. AcUserInfoBindingImpl maps each id to
 * a slot from 1 to 19, casts the slots in the same order as this constructor's parameters and
 * passes them in. Slot 0, the root, is a ScrollView and reaches the superclass as _root.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.norletia.voiceprint.view.HeadImageView;

/**
 * The user centre (ac_user_info).
 */
public abstract class AcUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardOvertimePackage;

  @NonNull
  public final CardView cardVip;

  /**
   * Cast from slot 3 to the project's HeadImageView, so the layout must use that class at
   * R.id.iv_avatar.
   */
  @NonNull
  public final HeadImageView ivAvatar;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llPurchaseHistory;

  @NonNull
  public final LinearLayout llUpdatePwd;

  @NonNull
  public final LinearLayout llUpgrade;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final TextView tvLoginOut;

  /**
   * Comes from R.id.tv_user_mobile, slot 14, so the field name does not match the id.
   */
  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvMonthDuration;

  @NonNull
  public final TextView tvOvertimePackage;

  /**
   * Comes from R.id.tv_vip_info, slot 17, not from an id named after the field.
   */
  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardOvertimePackage, CardView cardVip, HeadImageView ivAvatar, LinearLayout llAbout,
      LinearLayout llAvatar, LinearLayout llHelp, LinearLayout llLogout,
      LinearLayout llPurchaseHistory, LinearLayout llUpdatePwd, LinearLayout llUpgrade,
      LinearLayout llUserName, LinearLayout llVoice, TextView tvLoginOut, TextView tvMobile,
      TextView tvMonthDuration, TextView tvOvertimePackage, TextView tvPromotion,
      TextView tvUserName, TextView tvVersion) {
    // The Impl passes 0 here, in line with its onFieldChange always returning false.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment order follows the parameter list, which follows slots 1 to 19 in the Impl.
    // Reordering parameters without the Impl's casts would put views in the wrong fields or throw
    // ClassCastException.
    this.cardOvertimePackage = cardOvertimePackage;
    this.cardVip = cardVip;
    this.ivAvatar = ivAvatar;
    this.llAbout = llAbout;
    this.llAvatar = llAvatar;
    this.llHelp = llHelp;
    this.llLogout = llLogout;
    this.llPurchaseHistory = llPurchaseHistory;
    this.llUpdatePwd = llUpdatePwd;
    this.llUpgrade = llUpgrade;
    this.llUserName = llUserName;
    this.llVoice = llVoice;
    this.tvLoginOut = tvLoginOut;
    this.tvMobile = tvMobile;
    this.tvMonthDuration = tvMonthDuration;
    this.tvOvertimePackage = tvOvertimePackage;
    this.tvPromotion = tvPromotion;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
  }
}
