/*
 * Holds typed references to the square-fit screen: two BubbleSeekBar controls, a ColorSeekBar,
 * cancel and okay image views, two LinearLayouts, the root ConstraintLayout, a PhotoEditorView and
 * the binding of an included window-control layout. A subclass supplies them all through the
 * protected constructor. That constructor stores each one in a public final field after passing
 * the component, root and local field count to ViewDataBinding.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.xw.repo.BubbleSeekBar;

import com.divyanshu.colorseekbar.ColorSeekBar;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivitySquareBinding extends ViewDataBinding {
  @NonNull
  public final BubbleSeekBar blurSeekBar;

  @NonNull
  public final ColorSeekBar colorSeekBar;

  @NonNull
  public final BubbleSeekBar opacitySeekBar;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView okayButton;

  /**
   * Typed as a binding rather than a View; its views are reached through this object's own fields.
   * The implementation registers it as a contained child and forwards rebinds to it.
   */
  @NonNull
  public final PartialPhotoEditorWindowControlBinding partialControl;

  @NonNull
  public final LinearLayout adjustLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PhotoEditorView photoEditorView;

  protected ActivitySquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BubbleSeekBar blurSeekBar, ColorSeekBar colorSeekBar, BubbleSeekBar opacitySeekBar,
      ImageView cancelButton, ImageView okayButton,
      PartialPhotoEditorWindowControlBinding partialControl, LinearLayout adjustLayout,
      LinearLayout editLayout, ConstraintLayout rootLayout, PhotoEditorView photoEditorView) {
    // The superclass runs first, so ViewDataBinding has the root before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurSeekBar = blurSeekBar;
    this.colorSeekBar = colorSeekBar;
    this.opacitySeekBar = opacitySeekBar;
    this.cancelButton = cancelButton;
    this.okayButton = okayButton;
    this.partialControl = partialControl;
    this.adjustLayout = adjustLayout;
    this.editLayout = editLayout;
    this.rootLayout = rootLayout;
    this.photoEditorView = photoEditorView;
  }
}
