/*
 * Tool panel whose flip-horizontal, flip-vertical and rotate buttons transform the photo beneath
 * the editor's layers. Each button calls transformSource with a scale pair and an angle. That
 * method looks up the activity's PhotoEditorView, builds a matrix and swaps in a new transformed
 * bitmap, so repeated taps compound on the current image. Back defers to the activity's back
 * handling.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.PhotoEditorTransformToolsBinding;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import ja.burhanrashid52.photoeditor.PhotoEditor;

public class TransformToolsFragment extends Fragment {

    private PhotoEditor photoEditor;
    private PhotoEditorTransformToolsBinding binding;

    public TransformToolsFragment(PhotoEditor pEditor) {
        photoEditor = pEditor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_transform_tools, container, false);

        return binding.getRoot();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);


        binding.flipHorizontalText.setOnClickListener(this::onFlipHorizontalClicked);
        binding.flipVerticalText.setOnClickListener(this::onFlipVerticalClicked);
        binding.rotateText.setOnClickListener(this::onRotateClicked);
        binding.cancelButton.setOnClickListener(this::onBackClicked);

    }

    private void onFlipHorizontalClicked(View view) {
        // A scale of −1 on X mirrors left to right; flip vertical uses −1 on Y, and rotate keeps
        // scale 1 with 90 degrees.
        transformSource(-1f, 1f, 0f);
    }

    private void onFlipVerticalClicked(View view) {
        transformSource(1f, -1f, 0f);
    }

    private void onRotateClicked(View view) {
        transformSource(1f, 1f, 90f);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();

    }

    // flips or turns the photo under the edits: the editor library has no transform of its own
    private void transformSource(float scaleX, float scaleY, float degrees) {
        // The host activity's layout must contain a PhotoEditorView with this id.
        ImageView source = ((PhotoEditorView) getActivity().findViewById(R.id.photoEditorView)).getSource();
        // The source must hold a BitmapDrawable, otherwise the cast throws.
        Bitmap bitmap = ((BitmapDrawable) source.getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        // Scaling is applied before rotation. createBitmap places the mapped result in new bounds,
        // so turning a 400×300 photo by 90 degrees gives 300×400.
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate(degrees);
        // Filtering is on, which smooths the result when pixels do not map one to one.
        source.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }
}
