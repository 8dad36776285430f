/*
 * Holds typed references to the filter tools panel: two image views and a recycler view. A
 * subclass passes them through the protected constructor, which forwards the component, root and
 * local field count to ViewDataBinding and stores each view in a public final field.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PhotoEditorFilterToolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  protected PhotoEditorFilterToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, RecyclerView itemsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.itemsRecyclerView = itemsRecyclerView;
  }
}
