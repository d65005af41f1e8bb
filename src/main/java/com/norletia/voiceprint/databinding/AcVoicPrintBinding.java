/*
 * Holds typed, final references to the voiceprint list layout's two image views, list and state
 * view, which a data binding subclass finds and passes in.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norletia.voiceprint.view.StateView;

/**
 * The voiceprint list (ac_voic_print).
 */
public abstract class AcVoicPrintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  public AcVoicPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivList, ImageView ivSearch, RecyclerView recyclerView, StateView stateView) {
    // _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivList = ivList;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
  }
}
