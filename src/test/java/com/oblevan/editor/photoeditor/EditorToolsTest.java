package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.click;
import static com.oblevan.editor.photoeditor.PhotoFixture.placePhoto;
import static com.oblevan.editor.photoeditor.PhotoFixture.viewsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.ui.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {
    private PhotoEditorActivity editor;
    private PhotoEditorView photoView;

    @Before
    public void setUp() throws Exception {
        PhotoFixture.installMediaStore();
        PhotoFixture.grantStorage();
        File photo = placePhoto("Camera", "a.jpg", Color.RED, Color.BLUE, 200, 100);
        editor = PhotoFixture.open(PhotoEditorActivity.createIntent(PhotoFixture.app(), photo.getAbsolutePath()));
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
        PhotoFixture.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger dragged across the view from one fraction of its width to another, at mid height. */
    private static void drag(View view, float from, float to) {
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * from, y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * (from + to) / 2, y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * to, y);
        PhotoFixture.idle();
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** P3 adjust: the brightness bar changes the photo's pixels, okay keeps them and stores the bar; undo brings back the photo. */
    @Test
    public void adjust_brightensPhoto_okayKeepsIt_undoRestores() {
        int before = source().getPixel(10, 10);
        click(editor, R.id.action_adjust);
        drag(tool(R.id.brightness_bar), 0f, 0.6f);
        PhotoFixture.waitFor("the brightened photo", () -> Color.green(source().getPixel(10, 10)) > 40);
        assertEquals(View.VISIBLE, tool(R.id.tv_reset).getVisibility());

        clickTool(R.id.action_okay);
        assertTrue(Color.green(source().getPixel(10, 10)) > 40);
        assertEquals(60, PhotoFixture.app().getSharedPreferences("photo_editor_prefs", 0).getInt("BBAR", -1));

        click(editor, R.id.action_undo);
        assertEquals(before, source().getPixel(10, 10));
    }
}
