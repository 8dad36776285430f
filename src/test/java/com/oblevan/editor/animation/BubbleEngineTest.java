package com.oblevan.editor.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.oblevan.editor.bubblechat.whatsbubble.common.BubbleChatManager;
import com.oblevan.editor.bubblechat.whatsbubble.common.CustomWindow;
import com.oblevan.editor.bubblechat.whatsbubble.common.MyNewNotifyingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bubble engine as the bubble chat drives it: WhatsApp messages arrive, the user taps and drags the bubbles' windows. */
@RunWith(RobolectricTestRunner.class)
public class BubbleEngineTest {
    private MyNewNotifyingService listener;
    private BubblesManager manager;
    private int sent;

    @Before
    public void setUp() throws Exception {
        // one engine and one open chat per process: start each test with none
        for (String name : new String[]{"instance", "probeView"}) {
            Field field = BubblesManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field openChat = BubbleChatManager.class.getDeclaredField("currentChat");
        openChat.setAccessible(true);
        openChat.set(null, null);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("whatsbubblenable", true).commit();
    }

    private void startListener(boolean groupBubbles) {
        RuntimeEnvironment.getApplication().getSharedPreferences("bubbledev.whatsbubble.SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean("groupBubbles", groupBubbles).commit();
        listener = Robolectric.buildService(MyNewNotifyingService.class).create().get();
        manager = BubblesManager.getInstance();
    }

    /** A WhatsApp notification reaches the app's notification listener. */
    private void receive(String title) {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent open = PendingIntent.getActivity(app, 1, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(app, "chats").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText("hi from " + title + " " + (++sent)).setContentIntent(open).build();
        listener.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", sent, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        settle();
    }

    private List<View> windows() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private boolean chatShown() {
        for (View window : windows()) {
            if (window instanceof ViewGroup && ((ViewGroup) window).getChildCount() > 0 && ((ViewGroup) window).getChildAt(0) instanceof CustomWindow) {
                return true;
            }
        }
        return false;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static DragItemView window(int group) {
        return (DragItemView) ((ArrayList) BubblesManager.groupWindows.get(group)).get(0);
    }

    private static BubbleItem item(int group, int i) {
        return (BubbleItem) ((ArrayList) BubblesManager.bubbleGroups.get(group)).get(i);
    }

    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static void tap(View target, BubbleItem bubble) {
        touch(target, MotionEvent.ACTION_DOWN, centerX(bubble), centerY(bubble));
        touch(target, MotionEvent.ACTION_UP, centerX(bubble), centerY(bubble));
        settle();
    }

    private static void drag(View target, float fromX, float fromY, float toX, float toY, int steps) {
        touch(target, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= steps; i++) {
            touch(target, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
        }
    }

    private static int centerX(BubbleItem b) {
        return BubblesManager.centerOf(b.layoutParams.leftMargin, b.width);
    }

    private static int centerY(BubbleItem b) {
        return BubblesManager.centerOf(b.layoutParams.topMargin, b.height);
    }

    @Test
    public void messageBubbleSlidesInAtRightEdgeAsTouchableWindow() {
        startListener(true);
        receive("Alice");
        BubbleItem bubble = item(1, 0);
        DragItemView window = window(1);
        assertEquals(bubble.rightX, bubble.layoutParams.leftMargin);
        assertEquals((int) (BubblesManager.screenWidth - bubble.width * 0.8f), window.layoutParams.x);
        assertEquals(BubblesManager.screenHeight / 8, window.layoutParams.y);
        assertTrue(windows().contains(window.layout));
        // restacked after the slide-in: the preview stands in the touchable window, the container is hidden
        assertEquals(window.layout, bubble.view.getPreview().getParent());
        assertEquals(View.GONE, manager.container.getVisibility());
        assertEquals("1", bubble.view.getCountView().getText().toString());
    }

    @Test
    public void messagesOfOneGroupStackWithSummedCountAndANewOneBringsItsBubbleOnTop() {
        startListener(true);
        receive("Alice");
        receive("Bob");
        BubbleItem alice = item(1, 0);
        BubbleItem bob = item(1, 1);
        assertEquals("2", bob.view.getCountView().getText().toString());
        assertEquals("", alice.view.getCountView().getText().toString());
        assertEquals(bob.rightX, bob.layoutParams.leftMargin);
        assertEquals(bob.rightX + BubblesManager.dpToPx(5), alice.layoutParams.leftMargin);
        assertEquals(2, window(1).layout.getChildCount());

        receive("Alice");
        assertEquals(alice, item(1, 1));
        assertEquals("3", alice.view.getCountView().getText().toString());
        assertEquals("", bob.view.getCountView().getText().toString());
        assertEquals(alice.rightX, alice.layoutParams.leftMargin);
    }

    @Test
    public void tapExpandsStackIntoRowAndOpensChatThenTapOnOpenBubbleCollapsesIt() {
        startListener(true);
        receive("Alice");
        receive("Bob");
        BubbleItem top = item(1, 1);
        int stackX = top.layoutParams.leftMargin;
        int stackY = top.layoutParams.topMargin;
        tap(window(1).layout, top);

        int rowLeft = BubblesManager.dpToPx(4);
        assertEquals(1, BubblesManager.selectedGroup);
        assertEquals(rowLeft, top.layoutParams.leftMargin);
        assertEquals(rowLeft + top.width, item(1, 0).layoutParams.leftMargin);
        assertEquals(BubblesManager.statusBarHeight, item(1, 0).layoutParams.topMargin);
        assertEquals(BubblesManager.screenWidth, window(1).layoutParams.width);
        assertEquals(View.VISIBLE, manager.container.getVisibility());
        assertTrue(chatShown());
        assertEquals("", top.view.getCountView().getText().toString());

        tap(window(1).layout, top);
        assertEquals(-1, BubblesManager.selectedGroup);
        assertFalse(chatShown());
        assertEquals(stackX, item(1, 1).layoutParams.leftMargin);
        assertEquals(stackX + BubblesManager.dpToPx(5), item(1, 0).layoutParams.leftMargin);
        assertEquals(stackY, item(1, 0).layoutParams.topMargin);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, window(1).layoutParams.width);
        assertEquals(View.GONE, manager.container.getVisibility());
    }

    @Test
    public void inLandscapeTapExpandsStackIntoColumnAtRight() {
        RuntimeEnvironment.setQualifiers("+land");
        startListener(true);
        receive("Alice");
        receive("Bob");
        BubbleItem top = item(1, 1);
        tap(window(1).layout, top);
        int columnTop = BubblesManager.dpToPx(2) + BubblesManager.statusBarHeight;
        assertEquals(BubblesManager.screenWidth - top.width - BubblesManager.dpToPx(4), top.layoutParams.leftMargin);
        assertEquals(columnTop, top.layoutParams.topMargin);
        assertEquals(columnTop + top.height, item(1, 0).layoutParams.topMargin);
        assertEquals(BubblesManager.screenWidth - top.width, window(1).layoutParams.x);
        assertEquals(BubblesManager.screenHeight, window(1).layoutParams.height);
        assertTrue(chatShown());
    }

    @Test
    public void tapOnBubbleOfItsOwnOpensItsChatAndTapAgainClosesIt() {
        startListener(false);
        receive("Alice");
        BubbleItem bubble = item(-2, 0);
        View win = ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(-2)).get(0)).layout;
        tap(win, bubble);
        assertTrue(chatShown());
        assertEquals(-1, BubblesManager.selectedGroup);
        tap(win, bubble);
        assertFalse(chatShown());
    }

    @Test
    public void dragReleasedSnapsToTheNearestSide() {
        startListener(true);
        receive("Alice");
        BubbleItem bubble = item(1, 0);
        View win = window(1).layout;
        int y = centerY(bubble);
        // slowly into the left half: left edge
        drag(win, centerX(bubble), y, BubblesManager.screenWidth / 4, y, 20);
        touch(win, MotionEvent.ACTION_UP, BubblesManager.screenWidth / 4, y);
        settle();
        assertEquals(bubble.leftX, bubble.layoutParams.leftMargin);
        assertEquals(bubble.leftX, window(1).layoutParams.x);
        assertEquals(-1, bubble.snapSide);
        // a little off the left edge, still in the left half: back to the left edge
        drag(win, centerX(bubble), y, centerX(bubble) + BubblesManager.dpToPx(40), y, 20);
        touch(win, MotionEvent.ACTION_UP, centerX(bubble) + BubblesManager.dpToPx(40), y);
        settle();
        assertEquals(bubble.leftX, bubble.layoutParams.leftMargin);
        // into the right half: right edge
        drag(win, centerX(bubble), y, BubblesManager.screenWidth * 3 / 4, y, 20);
        touch(win, MotionEvent.ACTION_UP, BubblesManager.screenWidth * 3 / 4, y);
        settle();
        assertEquals(bubble.rightX, bubble.layoutParams.leftMargin);
        assertEquals(bubble.rightX, window(1).layoutParams.x);
        assertEquals(1, bubble.snapSide);
        assertEquals(View.GONE, manager.container.getVisibility());
    }

    @Test
    public void dropOnTrashTargetRemovesBubbleAndTellsTheChat() {
        startListener(true);
        receive("Alice");
        BubbleItem bubble = item(1, 0);
        View win = window(1).layout;
        drag(win, centerX(bubble), centerY(bubble), BubblesManager.screenWidth / 2, BubblesManager.screenHeight / 2, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int trashX = BubblesManager.centerOf(manager.headParams.x, BubblesManager.headWidth);
        int trashY = BubblesManager.centerOf(manager.headParams.y, BubblesManager.headHeight);
        touch(win, MotionEvent.ACTION_MOVE, trashX, trashY);
        assertTrue(bubble.overTrash);
        touch(win, MotionEvent.ACTION_UP, trashX, trashY);
        settle();
        assertFalse(BubblesManager.bubbleGroups.containsKey(1));
        assertFalse(windows().contains(win));
        assertNull(bubble.view.getView().getParent());
        assertTrue(((ArrayList) BubbleChatManager.activeChats.get(1)).isEmpty());
    }

    @Test
    public void rotationLaysTheOpenRowOutAsAColumn() {
        startListener(true);
        receive("Alice");
        receive("Bob");
        tap(window(1).layout, item(1, 1));
        RuntimeEnvironment.setQualifiers("+land");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        settle();
        BubbleItem top = item(1, 1);
        int columnTop = BubblesManager.dpToPx(2) + BubblesManager.statusBarHeight;
        assertTrue(BubblesManager.screenWidth > BubblesManager.screenHeight);
        assertEquals(BubblesManager.screenWidth - top.width - BubblesManager.dpToPx(4), top.layoutParams.leftMargin);
        assertEquals(columnTop, top.layoutParams.topMargin);
        assertEquals(columnTop + top.height, item(1, 0).layoutParams.topMargin);
        // the new probe window replaces the old one
        assertEquals(1, windows().stream().filter(window -> window.getClass() == View.class).count());
    }
}
