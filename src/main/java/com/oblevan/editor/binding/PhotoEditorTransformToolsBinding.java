package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoEditorTransformToolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView flipHorizontalText;

  @NonNull
  public final TextView flipVerticalText;

  @NonNull
  public final TextView rotateText;

  protected PhotoEditorTransformToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelButton, TextView flipHorizontalText, TextView flipVerticalText, TextView rotateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.flipHorizontalText = flipHorizontalText;
    this.flipVerticalText = flipVerticalText;
    this.rotateText = rotateText;
  }
}
