package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.follow;
import static com.oblevan.editor.photoeditor.PhotoFixture.placePhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.photoeditor.ui.GalleryActivity;
import com.oblevan.editor.photoeditor.ui.PhotoEditorActivity;
import com.oblevan.editor.photoeditor.ui.PhotoEditorOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorHomeTest {

    @Before
    public void setUp() {
        PhotoFixture.installMediaStore();
        PhotoFixture.grantStorage();
    }

    /** P1: the home tile opens the editor home, which lists the newest photos, opens one in the editor and its entries open the gallery. */
    @Test
    public void homeTile_showsRecentPhotos_andOpensEditorAndGallery() throws Exception {
        placePhoto("Camera", "old.jpg", Color.RED, 64, 48);
        File newest = placePhoto("Trips", "new.jpg", Color.BLUE, 64, 48);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(PhotoFixture.app(), MainActivity.class)).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
        PhotoFixture.click(home, R.id.photo_editor);
        PhotoEditorOverviewActivity overview = follow(home, PhotoEditorOverviewActivity.class);

        RecyclerView recent = overview.findViewById(R.id.recyclerview_recent);
        assertEquals(2, recent.getAdapter().getItemCount());
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent editor = shadowOf(overview).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), editor.getStringExtra("selected_photo_path"));

        int[][] entries = {{R.id.title_editor, 100}, {R.id.title_collage, 200}, {R.id.title_squarefit, 100}};
        for (int[] entry : entries) {
            PhotoFixture.click(overview, entry[0]);
            Intent gallery = shadowOf(overview).getNextStartedActivity();
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals(entry[1], gallery.getIntExtra("mode", 0));
        }
    }
}
