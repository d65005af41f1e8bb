/*
 * Exposes a RelativeLayout as the ViewBinding root; getRoot returns whatever the public mutable
 * rootView field currently holds.
 */
package com.norletia.voiceprint.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewVideoBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
