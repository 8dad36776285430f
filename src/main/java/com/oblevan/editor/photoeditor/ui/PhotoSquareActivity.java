/*
 * Shows one photo on a square canvas whose background can be a solid colour or a blurred copy of
 * the photo, with adjustable photo opacity. The photo comes either from a shared ACTION_SEND
 * intent, whose content URI is resolved to a file path or else copied to a file, or from a
 * "selected_photo_path" extra. The photo is decoded once, and the activity finishes if decoding
 * fails. The decoded bitmap is kept as sourceBitmap, and the blur slider reads it on every move.
 * onGlobalFocusChanged sizes the photo view to a square from the toolbar and control heights, then
 * pins it between them with a ConstraintSet.
 */
package com.oblevan.editor.photoeditor.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.canhub.cropper.utils.GetFilePathFromUriKt;
import com.oblevan.editor.R;
import com.oblevan.editor.binding.ActivitySquareBinding;
import com.oblevan.editor.photoeditor.ui.tools.SquareFitFragment;
import com.xw.repo.BubbleSeekBar;

public class PhotoSquareActivity extends AppCompatActivity
        implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final String TAG = PhotoSquareActivity.class.getSimpleName();
    private ActivitySquareBinding binding;
    String photoPath;
    Drawable photoDrawable = null;
    /**
     * The decoded photo as shown. Each blur starts from this bitmap, not from the previous blurred
     * background, so blurs never stack.
     */
    Bitmap sourceBitmap;

    ViewTreeObserver treeObserver;

    /**
     * Root layout height recorded on the last focus change.
     */
    private int parentHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_square);
        Intent imageReceivedIntent = getIntent();
        Bundle photoExtras = imageReceivedIntent.getExtras();
        Cursor cursor = null;

        // image shared via android's chooser activity
        if (imageReceivedIntent.getAction() != null && imageReceivedIntent.getAction().equals(Intent.ACTION_SEND)) {
            Log.i(TAG, "Receiving photo from shared intent");
            // EXTRA_STREAM carries the content URI. Without it there is nothing to show, so the
            // activity closes before any view is set up.
            Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri == null) {
                finish();
                return;
            }
            try {
                // Asks the provider for the DATA column, the on-disk path. A provider without it
                // gives a null cursor or index -1, and both cases fall through to the copy below.
                String[] photoPathColumn = { MediaStore.Images.Media.DATA };
                cursor = getContentResolver().query(imageUri, photoPathColumn, null, null, null);
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // moveToFirst guards against an empty cursor. photoPath then stays null and the
                // copy fallback runs.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    photoPath = cursor.getString(columnIndex);
                }
                if (photoPath == null) {
                    // the sharing app gives no file path: the screen shows a copy of the photo
                    photoPath = GetFilePathFromUriKt.getFilePathFromUri(this, imageUri, true);
                }
                Log.i(TAG, "Received photo " + photoPath);
                photoDrawable = Drawable.createFromPath(photoPath);
            }
            finally {
                // Runs even if resolving or decoding throws, so the cursor is never left open.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // image selected in exclusive gallery
        else if (photoExtras != null && photoExtras.getString("selected_photo_path") != null) {
            Log.i(TAG, "Receiving photo from exclusive image gallery");
            // A path from the app's own gallery is used directly as a file path.
            photoPath = photoExtras.getString("selected_photo_path");
            Log.i(TAG, "Received photo " + photoPath);
            photoDrawable = Drawable.createFromPath(photoPath);
        }
        // Also reached when the intent is neither a share nor carries the path extra, since
        // photoDrawable starts as null.
        if (photoDrawable == null) {
            // no picture that can be decoded
            finish();
            return;
        }
        binding.photoEditorView.getSource().setImageDrawable(photoDrawable);

        // createFromPath yields a BitmapDrawable for bitmap files, and the cast relies on that.
        sourceBitmap = ((BitmapDrawable) binding.photoEditorView.getSource().getDrawable()).getBitmap();

        treeObserver = binding.rootLayout.getViewTreeObserver();

        treeObserver.addOnGlobalLayoutListener(this);

        // Colour and blur both replace the photo view's background, so whichever control moved
        // last decides what shows.
        binding.colorSeekBar.setOnColorChangeListener(colorInt -> setPhotoBackground(colorInt));
        binding.blurSeekBar.setProgress(0);
        // Runs the blur on the UI thread for every progress step, with progress used as the
        // radius. Progress 0 sets an unblurred copy as the background.
        binding.blurSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                binding.photoEditorView.setBackground(new BitmapDrawable(getResources(), SquareFitFragment.blurBitmap(sourceBitmap, progress)));
            }
        });
        // Closing keeps nothing, since no result is set.
        binding.cancelButton.setOnClickListener(v -> finish());

        binding.opacitySeekBar.setProgress(0);
        binding.opacitySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                // Progress is read as a percentage: 50 gives alpha 0.5, which fades the photo view
                // together with its background.
                binding.photoEditorView.setAlpha(progress / 100.0f);
            }
        });


    }

    private void setPhotoBackground(int bgColor) {
        binding.photoEditorView.setBackgroundColor(bgColor);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Heights are 0 before the first layout pass, so this only gives a useful size once views
        // are measured.
        int windowActionBarHeight = binding.partialControl.toolbar.getHeight();
        int photoViewerHeight = binding.photoEditorView.getHeight();
        int toolBarHeight = binding.adjustLayout.getHeight();
        parentHeight = binding.rootLayout.getHeight();

        Log.i(TAG, "windowActionBarHeight:  " + windowActionBarHeight);
        Log.i(TAG, "photoViewerHeight:  " + photoViewerHeight);

        // Square side = root height − (toolbar + controls) − 500. For example, 2000 − (150 + 450)
        // − 500 = 900 px. A side of 0 or less leaves the view with no visible size.
        int photoViewAdjustedHeight = parentHeight - (windowActionBarHeight + toolBarHeight) - 500;
        // Fresh LayoutParams carry no constraints, which is why the ConstraintSet below
        // re-attaches all four sides.
        ConstraintLayout.LayoutParams photoViewParams = new ConstraintLayout.LayoutParams(photoViewAdjustedHeight, photoViewAdjustedHeight);
        photoViewParams.horizontalBias = 0.5f;
        binding.photoEditorView.setLayoutParams(photoViewParams);

        ConstraintSet constraints = new ConstraintSet();
        // Clones the root's current constraints, connects the view below the toolbar, above the
        // controls and to both parent sides, then writes all of it back with applyTo.
        constraints.clone(binding.rootLayout);
        constraints.connect(binding.photoEditorView.getId(), ConstraintSet.TOP, binding.partialControl.getRoot().getId(), ConstraintSet.BOTTOM, 0);
        constraints.connect(binding.photoEditorView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraints.connect(binding.photoEditorView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraints.connect(binding.photoEditorView.getId(), ConstraintSet.BOTTOM, binding.adjustLayout.getId(), ConstraintSet.TOP, 0);
        constraints.applyTo(binding.rootLayout);


    }

    @Override
    public void onGlobalLayout() {
    }

}
