/*
 * Holds the about screen's three text views as final fields, which the constructor sets once.
 * AcAboutBindingImpl finds the views in the layout and passes them in.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * About (ac_about).
 */
public abstract class AcAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  /**
   * The field count goes unchanged to ViewDataBinding; AcAboutBindingImpl passes 0, because the
   * layout has nothing to observe.
   */
  public AcAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPrivacyAgreement, TextView tvUserAgreement, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }
}
