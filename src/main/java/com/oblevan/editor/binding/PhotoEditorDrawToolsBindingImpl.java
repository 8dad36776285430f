/*
 * Builds the draw tools panel's binding. A static table maps ten ids to slots 1 to 10, and
 * mapBindings fills an 11-entry array with the root LinearLayout at slot 0. The private
 * constructor casts each slot into the superclass fields. There are no includes or bound
 * expressions, so the dirty flags only record whether a pass is still due.
 */
package com.oblevan.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

public class PhotoEditorDrawToolsBindingImpl extends PhotoEditorDrawToolsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so views are found by id alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_cancel, 1);
        sViewsWithIds.put(R.id.text_draw, 2);
        sViewsWithIds.put(R.id.iv_eraser, 3);
        sViewsWithIds.put(R.id.action_okay, 4);
        sViewsWithIds.put(R.id.text_color, 5);
        sViewsWithIds.put(R.id.color_seek_bar, 6);
        sViewsWithIds.put(R.id.text_brush_size, 7);
        sViewsWithIds.put(R.id.brush_size_seekbar, 8);
        sViewsWithIds.put(R.id.text_eraser_size, 9);
        sViewsWithIds.put(R.id.eraser_size_seekbar, 10);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public PhotoEditorDrawToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots are the root at 0 plus ten ids at 1 to 10; the count must exceed the
        // largest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PhotoEditorDrawToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: brush size is slot 8,
        // the color bar slot 6, eraser size slot 10 and the eraser icon slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.xw.repo.BubbleSeekBar) bindings[8]
            , (com.divyanshu.colorseekbar.ColorSeekBar) bindings[6]
            , (com.xw.repo.BubbleSeekBar) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // The root comes from slot 0 and has no id entry, so it is kept in this class rather than
        // in the superclass.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing is bound, so a pass only resets the flags to 0.
                this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 alone; being nonzero keeps hasPendingBindings true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
