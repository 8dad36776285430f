package com.oblevan.editor.textemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmojiActivityTest {

    private EmojiActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) { }
        home.findViewById(R.id.whatsappMessageDelete).performClick();
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(EmojiActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(EmojiActivity.class, sent).setup().get();
    }

    private String convert(EmojiActivity a, String text, String emoji) {
        ((EditText) a.findViewById(R.id.inputEditText)).setText(text);
        ((EditText) a.findViewById(R.id.pickemo)).setText(emoji);
        a.findViewById(R.id.Art).performClick();
        ShadowLooper.idleMainLooper();
        return ((EditText) a.findViewById(R.id.text_TV)).getText().toString();
    }

    /** The asset template with each '*' cell drawn as the emoji, as one block of the output. */
    private static String art(Context c, String file, String emoji) throws Exception {
        try (InputStream in = c.getAssets().open(file + ".txt")) {
            byte[] b = new byte[in.available()];
            in.read(b);
            return new String(b, StandardCharsets.UTF_8).replace("*", emoji) + "\n\n";
        }
    }

    @Test
    public void homeTile_convertsHi2Question_thenCopiesAndShares() throws Exception {
        EmojiActivity a = openFromHome();
        String out = convert(a, "Hi 2?", "\uD83D\uDE00");
        String e = "\uD83D\uDE00";
        // a space has no template: it leaves an empty block
        assertEquals(".\n" + art(a, "H", e) + art(a, "smli", e) + "\n\n" + art(a, "2", e) + art(a, "ques", e), out);

        a.findViewById(R.id.Copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.shareastxt).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachCharacterClassReadsItsTemplate_andDollarEmojiIsTakenLiterally() throws Exception {
        EmojiActivity a = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        String e = "\u2764$\\";
        String out = convert(a, "Aa1?:)", e);
        assertEquals(".\n" + art(a, "A", e) + art(a, "smla", e) + art(a, "1", e)
                + art(a, "ques", e) + art(a, "emo)", e), out);
    }

    @Test
    public void missingEmojiOrEmptyText_giveTheirMessage_andConvertNothing() {
        EmojiActivity a = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        EditText result = a.findViewById(R.id.text_TV);
        result.setText("before");

        convert(a, "Hi", "");
        assertEquals("Please choose a emoji", ShadowToast.getTextOfLatestToast());
        assertEquals("before", result.getText().toString());

        convert(a, "", "\uD83D\uDE00");
        assertEquals("Please input some text", ShadowToast.getTextOfLatestToast());
        assertEquals("before", result.getText().toString());
    }
}
