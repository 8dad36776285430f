package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.placePhoto;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private final List<File> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PhotoFixture.installMediaStore();
        PhotoFixture.grantStorage();
        for (int i = 0; i < 10; i++) {
            photos.add(0, placePhoto(i < 4 ? "Camera" : "Trips", "p" + i + ".jpg", Color.rgb(20 * i, 0, 0), 40, 30));
        }
    }

    private static GalleryActivity gallery(int mode) {
        return PhotoFixture.open(GalleryActivity.createIntent(PhotoFixture.app(), mode));
    }

    /** The photo at position in the album row, scrolled to as a user would. */
    private static View photoAt(GalleryActivity gallery, int album, int position) {
        RecyclerView albums = gallery.findViewById(R.id.rv_albums);
        RecyclerView row = albums.findViewHolderForAdapterPosition(album).itemView.findViewById(R.id.rv_gallery);
        row.scrollToPosition(position);
        PhotoFixture.idle();
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /** P2: albums (recent first); one picked photo opens the editor, or goes back to the editor in add-image mode. */
    @Test
    public void pickOne_opensEditor_orReturnsThePhoto() {
        GalleryActivity gallery = gallery(100);
        RecyclerView albums = gallery.findViewById(R.id.rv_albums);
        assertEquals(3, albums.getAdapter().getItemCount());
        String[] titles = {"Recent", "Trips", "Camera"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) albums.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_gallery)).getText());
        }
        photoAt(gallery, 2, 1).findViewById(R.id.image).performClick();
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photos.get(7).getAbsolutePath(), editor.getStringExtra("selected_photo_path"));

        GalleryActivity adding = gallery(300);
        photoAt(adding, 0, 0).findViewById(R.id.image).performClick();
        assertTrue(adding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        assertEquals(photos.get(0).getAbsolutePath(), shadowOf(adding).getResultIntent().getStringExtra("selected_image"));
    }

    /** P2: collage mode takes up to nine photos, refuses a tenth with its message, and hands the nine to the collage screen. */
    @Test
    public void collageMode_takesNine_refusesTenth() {
        GalleryActivity gallery = gallery(200);
        for (int i = 0; i < 10; i++) {
            photoAt(gallery, 0, i).findViewById(R.id.image).performClick();
        }
        assertEquals("Max 9 photo allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, photoAt(gallery, 0, 9).findViewById(R.id.tick).getVisibility());
        assertEquals(View.VISIBLE, photoAt(gallery, 0, 8).findViewById(R.id.tick).getVisibility());

        photoAt(gallery, 0, 3).findViewById(R.id.image).performClick();
        photoAt(gallery, 0, 9).findViewById(R.id.image).performClick();
        PhotoFixture.click(gallery, R.id.gallery_next);
        Intent collage = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        ArrayList<String> picked = collage.getStringArrayListExtra("photo_paths");
        assertEquals(9, picked.size());
        assertTrue(picked.contains(photos.get(9).getAbsolutePath()));
        assertTrue(!picked.contains(photos.get(3).getAbsolutePath()));
    }
}
