/*
 * Holds typed references to the overview screen's views: two image views, a linear layout, a
 * recycler view and five text views. An implementation subclass finds and casts the views and
 * passes them through the protected constructor. That constructor forwards the component, root and
 * local field count to ViewDataBinding and stores each view in a public final field. Callers read
 * the fields directly once construction is done.
 */
package com.oblevan.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPhotoEditorOverviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBackMain;

  @NonNull
  public final ImageView ellipse;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * No adapter or layout manager is set here, so the owner must attach them before the list shows
   * anything.
   */
  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final TextView titleCollage;

  @NonNull
  public final TextView titleEditor;

  @NonNull
  public final TextView titlePhotoEditor;

  @NonNull
  public final TextView titleQuickEdit;

  @NonNull
  public final TextView titleSquarefit;

  protected ActivityPhotoEditorOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBackMain, ImageView ellipse, LinearLayout mainLayout,
      RecyclerView recentRecyclerView, TextView titleCollage, TextView titleEditor,
      TextView titlePhotoEditor, TextView titleQuickEdit, TextView titleSquarefit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackMain = btnBackMain;
    this.ellipse = ellipse;
    this.mainLayout = mainLayout;
    this.recentRecyclerView = recentRecyclerView;
    this.titleCollage = titleCollage;
    this.titleEditor = titleEditor;
    this.titlePhotoEditor = titlePhotoEditor;
    this.titleQuickEdit = titleQuickEdit;
    this.titleSquarefit = titleSquarefit;
  }
}
