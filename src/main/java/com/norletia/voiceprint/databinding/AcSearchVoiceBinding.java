/*
 * Holds final, typed references to five child views of the search layout. AcSearchVoiceBindingImpl
 * resolves them through mapBindings, casts each slot of its bindings array and passes them to this
 * constructor, and the fields are set once here and never reassigned.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norletia.voiceprint.view.StateView;

/**
 * Search as you type (ac_search_voice).
 */
public abstract class AcSearchVoiceBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the Impl's bindings array, the slot mapped to R.id.et_search.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llIncognitoSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvCancel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcSearchVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, LinearLayout llIncognitoSearch, RecyclerView recyclerView,
      StateView stateView, TextView tvCancel) {
    // The Impl passes 0 here, in line with its onFieldChange always returning false.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.llIncognitoSearch = llIncognitoSearch;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.tvCancel = tvCancel;
  }
}
