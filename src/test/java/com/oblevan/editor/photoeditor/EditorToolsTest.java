package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.text.Spanned;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.ui.GalleryActivity;
import com.oblevan.editor.photoeditor.ui.PhotoEditorActivity;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import ja.burhanrashid52.photoeditor.*;
import text.stroke.span.StrokeSpan;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    private PhotoEditorActivity editor;
    private PhotoEditorView photoView;

    @Before
    public void setUp() throws Exception {
        installMediaStore();
        grantStorage();
        File photo = placePhoto("Camera", "a.jpg", Color.RED, Color.BLUE, 200, 100);
        editor = open(PhotoEditorActivity.createIntent(app(), photo.getAbsolutePath()));
        photoView = editor.findViewById(R.id.photoEditorView);
    }

    private Bitmap source() {
        return ((BitmapDrawable) photoView.getSource().getDrawable()).getBitmap();
    }

    /** A view of the open tool (the bottom sheet holds the tool's own cancel and okay). */
    private View tool(int id) {
        return editor.findViewById(R.id.tools_container_partial).findViewById(id);
    }

    private void clickTool(int id) {
        tool(id).performClick();
        idle();
    }

    /** P3 adjust: the brightness bar changes the photo's pixels, okay keeps them and stores the bar; undo brings back the photo. */
    @Test
    public void adjust_brightensPhoto_okayKeepsIt_undoRestores() {
        int before = source().getPixel(10, 10);
        click(editor, R.id.action_adjust);
        drag(tool(R.id.brightness_bar), 0.6f, 0.6f);
        waitFor("the brightened photo", () -> Color.green(source().getPixel(10, 10)) > 40);
        assertEquals(View.VISIBLE, tool(R.id.tv_reset).getVisibility());

        int progress = ((BubbleSeekBar) tool(R.id.brightness_bar)).getProgress();
        clickTool(R.id.action_okay);
        assertTrue(Color.green(source().getPixel(10, 10)) > 40);
        assertEquals(progress, app().getSharedPreferences("photo_editor_prefs", 0).getInt("BBAR", -1));

        click(editor, R.id.action_undo);
        assertEquals(before, source().getPixel(10, 10));
    }

    private static boolean near(int pixel, int other) {
        return Math.abs(Color.red(pixel) - Color.red(other)) <= 2 && Math.abs(Color.green(pixel) - Color.green(other)) <= 2;
    }

    /** Adjust: a second bar keeps what the first did (contrast at its neutral end changes nothing); undo after a later crop keeps the crop. */
    @Test
    public void adjust_barsAddUp_undoKeepsLaterCrop() throws Exception {
        click(editor, R.id.action_adjust);
        drag(tool(R.id.brightness_bar), 0.6f, 0.6f);
        waitFor("the brightened photo", () -> Color.green(source().getPixel(10, 10)) > 40);
        Bitmap brightened = source();
        drag(tool(R.id.contrast_bar), 0f, 0f);
        waitFor("the contrast", () -> source() != brightened);
        assertTrue(near(brightened.getPixel(10, 10), source().getPixel(10, 10)));
        clickTool(R.id.action_okay);

        crop();
        click(editor, R.id.action_undo);
        assertEquals(60, source().getWidth());
    }

    /** The editor rebuilt with a tool open (a turn of the device) shows the photo again. */
    @Test
    public void rebuiltWithToolOpen_showsPhoto() {
        ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class, editor.getIntent()).setup();
        click(controller.get(), R.id.action_text);
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        photoView = controller.get().findViewById(R.id.photoEditorView);
        assertEquals(200, source().getWidth());
    }

    /** Square fit: a blur still running when okay closes the tool reaches the photo (a wide photo blurs slowly). */
    @Test
    public void squareFit_okayWhileBlurring_keepsBlur() throws Exception {
        editor = open(PhotoEditorActivity.createIntent(app(), placePhoto("Camera", "wide.jpg", Color.RED, Color.BLUE, 4000, 400).getAbsolutePath()));
        photoView = editor.findViewById(R.id.photoEditorView);
        click(editor, R.id.action_square_fit);
        Drawable before = photoView.getBackground();
        View blur = tool(R.id.action_background_blur);
        touch(blur, MotionEvent.ACTION_DOWN, blur.getWidth() - 1, blur.getHeight() / 2f);
        touch(blur, MotionEvent.ACTION_UP, blur.getWidth() - 1, blur.getHeight() / 2f);
        clickTool(R.id.action_okay);
        waitFor("the blur", () -> photoView.getBackground() != before);
    }

    /** P3 draw, eraser, undo, redo: a drag paints the brush colour, the eraser clears it, undo and redo replay the erasing. */
    @Test
    public void draw_paints_eraserErases_undoRedo() {
        click(editor, R.id.action_draw);
        DrawingView canvas = viewsOf(photoView, DrawingView.class).get(0);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        drag(canvas, 0.1f, 0.9f);
        assertEquals(Color.BLACK, render(canvas).getPixel(x, y));

        click(editor, R.id.action_eraser);
        drag(canvas, 0.1f, 0.9f);
        assertEquals(Color.TRANSPARENT, render(canvas).getPixel(x, y));

        click(editor, R.id.action_undo);
        assertEquals(Color.BLACK, render(canvas).getPixel(x, y));
        click(editor, R.id.action_redo);
        assertEquals(Color.TRANSPARENT, render(canvas).getPixel(x, y));
    }

    /** The crop tool, whose screen answers with a 60x50 picture. */
    private void crop() throws Exception {
        click(editor, R.id.action_crop);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        File cropped = placePhoto("Camera", "cropped.jpg", Color.YELLOW, 60, 50);
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(cropped), Uri.fromFile(cropped), null, new float[8], new Rect(0, 0, 60, 50), 0, new Rect(0, 0, 200, 100), 1));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, result);
        idle();
    }

    private TextView canvasText() {
        List<TextView> texts = viewsOf(photoView, TextView.class);
        assertEquals(1, texts.size());
        return texts.get(0);
    }

    /** P3 text: a deletion mid-text drops that character; add puts the typed text on the photo in the chosen colour, opacity, outline
     * (previewed in the stroke colour just picked) and rotation; a long press edits it in place; the next text takes the colour the input shows. */
    @Test
    public void text_addWithStyle_thenUpdateInPlace() throws Exception {
        click(editor, R.id.action_text);
        EditText input = (EditText) tool(R.id.action_text_input);
        input.setText("Good day");
        input.selectAll();
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", input.getText().toString());
        input.setText("Helxlo");
        input.setSelection(4);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Hello", input.getText().toString());
        drag(tool(R.id.action_text_color), 0.5f, 0.5f);
        int color = ((ColorSeekBar) tool(R.id.action_text_color)).getColor();
        drag(tool(R.id.action_text_opacity), 0f, 0.5f);
        drag(tool(R.id.action_text_stroke_width), 0f, 0.1f);
        View strokeColour = tool(R.id.action_text_stroke_color);
        touch(strokeColour, MotionEvent.ACTION_DOWN, strokeColour.getWidth() * 0.3f, 10);
        StrokeSpan[] strokes = input.getText().getSpans(0, 5, StrokeSpan.class);
        Field spanColour = StrokeSpan.class.getDeclaredField("strokeColor");
        spanColour.setAccessible(true);
        assertEquals(((ColorSeekBar) strokeColour).getColor(), spanColour.getInt(strokes[strokes.length - 1]));
        drag(tool(R.id.action_text_rotate_x), 0f, 0.3f);
        clickTool(R.id.action_okay);

        TextView text = canvasText();
        assertEquals("Hello", text.getText().toString());
        assertEquals(color, text.getCurrentTextColor());
        assertEquals(0.5f, text.getAlpha(), 0.05f);
        assertTrue(text.getRotationX() > 0);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, 5, StrokeSpan.class).length);

        View graphic = (View) text.getParent();
        while (graphic.getParent() != photoView) {
            graphic = (View) graphic.getParent();
        }
        float x = text.getWidth() / 2f;
        float y = text.getHeight() / 2f;
        for (View v = text; v != graphic; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        touch(graphic, MotionEvent.ACTION_DOWN, x, y);
        idle();
        idle();
        touch(graphic, MotionEvent.ACTION_UP, x, y);
        idle();
        assertEquals(View.VISIBLE, tool(R.id.action_edit_okay).getVisibility());
        ((EditText) tool(R.id.action_text_input)).setText("World");
        clickTool(R.id.action_edit_okay);
        assertEquals("World", canvasText().getText().toString());

        // the next text takes the colour the input shows
        click(editor, R.id.action_text);
        ((EditText) tool(R.id.action_text_input)).setText("Again");
        clickTool(R.id.action_okay);
        assertEquals(color, viewsOf(photoView, TextView.class).get(1).getCurrentTextColor());
    }

    /** P3 transform: flips and a quarter turn of the photo ([red|blue] becomes [blue|red], then stands upright). */
    @Test
    public void transform_flipsAndRotates() {
        click(editor, R.id.action_transform);
        int width = source().getWidth();
        int height = source().getHeight();
        clickTool(R.id.action_flip_horizontal);
        int left = source().getPixel(2, height / 2);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        clickTool(R.id.action_rotate);
        assertEquals(height, source().getWidth());
        assertEquals(width, source().getHeight());
        int topBefore = source().getPixel(height / 2, 2);
        clickTool(R.id.action_flip_vertical);
        assertNotEquals(topBefore, source().getPixel(height / 2, 2));
    }

    /** P3 square fit: the opacity bar fades the background, the colour bar paints it, the blur bar blurs the photo behind; okay fits the photo. */
    @Test
    public void squareFit_blurOpacityColour_andOkayFits() {
        click(editor, R.id.action_square_fit);
        Bitmap blurred = ((BitmapDrawable) photoView.getBackground()).getBitmap();
        drag(tool(R.id.action_background_opacity), 0f, 0.4f);
        int opacity = ((BubbleSeekBar) tool(R.id.action_background_opacity)).getProgress();
        assertEquals(opacity * 2, photoView.getBackground().getAlpha());
        drag(tool(R.id.action_background_color), 0.3f, 0.3f);
        assertEquals(((ColorSeekBar) tool(R.id.action_background_color)).getColor(),
                ((ColorDrawable) photoView.getBackground()).getColor());

        drag(tool(R.id.action_background_blur), 0.5f, 0.5f);
        waitFor("the new blur", () -> photoView.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) photoView.getBackground()).getBitmap() != blurred);
        clickTool(R.id.action_okay);
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, photoView.getSource().getScaleType());
        assertEquals(900, photoView.getLayoutParams().width);
    }

    /** P3 filters, add image, crop: a picked filter reaches the editor, a photo picked in the gallery is added, a crop replaces the photo. */
    @Test
    public void filter_addImage_crop() throws Exception {
        click(editor, R.id.action_filters);
        RecyclerView filters = (RecyclerView) tool(R.id.rv_filters);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        ImageFilterView filterView = viewsOf(photoView, ImageFilterView.class).get(0);
        assertEquals(View.VISIBLE, filterView.getVisibility());
        Field effect = ImageFilterView.class.getDeclaredField("mCurrentEffect");
        effect.setAccessible(true);
        assertEquals(PhotoFilter.values()[2], effect.get(filterView));
        editor.onBackPressed();
        idle();

        File sticker = placePhoto("Camera", "sticker.jpg", Color.GREEN, 40, 40);
        click(editor, R.id.action_image);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        GalleryActivity gallery = open(pick.intent);
        RecyclerView recent = ((RecyclerView) gallery.findViewById(R.id.rv_albums)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rv_gallery);
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        System.gc(); // memory reclaimed while the picked image loads
        waitFor("the added image", () -> viewsOf(photoView, ImageView.class).size() > 2);

        crop();
        assertEquals(60, source().getWidth());
        assertEquals(50, source().getHeight());
    }
}
