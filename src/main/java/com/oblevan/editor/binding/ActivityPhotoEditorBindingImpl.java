/*
 * Binds the photo editor screen's layout to typed view references. A static table maps each layout
 * id to a slot in a 21-entry array, and the public constructor fills that array through
 * mapBindings. The private constructor then casts each slot and hands it to the superclass. The
 * screen embeds the window-control layout, so that binding is kept as a contained child, and every
 * rebind, pending check and invalidation is passed on to it. One long of dirty flags, read and
 * written under the instance lock, records whether a rebind is due.
 */
package com.oblevan.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

public class ActivityPhotoEditorBindingImpl extends ActivityPhotoEditorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the same 21 slots the constructor asks mapBindings for, so include data is
        // stored per slot index.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The view in slot 0, the root, holds one include of the window-control layout; its
        // binding goes into slot 1, which the private constructor casts to
        // PartialPhotoEditorWindowControlBinding.
        sIncludes.setIncludes(0, new String[]{"partial_photo_editor_window_control"}, new int[]{1},
                new int[]{R.layout.partial_photo_editor_window_control});
        // Ids take slots 2 to 20, and with the root at 0 and the include at 1 they fill all 21
        // slots; a new id view would take index 21 and needs both counts raised.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_ll_undo_redo, 2);
        sViewsWithIds.put(R.id.action_undo, 3);
        sViewsWithIds.put(R.id.action_redo, 4);
        sViewsWithIds.put(R.id.ll_editor_parent, 5);
        sViewsWithIds.put(R.id.photoEditorView, 6);
        sViewsWithIds.put(R.id.native_ad, 7);
        sViewsWithIds.put(R.id.actions_layout_wrapper, 8);
        sViewsWithIds.put(R.id.tools_container, 9);
        sViewsWithIds.put(R.id.action_draw, 10);
        sViewsWithIds.put(R.id.action_eraser, 11);
        sViewsWithIds.put(R.id.action_adjust, 12);
        sViewsWithIds.put(R.id.action_filters, 13);
        sViewsWithIds.put(R.id.action_text, 14);
        sViewsWithIds.put(R.id.action_square_fit, 15);
        sViewsWithIds.put(R.id.action_transform, 16);
        sViewsWithIds.put(R.id.action_image, 17);
        sViewsWithIds.put(R.id.action_crop, 18);
        sViewsWithIds.put(R.id.tools_container_partial_wrapper, 19);
        sViewsWithIds.put(R.id.tools_container_partial, 20);
    }

    public ActivityPhotoEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once, puts each view whose id is in sViewsWithIds at its
        // slot and the include's binding at slot 1, then passes the filled array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityPhotoEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count given to ViewDataBinding; each cast must match the actual
        // view type at that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (com.oblevan.editor.binding.PartialPhotoEditorWindowControlBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.facebook.ads.NativeAdLayout) bindings[7]
            , (ja.burhanrashid52.photoeditor.PhotoEditorView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[19]
            );
        // Links the included window-control binding to this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.windowControl);
        // Clears the root layout's tag once mapping has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks this binding and the child dirty and schedules the first pass, so binding runs
        // even if nothing else ever invalidates it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before binding, so an invalidation that arrives during
        // the pass sets them again and is not lost.
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so the only work is running the included
        // binding's pending pass.
        executeBindingsOn(this.windowControl);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child counts as pending here too, because only this binding's
        // executeBindings flushes it.
        if (windowControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 0x2 alone; any nonzero value makes hasPendingBindings return true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind, so the scheduled pass finds it dirty as
        // well.
        windowControl.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
