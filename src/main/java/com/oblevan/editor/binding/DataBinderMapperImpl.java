package com.oblevan.editor.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oblevan.editor.R;

// The layout-to-binding table that data binding generates for the app's binding layouts.
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_photo_editor) return new ActivityPhotoEditorBindingImpl(component, view);
        if (layoutId == R.layout.partial_photo_editor_window_control) return new PartialPhotoEditorWindowControlBindingImpl(component, view);
        if (layoutId == R.layout.activity_square) return new ActivitySquareBindingImpl(component, view);
        if (layoutId == R.layout.activity_share) return new ActivityShareBindingImpl(component, view);
        if (layoutId == R.layout.activity_photo_editor_overview) return new ActivityPhotoEditorOverviewBindingImpl(component, view);
        if (layoutId == R.layout.photo_editor_adjust_tools) return new PhotoEditorAdjustToolsBindingImpl(component, view);
        if (layoutId == R.layout.photo_editor_draw_tools) return new PhotoEditorDrawToolsBindingImpl(component, view);
        if (layoutId == R.layout.photo_editor_filter_tools) return new PhotoEditorFilterToolsBindingImpl(component, view);
        if (layoutId == R.layout.photo_editor_text_tools) return new PhotoEditorTextToolsBindingImpl(component, view);
        if (layoutId == R.layout.photo_editor_square_fit_tools) return new PhotoEditorSquareFitToolsBindingImpl(component, view);
        if (layoutId == R.layout.photo_editor_transform_tools) return new PhotoEditorTransformToolsBindingImpl(component, view);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        switch (name) {
            case "activity_photo_editor": return R.layout.activity_photo_editor;
            case "partial_photo_editor_window_control": return R.layout.partial_photo_editor_window_control;
            case "activity_square": return R.layout.activity_square;
            case "activity_share": return R.layout.activity_share;
            case "activity_photo_editor_overview": return R.layout.activity_photo_editor_overview;
            case "photo_editor_adjust_tools": return R.layout.photo_editor_adjust_tools;
            case "photo_editor_draw_tools": return R.layout.photo_editor_draw_tools;
            case "photo_editor_filter_tools": return R.layout.photo_editor_filter_tools;
            case "photo_editor_text_tools": return R.layout.photo_editor_text_tools;
            case "photo_editor_square_fit_tools": return R.layout.photo_editor_square_fit_tools;
            case "photo_editor_transform_tools": return R.layout.photo_editor_transform_tools;
            default: return 0;
        }
    }
}
