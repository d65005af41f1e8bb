/*
 * Base binding for a layout with no exposed child views; it only forwards construction to
 * ViewDataBinding.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The static share-import help page (ac_import_share_help).
 */
public abstract class AcImportShareHelpBinding extends ViewDataBinding {
  public AcImportShareHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
