/*
 * Gives typed access to a LinearLayout root and six TextView children, either inflated from
 * view_sort or found in an existing view. Every path ends in bind, which looks up each child once,
 * in declaration order. It returns a binding only when all six exist; otherwise it throws a
 * NullPointerException naming the first absent id.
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

import com.brivalin.R;

public final class ViewSortBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAsc;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdateDate;

  public ViewSortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAsc,
      @NonNull TextView tvCreateDate, @NonNull TextView tvDesc, @NonNull TextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvUpdateDate) {
    this.rootView = rootView;
    this.tvAsc = tvAsc;
    this.tvCreateDate = tvCreateDate;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvUpdateDate = tvUpdateDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes take effect only once the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params of its type are built for the root; attaching is
    // done separately below. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.view_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSortBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // Example: tv_asc and tv_create_date are present but tv_desc is absent. At the break, id holds
    // tv_desc's id, the later three lookups never run, and the message names tv_desc.
    missingId: {
      id = R.id.tv_asc;
      TextView tvAsc = ViewBindings.findChildViewById(rootView, id);
      if (tvAsc == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_update_date;
      TextView tvUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDate == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters, which run alphabetically by field.
      // Since all six views share one type, swapping two here would still compile but bind the
      // wrong view to a field.
      return new ViewSortBinding((LinearLayout) rootView, tvAsc, tvCreateDate, tvDesc, tvDuration,
          tvName, tvUpdateDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
