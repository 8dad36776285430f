package com.oblevan.editor.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityPhotoEditorBinding extends ViewDataBinding {
  @NonNull
  public final TextView adjustButton;

  @NonNull
  public final TextView cropButton;

  @NonNull
  public final TextView drawButton;

  @NonNull
  public final TextView eraserButton;

  @NonNull
  public final TextView filtersButton;

  @NonNull
  public final TextView imageButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final TextView squareFitButton;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView transformButton;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final HorizontalScrollView toolScroll;

  @NonNull
  public final PartialPhotoEditorWindowControlBinding windowControl;

  @NonNull
  public final LinearLayout editorParent;

  @NonNull
  public final NativeAdLayout nativeAd;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final LinearLayout undoRedoLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout toolsContainer;

  @NonNull
  public final ConstraintLayout toolsContainerPartial;

  @NonNull
  public final CoordinatorLayout toolsContainerPartialWrapper;

  protected ActivityPhotoEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adjustButton, TextView cropButton, TextView drawButton, TextView eraserButton,
      TextView filtersButton, TextView imageButton, ImageView redoButton, TextView squareFitButton,
      TextView textButton, TextView transformButton, ImageView undoButton, HorizontalScrollView toolScroll,
      PartialPhotoEditorWindowControlBinding windowControl, LinearLayout editorParent,
      NativeAdLayout nativeAd, PhotoEditorView photoEditorView, LinearLayout undoRedoLayout,
      ConstraintLayout rootLayout, LinearLayout toolsContainer, ConstraintLayout toolsContainerPartial,
      CoordinatorLayout toolsContainerPartialWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustButton = adjustButton;
    this.cropButton = cropButton;
    this.drawButton = drawButton;
    this.eraserButton = eraserButton;
    this.filtersButton = filtersButton;
    this.imageButton = imageButton;
    this.redoButton = redoButton;
    this.squareFitButton = squareFitButton;
    this.textButton = textButton;
    this.transformButton = transformButton;
    this.undoButton = undoButton;
    this.toolScroll = toolScroll;
    this.windowControl = windowControl;
    this.editorParent = editorParent;
    this.nativeAd = nativeAd;
    this.photoEditorView = photoEditorView;
    this.undoRedoLayout = undoRedoLayout;
    this.rootLayout = rootLayout;
    this.toolsContainer = toolsContainer;
    this.toolsContainerPartial = toolsContainerPartial;
    this.toolsContainerPartialWrapper = toolsContainerPartialWrapper;
  }
}
