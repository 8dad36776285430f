package com.oblevan.editor.bubblechat.whatsbubble.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;

import com.oblevan.editor.R;
import com.oblevan.editor.animation.AnchorPoint;
import com.oblevan.editor.animation.BubblesManager;
import com.oblevan.editor.bubblechat.whatsbubble.activities.MenuActivity;
import com.oblevan.editor.database.MessageDbHelper;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.utils.AppState;
import com.vanniktech.emoji.EmojiImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Bubble chat (BC1-BC6) from the home tile's settings screen and notifications posted to the listener. */
@RunWith(RobolectricTestRunner.class)
public class BubbleChatTest {
    private static final long T0 = 1_766_050_000_000L;
    private Application app;
    private PendingIntent replyIntent;
    private PendingIntent openIntent;
    private int ids;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(BubblesManager.class, "instance", null);
        setStatic(BubblesManager.class, "probeView", null);
        setStatic(BubbleChatManager.class, "backgroundBitmap", null);
        BubbleChatManager.groupTitles.clear();
        BubbleChatManager.individualChats.clear();
        BubbleChatManager.groupChats.clear();
        BubbleChatManager.currentChat = null;
        BubbleChatManager.onRightSide = null;
        BubbleChatManager.inputFocused = false;
        AppState.language = "English";
        ShadowSettings.setCanDrawOverlays(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        replyIntent = PendingIntent.getBroadcast(app, 1, new Intent("test.REPLY"), PendingIntent.FLAG_MUTABLE);
        openIntent = PendingIntent.getActivity(app, 2, new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/chat")).setPackage("com.whatsapp"), PendingIntent.FLAG_IMMUTABLE);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void enableBubbles(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("whatsbubblenable", on).apply();
    }

    /** The settings screen as the home tile opens it. */
    private MenuActivity openSettings() {
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("user_name", "Rani").apply();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
        home.findViewById(R.id.whatsbubble_new_look).performClick();
        idle(100);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, sent).setup().get();
    }

    private MyNewNotifyingService listener() {
        return Robolectric.buildService(MyNewNotifyingService.class).create().get();
    }

    private StatusBarNotification personMessage(String name, String text, long time) {
        Notification n = new NotificationCompat.Builder(app, "msg").setSmallIcon(R.drawable.ic_unknown)
                .setContentTitle(name).setContentText(text).setContentIntent(openIntent)
                .setLargeIcon(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
                .addAction(new NotificationCompat.Action.Builder(0, "Reply", replyIntent)
                        .addRemoteInput(new RemoteInput.Builder("reply_text").setLabel("Reply").build()).build())
                .build();
        return posted("com.whatsapp", n, time);
    }

    private StatusBarNotification groupMessage(String group, String sender, String text, long time) {
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(new Person.Builder().setName("Me").build())
                .setConversationTitle(group).setGroupConversation(true)
                .addMessage(text, time, new Person.Builder().setName(sender).build());
        Notification n = new NotificationCompat.Builder(app, "msg").setSmallIcon(R.drawable.ic_unknown)
                .setStyle(style).setContentIntent(openIntent).build();
        return posted("com.whatsapp", n, time);
    }

    private StatusBarNotification posted(String pkg, Notification n, long time) {
        return new StatusBarNotification(pkg, pkg, ++ids, null, Process.myUid(), 0, n, Process.myUserHandle(), null, time);
    }

    private List<String> rows(String table, String title) {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = new MessageDbHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("select Text, IsUser from " + table + " where Title = ?", new String[]{title});
        while (c.moveToNext()) {
            rows.add(c.getString(0) + (c.getInt(1) == 1 ? " (sent)" : ""));
        }
        c.close();
        return rows;
    }

    private static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static List<String> shownTexts(int id) {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            View view = window.findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The text of the view with this id in any overlay window, or null. */
    private static String shownText(int id) {
        for (View window : windows()) {
            View view = window.findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    /** Taps a chat head as a user does (the bubble engine opens its chat). */
    private void tapBubble(BubbleItem chat) throws Exception {
        AnchorPoint at = BubbleChatManager.windowHelper.getPosition(chat.style);
        Object window = ((ArrayList<?>) BubblesManager.groupWindows.get(at.group)).get(0);
        Field layout = window.getClass().getDeclaredField("layout");
        layout.setAccessible(true);
        View target = (View) layout.get(window);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0));
            idle(16);
        }
        idle(1500);
    }

    private static BubbleItem chat(String title) {
        for (Object item : (ArrayList<?>) BubbleChatManager.activeChats.get(1)) {
            if (((BubbleItem) item).contactName.equals(title)) {
                return (BubbleItem) item;
            }
        }
        return null;
    }

    private static List<String> lines(ViewGroup messages, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView view = messages.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-");
            }
        }
        return texts;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("h:mm a").format(new Date(millis));
    }

    /** BC1: enable starts the listener and is saved; the label turns to "disable". */
    @Test
    public void settings_enableStartsTheListener() {
        MenuActivity menu = openSettings();
        TextView toggle = menu.findViewById(R.id.enableDisableBubbleChat);
        toggle.performClick();
        assertEquals(MyNewNotifyingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("whatsbubblenable", false));
        assertEquals(menu.getString(R.string.disable), toggle.getText().toString());
    }

    /** BC1 and BC3: dark mode, bubble size and wallpaper chosen on the settings screen reach the chat. */
    @Test
    public void settings_darkModeSizeAndWallpaper_reachTheChat() throws Exception {
        MenuActivity menu = openSettings();
        menu.findViewById(R.id.switch_dark_mode_bubble).performClick();
        menu.findViewById(R.id.bubble_size_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("Very large", ((TextView) menu.findViewById(R.id.bubble_size_text)).getText().toString());

        menu.findViewById(R.id.bubble_set_bg_image).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 250 && menu.findViewById(R.id.delete_bubble_wallpaper).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertEquals("beach.png", ((TextView) menu.findViewById(R.id.bubble_bg_image_file_name)).getText().toString());

        // a later start of the listener reads what the settings screen saved
        setStatic(BubbleChatManager.class, "backgroundBitmap", null);
        BubbleChatManager.bubbleSizePx = 0;
        enableBubbles(true);
        listener().onNotificationPosted(personMessage("Maya", "Hi", T0));
        idle(500);
        assertEquals(BubbleChatManager.dpToPx(78), BubbleChatManager.bubbleSizePx);
        tapBubble(chat("Maya"));
        CustomWindow window = chatWindow();
        assertEquals(0xFF232D36, ((android.graphics.drawable.ColorDrawable) window.findViewById(R.id.ll_chatDetail).getBackground()).getColor());
        assertTrue(((android.widget.ImageView) window.findViewById(R.id.wp_background_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** BC1: contacts granted but calls denied: the screen asks again for what is missing. */
    @Test
    public void settings_callPermissionDenied_isAskedAgain() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + MyNewNotifyingService.class.getName());
        MenuActivity menu = openSettings();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dialog).performClick();
        String[] asked = shadowOf(menu).getLastRequestedPermission().requestedPermissions;
        menu.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private CustomWindow chatWindow() {
        for (View w : windows()) {
            if (w instanceof ViewGroup && ((ViewGroup) w).getChildCount() > 0 && ((ViewGroup) w).getChildAt(0) instanceof CustomWindow) {
                return (CustomWindow) ((ViewGroup) w).getChildAt(0);
            }
        }
        return null;
    }

    /** BC1: the demo bubble works while bubbles are disabled; while enabled it is refused. */
    @Test
    public void demoBubble_showsWithBubblesDisabled() throws Exception {
        ShadowChoreographer.setPaused(true);
        MenuActivity menu = openSettings();
        menu.findViewById(R.id.show_demo_bubble).performClick();
        idle(300);
        assertEquals("Demo Bubble", shownText(R.id.messagePreviewUserTextView));
        assertEquals("Hiiii", shownText(R.id.messagePreviewMessageTextView));
        tapBubble(chat("11223344555544332211"));
        assertEquals("Jordan", shownText(R.id.chatTitle));
        assertEquals("Demo Bubble", shownText(R.id.chatDescription));

        enableBubbles(true);
        menu.findViewById(R.id.show_demo_bubble).performClick();
        assertEquals("Please disable the Bubble feature", ShadowToast.getTextOfLatestToast());
    }

    /** BC2: each message of a person's chat and a group chat is stored and shown as a bubble with a 2 s preview. */
    @Test
    public void receive_storesEachMessage_andShowsBubbleWithPreview() {
        ShadowChoreographer.setPaused(true); // animations take their time: the previews stay a while
        enableBubbles(true);
        MyNewNotifyingService service = listener();
        service.onNotificationPosted(personMessage("Maya", "Hi", T0));
        service.onNotificationPosted(groupMessage("Family", "Alice", "Dinner?", T0 + 1000));
        idle(300);
        assertEquals(List.of("Hi", "Dinner?"), shownTexts(R.id.messagePreviewMessageTextView));
        idle(1500);
        service.onNotificationPosted(personMessage("Maya", "Are you there?", T0 + 2000));
        service.onNotificationPosted(groupMessage("Family", "Bob", "Yes", T0 + 3000));
        idle(300);
        assertEquals(List.of("Hi~" + T0, "Are you there?~" + (T0 + 2000)), rows("IndividualChat", "Maya"));
        assertEquals(List.of("Alice`Dinner?~" + (T0 + 1000), "Bob`Yes~" + (T0 + 3000)), rows("GroupChat", "Family"));
        assertEquals(2, ((ArrayList<?>) BubblesManager.bubbleGroups.get(1)).size());
        assertNotNull(BubbleChatManager.windowHelper.getPosition(chat("Maya").style));
        assertTrue(shownTexts(R.id.messagePreviewMessageTextView).containsAll(List.of("Are you there?", "Yes")));
        assertTrue(shownTexts(R.id.messagePreviewUserTextView).containsAll(List.of("Maya", "Family")));
    }

    /** Rule: a line that repeats the chat's latest stored line is not stored again; an earlier line may come back. */
    @Test
    public void receive_dropsOnlyARepeatOfTheLatestLine() {
        enableBubbles(true);
        MyNewNotifyingService service = listener();
        service.onNotificationPosted(personMessage("Maya", "Hi", T0));
        service.onNotificationPosted(personMessage("Maya", "Are you there?", T0 + 1000));
        service.onNotificationPosted(personMessage("Maya", "Are you there?", T0 + 2000));
        service.onNotificationPosted(personMessage("Maya", "Hi", T0 + 3000));
        idle(300);
        assertEquals(List.of("Hi~" + T0, "Are you there?~" + (T0 + 1000), "Hi~" + (T0 + 3000)), rows("IndividualChat", "Maya"));
    }

    /** Rule: with bubbles disabled (or another app's notification) nothing is stored or shown. */
    @Test
    public void receive_respectsTheEnableSetting() {
        enableBubbles(false);
        MyNewNotifyingService service = listener();
        service.onNotificationPosted(personMessage("Maya", "Hi", T0));
        enableBubbles(true);
        service.onNotificationPosted(posted("org.other", personMessage("Maya", "Hi", T0).getNotification(), T0));
        idle(300);
        assertEquals(List.of(), rows("IndividualChat", "Maya"));
        assertNull(chat("Maya"));
    }

    /** BC3: opening a chat shows its history with the date and each line's time; new lines join the open chat. */
    @Test
    public void openChat_showsHistoryWithTimes() throws Exception {
        enableBubbles(true);
        MyNewNotifyingService service = listener();
        service.onNotificationPosted(personMessage("Maya", "Hi", T0));
        service.onNotificationPosted(personMessage("Maya", "Are you there?", T0 + 60_000));
        idle(300);
        tapBubble(chat("Maya"));
        assertEquals("Maya", shownText(R.id.chatTitle));
        ViewGroup messages = chatWindow().findViewById(R.id.messagesLinearLayout);
        assertEquals(List.of("Hi", "Are you there?"), lines(messages, R.id.messageMessageTextView));
        assertEquals(List.of(time(T0), time(T0 + 60_000)), lines(messages, R.id.messageTimeTextView));
        assertEquals(List.of(new SimpleDateFormat("dd-MM-yy").format(new Date(T0))), lines(messages, R.id.date_bubble_chat));
        // a line that comes in while the chat is open joins it
        service.onNotificationPosted(personMessage("Maya", "Hello again", T0 + 120_000));
        idle(300);
        assertEquals(List.of("Hi", "Are you there?", "Hello again"), lines(messages, R.id.messageMessageTextView));
        assertEquals(time(T0 + 120_000), lines(messages, R.id.messageTimeTextView).get(2));
    }

    /** Rule: a group line keeps its sender, named once per run of lines, in the sender's colour. */
    @Test
    public void groupLine_keepsItsSender() throws Exception {
        enableBubbles(true);
        MyNewNotifyingService service = listener();
        service.onNotificationPosted(groupMessage("Family", "Alice", "Hi", T0));
        service.onNotificationPosted(groupMessage("Family", "Alice", "Dinner?", T0 + 1000));
        service.onNotificationPosted(groupMessage("Family", "Bob", "Yes", T0 + 2000));
        idle(300);
        tapBubble(chat("Family"));
        ViewGroup messages = chatWindow().findViewById(R.id.messagesLinearLayout);
        assertEquals(List.of("Hi", "Dinner?", "Yes"), lines(messages, R.id.messageMessageTextView));
        assertEquals(List.of("Alice", "-", "Bob"), lines(messages, R.id.messageUserTextView));
        TextView bob = messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.messageUserTextView);
        assertEquals(service.bubbleChatManager.getUserColor("Family", "Bob"), bob.getCurrentTextColor());
    }

    /** BC4: a reply typed in the chat goes out through the reply action, is stored as sent and shown. */
    @Test
    public void reply_goesThroughReplyAction_storedAndShown() throws Exception {
        enableBubbles(true);
        listener().onNotificationPosted(personMessage("Maya", "Hi", T0));
        idle(300);
        tapBubble(chat("Maya"));
        CustomWindow window = chatWindow();
        ((TextView) window.findViewById(R.id.sendMessageEditText)).setText("On my way");
        window.findViewById(R.id.sendMessageImageButton).performClick();
        idle(100);
        Intent reply = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("test.REPLY", reply.getAction());
        assertEquals("On my way", RemoteInput.getResultsFromIntent(reply).getCharSequence("reply_text").toString());
        List<String> stored = rows("IndividualChat", "Maya");
        assertTrue(stored.get(1), stored.get(1).matches("On my way~\\d+ \\(sent\\)"));
        ViewGroup messages = window.findViewById(R.id.messagesLinearLayout);
        assertEquals(List.of("Hi", "On my way"), lines(messages, R.id.messageMessageTextView));
        assertEquals("", ((TextView) window.findViewById(R.id.sendMessageEditText)).getText().toString());
    }

    /** BC5: the emoji key opens the emoji keyboard once the system keyboard answers; a tap inserts the emoji. */
    @Test
    public void emojiKeyboard_insertsAnEmoji() throws Exception {
        enableBubbles(true);
        MyNewNotifyingService service = listener();
        service.onNotificationPosted(personMessage("Maya", "Hi", T0));
        idle(300);
        tapBubble(chat("Maya"));
        CustomWindow window = chatWindow();
        window.findViewById(R.id.emoji_icon).performClick();
        Field receiver = BubbleChatManager.class.getDeclaredField("resultReceiver");
        receiver.setAccessible(true);
        ((ResultReceiver) receiver.get(service.bubbleChatManager)).send(InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        idle(500);
        // the test display is too small for the keyboard's place below the chat: lay the shown keyboard out here
        Field popup = BubbleChatManager.class.getDeclaredField("keyboardPopup");
        popup.setAccessible(true);
        View keyboard = ((android.widget.PopupWindow) popup.get(service.bubbleChatManager)).getContentView();
        assertTrue(((android.widget.PopupWindow) popup.get(service.bubbleChatManager)).isShowing());
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        keyboard.layout(0, 0, 320, 300);
        EmojiImageView emoji = firstEmoji(List.of(keyboard));
        assertNotNull("emoji keyboard shown", emoji);
        emoji.performClick();
        TextView input = window.findViewById(R.id.sendMessageEditText);
        assertTrue(input.getText().length() > 0);
    }

    private static EmojiImageView firstEmoji(List<View> views) {
        for (View view : views) {
            if (view instanceof EmojiImageView) {
                return (EmojiImageView) view;
            }
            if (view instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    children.add(((ViewGroup) view).getChildAt(i));
                }
                EmojiImageView found = firstEmoji(children);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's contacts as WhatsApp fills them: one voice-call row for Maya. */
    public static class Contacts extends android.content.ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id"});
            if ("Maya".equals(args[0]) && args[1].endsWith("voip.call")) {
                cursor.addRow(new Object[]{7});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** BC6: the call button starts a WhatsApp call; the chat menu opens the chat in WhatsApp and offers to remove ads. */
    @Test
    public void callAndChatMenu_openWhatsAppAndRemoveAds() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        enableBubbles(true);
        listener().onNotificationPosted(personMessage("Maya", "Hi", T0));
        idle(300);
        tapBubble(chat("Maya"));
        chatWindow().findViewById(R.id.wp_voice_call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.android.contacts/data/7", call.getDataString());
        assertEquals("vnd.android.cursor.item/vnd.com.whatsapp.voip.call", call.getType());
        assertEquals("com.whatsapp", call.getPackage());
        idle(500);

        tapBubble(chat("Maya"));
        chatWindow().findViewById(R.id.menu_dots_bubble).performClick();
        shownMenuItem(R.id.openchat).performClick();
        idle(500);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://wa.me/chat", opened.getDataString());
        assertNull(chatWindow());

        tapBubble(chat("Maya"));
        chatWindow().findViewById(R.id.menu_dots_bubble).performClick();
        shownMenuItem(R.id.menu_removeads).performClick();
        idle(500);
        Intent removeAds = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), removeAds.getComponent().getClassName());
        assertEquals("removeAds", removeAds.getAction());
    }

    private static View shownMenuItem(int id) {
        for (View window : windows()) {
            View view = window.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("menu item not shown");
    }

    /** Rule: the database keeps at most 50 lines a chat, dropping the oldest. */
    @Test
    public void database_keepsAtMost50LinesAChat() {
        MessageDbHelper db = new MessageDbHelper(app);
        for (int i = 1; i <= 55; i++) {
            db.saveIndividualMessage("Maya", "line " + i + "~" + (T0 + i), 0);
        }
        db.saveIndividualMessage("Raj", "hello~" + T0, 0);
        List<String> kept = rows("IndividualChat", "Maya");
        assertEquals(50, kept.size());
        assertEquals("line 6~" + (T0 + 6), kept.get(0));
        assertEquals(1, rows("IndividualChat", "Raj").size());
    }
}
