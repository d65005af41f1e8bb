/*
 * Binds the loading_dialog layout, whose root is a LinearLayout, to a holder that exposes only
 * that root. inflate builds the view tree and hands it to bind; bind can also wrap an existing
 * view. bind throws NullPointerException on a null view and casts it to LinearLayout.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivalin.R;

/**
 * LoadingDialog: a spinner with a short text.
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LoadingDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; attaching is done below, so attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoadingDialogBinding((LinearLayout) rootView);
  }
}
