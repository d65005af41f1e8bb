/*
 * Abstract binding for the record preview that keeps a TabLayout, a status TextView, the
 * CustomMediaPlayer and a ViewPager2 as final fields. The constructor first passes the binding
 * component, root and observed-field count to ViewDataBinding. It then stores the four views in
 * the order its parameters list them, which a subclass must follow.
 */
package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norletia.voiceprint.view.CustomMediaPlayer;

/**
 * The preview of one record (ac_preview).
 */
public abstract class AcPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFileStatus;

  @NonNull
  public final CustomMediaPlayer videoPlayer;

  @NonNull
  public final ViewPager2 viewPager;

  public AcPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView tvFileStatus, CustomMediaPlayer videoPlayer,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvFileStatus = tvFileStatus;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
