/*
 * Turns the photo view into a square-fit editor: the photo sits over a background that is either a
 * solid colour or a blurred copy of itself. On view creation it captures the source bitmap and
 * shows a radius-10 blur as the background. It then wires colour, blur and opacity controls that
 * replace or fade that background. Each blur move starts a worker thread whose result is posted
 * back and kept only if it matches the bar. Cancel restores the source and clears the background.
 * Okay sets CENTER_INSIDE and a 900 by 900 size.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.PhotoEditorSquareFitToolsBinding;
import com.xw.repo.BubbleSeekBar;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoEditor;

public class SquareFitFragment extends BaseToolFragment {

    private boolean flag = false;
    private Context context;
    private PhotoEditorSquareFitToolsBinding binding;
    private PhotoEditor photoEditor;
    private PhotoEditorView photoEditorView;
    /**
     * The photo as it was when the tool opened. Every blur starts from it, and cancel puts it
     * back.
     */
    Bitmap originalBitmap;
    private Bitmap editedBitmap;

    public SquareFitFragment(PhotoEditor pEditor, PhotoEditorView editorView) {
        photoEditor = pEditor;
        photoEditorView = editorView;
    }

    // averages each pixel with its eight neighbours, halving the radius on every pass
    public static Bitmap blurBitmap(Bitmap originalBitmap, int blurRadius) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Pixels are copied into one row-major array, where index = row × width + column, and are
        // blurred in place there.
        int[] pixels = new int[width * height];
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int radius = blurRadius;

        // The radius halves by integer division each pass, so 10 gives passes at 10, 5, 2 and 1. A
        // radius of 0 or less runs no pass and returns an unblurred copy.
        for (; radius >= 1; radius /= 2) {

            // Pixels closer than radius to an edge lack a neighbour, so the loops skip them and
            // they keep their colour for that pass. A bitmap no taller or wider than 2 × radius is
            // left unchanged by that pass.
            for (int i = radius; i < height - radius; i++) {

                for (int j = radius; j < width - radius; j++) {

                    // The eight samples are the corners and edge midpoints of a square with
                    // half-side radius; the centre pixel is not among them. Rows above and columns
                    // to the left were already overwritten in this pass, so they contribute
                    // blurred values.
                    int tl = pixels[(i - radius) * width + j - radius];
                    int tr = pixels[(i - radius) * width + j + radius];
                    int tc = pixels[(i - radius) * width + j];

                    int bl = pixels[(i + radius) * width + j - radius];
                    int br = pixels[(i + radius) * width + j + radius];
                    int bc = pixels[(i + radius) * width + j];

                    int cl = pixels[i * width + j - radius];
                    int cr = pixels[i * width + j + radius];

                    // Each channel is summed over the eight samples, shifted right by 3 to divide
                    // by 8, and masked back into place. For example, blue values summing to 1600
                    // give 200. Sums stay within int range, at most 8 × 0xFF0000. Alpha is forced
                    // to 0xFF, so transparent pixels come out opaque.
                    pixels[i * width + j] =
                            0xFF000000 | (((tl & 0xFF) + (tr & 0xFF) + (tc & 0xFF) + (bl & 0xFF) + (br & 0xFF) + (bc & 0xFF) + (cl & 0xFF) + (cr & 0xFF)) >> 3 & 0xFF)
                                    | (((tl & 0xFF00) + (tr & 0xFF00) + (tc & 0xFF00) + (bl & 0xFF00) + (br & 0xFF00) + (bc & 0xFF00) + (cl & 0xFF00) + (cr & 0xFF00)) >> 3 & 0xFF00)
                                    | (((tl & 0xFF0000) + (tr & 0xFF0000) + (tc & 0xFF0000) + (bl & 0xFF0000) + (br & 0xFF0000) + (bc & 0xFF0000) + (cl & 0xFF0000) + (cr & 0xFF0000)) >> 3 & 0xFF0000);

                }
            }
        }

        // The result has the source's size and config; the input bitmap's own pixels are only
        // read.
        Bitmap bitmap = Bitmap.createBitmap(width, height, originalBitmap.getConfig());

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    private void setPhotoBackground(int bgColor) {
        photoEditorView.setBackgroundColor(bgColor);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.photo_editor_square_fit_tools, container, false);
        binding = DataBindingUtil.bind(view);

        // get photo from photo editor view
        originalBitmap = ((BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
        // The background briefly shows the photo itself; the blurred copy replaces it a few lines
        // down.
        photoEditorView.setBackground(photoEditorView.getSource().getDrawable());

        int editorWidth = photoEditorView.getMeasuredWidth();
        int editorHeight = photoEditorView.getMeasuredHeight();
        photoEditorView.getSource().setImageBitmap(originalBitmap);


        editedBitmap = Bitmap.createBitmap(originalBitmap);

        binding.colorSeekBar.setOnColorChangeListener(colorInt -> setPhotoBackground(colorInt));
        // The bar starts at 10, and the first background uses the same radius, so bar and picture
        // agree before any move.
        binding.blurSeekBar.setProgress(10);
        Drawable bluredEditor = new BitmapDrawable(getResources(), blurBitmap(originalBitmap, 10));
        photoEditorView.setBackground(bluredEditor);

        binding.blurSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            private void setBlurBackground(Drawable blurDrawable) {
                photoEditorView.setBackground(blurDrawable);
            }

            private void blurInBackground(final int progress) {
                // Runs on the worker thread: the blur and its drawable are built off the UI
                // thread, and only the background change is posted back.
                final Drawable blurEditor = new BitmapDrawable(photoEditorView.getResources(),
                        blurBitmap(originalBitmap, progress));
                // only the blur for where the bar is now: an older one may finish last
                photoEditorView.post(() -> {
                    if (progress == binding.blurSeekBar.getProgress()) {
                        setBlurBackground(blurEditor);
                    }
                });
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);

                // Each progress change starts its own thread, so several blurs can run at once
                // while the bar is dragged.
                Thread blurThread =
                        new Thread(() -> blurInBackground(progress));
                blurThread.start();
            }

        });

        binding.opacitySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                // Fades only the background drawable, not the photo: progress 50 gives alpha 100
                // of 255. It acts on whichever background is current, colour or blur.
                photoEditorView.getBackground().setAlpha(progress * 2);
            }
        });


        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Putting back the captured bitmap and then clearing the background undoes both
                // blur and colour.
                photoEditorView.getSource().setImageBitmap(originalBitmap);
                getActivity().onBackPressed();
                photoEditorView.setBackground(null);
            }
        });

        binding.okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
                // CENTER_INSIDE scales the photo down to fit inside the view without cropping,
                // keeping its aspect ratio.
                photoEditorView.getSource().setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                resizePhotoView();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void resizePhotoView() {
        int photoViewHeight = photoEditorView.getHeight();
        // Only the existing layout params object is changed; the 900 by 900 size shows once the
        // view is next laid out.
        photoEditorView.getLayoutParams().height = 900;
        photoEditorView.getLayoutParams().width = 900;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
