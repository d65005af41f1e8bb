/*
 * Binds a message row whose root is a LinearLayout holding seven TextViews. inflate builds the
 * tree from R.layout.item_msg_transfer, optionally adds it to parent, then hands it to bind. bind
 * looks each id up under the root, stops at the first one absent and throws NullPointerException
 * naming it; otherwise it builds the binding. The fields are final and set only by the
 * constructor, so a binding keeps the views found at bind time.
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

/**
 * A transcription or noise-reduction order message row.
 */
public final class ItemMsgTransferBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names drop the tv_ prefix of their ids; this view comes from R.id.tv_convert_deduct_way.
   */
  @NonNull
  public final TextView convertDeductWay;

  @NonNull
  public final TextView convertDuration;

  @NonNull
  public final TextView convertStatus;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView orderId;

  /**
   * From R.id.title, the only id here without the tv_ prefix.
   */
  @NonNull
  public final TextView title;

  public ItemMsgTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView convertDeductWay,
      @NonNull TextView convertDuration, @NonNull TextView convertStatus,
      @NonNull TextView createDate, @NonNull TextView duration, @NonNull TextView orderId,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.convertDeductWay = convertDeductWay;
    this.convertDuration = convertDuration;
    this.convertStatus = convertStatus;
    this.createDate = createDate;
    this.duration = duration;
    this.orderId = orderId;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout root's layout_ attributes get no parent to
    // apply to and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind receives the layout root, not parent; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_msg_transfer, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout missing an id throws here even though the
    // root may already sit in parent.
    return bind(root);
  }

  /**
   * Looks the views up in field order and reports the first absent one. A root that is not a
   * LinearLayout throws ClassCastException.
   */
  @NonNull
  public static ItemMsgTransferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.tv_convert_deduct_way;
      TextView convertDeductWay = ViewBindings.findChildViewById(rootView, id);
      if (convertDeductWay == null) {
        break missingId;
      }

      id = R.id.tv_convert_duration;
      TextView convertDuration = ViewBindings.findChildViewById(rootView, id);
      if (convertDuration == null) {
        break missingId;
      }

      // Example: if tv_convert_status is absent, the first two lookups succeed, id becomes
      // R.id.tv_convert_status, and the break skips the return so that id names the exception.
      id = R.id.tv_convert_status;
      TextView convertStatus = ViewBindings.findChildViewById(rootView, id);
      if (convertStatus == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ItemMsgTransferBinding((LinearLayout) rootView, convertDeductWay, convertDuration,
          convertStatus, createDate, duration, orderId, title);
    }
    // id is the id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/tv_order_id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
