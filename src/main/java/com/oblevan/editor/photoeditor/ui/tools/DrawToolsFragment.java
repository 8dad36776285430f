/*
 * Runs the editor's freehand brush tool: brush drawing mode is switched on once the view exists
 * and switched off in onDestroy. The color bar sets the brush color, the brush size bar starts at
 * 10 and sets the stroke width, and the eraser icon or eraser size bar switches the editor to
 * eraser mode. Cancel and okay both only navigate back, and neither touches the editor's strokes.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.PhotoEditorDrawToolsBinding;
import com.xw.repo.BubbleSeekBar;

import ja.burhanrashid52.photoeditor.PhotoEditor;

public class DrawToolsFragment extends BaseToolFragment {

    private PhotoEditorDrawToolsBinding binding;
    private PhotoEditor photoEditor;
    private boolean drawingEnabled = false;

    /**
     * Holds the shared editor passed in by the caller; this fragment only changes its brush
     * settings.
     */
    public DrawToolsFragment(PhotoEditor photoEditor) {
        this.photoEditor = photoEditor;
    }

    private void setDrawColor(int color) {
        photoEditor.setBrushColor(color);
    }

    private void onCancelClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onDoneClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_draw_tools, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Turning drawing mode off stops touches on the photo from adding strokes once the tool is
        // gone.
        super.onDestroy();
        photoEditor.setBrushDrawingMode(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The color is read from the bar immediately, so the first stroke matches what the bar
        // shows before any change event.
        photoEditor.setBrushDrawingMode(true);
        photoEditor.setBrushColor(binding.colorSeekBar.getColor());
        binding.colorSeekBar.setOnColorChangeListener(this::setDrawColor);

        // The editor and the bar are both set to 10 so they agree before the user first drags.
        photoEditor.setBrushSize(10.0f);
        binding.brushSizeSeekBar.setProgress(10.0f);
        binding.brushSizeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                photoEditor.setBrushSize(progressFloat);
            }
        });

        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.okayButton.setOnClickListener(this::onDoneClicked);

        binding.eraserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor.brushEraser();
            }
        });

        binding.eraserSizeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                // The size is set before brushEraser, so dragging this bar also switches the
                // editor into eraser mode at the new size.
                photoEditor.setBrushEraserSize(progressFloat);
                photoEditor.brushEraser();
            }
        });
    }

}
