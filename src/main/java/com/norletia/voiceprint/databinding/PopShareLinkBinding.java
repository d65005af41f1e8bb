/*
 * Binds the pop_share_link layout to a holder of its LinearLayout root and five TextViews found by
 * id. inflate builds the view tree without attaching it, adds it to parent only when asked, then
 * calls bind. bind searches the root for each child in a fixed order and builds the holder only
 * once all five are found. Otherwise it throws, naming the first view that is missing.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivalin.R;

/**
 * SharePopWindow: the share targets and cancel.
 */
public final class PopShareLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatCircle;

  @NonNull
  public final TextView tvWechatCollect;

  /**
   * Stores the views as given, without checks; the non-null guarantee comes from bind, which
   * builds the holder only after every lookup succeeded.
   */
  public PopShareLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvMore, @NonNull TextView tvWechat, @NonNull TextView tvWechatCircle,
      @NonNull TextView tvWechatCollect) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvMore = tvMore;
    this.tvWechat = tvWechat;
    this.tvWechatCircle = tvWechatCircle;
    this.tvWechatCollect = tvWechatCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_share_link, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order and reports the first absent one. A root that is not a
   * LinearLayout throws ClassCastException.
   */
  @NonNull
  public static PopShareLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Any failed lookup jumps past the return with id still holding the id just tried. For
    // example, if tv_more is absent, id is R.id.tv_more and tv_wechat is never searched.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_circle;
      TextView tvWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatCircle == null) {
        break missingId;
      }

      id = R.id.tv_wechat_collect;
      TextView tvWechatCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatCollect == null) {
        break missingId;
      }

      return new PopShareLinkBinding((LinearLayout) rootView, tvCancel, tvMore, tvWechat,
          tvWechatCircle, tvWechatCollect);
    }
    // Turns the numeric id into its full resource name for the message; this lookup runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
