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
import com.oblevan.editor.binding.RecentItemsBinding;
import com.oblevan.editor.adapter.FilterAdapter;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.l;
import ja.burhanrashid52.photoeditor.m;

public class FilterToolsFragment extends BaseToolFragment
        implements FilterAdapter.OnFilterClickListener {
    private RecentItemsBinding binding;
    private l photoEditor;
    private int selectedIndex;
    private Drawable sourceDrawable;
    private ToolListener toolListener;
    private PhotoEditorView photoEditorView;

    public FilterToolsFragment(PhotoEditorView pView, l pEditor, Drawable source, ToolListener listener) {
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
    public void C0() {
        super.C0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        RecyclerView filters = (RecyclerView) view.findViewById(R.id.rv_filters);
        FilterAdapter filterAdapter = new FilterAdapter(v(), sourceDrawable, this);
        filters.setAdapter(filterAdapter);
        filters.setLayoutManager(new LinearLayoutManager(v(), LinearLayoutManager.HORIZONTAL, false));
        filters.setHasFixedSize(true);

        binding.leftIcon.setOnClickListener(this::onBackClicked);



    }

    @Override
    public void onFilterSelected(int filterIndex) {
        selectedIndex = filterIndex;
        photoEditor.B(m.values()[selectedIndex]);
    }

    private void onBackClicked(View view) {
        n().onBackPressed();

    }
}
