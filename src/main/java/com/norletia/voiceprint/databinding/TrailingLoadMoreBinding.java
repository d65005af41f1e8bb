/*
 * Holds typed references to the trailing_load_more layout: three TextViews and a ProgressBar under
 * a LinearLayout root, each under its own load_more id. inflate inflates the layout and calls
 * bind. bind resolves the four children in a fixed order and throws on the first one it cannot
 * find. Callers then read the view fields directly.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivalin.R;

/**
 * Binds the four state views of trailing_load_more, the load-more footer of the paged lists.
 */
public final class TrailingLoadMoreBinding implements ViewBinding {
  /**
   * Unlike the other fields, rootView is not final, so it can be reassigned after construction;
   * getRoot returns whatever it holds at that time.
   */
  @NonNull
  public LinearLayout rootView;

  @NonNull
  public final TextView loadMoreLoadCompleteView;

  @NonNull
  public final TextView loadMoreLoadEndView;

  @NonNull
  public final TextView loadMoreLoadFailView;

  @NonNull
  public final ProgressBar loadMoreLoadingView;

  public TrailingLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadMoreLoadCompleteView, @NonNull TextView loadMoreLoadEndView,
      @NonNull TextView loadMoreLoadFailView, @NonNull ProgressBar loadMoreLoadingView) {
    this.rootView = rootView;
    this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrailingLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; a non-null parent is used only for layout params, and attaching
    // is done below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.trailing_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrailingLoadMoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      // When several views are absent, the error reports the first one in this order, for example
      // load_more_load_complete_view before load_more_loading_view.
      id = R.id.load_more_load_complete_view;
      TextView loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      TextView loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      TextView loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      ProgressBar loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new TrailingLoadMoreBinding((LinearLayout) rootView, loadMoreLoadCompleteView,
          loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView);
    }
    // getResourceName gives the package:type/entry form of the missing id, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
