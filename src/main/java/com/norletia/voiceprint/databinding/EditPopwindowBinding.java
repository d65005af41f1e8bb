/*
 * Binds the edit popup layout, whose LinearLayout root must hold an EditText and an ImageView with
 * the ids checked in bind. Both inflate overloads end in bind, so a holder is only built when both
 * children are present. getRoot hands the root to the popup.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivalin.R;

/**
 * EditPopupWindow: one input line with a done button.
 */
public final class EditPopwindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivCompleted;

  public EditPopwindowBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivCompleted) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivCompleted = ivCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false keeps it
    // detached until the optional addView below.
    View root = inflater.inflate(R.layout.edit_popwindow, parent, false);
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
  public static EditPopwindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // If the EditText is absent, the block breaks before iv_completed is checked, so only the
    // first missing id is reported.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_completed;
      ImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      return new EditPopwindowBinding((LinearLayout) rootView, etContent, ivCompleted);
    }
    // Turns the id still held in id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
