/*
 * Binds a layout whose root is a StateView, giving typed access to an edit field, two ImageViews,
 * a LinearLayout, a RecyclerView, a vertical seek bar with its wrapper, a nested StateView and a
 * TextView. Only bind is offered, so the caller must already hold the inflated root. bind resolves
 * nine children by id in a fixed order and exposes the root twice, as rootView and as stateView.
 * The first absent child stops the lookups and is named in a NullPointerException.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norletia.voiceprint.view.StateView;
import com.brivalin.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;

public final class ViewSubtitleBinding implements ViewBinding {
  @NonNull
  public final StateView rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final VerticalSeekBarWrapper seekBarWrapper;

  @NonNull
  public final StateView stateResult;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvSaveEdit;

  public ViewSubtitleBinding(@NonNull StateView rootView, @NonNull EditText editText,
      @NonNull ImageView ivEdit, @NonNull ImageView ivTranslate, @NonNull LinearLayout llRight,
      @NonNull RecyclerView recyclerView, @NonNull VerticalSeekBar seekBar,
      @NonNull VerticalSeekBarWrapper seekBarWrapper, @NonNull StateView stateResult,
      @NonNull StateView stateView, @NonNull TextView tvSaveEdit) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivEdit = ivEdit;
    this.ivTranslate = ivTranslate;
    this.llRight = llRight;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.seekBarWrapper = seekBarWrapper;
    this.stateResult = stateResult;
    this.stateView = stateView;
    this.tvSaveEdit = tvSaveEdit;
  }

  @Override
  @NonNull
  public StateView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a StateView. Both the stateView step and the final constructor call cast it,
   * so any other root type throws ClassCastException.
   */
  @NonNull
  public static ViewSubtitleBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_translate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // seek_bar and seek_bar_wrapper are each searched from the root on their own, so both ids
      // must appear in the layout for the binding to succeed.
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

      // stateResult is a StateView found among the root's descendants, unlike stateView below,
      // which is the root itself.
      id = R.id.state_result;
      StateView stateResult = ViewBindings.findChildViewById(rootView, id);
      if (stateResult == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast rather than searched, so this step cannot trigger
      // a break. id keeps state_result's value until the next step reassigns it.
      StateView stateView = (StateView) rootView;

      id = R.id.tv_save_edit;
      TextView tvSaveEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveEdit == null) {
        break missingId;
      }

      // rootView and stateView receive the same object, so a change made through either field
      // shows in the other.
      return new ViewSubtitleBinding((StateView) rootView, editText, ivEdit, ivTranslate, llRight,
          recyclerView, seekBar, seekBarWrapper, stateResult, stateView, tvSaveEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
