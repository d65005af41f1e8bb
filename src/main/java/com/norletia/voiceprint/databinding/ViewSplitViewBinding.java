/*
 * Binds a LinearLayout root to two AutoScrollViews and two TextViews found by id. The public
 * fields carry shorter names than the ids they come from, for example content for tv_split_content
 * and scrollView for split_scroll_view, so the constructor maps each parameter to its renamed
 * field. inflate always goes through bind, which checks the four children in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norletia.voiceprint.view.AutoScrollView;
import com.brivalin.R;

public final class ViewSplitViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView translateResult;

  @NonNull
  public final AutoScrollView scrollView;

  @NonNull
  public final AutoScrollView translateScrollView;

  /**
   * Parameter order, scroll views first and then text views, differs from field order. Callers
   * must pass the four views in parameter order; the two scroll views share a type, as do the two
   * text views, so a swap would compile unnoticed.
   */
  public ViewSplitViewBinding(@NonNull LinearLayout rootView,
      @NonNull AutoScrollView splitScrollView, @NonNull AutoScrollView splitScrollViewTranslate,
      @NonNull TextView tvSplitContent, @NonNull TextView tvSplitTranslateResult) {
    this.rootView = rootView;
    this.content = tvSplitContent;
    this.translateResult = tvSplitTranslateResult;
    this.scrollView = splitScrollView;
    this.translateScrollView = splitScrollViewTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens separately.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_split_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSplitViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // Scroll views are checked before text views. A layout missing both
    // split_scroll_view_translate and tv_split_content therefore reports the scroll view.
    missingId: {
      id = R.id.split_scroll_view;
      AutoScrollView splitScrollView = ViewBindings.findChildViewById(rootView, id);
      if (splitScrollView == null) {
        break missingId;
      }

      id = R.id.split_scroll_view_translate;
      AutoScrollView splitScrollViewTranslate = ViewBindings.findChildViewById(rootView, id);
      if (splitScrollViewTranslate == null) {
        break missingId;
      }

      id = R.id.tv_split_content;
      TextView tvSplitContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitContent == null) {
        break missingId;
      }

      id = R.id.tv_split_translate_result;
      TextView tvSplitTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitTranslateResult == null) {
        break missingId;
      }

      return new ViewSplitViewBinding((LinearLayout) rootView, splitScrollView,
          splitScrollViewTranslate, tvSplitContent, tvSplitTranslateResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
