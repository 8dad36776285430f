package com.oblevan.editor.photoeditor;

import static com.oblevan.editor.photoeditor.PhotoFixture.click;
import static com.oblevan.editor.photoeditor.PhotoFixture.follow;
import static com.oblevan.editor.photoeditor.PhotoFixture.placePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.oblevan.editor.R;
import com.oblevan.editor.photoeditor.ui.PhotoEditorActivity;
import com.oblevan.editor.photoeditor.ui.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {

    @Before
    public void setUp() {
        PhotoFixture.installMediaStore();
        PhotoFixture.grantStorage();
    }

    private static Intent sent(ShareActivity share, int button) {
        click(share, button);
        Intent intent = shadowOf(share).getNextStartedActivity();
        assertNotNull(intent);
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** P4: okay saves the edit as a new picture in the app's Pictures folder and opens the share screen, whose buttons send it. */
    @Test
    public void okay_savesNewPicture_andShareButtonsSendIt() throws Exception {
        File photo = placePhoto("Camera", "a.jpg", Color.RED, 200, 150);
        PhotoEditorActivity editor = PhotoFixture.open(PhotoEditorActivity.createIntent(PhotoFixture.app(), photo.getAbsolutePath()));

        click(editor, R.id.action_okay);
        PhotoFixture.waitFor("the share screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        ShareActivity share = follow(editor, ShareActivity.class);
        File saved = new File(share.getIntent().getStringExtra("save_image_path"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile().getParentFile());
        assertTrue(saved.getParentFile().getName().endsWith(" Editor"));
        assertTrue(BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth() > 0);
        assertEquals(1, PhotoFixture.MediaStoreProvider.INSERTED.size());
        assertEquals(View.INVISIBLE, share.findViewById(R.id.edit_more).getVisibility());

        String[][] targets = {{"com.facebook.katana"}, {"com.whatsapp"}, {"com.instagram.android"}, {null}};
        int[] buttons = {R.id.image_facebook, R.id.image_whatsapp, R.id.image_instagram, R.id.image_more};
        for (int i = 0; i < buttons.length; i++) {
            Intent send = sent(share, buttons[i]);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(targets[i][0], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("edited this image"));
        }
        assertEquals(1 + buttons.length, PhotoFixture.MediaStoreProvider.INSERTED.size());
    }
}
