/*
 * Abstract binding for a message-page layout that keeps its back icon, date text and title text as
 * final fields. The constructor hands the binding component, root and field count to
 * ViewDataBinding before storing the three views it is given.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A message shown as a web page (ac_msg_common); the page goes into ll_parent_web.
 */
public abstract class AcMsgCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView msgDateText;

  @NonNull
  public final TextView msgTitleText;

  public AcMsgCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView msgDateText, TextView msgTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.msgDateText = msgDateText;
    this.msgTitleText = msgTitleText;
  }
}
