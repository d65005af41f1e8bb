package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Import source choice (ac_import_choose): b picks a gallery video, c a document,
     d opens the share-import help.
 */
public abstract class AcImportChooseBinding extends ViewDataBinding {
  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcImportChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView b, TextView c, TextView d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.d = d;
  }
}
