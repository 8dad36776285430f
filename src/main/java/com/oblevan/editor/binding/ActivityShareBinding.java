/*
 * Holds typed references to the share screen's views: an edit-more text view, a horizontal scroll
 * view, four image views, a PhotoEditorView preview and the root ConstraintLayout. A subclass
 * finds and casts the views and passes them to the protected constructor. The constructor hands
 * the component, root and local field count to ViewDataBinding and stores each view once in a
 * public final field for callers to read directly.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView editMoreText;

  @NonNull
  public final HorizontalScrollView horizontalView;

  @NonNull
  public final ImageView imageFacebook;

  @NonNull
  public final ImageView imageInstagram;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final PhotoEditorView imagePreview;

  @NonNull
  public final ImageView imageWhatsapp;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editMoreText, HorizontalScrollView horizontalView, ImageView imageFacebook,
      ImageView imageInstagram, ImageView imageMore, PhotoEditorView imagePreview,
      ImageView imageWhatsapp, ConstraintLayout rootLayout) {
    // Java requires the superclass call first, so ViewDataBinding records the root before any
    // field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.editMoreText = editMoreText;
    this.horizontalView = horizontalView;
    this.imageFacebook = imageFacebook;
    this.imageInstagram = imageInstagram;
    this.imageMore = imageMore;
    this.imagePreview = imagePreview;
    this.imageWhatsapp = imageWhatsapp;
    this.rootLayout = rootLayout;
  }
}
