// Stands in for androidx.databinding:databinding-runtime's DataBinderMapper (not served): maps a
// layout to the binding class generated for it; the app's mapper is com.oblevan.editor.binding.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract int getLayoutId(String tag);
}
