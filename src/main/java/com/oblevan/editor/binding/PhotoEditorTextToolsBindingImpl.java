/*
 * Binds the text tool layout, whose root is a LinearLayout, to the eleven views its superclass
 * exposes. The public constructor has mapBindings fill a twelve-slot array, with slot 0 for the
 * root and slots 1 to 11 from the id table. The private constructor casts each slot to its view
 * type and passes it on. There are no variables, so the dirty flag only tracks whether the pending
 * rebind has run.
 */
package com.oblevan.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

public class PhotoEditorTextToolsBindingImpl extends PhotoEditorTextToolsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_cancel, 1);
        sViewsWithIds.put(R.id.action_okay, 2);
        sViewsWithIds.put(R.id.action_edit_okay, 3);
        sViewsWithIds.put(R.id.action_text_input, 4);
        sViewsWithIds.put(R.id.action_fonts_preview, 5);
        sViewsWithIds.put(R.id.action_text_color, 6);
        sViewsWithIds.put(R.id.action_text_opacity, 7);
        sViewsWithIds.put(R.id.action_text_stroke_color, 8);
        sViewsWithIds.put(R.id.action_text_stroke_width, 9);
        sViewsWithIds.put(R.id.action_text_rotate_x, 10);
        sViewsWithIds.put(R.id.action_text_rotate_y, 11);
    }

    private long mDirtyFlags;

    private final LinearLayout mRoot;

    public PhotoEditorTextToolsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 12 covers the root in slot 0 plus the eleven id slots, so adding an id to the table
        // means raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PhotoEditorTextToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are mapped by id, not by order: okayButton gets slot 3 (action_edit_okay) and
        // textInputColorButton gets slot 2 (action_okay). Opacity takes 7, rotate X and Y take 10
        // and 11, stroke colour takes 8 and stroke width takes 9.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (com.divyanshu.colorseekbar.ColorSeekBar) bindings[6]
                , (android.widget.EditText) bindings[4]
                , (com.xw.repo.BubbleSeekBar) bindings[7]
                , (com.xw.repo.BubbleSeekBar) bindings[10]
                , (com.xw.repo.BubbleSeekBar) bindings[11]
                , (com.divyanshu.colorseekbar.ColorSeekBar) bindings[8]
                , (com.xw.repo.BubbleSeekBar) bindings[9]
        );
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every view is stored, and turns the -1 flags into 1 so
        // that the scheduled rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
