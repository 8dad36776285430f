package com.oblevan.editor.photoeditor.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.DrawBinding;
import com.xw.repo.BubbleSeekBar;

import ja.burhanrashid52.photoeditor.l;

public class DrawToolsFragment extends BaseToolFragment {

    private DrawBinding binding;
    private l photoEditor;
    private boolean drawingEnabled = false;

    public DrawToolsFragment(l photoEditor) {
        this.photoEditor = photoEditor;
    }

    private void setDrawColor(int color) {
        photoEditor.x(color);
    }

    private void onCancelClicked(View view) {
        n().onBackPressed();
    }

    private void onDoneClicked(View view) {
        n().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_draw_tools, container, false);
        return binding.getRoot();
    }

    @Override
    public void C0() {
        super.C0();
        photoEditor.y(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoEditor.y(true);
        photoEditor.x(binding.colorSeekBar.getColor());
        binding.colorSeekBar.setOnColorChangeListener(this::setDrawColor);

        photoEditor.A(10.0f);
        binding.brushSizeSeekBar.setProgress(10.0f);
        binding.brushSizeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float bubbleOffset) {
                super.b(bubbleSeekBar, i, bubbleOffset);
                photoEditor.A(bubbleOffset);
            }
        });

        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.okayButton.setOnClickListener(this::onDoneClicked);

        binding.eraserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor.j();
            }
        });

        binding.eraserSizeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float bubbleOffset) {
                super.b(bubbleSeekBar, i, bubbleOffset);
                photoEditor.z(bubbleOffset);
                photoEditor.j();
            }
        });
    }

}
