/*
 * Gives typed, final references to the seventeen views of the record-list screen so callers need
 * no lookups by id. AcMainBindingImpl fills them from slots 1 to 17 of its mapped bindings array
 * in parameter order, with slot 0 the CoordinatorLayout root, and passes 0 as the field count,
 * since nothing is observed.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.norletia.voiceprint.view.HeadImageView;
import com.norletia.voiceprint.view.StateView;

/**
 * The record list (ac_main): header with user, search and shortcuts, then the pull-to-refresh list.
 */
public abstract class AcMainBinding extends ViewDataBinding {
  /**
   * Filled from the view with id app_bar (slot 1).
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as a TextView, so only TextView methods are reachable through it; filled from id
   * et_search (slot 2).
   */
  @NonNull
  public final TextView etSearch;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivRealTime;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivToTop;

  /**
   * A HeadImageView from this app's view package, filled from id iv_user_avatar (slot 8).
   */
  @NonNull
  public final HeadImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llGpt;

  @NonNull
  public final LinearLayout llImport;

  @NonNull
  public final LinearLayout llRealTimeAnalysis;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the view with id refresh_view (slot 13).
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvMsgCnt;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final FrameLayout viewMsgNotify;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, TextView etSearch, ImageView ivEdit, ImageView ivRealTime,
      ImageView ivSearch, ImageView ivSort, ImageView ivToTop, HeadImageView ivUserAvatar,
      LinearLayout llGpt, LinearLayout llImport, LinearLayout llRealTimeAnalysis,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, StateView stateView,
      TextView tvMsgCnt, TextView tvUserName, FrameLayout viewMsgNotify) {
    // Parameters are assigned by position; swapping two of the same type, such as two of the five
    // ImageViews, would still compile yet put views in the wrong fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.etSearch = etSearch;
    this.ivEdit = ivEdit;
    this.ivRealTime = ivRealTime;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.ivToTop = ivToTop;
    this.ivUserAvatar = ivUserAvatar;
    this.llGpt = llGpt;
    this.llImport = llImport;
    this.llRealTimeAnalysis = llRealTimeAnalysis;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.tvMsgCnt = tvMsgCnt;
    this.tvUserName = tvUserName;
    this.viewMsgNotify = viewMsgNotify;
  }
}
