/*
 * Holds the add-voiceprint screen's two edit texts and five text views as final fields, which the
 * constructor sets once. AcAddVoicePrintBindingImpl passes them in from bindings slots 1 to 7, in
 * the order of the parameters.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Adding a voiceprint (ac_add_voice_print).
 */
public abstract class AcAddVoicePrintBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMark;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvRedo;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTxt;

  @NonNull
  public final TextView tvVoice;

  /**
   * The parameters follow slots 1 to 7 of sViewsWithIds, so a new view needs a new slot and a
   * parameter in the matching place.
   */
  public AcAddVoicePrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMark, EditText etName, TextView tvRedo, TextView tvSave, TextView tvTime,
      TextView tvTxt, TextView tvVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMark = etMark;
    this.etName = etName;
    this.tvRedo = tvRedo;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
    this.tvTxt = tvTxt;
    this.tvVoice = tvVoice;
  }
}
