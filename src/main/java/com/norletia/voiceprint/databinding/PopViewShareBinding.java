/*
 * Holds typed references to the views of the pop_view_share layout: a radio group with three
 * options, three switches, confirm and cancel controls, and text and container views. Both inflate
 * overloads end in bind, and callers can also call bind directly with a view that is already
 * inflated. bind looks up each required child by id and builds the binding only when every one of
 * them exists. The fields are final and set once in the constructor, so a binding stays tied to
 * the view tree it was made from.
 */
package com.norletia.voiceprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivalin.R;

public final class PopViewShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the ImageView found under id iv_cancel.
   */
  @NonNull
  public final ImageView tvCancel;

  /**
   * Holds the container found under id ll_content.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbTranslate;

  @NonNull
  public final AppCompatRadioButton rbOrigin;

  @NonNull
  public final RadioGroup rgDisplayRule;

  /**
   * Holds the switch found under id switch_duration.
   */
  @NonNull
  public final SwitchCompat cbStartTime;

  /**
   * Holds the switch found under id switch_sign_line.
   */
  @NonNull
  public final SwitchCompat cbRawText;

  /**
   * Holds the switch found under id switch_speaker.
   */
  @NonNull
  public final SwitchCompat cbSpeakUser;

  @NonNull
  public final Button tvConfirm;

  @NonNull
  public final TextView tvSignLine;

  /**
   * Holds the TextView found under id tv_title.
   */
  @NonNull
  public final TextView tvName;

  public PopViewShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llResult,
      @NonNull AppCompatRadioButton radioAll, @NonNull AppCompatRadioButton radioOnlyTranslate,
      @NonNull AppCompatRadioButton radioOnlyTxt, @NonNull RadioGroup rgGroup,
      @NonNull SwitchCompat switchDuration, @NonNull SwitchCompat switchSignLine,
      @NonNull SwitchCompat switchSpeaker, @NonNull Button tvConfirm, @NonNull TextView tvSignLine,
      @NonNull TextView tvTitle) {
    // Stores each argument in its field without checking it, because @NonNull does not enforce
    // anything at run time; bind is the path that ensures every view is present.
    this.root = rootView;
    this.tvCancel = ivCancel;
    this.layoutContent = llContent;
    this.llResult = llResult;
    this.rbAll = radioAll;
    this.rbTranslate = radioOnlyTranslate;
    this.rbOrigin = radioOnlyTxt;
    this.rgDisplayRule = rgGroup;
    this.cbStartTime = switchDuration;
    this.cbRawText = switchSignLine;
    this.cbSpeakUser = switchSpeaker;
    this.tvConfirm = tvConfirm;
    this.tvSignLine = tvSignLine;
    this.tvName = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching is done by hand below; a non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.pop_view_share, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopViewShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are missing the error names the
      // first one here; with both iv_cancel and tv_title absent, it names iv_cancel.
      id = R.id.iv_cancel;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant has the id.
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.radio_all;
      AppCompatRadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radio_only_translate;
      AppCompatRadioButton radioOnlyTranslate = ViewBindings.findChildViewById(rootView, id);
      if (radioOnlyTranslate == null) {
        break missingId;
      }

      id = R.id.radio_only_txt;
      AppCompatRadioButton radioOnlyTxt = ViewBindings.findChildViewById(rootView, id);
      if (radioOnlyTxt == null) {
        break missingId;
      }

      id = R.id.rg_group;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.switch_duration;
      SwitchCompat switchDuration = ViewBindings.findChildViewById(rootView, id);
      if (switchDuration == null) {
        break missingId;
      }

      id = R.id.switch_sign_line;
      SwitchCompat switchSignLine = ViewBindings.findChildViewById(rootView, id);
      if (switchSignLine == null) {
        break missingId;
      }

      id = R.id.switch_speaker;
      SwitchCompat switchSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (switchSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      Button tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_sign_line;
      TextView tvSignLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSignLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once every child has been found.
      return new PopViewShareBinding((LinearLayout) rootView, ivCancel, llContent, llResult,
          radioAll, radioOnlyTranslate, radioOnlyTxt, rgGroup, switchDuration, switchSignLine,
          switchSpeaker, tvConfirm, tvSignLine, tvTitle);
    }
    // This is reached only through a break, and id then holds the missing view's id;
    // getResourceName turns it into a package:type/entry name, for example one ending in
    // id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
