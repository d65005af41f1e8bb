/*
 * Wraps the view_label_add layout, whose root is a single ImageView with no child lookups.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivalin.R;

/**
 * The add-keyword chip of view_label_add, a lone ImageView.
 */
public final class ViewLabelAddBinding implements ViewBinding {
  /**
   * Not final, so it can be reassigned after construction; getRoot returns its current value.
   */
  @NonNull
  public ImageView rootView;

  public ViewLabelAddBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_label_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelAddBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root that is not an ImageView throws ClassCastException.
    return new ViewLabelAddBinding((ImageView) rootView);
  }
}
