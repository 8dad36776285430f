package com.oblevan.editor.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BubbleEngineTest {
    private final List<String> told = new ArrayList<>();
    private BubblesManager manager;
    private WindowManager windowManager;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[]{"instance", "probeView"}) {
            Field field = BubblesManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Context context = RuntimeEnvironment.getApplication();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager = BubblesManager.create2(context);
    }

    private BubbleView addBubble(int group) {
        BubbleView view = new BubbleView(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888), 1);
        view.setSize(BubblesManager.dpToPx(60), BubblesManager.dpToPx(60));
        view.setImageListener(new ImageRequestListener() {
            public void onBubbleAnimated(AnchorPoint a) { told.add("open " + a.x + "," + a.y); }
            public void onBubbleCancel(AnchorPoint a) { told.add("close"); }
            public void onBubbleRemoved(AnchorPoint a) { told.add("removed"); }
            public void onBubbleMove(AnchorPoint a) { told.add("move"); }
        });
        manager.addBubble(view, group);
        settle();
        return view;
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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

    private static void tap(View target, float x, float y) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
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
    public void newBubbleSlidesInAtRightEdgeAsTouchableWindow() {
        addBubble(0);
        BubbleItem bubble = item(0, 0);
        DragItemView window = window(0);
        assertEquals(bubble.rightX, bubble.layoutParams.leftMargin);
        assertEquals((int) (BubblesManager.screenWidth - bubble.width * 0.8f), window.layoutParams.x);
        assertEquals(BubblesManager.screenHeight / 8, window.layoutParams.y);
        assertTrue(windowViews().contains(window.layout));
        // restacked after the slide-in: the preview stands in the touchable window, the container is hidden
        assertEquals(bubble.view.getPreview().getParent(), window.layout);
        assertEquals(View.GONE, manager.container.getVisibility());
    }

    @Test
    public void secondBubbleOfGroupStacksWithSummedCountAndOffset() {
        addBubble(0);
        addBubble(0);
        addBubble(3);
        BubbleItem lower = item(0, 0);
        BubbleItem top = item(0, 1);
        assertEquals("2", top.view.getCountView().getText().toString());
        assertEquals("", lower.view.getCountView().getText().toString());
        assertEquals(top.rightX, top.layoutParams.leftMargin);
        assertEquals(top.rightX + BubblesManager.dpToPx(5), lower.layoutParams.leftMargin);
        assertEquals(2, window(0).layout.getChildCount());
        // another group opens its own window below the first
        assertEquals(window(0).layoutParams.y + top.height + BubblesManager.dpToPx(5), window(3).layoutParams.y);
    }

    @Test
    public void tapExpandsStackIntoRowAndTapOnOpenBubbleCollapsesIt() {
        addBubble(0);
        addBubble(0);
        BubbleItem top = item(0, 1);
        int stackX = top.layoutParams.leftMargin;
        int stackY = top.layoutParams.topMargin;
        tap(window(0).layout, centerX(top), centerY(top));

        int rowLeft = BubblesManager.dpToPx(4);
        assertEquals(0, BubblesManager.selectedGroup);
        assertEquals(rowLeft, top.layoutParams.leftMargin);
        assertEquals(rowLeft + top.width, item(0, 0).layoutParams.leftMargin);
        assertEquals(BubblesManager.statusBarHeight, item(0, 0).layoutParams.topMargin);
        assertEquals(BubblesManager.screenWidth, window(0).layoutParams.width);
        assertTrue(told.contains("open " + centerX(top) + "," + centerY(top)));

        told.clear();
        tap(window(0).layout, centerX(top), centerY(top));
        assertEquals(-1, BubblesManager.selectedGroup);
        assertTrue(told.contains("close"));
        assertEquals(stackX, item(0, 1).layoutParams.leftMargin);
        assertEquals(stackX + BubblesManager.dpToPx(5), item(0, 0).layoutParams.leftMargin);
        assertEquals(stackY, item(0, 0).layoutParams.topMargin);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, window(0).layoutParams.width);
        assertEquals(View.GONE, manager.container.getVisibility());
    }

    @Test
    public void dragReleasedSnapsToTheNearestSide() {
        addBubble(0);
        BubbleItem bubble = item(0, 0);
        View win = window(0).layout;
        int y = centerY(bubble);
        // slowly into the left half: left edge
        drag(win, centerX(bubble), y, BubblesManager.screenWidth / 4, y, 20);
        touch(win, MotionEvent.ACTION_UP, BubblesManager.screenWidth / 4, y);
        settle();
        assertEquals(bubble.leftX, bubble.layoutParams.leftMargin);
        assertEquals(bubble.leftX, window(0).layoutParams.x);
        assertEquals(-1, bubble.snapSide);
        // slightly off the left edge, still in the left half: back to the left edge
        drag(win, centerX(bubble), y, centerX(bubble) + BubblesManager.dpToPx(40), y, 20);
        touch(win, MotionEvent.ACTION_UP, centerX(bubble), y);
        settle();
        assertEquals(bubble.leftX, bubble.layoutParams.leftMargin);
        // into the right half: right edge
        drag(win, centerX(bubble), y, BubblesManager.screenWidth * 3 / 4, y, 20);
        touch(win, MotionEvent.ACTION_UP, BubblesManager.screenWidth * 3 / 4, y);
        settle();
        assertEquals(bubble.rightX, bubble.layoutParams.leftMargin);
        assertEquals(1, bubble.snapSide);
        assertEquals(View.GONE, manager.container.getVisibility());
    }

    @Test
    public void dropOnTrashTargetRemovesBubbleAndTellsTheChat() {
        addBubble(0);
        BubbleItem bubble = item(0, 0);
        View win = window(0).layout;
        drag(win, centerX(bubble), centerY(bubble), BubblesManager.screenWidth / 2, BubblesManager.screenHeight / 2, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int trashX = BubblesManager.centerOf(manager.headParams.x, BubblesManager.headWidth);
        int trashY = BubblesManager.centerOf(manager.headParams.y, BubblesManager.headHeight);
        touch(win, MotionEvent.ACTION_MOVE, trashX, trashY);
        assertTrue(bubble.longPressed);
        touch(win, MotionEvent.ACTION_UP, trashX, trashY);
        settle();
        assertTrue(told.contains("removed"));
        assertFalse(BubblesManager.bubbleGroups.containsKey(0));
        assertFalse(windowViews().contains(win));
        assertEquals(null, bubble.view.getView().getParent());
    }

    @Test
    public void rotationLaysTheOpenRowOutAsAColumn() {
        addBubble(0);
        addBubble(0);
        BubbleItem top = item(0, 1);
        tap(window(0).layout, centerX(top), centerY(top));
        RuntimeEnvironment.setQualifiers("+land");
        manager.refresh();
        settle();
        BubbleItem newTop = item(0, 1);
        int column = BubblesManager.screenWidth - newTop.width - BubblesManager.dpToPx(4);
        assertTrue(BubblesManager.screenWidth > BubblesManager.screenHeight);
        assertEquals(column, newTop.layoutParams.leftMargin);
        assertEquals(BubblesManager.dpToPx(2) + BubblesManager.statusBarHeight, newTop.layoutParams.topMargin);
        assertEquals(BubblesManager.dpToPx(2) + BubblesManager.statusBarHeight + newTop.height, item(0, 0).layoutParams.topMargin);
    }
}
