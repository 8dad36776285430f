/*
 * Holds typed references to the adjust tools panel: cancel and okay image views, four
 * BubbleSeekBar controls and a reset text view. A subclass finds and casts the views and passes
 * them through the protected constructor. The constructor forwards the component, root and local
 * field count to ViewDataBinding and stores each view in a public final field.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xw.repo.BubbleSeekBar;

public abstract class PhotoEditorAdjustToolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView okayButton;

  /**
   * None of the four seek bars is configured here, so their range and listeners must be set by the
   * code that uses this binding.
   */
  @NonNull
  public final BubbleSeekBar brightnessSeekBar;

  @NonNull
  public final BubbleSeekBar contrastSeekBar;

  @NonNull
  public final BubbleSeekBar hueSeekBar;

  @NonNull
  public final BubbleSeekBar saturationSeekBar;

  @NonNull
  public final TextView resetText;

  protected PhotoEditorAdjustToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelButton, ImageView okayButton, BubbleSeekBar brightnessSeekBar,
      BubbleSeekBar contrastSeekBar, BubbleSeekBar hueSeekBar, BubbleSeekBar saturationSeekBar,
      TextView resetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okayButton = okayButton;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.hueSeekBar = hueSeekBar;
    this.saturationSeekBar = saturationSeekBar;
    this.resetText = resetText;
  }
}
