/*
 * Holds typed references to the status_view layout: a button, an image, a Lottie animation view
 * and a message text inside a LinearLayout root. inflate inflates the layout without attaching it
 * unless asked, then calls bind. bind resolves the four children by id and throws, naming the
 * first one missing.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brivalin.R;

public final class StatusViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnContent;

  @NonNull
  public final ImageView ivImg;

  /**
   * Holds the same view as rootView, because bind casts the root view into both fields.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView tvMsg;

  public StatusViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnContent,
      @NonNull ImageView ivImg, @NonNull LinearLayout root, @NonNull LottieAnimationView loading,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnContent = btnContent;
    this.ivImg = ivImg;
    this.root = root;
    this.loading = loading;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // getRoot returns rootView, which is the same object as root.
    return rootView;
  }

  @NonNull
  public static StatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; when attachToParent is true, parent must be
    // non-null, since it is added to below.
    View root = inflater.inflate(R.layout.status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Children are checked in this order, so the first absent one in this sequence is the one
      // reported.
      id = R.id.btn_content;
      Button btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // root is taken by casting, not by lookup, so id is not changed here and a root of the wrong
      // type throws ClassCastException before loading is looked up.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // rootView and root are passed as the same view.
      return new StatusViewBinding((LinearLayout) rootView, btnContent, ivImg, root, loading, tvMsg);
    }
    // Reached only by a break; id is the last id assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
