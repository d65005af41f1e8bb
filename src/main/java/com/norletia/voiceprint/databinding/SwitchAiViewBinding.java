/*
 * Holds typed references to the switch_ai_view layout, a ConstraintLayout with one switch and two
 * text views. The inflate overloads inflate the layout and pass the root to bind. bind resolves
 * the three children by id and builds the binding only if all of them are found; otherwise it
 * throws with the resource name of the first missing one.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivalin.R;

public final class SwitchAiViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchNoise;

  /**
   * Holds the TextView found under id textView.
   */
  @NonNull
  public final TextView textView;

  /**
   * Holds the TextView found under id textView2.
   */
  @NonNull
  public final TextView textView2;

  public SwitchAiViewBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchNoise,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.switchNoise = switchNoise;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that attaching happens only below; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.switch_ai_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAiViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookups run in order switch_noise, textView, textView2, and a missing id earlier in
      // that order hides any later ones from the message.
      id = R.id.switch_noise;
      SwitchCompat switchNoise = ViewBindings.findChildViewById(rootView, id);
      if (switchNoise == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups succeed, so a root of another type fails
      // here with ClassCastException.
      return new SwitchAiViewBinding((ConstraintLayout) rootView, switchNoise, textView, textView2);
    }
    // Only reachable by a break, with id holding the id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
