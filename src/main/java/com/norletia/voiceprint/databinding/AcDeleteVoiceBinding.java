/*
 * Holds the three views of the voiceprint batch delete layout, a delete button, a list and a state
 * view, as final fields. The implementing subclass resolves them once and passes them to the
 * constructor in that order, and the order must match the casts the subclass makes.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norletia.voiceprint.view.StateView;

/**
 * Batch delete of voiceprints (ac_delete_voice).
 */
public abstract class AcDeleteVoiceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  public AcDeleteVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, RecyclerView recyclerView, StateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
  }
}
