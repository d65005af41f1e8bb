package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norletia.voiceprint.view.AutoScrollView;
import com.norletia.voiceprint.view.RealTimeSplitView;
import com.norletia.voiceprint.view.StateView;

/**
 * Real-time transcription (ac_real_time_analysis). The fields keep the one-letter names the screen uses.
 */
public abstract class AcRealTimeAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final TextView A;

  @NonNull
  public final StateView C;

  @NonNull
  public final EditText b;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final LottieAnimationView m;

  @NonNull
  public final AutoScrollView o;

  @NonNull
  public final RealTimeSplitView p;

  @NonNull
  public final Toolbar q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView z;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcRealTimeAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView A, StateView C, EditText b, ImageView e, ImageView f, ImageView g, ImageView h,
      LinearLayout i, LinearLayout j, LinearLayout k, LinearLayout l, LottieAnimationView m,
      AutoScrollView o, RealTimeSplitView p, Toolbar q, TextView r, TextView s, TextView t,
      TextView u, TextView v, TextView w, TextView x, TextView y, TextView z) {
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.C = C;
    this.b = b;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
