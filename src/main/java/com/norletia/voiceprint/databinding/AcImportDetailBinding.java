/*
 * Gives typed, final references to the views of the import-detail screen so callers need no
 * lookups by id. AcImportDetailBindingImpl builds one from its mapped bindings array, passing
 * slots 1 to 7 in the order of these parameters and 0 as the field count, since nothing is
 * observed.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Import settings for one file (ac_import_detail): languages, speakers, field and the start button.
 */
public abstract class AcImportDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartConvert;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final ImageView ivFileStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the view with id tv_file_title (slot 5), not an id matching this field's name.
   */
  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvProfessionalField;

  @NonNull
  public final TextView tvSpeakerNumber;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcImportDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStartConvert, FlexboxLayout flexLayout, ImageView ivFileStatus, Toolbar toolbar,
      TextView tvFileName, TextView tvProfessionalField, TextView tvSpeakerNumber) {
    // The view fields are final, so they are set only here, after the superclass is built.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartConvert = btnStartConvert;
    this.flexLayout = flexLayout;
    this.ivFileStatus = ivFileStatus;
    this.toolbar = toolbar;
    this.tvFileName = tvFileName;
    this.tvProfessionalField = tvProfessionalField;
    this.tvSpeakerNumber = tvSpeakerNumber;
  }
}
