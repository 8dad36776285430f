/*
 * Exposes typed references to the photo editor's control bar: the cancel, okay, undo and redo
 * buttons, plus the root and undo/redo containers. The constructor stores the views the subclass
 * resolves, then points three more names at those same two containers. A visibility change made
 * through one name therefore also affects its aliases.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PartialPhotoEditorWindowControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView okayButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout undoRedoLayout;

  // the undo/redo pair shown for the draw and adjust tools
  @NonNull
  public final LinearLayout toolControl;

  // the whole bar, hidden while the text tool is open
  @NonNull
  public final LinearLayout textControl;

  @NonNull
  public final LinearLayout toolbar;

  protected PartialPhotoEditorWindowControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelButton, ImageView okayButton, ImageView redoButton,
      ImageView undoButton, LinearLayout rootLayout, LinearLayout undoRedoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okayButton = okayButton;
    this.redoButton = redoButton;
    this.undoButton = undoButton;
    this.rootLayout = rootLayout;
    this.undoRedoLayout = undoRedoLayout;
    this.toolControl = undoRedoLayout;
    // textControl and toolbar both point at the same rootLayout object, so hiding either one hides
    // the whole bar, undo/redo included.
    this.textControl = rootLayout;
    this.toolbar = rootLayout;
  }
}
