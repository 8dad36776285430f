package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.placePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.FileProvider;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.ui.PhotoEditorActivity;
import com.oblevan.editor.photoeditor.ui.PhotoSquareActivity;
import com.oblevan.editor.utils.GenericFileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedImageTest {
    private Intent shared;

    @Before
    public void setUp() throws Exception {
        PhotoFixture.installMediaStore();
        File photo = placePhoto("Camera", "shared.jpg", Color.MAGENTA, Color.GREEN, 120, 80);
        shared = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, PhotoFixture.contentUriOf(photo));
    }

    private static int shownWidth(PhotoEditorView view) {
        return ((BitmapDrawable) view.getSource().getDrawable()).getBitmap().getWidth();
    }

    /** P6: an image shared from another app can be opened in the editor and in the square-fit screen, each showing it. */
    @Test
    public void sharedImage_opensEditorAndSquareFit() {
        List<String> targets = new ArrayList<>();
        for (ResolveInfo info : PhotoFixture.app().getPackageManager().queryIntentActivities(shared, 0)) {
            targets.add(info.activityInfo.name);
        }
        assertTrue(targets.contains(PhotoEditorActivity.class.getName()));
        assertTrue(targets.contains(PhotoSquareActivity.class.getName()));

        Intent toEditor = new Intent(shared).setComponent(new ComponentName(PhotoFixture.app(), PhotoEditorActivity.class));
        PhotoEditorActivity editor = PhotoFixture.open(toEditor);
        assertEquals(120, shownWidth(editor.findViewById(R.id.photoEditorView)));

        Intent toSquare = new Intent(shared).setComponent(new ComponentName(PhotoFixture.app(), PhotoSquareActivity.class));
        PhotoSquareActivity square = PhotoFixture.open(toSquare);
        PhotoEditorView squareView = square.findViewById(R.id.photoEditorView);
        assertEquals(120, shownWidth(squareView));
        ColorSeekBar colours = square.findViewById(R.id.action_background_color);
        PhotoFixture.drag(colours, 0.4f, 0.4f);
        assertEquals(colours.getColor(), ((ColorDrawable) squareView.getBackground()).getColor());
        assertEquals(View.VISIBLE, squareView.getVisibility());

        // the blur bar puts a blurred copy of the picture behind it: at the seam the two halves mix
        com.xw.repo.BubbleSeekBar blur = square.findViewById(R.id.action_background_blur);
        PhotoFixture.drag(blur, 0f, 0.1f);
        android.graphics.Bitmap blurred = ((BitmapDrawable) squareView.getBackground()).getBitmap();
        assertEquals(120, blurred.getWidth());
        int seam = blurred.getPixel(60, 40);
        assertTrue(Color.red(seam) > 40 && Color.red(seam) < 215 && Color.green(seam) > 40);
        square.findViewById(R.id.ll_adjust).findViewById(R.id.action_cancel).performClick();
        assertTrue(square.isFinishing());
    }

    /** A large photo shared through a file provider (no file path) opens in both screens, the editor's scaled to the screen; a share that holds no photo closes them. */
    @Test
    public void sharedWithoutPath_opens_sharedWithoutPhoto_closes() throws Exception {
        Robolectric.buildContentProvider(GenericFileProvider.class).create(PhotoFixture.app().getPackageManager()
                .getProviderInfo(new ComponentName(PhotoFixture.app(), GenericFileProvider.class), 0));
        File photo = new File(PhotoFixture.app().getCacheDir(), "big.jpg");
        java.nio.file.Files.copy(placePhoto("Camera", "big.jpg", Color.MAGENTA, Color.GREEN, 1000, 1000).toPath(), photo.toPath());
        shared.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PhotoFixture.app(), "com.oblevan.editor.provider", photo));
        Intent toEditor = new Intent(shared).setComponent(new ComponentName(PhotoFixture.app(), PhotoEditorActivity.class));
        Intent toSquare = new Intent(shared).setComponent(new ComponentName(PhotoFixture.app(), PhotoSquareActivity.class));
        assertEquals(500, shownWidth(PhotoFixture.open(toEditor).findViewById(R.id.photoEditorView)));
        assertEquals(1000, shownWidth(PhotoFixture.open(toSquare).findViewById(R.id.photoEditorView)));

        File notPhoto = new File(PhotoFixture.app().getCacheDir(), "note.jpg");
        java.nio.file.Files.write(notPhoto.toPath(), "no photo".getBytes());
        toEditor.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PhotoFixture.app(), "com.oblevan.editor.provider", notPhoto));
        toSquare.putExtra(Intent.EXTRA_STREAM, (android.os.Parcelable) toEditor.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(PhotoFixture.open(toEditor).isFinishing());
        assertTrue(PhotoFixture.open(toSquare).isFinishing());

        toEditor.removeExtra(Intent.EXTRA_STREAM);
        toSquare.removeExtra(Intent.EXTRA_STREAM);
        assertTrue(PhotoFixture.open(toEditor).isFinishing());
        assertTrue(PhotoFixture.open(toSquare).isFinishing());
    }
}
