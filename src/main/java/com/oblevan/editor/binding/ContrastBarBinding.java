/*
 * Holds final, typed references to the contrast bar's seek bar, a plain view and two text labels;
 * a generated subclass finds these views in the inflated layout and passes them up through the
 * constructor.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xw.repo.BubbleSeekBar;

public abstract class ContrastBarBinding extends ViewDataBinding {
  @NonNull
  public final BubbleSeekBar contrastSeekBar;

  @NonNull
  public final View isdocView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView galleryText;

  /**
   * Takes views the subclass has already cast. The argument order matters because cancelText and
   * galleryText share a type, so swapping them would still compile.
   */
  protected ContrastBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BubbleSeekBar contrastSeekBar, View isdocView, TextView cancelText, TextView galleryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contrastSeekBar = contrastSeekBar;
    this.isdocView = isdocView;
    this.cancelText = cancelText;
    this.galleryText = galleryText;
  }
}
