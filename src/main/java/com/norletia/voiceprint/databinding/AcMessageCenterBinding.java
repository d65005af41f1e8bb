/*
 * Abstract binding that exposes the message list's RecyclerView, its SwipeRefreshLayout and the
 * StateView as final fields, each assigned once by the constructor. A subclass supplies the views,
 * and the ViewDataBinding base receives the binding component, root and observed-field count
 * first.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norletia.voiceprint.view.StateView;

/**
 * Message list (ac_message_center); the root is the pull-to-refresh layout.
 */
public abstract class AcMessageCenterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StateView stateView;

  public AcMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, StateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }
}
