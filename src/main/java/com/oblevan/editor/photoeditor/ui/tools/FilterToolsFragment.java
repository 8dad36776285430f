/*
 * Shows a horizontal strip of filters and applies the tapped one to the photo editor. The adapter,
 * built from the source drawable, reports taps by position to onFilterClick. That method maps the
 * position onto PhotoFilter in enum declaration order. Back hands control to the host activity's
 * back handling.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.PhotoEditorFilterToolsBinding;
import com.oblevan.editor.adapter.FilterAdapter;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;

public class FilterToolsFragment extends BaseToolFragment
        implements FilterAdapter.OnFilterClickListener {
    private PhotoEditorFilterToolsBinding binding;
    private PhotoEditor photoEditor;
    private int selectedIndex;
    private Drawable sourceDrawable;
    private ToolListener toolListener;
    private PhotoEditorView photoEditorView;

    public FilterToolsFragment(PhotoEditorView pView, PhotoEditor pEditor, Drawable source, ToolListener listener) {
        photoEditor = pEditor;
        sourceDrawable = source;
        toolListener = listener;
        photoEditorView = pView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_filter_tools, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        RecyclerView filters = view.findViewById(R.id.rv_filters);
        // This fragment is the adapter's click listener, so taps arrive in onFilterClick.
        FilterAdapter filterAdapter = new FilterAdapter(getContext(), sourceDrawable, this);
        filters.setAdapter(filterAdapter);
        // A horizontal, non-reversed layout keeps position 0 at the left.
        filters.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filters.setHasFixedSize(true);

        binding.leftIcon.setOnClickListener(this::onBackClicked);



    }

    @Override
    public void onFilterClick(int filterIndex) {
        // The index must lie within PhotoFilter.values(), and the adapter's item order must match
        // the enum order: position 0 applies the first constant. A larger index throws
        // ArrayIndexOutOfBoundsException.
        selectedIndex = filterIndex;
        photoEditor.setFilterEffect(PhotoFilter.values()[selectedIndex]);
    }

    private void onBackClicked(View view) {
        // Goes through the activity's back handling rather than removing the fragment directly.
        getActivity().onBackPressed();

    }
}
