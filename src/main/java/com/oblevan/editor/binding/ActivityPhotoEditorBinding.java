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
  public final TextView titleText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView drawButton;

  @NonNull
  public final TextView eraserButton;

  @NonNull
  public final TextView effectsText;

  @NonNull
  public final TextView stickersText;

  @NonNull
  public final ImageView redoText;

  @NonNull
  public final TextView toolText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final ImageView undoText;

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
      TextView titleText, TextView shareText, TextView drawButton, TextView eraserButton,
      TextView effectsText, TextView stickersText, ImageView redoText, TextView toolText,
      TextView saveText, TextView exportText, ImageView undoText, HorizontalScrollView toolScroll,
      PartialPhotoEditorWindowControlBinding windowControl, LinearLayout editorParent,
      NativeAdLayout nativeAd, PhotoEditorView photoEditorView, LinearLayout undoRedoLayout,
      ConstraintLayout rootLayout, LinearLayout toolsContainer, ConstraintLayout toolsContainerPartial,
      CoordinatorLayout toolsContainerPartialWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.shareText = shareText;
    this.drawButton = drawButton;
    this.eraserButton = eraserButton;
    this.effectsText = effectsText;
    this.stickersText = stickersText;
    this.redoText = redoText;
    this.toolText = toolText;
    this.saveText = saveText;
    this.exportText = exportText;
    this.undoText = undoText;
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
