/*
 * Holds the back icon and the toolbar of the common web page layout as final fields, set once by
 * the implementing subclass from views it has already looked up, and forwards the local field
 * count unchanged to ViewDataBinding.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * A web page with a toolbar (ac_common); the page goes into ll_parent_web.
 */
public abstract class AcCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolBar;

  public AcCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolBar = toolBar;
  }
}
