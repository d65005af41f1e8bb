/*
 * Holds the state view of the consumption records layout as a final field, set once by the
 * implementing subclass, which passes the layout's root view in as that state view.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norletia.voiceprint.view.StateView;

/**
 * Consumption records (ac_consumption_records); the root is the state view.
 */
public abstract class AcConsumptionRecordsBinding extends ViewDataBinding {
  @NonNull
  public final StateView stateView;

  public AcConsumptionRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateView = stateView;
  }
}
