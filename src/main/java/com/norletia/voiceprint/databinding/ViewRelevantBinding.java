/*
 * Declares the abstract data binding for the view_relevant layout, built on ViewDataBinding and
 * holding a FlexboxLayout, three edit icons, a LinearLayout, a NestedScrollView, a StateView and
 * three text views. The constructor stores the views in final fields after passing the component,
 * root and local field count to ViewDataBinding. Both bind overloads go through
 * ViewDataBinding.bind with this layout's id, and the binding that comes back is cast to this
 * type.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norletia.voiceprint.view.StateView;
import com.brivalin.R;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ViewRelevantBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final ImageView ivEditImportantStatement;

  @NonNull
  public final ImageView ivEditKeyword;

  @NonNull
  public final ImageView ivEditSummary;

  @NonNull
  public final LinearLayout llImportantStatement;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvKeywordCancel;

  @NonNull
  public final TextView tvKeywordCompleted;

  @NonNull
  public final TextView tvSummary;

  /**
   * The first three arguments go to ViewDataBinding unchanged, and each view argument goes to the
   * field of the same name.
   */
  public ViewRelevantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flexBox, ImageView ivEditImportantStatement, ImageView ivEditKeyword,
      ImageView ivEditSummary, LinearLayout llImportantStatement,
      NestedScrollView nestedScrollView, StateView stateView, TextView tvKeywordCancel,
      TextView tvKeywordCompleted, TextView tvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexBox = flexBox;
    this.ivEditImportantStatement = ivEditImportantStatement;
    this.ivEditKeyword = ivEditKeyword;
    this.ivEditSummary = ivEditSummary;
    this.llImportantStatement = llImportantStatement;
    this.nestedScrollView = nestedScrollView;
    this.stateView = stateView;
    this.tvKeywordCancel = tvKeywordCancel;
    this.tvKeywordCompleted = tvKeywordCompleted;
    this.tvSummary = tvSummary;
  }

  public static ViewRelevantBinding bind(@NonNull View view) {
    // Uses the default component set in DataBindingUtil, which can be null when none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRelevantBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view comes from; the cast assumes the
    // binding it returns belongs to view_relevant.
    return (ViewRelevantBinding) ViewDataBinding.bind(component, view, R.layout.view_relevant);
  }
}
