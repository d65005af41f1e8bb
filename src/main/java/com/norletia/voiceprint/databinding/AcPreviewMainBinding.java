/*
 * Abstract binding for the pre-login start page that keeps the start button and three LinearLayout
 * rows as final fields. Its constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding. It then assigns btnStartUse, llGpt, llImport and llRealTimeAnalysis
 * from its arguments in that order.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The start page shown before login (ac_preview_main).
 */
public abstract class AcPreviewMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartUse;

  @NonNull
  public final LinearLayout llGpt;

  @NonNull
  public final LinearLayout llImport;

  @NonNull
  public final LinearLayout llRealTimeAnalysis;

  public AcPreviewMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStartUse, LinearLayout llGpt, LinearLayout llImport,
      LinearLayout llRealTimeAnalysis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartUse = btnStartUse;
    this.llGpt = llGpt;
    this.llImport = llImport;
    this.llRealTimeAnalysis = llRealTimeAnalysis;
  }
}
