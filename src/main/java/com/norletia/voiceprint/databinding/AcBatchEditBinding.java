/*
 * Holds the two views of the batch record delete layout, a delete button and a list, as final
 * fields that the implementing subclass resolves once and passes in through the constructor.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Batch delete of records (ac_batch_edit).
 */
public abstract class AcBatchEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final RecyclerView recyclerView;

  public AcBatchEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.recyclerView = recyclerView;
  }
}
