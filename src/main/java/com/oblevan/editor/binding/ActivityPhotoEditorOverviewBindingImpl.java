/*
 * Builds the overview screen's binding from an inflated view tree. A static table maps nine layout
 * ids to slots 1 to 9, and mapBindings fills a 10-entry array with the root ScrollView at slot 0.
 * The private constructor casts each slot into the superclass fields. The layout binds no
 * expressions and has no includes, so the dirty flags only record whether a bind pass is still
 * due.
 */
package com.oblevan.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

public class ActivityPhotoEditorOverviewBindingImpl extends ActivityPhotoEditorOverviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings receives null and finds views by id only.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBackMain, 1);
        sViewsWithIds.put(R.id.ellipse, 2);
        sViewsWithIds.put(R.id.ll_main_1, 3);
        sViewsWithIds.put(R.id.title_photo_editor, 4);
        sViewsWithIds.put(R.id.title_editor, 5);
        sViewsWithIds.put(R.id.title_collage, 6);
        sViewsWithIds.put(R.id.title_squarefit, 7);
        sViewsWithIds.put(R.id.title_quick_edit, 8);
        sViewsWithIds.put(R.id.recyclerview_recent, 9);
    }

    // views
    @NonNull
    private final ScrollView scrollView;

    public ActivityPhotoEditorOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are the root at 0 plus the nine ids above; the count must exceed the
        // largest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityPhotoEditorOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order; for example, the recycler view is slot 9 but the
        // fourth argument, so each cast must use the index from the id table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The root sits at slot 0 and has no entry in the id table, so it is kept in this class
        // rather than passed to the superclass.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag once mapping has read it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing is bound, so a pass only clears the flags.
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
            // Bit 0x1 alone is set; being nonzero is enough for hasPendingBindings to report true
            // until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
