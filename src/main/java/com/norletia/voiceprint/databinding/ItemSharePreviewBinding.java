/*
 * Binds one sentence row of the share preview. bind finds four TextViews by id under a
 * LinearLayout root and keeps them, with the root, in final fields. Both inflate overloads inflate
 * the layout detached, optionally add it to the parent, then call bind. An absent view therefore
 * surfaces as a NullPointerException naming its id, while a root of the wrong type surfaces as
 * ClassCastException.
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
 * One sentence in the share preview.
 */
public final class ItemSharePreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id R.id.tv_content, although the field is named content. The other
   * three fields match their ids.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSpeakerUser;

  @NonNull
  public final TextView tvTranslate;

  public ItemSharePreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView tvDuration, @NonNull TextView tvSpeakerUser,
      @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.content = content;
    this.tvDuration = tvDuration;
    this.tvSpeakerUser = tvSpeakerUser;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true inflates without error and then throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_share_preview, parent, false);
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
  public static ItemSharePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Stops at the first absent id in the order content, duration, speaker, translate. A layout
    // missing both R.id.tv_speaker_user and R.id.tv_translate fails with a message naming
    // tv_speaker_user.
    missingId: {
      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_speaker_user;
      TextView tvSpeakerUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerUser == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      return new ItemSharePreviewBinding((LinearLayout) rootView, content, tvDuration, tvSpeakerUser,
          tvTranslate);
    }
    // When this runs, id holds the lookup that failed, never an id that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
