package com.norletia.voiceprint.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Import source choice (ac_import_choose): btnImportAlbum picks a gallery video, btnImportFile a
 * document, btnImportShare opens the share-import help.
 */
public abstract class AcImportChooseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnImportAlbum;

  @NonNull
  public final TextView btnImportFile;

  @NonNull
  public final TextView btnImportShare;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes to the
   * superclass unchanged.
   */
  public AcImportChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnImportAlbum, TextView btnImportFile, TextView btnImportShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportAlbum = btnImportAlbum;
    this.btnImportFile = btnImportFile;
    this.btnImportShare = btnImportShare;
  }
}
