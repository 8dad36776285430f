/*
 * Holds typed references to the draw tools panel. It holds cancel and okay image views, a
 * brush-size and an eraser-size BubbleSeekBar, a ColorSeekBar, an eraser image view and four text
 * views. A subclass finds and casts the views and passes them to the protected constructor. That
 * constructor hands the component, root and local field count to ViewDataBinding and stores each
 * view in a public final field, so callers read the views directly.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.xw.repo.BubbleSeekBar;

public abstract class PhotoEditorDrawToolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView okayButton;

  /**
   * brushSizeSeekBar and eraserSizeSeekBar share a type; the slot table is all that tells them
   * apart, so swapping their slots would swap the controls silently.
   */
  @NonNull
  public final BubbleSeekBar brushSizeSeekBar;

  @NonNull
  public final ColorSeekBar colorSeekBar;

  @NonNull
  public final BubbleSeekBar eraserSizeSeekBar;

  @NonNull
  public final ImageView eraserIcon;

  @NonNull
  public final TextView drawText;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView brushSizeText;

  @NonNull
  public final TextView eraserSizeText;

  protected PhotoEditorDrawToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelButton, ImageView okayButton, BubbleSeekBar brushSizeSeekBar,
      ColorSeekBar colorSeekBar, BubbleSeekBar eraserSizeSeekBar, ImageView eraserIcon,
      TextView drawText, TextView colorText, TextView brushSizeText, TextView eraserSizeText) {
    // The superclass is called first, so ViewDataBinding records the root before the fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okayButton = okayButton;
    this.brushSizeSeekBar = brushSizeSeekBar;
    this.colorSeekBar = colorSeekBar;
    this.eraserSizeSeekBar = eraserSizeSeekBar;
    this.eraserIcon = eraserIcon;
    this.drawText = drawText;
    this.colorText = colorText;
    this.brushSizeText = brushSizeText;
    this.eraserSizeText = eraserSizeText;
  }
}
