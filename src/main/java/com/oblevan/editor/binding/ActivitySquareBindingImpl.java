/*
 * Builds the square-fit screen's binding from an inflated view tree. The id table fills slots 2 to
 * 9, the root is slot 0, and the included window-control binding is slot 1. mapBindings produces
 * the 10-entry array, and the private constructor casts each slot into the superclass fields.
 * Rebinds, pending checks and invalidations also cover the included binding, and one long of dirty
 * flags is read and written under the instance lock.
 */
package com.oblevan.editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

public class ActivitySquareBindingImpl extends ActivitySquareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 10 slots the constructor asks mapBindings for.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The root at slot 0 holds one include, whose binding is placed at slot 1 and later cast
        // to PartialPhotoEditorWindowControlBinding.
        sIncludes.setIncludes(0, new String[]{"partial_photo_editor_window_control"}, new int[]{1},
                new int[]{R.layout.partial_photo_editor_window_control});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_edit, 2);
        sViewsWithIds.put(R.id.photoEditorView, 3);
        sViewsWithIds.put(R.id.ll_adjust, 4);
        sViewsWithIds.put(R.id.action_cancel, 5);
        sViewsWithIds.put(R.id.action_okay, 6);
        sViewsWithIds.put(R.id.action_background_color, 7);
        sViewsWithIds.put(R.id.action_background_blur, 8);
        sViewsWithIds.put(R.id.action_background_opacity, 9);
    }

    public ActivitySquareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With the root at 0, the include at 1 and ids at 2 to 9, all 10 slots are used; another
        // id view would take slot 10 and needs both counts raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivitySquareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, the blur
        // bar is slot 8 but comes first, so each cast must match the id table.
        super(bindingComponent, root, 1
            , (com.xw.repo.BubbleSeekBar) bindings[8]
            , (com.divyanshu.colorseekbar.ColorSeekBar) bindings[7]
            , (com.xw.repo.BubbleSeekBar) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.oblevan.editor.binding.PartialPhotoEditorWindowControlBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ja.burhanrashid52.photoeditor.PhotoEditorView) bindings[3]
            );
        // Links the included binding to this one, so its rebind requests route through this
        // binding.
        setContainedBinding(this.partialControl);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
        // No expressions are bound here, so the pass only clears flags and then runs the included
        // binding's pending pass.
        executeBindingsOn(this.partialControl);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child counts as pending here, because this binding's pass is what flushes it.
        if (partialControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 0x2 alone; any nonzero value keeps hasPendingBindings true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x2L;
        }
        // The child is marked dirty before the rebind is scheduled, so that pass rebinds it too.
        partialControl.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
