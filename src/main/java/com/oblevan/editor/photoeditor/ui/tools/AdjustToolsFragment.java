/*
 * Lets the user tune the brightness, contrast, saturation and hue of the photo shown in the
 * editor's source view, using four bubble seek bars. When the view is created, it captures the
 * bitmap currently shown as originalBitmap and restores each bar's last saved position from
 * preferences. Every bar change starts a background thread that rebuilds the image from
 * originalBitmap through all four color-matrix filters in a fixed order, then posts the result
 * back to the view's thread for display. Cancel puts originalBitmap back, okay saves the four bar
 * positions and keeps the adjusted image, and reset shows originalBitmap and zeroes the bars.
 */
package com.oblevan.editor.photoeditor.ui.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.oblevan.editor.R;
import com.oblevan.editor.binding.PhotoEditorAdjustToolsBinding;
import com.xw.repo.BubbleSeekBar;

import data.local.prefs.PrefsManager;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoEditor;

/**
 * One listener instance serves all four bars, and onProgressChanged tells them apart by view id.
 */
public class AdjustToolsFragment extends BaseToolFragment implements BubbleSeekBar.OnProgressChangedListener {

    private PhotoEditor photoEditor;
    private PhotoEditorView photoEditorView;
    private PhotoEditorAdjustToolsBinding binding;
    /**
     * This is the unadjusted source for every recomputation; it is captured in onCreateView before
     * any bar listener can run adjustAll.
     */
    Bitmap originalBitmap;
    private float brightness=1;
    Context context;

    public AdjustToolsFragment(PhotoEditor photoEditor, PhotoEditorView photoEditorView) {
        this.photoEditor = photoEditor;
        this.photoEditorView = photoEditorView;

    }


    // every bar's adjustment on the photo shown before adjusting, so that moving one bar keeps the others'
    private Bitmap adjustAll() {
        // The brightness step uses scale 1, so the bar's float value is added straight to each
        // color channel.
        Bitmap bitmap = adjustBrightness(originalBitmap, 1, binding.brightnessSeekBar.getProgressFloat());
        // Each step reads the bitmap returned by the previous one, so order matters: contrast
        // stretches around mid-gray after brightness has shifted the channels. The contrast bar is
        // divided by 50, so a bar value of 50 becomes contrast value 1, which doubles the scale.
        bitmap = adjustContrast(bitmap, binding.contrastSeekBar.getProgressFloat() / 50);
        bitmap = adjustSaturation(bitmap, binding.saturationSeekBar.getProgressFloat());
        return adjustHue(bitmap, binding.hueSeekBar.getProgressFloat());
    }

    private void showBrightnessBitmap(Bitmap bitmap) {
        photoEditorView.getSource().setImageBitmap(bitmap);
    }

    /**
     * This runs on the thread started in onProgressChanged: adjustAll does the bitmap work there,
     * and post hands the result to the view's UI thread, because setImageBitmap must run on it.
     */
    private void applyBrightness(float progress) {
        Bitmap adjusted = adjustAll();
        photoEditorView.post(() -> showBrightnessBitmap(adjusted));
    }

    private void showContrastBitmap(Bitmap bitmap) {
        photoEditorView.getSource().setImageBitmap(bitmap);
    }

    private void applyContrast(float progress) {
        Bitmap adjusted = adjustAll();
        photoEditorView.post(() -> showContrastBitmap(adjusted));
    }

    private void showSaturationBitmap(Bitmap bitmap) {
        photoEditorView.getSource().setImageBitmap(bitmap);
    }

    private void applySaturation(float progress) {
        Bitmap adjusted = adjustAll();
        photoEditorView.post(() -> showSaturationBitmap(adjusted));
    }

    private void showHueBitmap(Bitmap bitmap) {
        photoEditorView.getSource().setImageBitmap(bitmap);
    }

    private void applyHue(float progress) {
        Bitmap adjusted = adjustAll();
        photoEditorView.post(() -> showHueBitmap(adjusted));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.photo_editor_adjust_tools, container, false);

        //keep the bitmap shown before adjusting so it can be restored
        originalBitmap = ((BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
        new BitmapDrawable(getResources(), originalBitmap);


        binding.brightnessSeekBar.setOnProgressChangedListener(this);
        binding.contrastSeekBar.setOnProgressChangedListener(this);
        binding.saturationSeekBar.setOnProgressChangedListener(this);
        binding.hueSeekBar.setOnProgressChangedListener(this);

        // Restores the positions that the okay button saved under the same keys, using the Context
        // stored in onAttach, which the fragment lifecycle calls before onCreateView.
        binding.brightnessSeekBar.setProgress(PrefsManager.Companion.getValue(this.context,"BBAR"));
        binding.contrastSeekBar.setProgress(PrefsManager.Companion.getValue(this.context,"CBAR"));
        binding.saturationSeekBar.setProgress(PrefsManager.Companion.getValue(this.context,"SBAR"));
        binding.hueSeekBar.setProgress(PrefsManager.Companion.getValue(this.context,"HBAR"));

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing originalBitmap again discards every adjustment before leaving the tool.
                photoEditorView.getSource().setImageBitmap(originalBitmap);
                getActivity().onBackPressed();
                binding.resetText.setVisibility(View.GONE);
            }
        });

        binding.okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.resetText.setVisibility(View.GONE);
                // Only the integer progress of each bar is stored; the adjusted bitmap already on
                // screen is left in place.
                PrefsManager.Companion.setValue(AdjustToolsFragment.this.context,"BBAR",binding.brightnessSeekBar.getProgress());
                PrefsManager.Companion.setValue(AdjustToolsFragment.this.context,"CBAR",binding.contrastSeekBar.getProgress());
                PrefsManager.Companion.setValue(AdjustToolsFragment.this.context,"SBAR",binding.saturationSeekBar.getProgress());
                PrefsManager.Companion.setValue(AdjustToolsFragment.this.context,"HBAR",binding.hueSeekBar.getProgress());
                getActivity().onBackPressed();
            }
        });

        binding.resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditorView.getSource().setImageBitmap(originalBitmap);
                photoEditorView.getSource().invalidate();
                // Zero is the neutral value for all four filters: brightness offset 0, contrast
                // scale 1, saturation factor 1 and hue angle 0 each give the identity matrix.
                binding.brightnessSeekBar.setProgress(0);
                binding.contrastSeekBar.setProgress(0);
                binding.saturationSeekBar.setProgress(0);
                binding.hueSeekBar.setProgress(0);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scales each RGB channel by value + 1 around the midpoint 127.5 and leaves alpha untouched;
     * the local brightness is always 0. For example, value 1 gives scale 2 and translate (-1 +
     * 0.5) * 255 = -127.5, so channel 200 becomes 272.5, which is pinned to 255, while 127.5 stays
     * put; value 0 gives the identity.
     */
    public Bitmap adjustContrast(Bitmap src, float value) {
        float brightness=0.0f;
        float scale = value + 1.0f;
        float translate = (-0.5f * scale + 0.5f + brightness) * 255.0f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
        // The output has the source's size and config, and the draw rect matches that size, so
        // only the color filter changes pixels.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(bitmap);
        android.graphics.RectF rectF = new android.graphics.RectF();
        rectF.set(0, 0, src.getWidth(), src.getHeight());
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(src, null, rectF, paint);
        return bitmap;
    }

    /**
     * Math.cos and Math.sin take radians, so the bar's raw float value is used as the angle. At
     * hue 0, cos is 1 and sin is 0, so the diagonal entries become 0.213+0.787, 0.715+0.285 and
     * 0.072+0.928, each equal to 1, and the off-diagonal RGB entries become 0: the identity
     * matrix.
     */
    public Bitmap adjustHue(Bitmap bm, float hue) {
        float cosHue = (float) Math.cos(hue);
        float sinHue = (float) Math.sin(hue);
        float[] matrix = new float[25];
        matrix[0] = (0.213f + cosHue * 0.787f) + sinHue * -0.213f;
        matrix[1] = (0.715f + cosHue * -0.715f) + sinHue * -0.715f;
        matrix[2] = (0.072f + cosHue * -0.072f) + sinHue * 0.928f;
        matrix[3] = 0.0f;
        matrix[4] = 0.0f;
        matrix[5] = (0.213f + cosHue * -0.213f) + sinHue * 0.143f;
        matrix[6] = (0.715f + cosHue * 0.28500003f) + sinHue * 0.140f;
        matrix[7] = (0.072f + cosHue * -0.072f) + sinHue * -0.283f;
        matrix[8] = 0.0f;
        matrix[9] = 0.0f;
        matrix[10] = (0.213f + cosHue * -0.213f) + sinHue * -0.787f;
        matrix[11] = (0.715f + cosHue * -0.715f) + sinHue * 0.715f;
        matrix[12] = (0.072f + cosHue * 0.928f) + sinHue * 0.072f;
        matrix[13] = 0.0f;
        matrix[14] = 0.0f;
        // Offsets are zero, and the last row passes alpha through unchanged, so only the mixing of
        // RGB changes.
        matrix[15] = 0.0f;
        matrix[16] = 0.0f;
        matrix[17] = 0.0f;
        matrix[18] = 1.0f;
        matrix[19] = 0.0f;
        matrix[20] = 0.0f;
        matrix[21] = 0.0f;
        matrix[22] = 0.0f;
        matrix[23] = 0.0f;
        matrix[24] = 1.0f;
        ColorMatrix colorMatrix = new ColorMatrix(matrix);
        Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        Canvas canvas = new Canvas(bitmap);
        android.graphics.RectF rectF = new android.graphics.RectF();
        rectF.set(0, 0, bm.getWidth(), bm.getHeight());
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bm, null, rectF, paint);
        return bitmap;
    }

    /**
     * Positive bar values are tripled before conversion, so raising saturation moves three times
     * as fast as lowering it. Value 20 gives f 60 and sat 1.6; value -50 gives sat 0.5; value -100
     * gives sat 0, where all three rows are equal and the image turns gray; value 0 gives sat 1
     * and the identity matrix.
     */
    public Bitmap adjustSaturation(Bitmap src, float value) {
        float f = value > 0.0f ? value * 3.0f : value;
        float sat = (f / 100.0f) + 1.0f;
        float[] newSaturation = {
                ((1.0f - sat) * 0.3086f) + sat, (1.0f - sat) * 0.6094f, (0.082f * (1.0f - sat)), 0, 0,
                (1.0f - sat) * 0.3086f, (1.0f - sat) * 0.6094f + sat, (0.082f * (1.0f - sat)), 0, 0,
                (1.0f - sat) * 0.3086f, (1.0f - sat) * 0.6094f, ((1.0f - sat) * 0.082f) + sat, 0, 0,
                0, 0, 0, 1, 0 };
        ColorMatrix cm = new ColorMatrix(newSaturation);
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(bitmap);
        android.graphics.RectF rectF = new android.graphics.RectF();
        rectF.set(0, 0, src.getWidth(), src.getHeight());
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, null, rectF, paint);
        return bitmap;
    }

    /**
     * Multiplies RGB by scale and adds offset in channel units (0–255). adjustAll passes scale 1,
     * so only the offset acts: for example, offset 40 turns channel 100 into 140.
     */
    public Bitmap adjustBrightness(Bitmap source, float scale, float offset) {
        ColorMatrix matrix = new ColorMatrix(new float[]{
                scale,0,0,0,offset,
                0,scale,0,0,offset,
                0,0,scale,0,offset,
                0,0,0,1,0});
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Draws at the origin with no destination rect, unlike the other three filters; the output
        // has the same size, so the result lines up the same way.
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {
        // Every change starts a new thread, so the full four-filter rebuild runs off the UI thread
        // while the user drags.
        switch (seekBar.getId()) {
            case R.id.brightness_bar:
                brightness=(progress / 100.0f);
                new Thread(() -> applyBrightness(progressFloat)).start();
                break;
            case R.id.contrast_bar:
                new Thread(() -> applyContrast(progressFloat)).start();
                break;
            case R.id.situration_bar:
                new Thread(() -> applySaturation(progressFloat)).start();
                break;
            case R.id.hue_bar:
                new Thread(() -> applyHue(progressFloat)).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {
        // The reset link appears once a drag on any bar ends; cancel and okay hide it again.
        binding.resetText.setVisibility(View.VISIBLE);
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat) {
        binding.resetText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the PrefsManager calls, because onCreateView and the click handlers read this
        // field rather than calling getContext.
        this.context=context;
    }
}
