/*
 * Binds a filter tool layout, whose root is a LinearLayout, to its cancel and okay image views and
 * its filter RecyclerView, which the superclass holds as fields. The public constructor has
 * mapBindings collect the root and the three id-tagged views into a four-slot array. The private
 * constructor then casts each slot and passes it on. With no variables or expressions to evaluate,
 * the dirty flag only records that a rebind is pending until executeBindings clears it.
 */
package com.oblevan.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

public class PhotoEditorFilterToolsBindingImpl extends PhotoEditorFilterToolsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids take
     * slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_cancel, 1);
        sViewsWithIds.put(R.id.action_okay, 2);
        sViewsWithIds.put(R.id.rv_filters, 3);
    }

    private long mDirtyFlags;
    
    private final LinearLayout mRoot;

    public PhotoEditorFilterToolsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PhotoEditorFilterToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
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
