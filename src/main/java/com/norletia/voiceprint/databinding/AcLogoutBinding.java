/*
 * Abstract binding that holds the account-deletion screen's unregister button and info text as
 * final fields, each set once by the constructor from views that a subclass finds in the inflated
 * layout.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Account deletion (ac_logout).
 */
public abstract class AcLogoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUnregister;

  @NonNull
  public final TextView infoText;

  public AcLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUnregister, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnregister = btnUnregister;
    this.infoText = infoText;
  }
}
