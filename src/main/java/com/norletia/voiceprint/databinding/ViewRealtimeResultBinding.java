/*
 * Holds typed references to the view_realtime_result layout under a ConstraintLayout root: a close
 * icon, a text view, a hint container, a RecyclerView, and a VerticalSeekBar with its wrapper from
 * the h6ah4i vertical seek bar library. Bindings are made only by passing an already inflated view
 * to bind. bind resolves the six children in a fixed order and throws on the first one not found,
 * naming its resource id.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivalin.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;

public final class ViewRealtimeResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseVip;

  /**
   * Holds the TextView found under id ll_convert.
   */
  @NonNull
  public final TextView llConvert;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the VerticalSeekBar found under id seek_bar.
   */
  @NonNull
  public final VerticalSeekBar seekBar;

  /**
   * Holds the wrapper found under id seek_bar_wrapper; it is looked up on its own, not read from
   * seekBar.
   */
  @NonNull
  public final VerticalSeekBarWrapper seekBarWrapper;

  public ViewRealtimeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseVip, @NonNull TextView llConvert, @NonNull LinearLayout llHint,
      @NonNull RecyclerView recyclerView, @NonNull VerticalSeekBar seekBar,
      @NonNull VerticalSeekBarWrapper seekBarWrapper) {
    this.rootView = rootView;
    this.ivCloseVip = ivCloseVip;
    this.llConvert = llConvert;
    this.llHint = llHint;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.seekBarWrapper = seekBarWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRealtimeResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so with both iv_close_vip and seek_bar_wrapper absent, the
      // error names iv_close_vip.
      id = R.id.iv_close_vip;
      ImageView ivCloseVip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseVip == null) {
        break missingId;
      }

      id = R.id.ll_convert;
      TextView llConvert = ViewBindings.findChildViewById(rootView, id);
      if (llConvert == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      VerticalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_wrapper;
      VerticalSeekBarWrapper seekBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (seekBarWrapper == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ViewRealtimeResultBinding((ConstraintLayout) rootView, ivCloseVip, llConvert,
          llHint, recyclerView, seekBar, seekBarWrapper);
    }
    // Reached only by a break; getResourceName turns the failing id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
