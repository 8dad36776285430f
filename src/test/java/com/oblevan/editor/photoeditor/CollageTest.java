package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.ui.*;
import com.xiaopo.flying.puzzle.PuzzleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Before
    public void setUp() throws Exception {
        installMediaStore();
        grantStorage();
        placePhoto("Camera", "blue.jpg", Color.BLUE, 120, 90);
        placePhoto("Camera", "green.jpg", Color.GREEN, 120, 90);
        placePhoto("Camera", "red.jpg", Color.RED, 120, 90);
    }

    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    private static void assertColours(Bitmap collage, float[][] points) {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            int pixel = collage.getPixel((int) (collage.getWidth() * points[i][0]), (int) (collage.getHeight() * points[i][1]));
            assertTrue("piece " + i + " was " + Integer.toHexString(pixel), near(pixel, colours[i]));
        }
    }

    /** P5: three photos picked for a collage fill the layouts made for three; another layout can be chosen; save shares the collage. */
    @Test
    public void threePhotos_layoutsForThree_saveAndShare() {
        GalleryActivity gallery = open(GalleryActivity.createIntent(app(), 200));
        RecyclerView recent = ((RecyclerView) gallery.findViewById(R.id.rv_albums)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rv_gallery);
        for (int i = 0; i < 3; i++) {
            recent.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image).performClick();
        }
        click(gallery, R.id.gallery_next);
        CollageActivity collage = follow(gallery, CollageActivity.class);

        PuzzleView puzzle = collage.findViewById(R.id.puzzle_view);
        assertEquals(puzzle.getWidth(), puzzle.getHeight());
        assertColours(render(puzzle), new float[][]{{0.5f, 0.15f}, {0.5f, 0.5f}, {0.5f, 0.85f}});

        RecyclerView layouts = collage.findViewById(R.id.rv_puzzles);
        assertEquals(5, layouts.getAdapter().getItemCount());
        layouts.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertColours(render(puzzle), new float[][]{{0.15f, 0.5f}, {0.5f, 0.5f}, {0.85f, 0.5f}});

        click(collage, R.id.collage_save);
        ShareActivity share = follow(collage, ShareActivity.class);
        File saved = new File(share.getIntent().getStringExtra("save_image_path"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile().getParentFile());
        assertColours(BitmapFactory.decodeFile(saved.getAbsolutePath()), new float[][]{{0.15f, 0.5f}, {0.5f, 0.5f}, {0.85f, 0.5f}});
        assertEquals(200, share.getIntent().getIntExtra("mode", 0));
        assertEquals(View.VISIBLE, share.findViewById(R.id.edit_more).getVisibility());

        click(share, R.id.image_more);
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Collage"));
    }
}
