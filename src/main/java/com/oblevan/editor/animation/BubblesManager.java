/*
 * Keeps floating chat bubbles on screen as system overlay windows, through one shared manager that
 * create() builds and getInstance() returns. create() must run first, because dpToPx and most
 * methods read the instance and its maps. Setup adds a head view parked below the screen, a
 * container that covers the physical display and holds every bubble view, and a zero-size probe
 * window. Bubbles are kept in bubbleGroups by group number, each paired with DragItemView windows
 * in groupWindows: a non-negative group stacks at a screen edge under one shared window, while a
 * negative group gives each bubble its own window. addBubble, moveToFront, expand, collapse and
 * refresh move bubbles by animating their container margins, and restack redraws the previews
 * inside the group windows.
 */
package com.oblevan.editor.animation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.bubblechat.whatsbubble.common.BubbleChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BubblesManager {

    // Moves of the trash target: brought in when a drag starts, back in place when the dragged bubble leaves it, hidden when the drag ends; stopped when the windows are rebuilt.
    public static BaseAnimation trashShowX;
    public static BaseAnimation trashShowY;
    public static BaseAnimation trashHide;
    public static BaseAnimation trashReturnX;
    public static BaseAnimation trashReturnY;

    // Move events counted in the current drag; picks the slot of the five recent positions kept for a fling.
    public static int moveCount;
    /**
     * Set once by create(), which throws if it is already set, so at most one manager exists at a
     * time; nothing shown here clears it.
     */
    private static BubblesManager instance;

    // Bubble lists and group windows, keyed by group number.
    public static HashMap bubbleGroups;
    // Wrapping frame layouts, keyed by the wrapped view.
    private static HashMap viewLayouts;
    /**
     * Parallel to bubbleGroups under the same keys. A non-negative group's list holds a single
     * DragItemView at index 0 that stands for the whole stack. A negative group's list holds one
     * DragItemView per bubble, in the same order as its bubble list.
     */
    public static HashMap groupWindows;

    /**
     * Index inside the open group of the bubble shown as open; expand() sets it to the last index
     * and collapse() moves that entry back to the top of the stack, then resets it to -1.
     */
    public static int expandedIndex;
    /**
     * The head body's measured width scaled by 1.2 plus 10dp. This leaves room for the 1.2 scale
     * that animateSelection applies to the head and gives that animation its pivot.
     */
    public static int headWidth;
    public static int headHeight;
    /**
     * Where the open group's top bubble sat before expand(). collapse() animates the stack back
     * there, and refresh() rescales these values to a new screen size.
     */
    public static int headX;
    public static int headY;
    /**
     * Display size from getSize(), which leaves out system decorations; realScreenHeight below
     * comes from getRealSize() and covers the whole physical height.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static int statusBarHeight;
    public static int realScreenHeight;

    /**
     * Key of the group that is expanded, or -1 while every group is collapsed; many branches here
     * test it against -1.
     */
    public static int selectedGroup;
    public final Context context;

    /**
     * Used only as the loop cursor when stack offsets are folded onto the top bubble; after the
     * loop it points at the last bubble of that group.
     */
    private BubbleItem lastBubble;
    /**
     * Static so that a later initWindows() call, including one from refresh(), can find and remove
     * the probe added earlier.
     */
    private static View probeView;
    public BubbleHead head;
    public WindowManager.LayoutParams headParams;

    /**
     * Set by indexOfBubble() and read by animateSelection() to choose which bubble of a group gets
     * the highlight background.
     */
    private int selectedBubbleIndex;

    public WindowManager windowManager;

    // Master container covering the physical display.
    public RelativeLayout container;
    /**
     * True after showBubbles(), false once restack() runs.
     */
    public boolean isShowing;
    public boolean needsRelayout;

    /**
     * Private: instances come only from create(), which also sets up the static maps this object
     * relies on.
     */
    private BubblesManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the midpoint of a span from its start and length, using integer division: start 100
     * with size 60 gives 130, size 61 also gives 130.
     */
    public static int centerOf(int i, int i2) {
        return (i2 / 2) + i;
    }

    public static boolean isCreated() {
        return instance != null;
    }

    /**
     * Converts density-independent pixels to physical pixels.
     */
    public static int dpToPx(int i) {
        // Goes through getInstance(), so it throws before create(). create() sets instance before
        // calling initWindows(), so the calls made during setup work. The cast truncates: at
        // density 2.0, dpToPx(5) is 10, and at 1.5 dpToPx(5) gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, getInstance().getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns the width of the screen
     */
    protected static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Returns the height of the screen
     */
    protected static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Post-increment: returns the count before this move, so the first call of a drag returns 0
     * and the next returns 1.
     */
    static int countMove() {
        return moveCount++;
    }

    /**
     * Initialize all WindowManagerWindows.
     */
    @SuppressLint("NewApi")
    @TargetApi(17)
    private void initWindows() {
        // Reads the display metrics into the static fields, then adds the head, container and
        // probe windows in that order. refresh() calls it again after taking the old windows down,
        // so each step first removes any earlier container or probe. Any exception ends setup at
        // that step and is swallowed.
        try {
            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // The same Point is filled twice: first with the usable size here, then with the real
            // size, of which only the height is kept.
            this.windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;



            this.windowManager.getDefaultDisplay().getRealSize(point);
            realScreenHeight = point.y;

            // Measure the system status bar so align bubbles correctly when at top
            statusBarHeight = this.context.getResources().getDimensionPixelSize(this.context.getResources().getIdentifier("status_bar_height", "dimen", "android"));

            // Create the draggable group-head.
            this.head = new BubbleHead();

            // Android 8.0+ needs TYPE_APPLICATION_OVERLAY.
            int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;

            // Head window parameters; the numeric flags are passed as raw values and left as they
            // stand.
            this.headParams = new WindowManager.LayoutParams(
                    -2, -2,
                    windowType,
                    536,
                    -3
            );

            this.headParams.gravity = Gravity.TOP | Gravity.START;
            this.head.getBody().measure(screenWidth, screenHeight);
            // Leaves room for the 1.2 head scale plus a margin: a body measured at 100 px on a
            // density 2.0 screen gives 100 * 1.2 + 20 = 140.
            headWidth = (int) (((float) this.head.getBody().getMeasuredWidth()) * 1.2f + ((float) dpToPx(10)));
            headHeight = (int) (((float) this.head.getBody().getMeasuredHeight()) * 1.2f + ((float) dpToPx(10)));


            this.head.getView().setMinimumWidth(headWidth);
            this.head.getView().setMinimumHeight(headHeight);
            // Centred horizontally; a y of screenHeight + 200 parks the head below the visible
            // screen until something moves it.
            this.headParams.x = (screenWidth - headWidth) / 2;
            this.headParams.y = screenHeight + 200;
            this.windowManager.addView(this.head.getView(), this.headParams);
            // Create the master container-view that bubbles will be added to. This view fills the screen
            // and does not take touch events itself.

            if (this.container != null) {
                // On a rebuild the old container is still attached, so it is removed before the
                // new one takes its place.
                this.windowManager.removeView(this.container);
            }
            this.container = new RelativeLayout(this.context);
            Log.i("BubblesManager", "initWindows: created");
            // Full width and the real physical height, not screenHeight, so bubble margins can
            // reach the area that getSize() leaves out.
            WindowManager.LayoutParams containerParams = new WindowManager.LayoutParams(
                    -1,
                    realScreenHeight,
                    windowType,
                    792,
                    -3
            );
            containerParams.gravity = Gravity.TOP | Gravity.START;
            this.windowManager.addView(this.container, containerParams);

            // restack() posts its work to the container, so it must run only after the container
            // exists; with no groups yet it posts the runnable that hides the root.
            this.needsRelayout = true;
            restack();

            // Zero-size view used by isAtTop() to read the window's vertical position on screen.
            if (probeView != null && probeView.isAttachedToWindow()) {
                // Removed only while still attached, so a repeated setup leaves a single probe
                // window behind.
                this.windowManager.removeView(probeView);
            }
            probeView = new View(this.context);
            // A zero-by-zero window; it is never drawn at a visible size and exists only for
            // isAtTop() to read its screen position.
            WindowManager.LayoutParams probeParams = new WindowManager.LayoutParams(
                    0, 0,
                    windowType,
                    24,
                    -3
            );
            probeParams.gravity = Gravity.TOP | Gravity.START;
            this.windowManager.addView(probeView, probeParams);

        } catch (Exception ignored) {}
    }

    /**
     * Returns the instance of BubblesManager if it has already been built.
     * If not, an error will be thrown.
     *
     * @return an instance of BubblesManager.
     * @throws NullPointerException
     */
    public static BubblesManager getInstance() {
        // Throws NullPointerException with the given message when create() has not run yet.
        Objects.requireNonNull(instance, "BubblesManager has not yet been created! Use .create() first.");
        return instance;
    }

    /**
     * Creates a BubblesManager for the given context, if one has not already been created.
     *
     * @return instance The instance of the manager
     * @throws ManagerExistsException
     */
    public static BubblesManager create(Context context) {
        // A second create() fails instead of replacing the manager, so windows added by the first
        // one are never lost.
        if (instance != null) {
            throw new ManagerExistsException();
        }
        // The order matters: instance and all three maps must exist before initWindows(), which
        // calls dpToPx() through getInstance() and lets restack() read groupWindows. The -1
        // markers are set only after setup.
        instance = new BubblesManager(context);
        bubbleGroups = new HashMap();
        groupWindows = new HashMap();
        viewLayouts = new HashMap();
        instance.initWindows();
        expandedIndex = -1;
        selectedGroup = -1;
        return instance;
    }

    /**
     * f is the visible share of a bubble at either edge. Example: f = 0.3, width 100, screenWidth
     * 1080 gives leftWeight 0.7, so leftX = -70 and 30 px show on the left; rightX = 1080 - 30 =
     * 1050, again 30 px showing. Only the stored edge targets change; no view moves until
     * something animates to them. Errors are swallowed.
     */
    public static void setOffset(float f) {
        try {
            EdgeOffsets.leftWeight = 1.0f - f;
            EdgeOffsets.rightWeight = f;

            // Iterate over the dictionary
            for (Map.Entry entry : (Set<Map.Entry>) bubbleGroups.entrySet()) {
                ArrayList bubbles = (ArrayList) entry.getValue();
                for (BubbleItem bt : (ArrayList<BubbleItem>) bubbles) {
                    bt.leftX = (int) (((float) (-bt.width)) * EdgeOffsets.leftWeight);
                    bt.rightX = (int) (((float) screenWidth) - (((float) bt.width) * EdgeOffsets.rightWeight));
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Terminates all running animations in the passed in parameter list
     */
    public void stopAll(BaseAnimation... animArgs) {
        // Null entries and animations that are not running are skipped, so partly built animation
        // sets can be passed in.
        for (BaseAnimation anim : animArgs) {
            if (anim != null && anim.isRunning()) {
                anim.cancel();
            }
        }
    }

    /**
     * Checks if there are no animations running in the given parameter list
     */
    public boolean noneRunning(BaseAnimation... animArgs) {
        // Returns true for an empty argument list, and also when every argument is null.
        for (BaseAnimation anim : animArgs) {
            if (anim != null && anim.isRunning()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the unread count of a bubble and moves the stack count onto the top bubble
     */
    public void setUnreadCount(int i, BubbleView bubbleView) {
        // Scans every group and keeps the last match, since the loop has no break. The offset fold
        // runs only for a bubble in a non-negative group, while no group is open, in a group of
        // more than one.
        ArrayList list = null;
        BubbleItem bubbleItem = null;
        for (Map.Entry entry : (Set<Map.Entry>) BubblesManager.bubbleGroups.entrySet()) {
            for (BubbleItem bubbleItem2 : (ArrayList<BubbleItem>) ((ArrayList) entry.getValue())) {
                if (bubbleItem2.view.equals(bubbleView)) {
                    bubbleItem = bubbleItem2;
                    list = (ArrayList) entry.getValue();
                }
            }
        }
        if (!(list == null || bubbleItem == null)) {
            bubbleItem.view.setUnreadCount(i);
            // Folds every stack offset onto the top bubble: offsets [2, 3, 1] become [0, 0, 6]. i3
            // holds the running sum from earlier bubbles, so the last bubble adds the sum of all
            // the others to its own value.
            if (!(bubbleItem.index < 0 || selectedGroup != -1 || list.size() == 1)) {
                int i2 = 0;
                Iterator it = list.iterator();
                while (true) {
                    int i3 = i2;
                    if (!it.hasNext()) {
                        break;
                    }
                    this.lastBubble = (BubbleItem) it.next();
                    if (list.indexOf(this.lastBubble) != list.size() - 1) {
                        i2 = i3 + this.lastBubble.view.getStackOffset();
                        this.lastBubble.view.setStackOffset(0);
                    } else {
                        this.lastBubble.view.setStackOffset(this.lastBubble.view.getStackOffset() + i3);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a view that was never wrapped. Otherwise the view leaves its frame, the
     * frame's window is removed, and the mapping is dropped.
     */
    public void removeLayout(View view) {
        if (viewLayouts.containsKey(view)) {
            ((FrameLayout) viewLayouts.get(view)).removeView(view);
            this.windowManager.removeView((View) viewLayouts.get(view));
            viewLayouts.remove(view);
        }
    }

    public void addLayout(View view, WindowManager.LayoutParams layoutParams) {
        try {
            // Each view is wrapped only once; a second call for the same view is ignored even if
            // it brings different params.
            if (!viewLayouts.containsKey(view)) {
                FrameLayout frameLayout = new FrameLayout(this.context);
                // Lets the wrapped view draw outside the frame's bounds, for example while it is
                // scaled.
                frameLayout.setClipChildren(false);
                frameLayout.addView(view);
                viewLayouts.put(view, frameLayout);
                Log.e("BubblesManager", "addLayout: dekh idhar se kuch to layout create karne ka scene hai");
                this.windowManager.addView(frameLayout, layoutParams);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Adds a new bubble to a specific group.
     */
    public void addBubble(BubbleView bubbleView, int i) {
        // Takes one of three paths. A new group number makes a new group window. An existing
        // non-negative group stacks the bubble on top. An existing negative group gives the bubble
        // its own window below the last one. showBubbles() runs first so the container is visible
        // for the entry animation.
        try {
            showBubbles();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            BubbleItem bubbleItem = new BubbleItem(this, bubbleView, layoutParams, i);
            // For a new group, the container margin and the window position are set to the same
            // values, so the touch window lines up with the bubble drawn in the container.
            if (!bubbleGroups.containsKey(i)) {
                RelativeLayout relativeLayout = new RelativeLayout(this.context);
                int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;

                // Create the layout-params for the view that controls this bubble's group.
                LayoutParams layoutParams3 = new LayoutParams(
                        -2, -2,
                        windowType,
                        776,
                        -3
                );
                layoutParams3.gravity = 8388659;
                // Places the new group below the last bubble of whichever group the HashMap
                // iterator yields first, on that bubble's side. Example: topMargin 300, height
                // 120, dpToPx(5) = 10 gives 300 + 120 + 10 = 430.
                if (BubblesManager.bubbleGroups.size() != 0) {
                    Iterator it = BubblesManager.bubbleGroups.entrySet().iterator();
                    if (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        BubbleItem lastInGroup = (BubbleItem) ((ArrayList) entry.getValue()).get(((ArrayList) entry.getValue()).size() - 1);
                        layoutParams.topMargin = lastInGroup.layoutParams.topMargin + (lastInGroup.height + dpToPx(5));
                        layoutParams3.y = layoutParams.topMargin;
                        // The left-side test uses leftMargin, not the centre; the bubble slides in
                        // from -hideOffset to leftX with its count gravity set to the opposite
                        // value from the right side.
                        if (lastInGroup.layoutParams.leftMargin < screenWidth / 2) {
                            layoutParams3.x = bubbleItem.leftX;
                            this.container.addView(bubbleView.getView(), layoutParams);
                            this.windowManager.addView(relativeLayout, layoutParams3);
                            ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388613;
                            bubbleItem.slideAnim = new LeftEdgeAnimation(this, -EdgeOffsets.hideOffset, bubbleItem.leftX, 0, bubbleItem).start();
                        } else {
                            layoutParams3.x = bubbleItem.rightX;
                            this.container.addView(bubbleView.getView(), layoutParams);
                            this.windowManager.addView(relativeLayout, layoutParams3);
                            ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388611;
                            bubbleItem.slideAnim = new RightEdgeAnimation(this, screenWidth + EdgeOffsets.hideOffset, bubbleItem.rightX, 0, bubbleItem).start();
                        }
                    }
                } else {
                    // The first group of all starts one eighth down the screen on the right: a
                    // 1920 px tall screen gives 240.
                    layoutParams3.y = screenHeight / 8;
                    layoutParams.topMargin = layoutParams3.y;
                    layoutParams3.x = bubbleItem.rightX;
                    this.container.addView(bubbleView.getView(), layoutParams);
                    this.windowManager.addView(relativeLayout, layoutParams3);
                    ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388611;
                    bubbleItem.slideAnim = new FirstBubbleAnimation(this, screenWidth + EdgeOffsets.hideOffset, bubbleItem.rightX, 0, bubbleItem).start();
                }
                // Both maps get a one-item list for the new key, so index 0 of groupWindows is the
                // window for this group from now on.
                groupWindows.put(i, new ArrayList());
                ((ArrayList) groupWindows.get(i)).add(new DragItemView(this, bubbleItem, layoutParams3, relativeLayout));
                bubbleGroups.put(i, new ArrayList());
                ((ArrayList) bubbleGroups.get(i)).add(bubbleItem);
            } else if (i >= 0) {
                // Collapsed case: the new bubble takes the current top bubble's height, and the
                // side is chosen from that bubble's centre against half the screen width.
                if (selectedGroup == -1) {
                    ArrayList arrayList3 = (ArrayList) bubbleGroups.get(i);
                    BubbleItem bubbleItem2 = (BubbleItem) arrayList3.get(arrayList3.size() - 1);
                    layoutParams.topMargin = bubbleItem2.layoutParams.topMargin;
                    this.container.addView(bubbleView.getView(), layoutParams);
                    if (centerOf(bubbleItem2.layoutParams.leftMargin, bubbleItem2.width) < screenWidth / 2) {
                        ArrayList arrayList4 = (ArrayList) bubbleGroups.get(i);
                        // Each existing bubble moves one 5dp step further back behind the edge,
                        // and their stack offsets move onto the new top bubble. Example: with two
                        // bubbles on the left and dpToPx(5) = 10, index 0 goes to leftX - 20,
                        // index 1 to leftX - 10, and the new bubble to leftX.
                        int i2 = 0;
                        Iterator it2 = arrayList4.iterator();
                        while (true) {
                            int i3 = i2;
                            if (!it2.hasNext()) {
                                break;
                            }
                            BubbleItem bubbleItem3 = (BubbleItem) it2.next();
                            int indexOf = arrayList4.indexOf(bubbleItem3);
                            i2 = i3 + bubbleItem3.view.getStackOffset();
                            bubbleItem3.view.setStackOffset(0);
                            cancelBubbleAnimations(bubbleItem3);
                            bubbleItem3.moveAnimation = new ShiftAnimation(this, bubbleItem3.layoutParams.leftMargin, bubbleItem3.leftX - ((arrayList4.size() - indexOf) * dpToPx(5)), 0, bubbleItem3).start();
                        }
                        bubbleItem.view.setStackOffset(bubbleItem.view.getStackOffset() + i2);
                        ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388613;
                        bubbleItem.slideAnim = new StackLeftAnimation(this, -EdgeOffsets.hideOffset, bubbleItem.leftX, 0, bubbleItem).start();
                    } else {
                        // Mirror of the left side: existing bubbles go to rightX plus one 5dp step
                        // per slot, the new one slides in from past the right edge.
                        ArrayList arrayList5 = (ArrayList) bubbleGroups.get(i);
                        int i4 = 0;
                        Iterator it3 = arrayList5.iterator();
                        while (true) {
                            int i5 = i4;
                            if (!it3.hasNext()) {
                                break;
                            }
                            BubbleItem bubbleItem4 = (BubbleItem) it3.next();
                            int indexOf2 = arrayList5.indexOf(bubbleItem4);
                            i4 = i5 + bubbleItem4.view.getStackOffset();
                            bubbleItem4.view.setStackOffset(0);
                            cancelBubbleAnimations(bubbleItem4);
                            bubbleItem4.moveAnimation = new ShiftAnimation(this, bubbleItem4.layoutParams.leftMargin, bubbleItem4.rightX + ((arrayList5.size() - indexOf2) * dpToPx(5)), 0, bubbleItem4).start();
                        }
                        bubbleItem.view.setStackOffset(bubbleItem.view.getStackOffset() + i4);
                        ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388611;
                        cancelBubbleAnimations(bubbleItem);
                        bubbleItem.slideAnim = new StackRightAnimation(this, screenWidth + EdgeOffsets.hideOffset, bubbleItem.rightX, 0, bubbleItem).start();
                    }
                } else {
                    // Open-group case, portrait: the open group's row is re-laid along the status
                    // bar. The subtracted max(...) term is how far the row's last bubble sits left
                    // of its 4dp home, so a scrolled row stays scrolled.
                    if (screenHeight > screenWidth) {
                        layoutParams.topMargin = statusBarHeight;
                        this.container.addView(bubbleView.getView(), layoutParams);
                        ArrayList arrayList6 = (ArrayList) bubbleGroups.get(selectedGroup);
                        for (BubbleItem bubbleItem5 : (ArrayList<BubbleItem>) arrayList6) {
                            int indexOf3 = arrayList6.indexOf(bubbleItem5);
                            // Each bubble moves one width further right to make room at the start
                            // of the row. Example: width 100, dpToPx(4) = 8, three bubbles, last
                            // at leftMargin 8: targets are 308, 208 and 108, and the new bubble
                            // slides to 8. If the last bubble sat at -92 instead, the shift would
                            // be 100 and every target 100 lower.
                            bubbleItem5.moveAnimation = new BubbleAnimation(this, bubbleItem5.layoutParams.leftMargin, ((arrayList6.size() - indexOf3) * bubbleItem5.width) + dpToPx(4) - Math.max(-(((BubbleItem) arrayList6.get(arrayList6.size() - 1)).layoutParams.leftMargin - dpToPx(4)), 0), 0, bubbleItem5).start();
                        }
                        bubbleItem.slideAnim = new BubbleAnimation(this, -EdgeOffsets.hideOffset - Math.max(-(((BubbleItem) arrayList6.get(arrayList6.size() - 1)).layoutParams.leftMargin - dpToPx(4)), 0), dpToPx(4) - Math.max(-(((BubbleItem) arrayList6.get(arrayList6.size() - 1)).layoutParams.leftMargin - dpToPx(4)), 0), 0, bubbleItem).start();
                    } else {
                        // Landscape: same as the row but in a column at the right edge, with the
                        // axis argument 1 as used wherever a topMargin is animated, and a top
                        // origin of status bar plus 2dp.
                        layoutParams.leftMargin = screenWidth - bubbleItem.width - dpToPx(4);
                        this.container.addView(bubbleView.getView(), layoutParams);
                        ArrayList arrayList7 = (ArrayList) bubbleGroups.get(selectedGroup);
                        for (BubbleItem bubbleItem6 : (ArrayList<BubbleItem>) arrayList7) {
                            int indexOf4 = arrayList7.indexOf(bubbleItem6);
                            bubbleItem6.moveAnimation = new BubbleAnimation(this, bubbleItem6.layoutParams.topMargin, (statusBarHeight + dpToPx(2)) + ((arrayList7.size() - indexOf4) * bubbleItem.height) - Math.max(-(((BubbleItem) arrayList7.get(arrayList7.size() - 1)).layoutParams.topMargin - (dpToPx(2) + statusBarHeight)), 0), 1, bubbleItem6).start();
                        }
                        bubbleItem.slideAnim = new BubbleAnimation(this, -EdgeOffsets.hideOffset - Math.max(-(((BubbleItem) arrayList7.get(arrayList7.size() - 1)).layoutParams.topMargin - (statusBarHeight + dpToPx(2))), 0), (statusBarHeight + dpToPx(2)) - Math.max(-(((BubbleItem) arrayList7.get(arrayList7.size() - 1)).layoutParams.topMargin - (statusBarHeight + dpToPx(2))), 0), 1, bubbleItem).start();
                    }
                }
                ((ArrayList) bubbleGroups.get(i)).add(bubbleItem);
                ((DragItemView) ((ArrayList) groupWindows.get(i)).get(0)).setTarget(bubbleItem);
            } else {
                // Existing negative group: the new bubble gets its own window below the group's
                // last bubble, and a DragItemView is added alongside so both lists keep matching
                // indexes.
                RelativeLayout relativeLayout2 = new RelativeLayout(this.context);
                int windowType2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
                LayoutParams layoutParams4 = new LayoutParams(
                        -2, -2,
                        windowType2,
                        776,
                        -3
                );
                layoutParams4.gravity = 8388659;
                BubbleItem bubbleItem7 = (BubbleItem) ((ArrayList) bubbleGroups.get(i)).get(((ArrayList) bubbleGroups.get(i)).size() - 1);
                layoutParams.topMargin = bubbleItem7.layoutParams.topMargin + (bubbleItem7.height + dpToPx(5));
                layoutParams4.y = layoutParams.topMargin;
                if (bubbleItem7.layoutParams.leftMargin < screenWidth / 2) {
                    layoutParams4.x = bubbleItem.leftX;
                    this.container.addView(bubbleView.getView(), layoutParams);
                    this.windowManager.addView(relativeLayout2, layoutParams4);
                    ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388613;
                    bubbleItem.slideAnim = new OwnWindowLeftAnimation(this, -EdgeOffsets.hideOffset, bubbleItem.leftX, 0, bubbleItem).start();
                } else {
                    layoutParams4.x = bubbleItem.rightX;
                    this.container.addView(bubbleView.getView(), layoutParams);
                    this.windowManager.addView(relativeLayout2, layoutParams4);
                    ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388611;
                    bubbleItem.slideAnim = new OwnWindowRightAnimation(this, screenWidth + EdgeOffsets.hideOffset, bubbleItem.rightX, 0, bubbleItem).start();
                }
                ((ArrayList) bubbleGroups.get(i)).add(bubbleItem);
                ((ArrayList) groupWindows.get(i)).add(new DragItemView(this, bubbleItem, layoutParams4, relativeLayout2));
            }
        } catch (Exception e) {
            // Failures are printed and the method returns, so the lists may already hold a bubble
            // whose window was not added.
            e.printStackTrace();
        }
    }

    /**
     * Returns the wrapping frame's window parameters, or null when the view was never wrapped,
     * since the caught exception covers the missing mapping.
     */
    public LayoutParams getLayoutParams(View view) {
        try {
            return (LayoutParams) ((FrameLayout) viewLayouts.get(view)).getLayoutParams();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Does nothing for a view that was never wrapped through addLayout().
     */
    public void updateLayout(View view, LayoutParams layoutParams) {
        if (viewLayouts.containsKey(view)) {
            Log.i("BubblesManager", "updateLayout: update layout");
            this.windowManager.updateViewLayout((View) viewLayouts.get(view), layoutParams);
        }
    }

    /**
     * Called when a new message arrives for a bubble: one more unread, and the stack count moves onto the top bubble
     */
    public void addUnreadMessage(BubbleView bubbleView) {
        // Same search and offset fold as setUnreadCount(), except that the bubble's count goes up
        // by one instead of being set.
        ArrayList list = null;
        BubbleItem bubbleItem = null;
        for (Map.Entry entry : (Set<Map.Entry>) BubblesManager.bubbleGroups.entrySet()) {
            for (BubbleItem bubbleItem2 : (ArrayList<BubbleItem>) ((ArrayList) entry.getValue())) {
                if (bubbleItem2.view.equals(bubbleView)) {
                    bubbleItem = bubbleItem2;
                    list = (ArrayList) entry.getValue();
                }
            }
        }
        if (!(list == null || bubbleItem == null)) {
            bubbleItem.view.addUnread();
            if (!(bubbleItem.index < 0 || selectedGroup != -1 || list.size() == 1)) {
                int i = 0;
                Iterator it = list.iterator();
                while (true) {
                    int i2 = i;
                    if (!it.hasNext()) {
                        break;
                    }
                    this.lastBubble = (BubbleItem) it.next();
                    if (list.indexOf(this.lastBubble) != list.size() - 1) {
                        i = i2 + this.lastBubble.view.getStackOffset();
                        this.lastBubble.view.setStackOffset(0);
                    } else {
                        this.lastBubble.view.setStackOffset(this.lastBubble.view.getStackOffset() + i2);
                    }
                }
            }
        }
    }

    /**
     * Called to bring the specified bubble to the top of the visible stack
     */
    @SuppressLint("NewApi")
    public void moveToFront(BubbleView bubbleView) {
        // Acts only while no group is open. The last group that matches gives the key, list and
        // item; a view in no group does nothing.
        if (selectedGroup == -1) {
            ArrayList list = null;
            BubbleItem bubbleItem = null;
            int i = 0;
            for (Map.Entry entry : (Set<Map.Entry>) bubbleGroups.entrySet()) {
                for (BubbleItem bubbleItem2 : (ArrayList<BubbleItem>) ((ArrayList) entry.getValue())) {
                    if (bubbleItem2.view.equals(bubbleView)) {
                        i = ((Integer) entry.getKey()).intValue();
                        list = (ArrayList) entry.getValue();
                        bubbleItem = bubbleItem2;
                    }
                }
            }
            if (list != null) {
                showBubbles();
                // Bubbles in negative groups and one-bubble stacks are left where they are.
                if (!(bubbleItem.index < 0 || list.size() == 1)) {
                    ArrayList arrayList = list;
                    BubbleItem bubbleItem3 = (BubbleItem) arrayList.get(arrayList.size() - 1);
                    // The top bubble's shown count moves onto the bubble coming forward. This
                    // needs the count text to parse as an int, or parseInt throws.
                    if (!bubbleItem3.view.getCountView().getText().toString().isEmpty()) {
                        bubbleItem.view.setStackOffset(Integer.parseInt(bubbleItem3.view.getCountView().getText().toString()));
                        bubbleItem3.view.setStackOffset(0);
                    }
                    // Each bubble above the moved one drops one slot, so it sits one 5dp step
                    // closer to the edge. Example: four bubbles, moving index 1: old index 2 ends
                    // with 2 steps and old index 3 with 1, matching their new indexes 1 and 2.
                    for (int indexOf = arrayList.indexOf(bubbleItem) + 1; indexOf < arrayList.size(); indexOf++) {
                        BubbleItem bubbleItem4 = (BubbleItem) arrayList.get(indexOf);
                        if (bubbleItem3.layoutParams.leftMargin < screenWidth / 2) {
                            bubbleItem4.moveAnimation = new ShiftAnimation(this, bubbleItem4.layoutParams.leftMargin, bubbleItem4.leftX - (dpToPx(5) * (arrayList.size() - indexOf)), 0, bubbleItem4).start();
                        } else {
                            bubbleItem4.moveAnimation = new ShiftAnimation(this, bubbleItem4.layoutParams.leftMargin, bubbleItem4.rightX + (dpToPx(5) * (arrayList.size() - indexOf)), 0, bubbleItem4).start();
                        }
                    }
                    if (bubbleItem3.layoutParams.leftMargin < screenWidth / 2) {
                        // The side comes from the current top bubble's leftMargin, and the moved
                        // bubble animates from where it is to the edge slot itself.
                        bubbleItem.moveAnimation = new LeftEdgeAnimation(this, bubbleItem.layoutParams.leftMargin, bubbleItem.leftX, 0, bubbleItem).start();
                    } else {
                        bubbleItem.moveAnimation = new RightEdgeAnimation(this, bubbleItem.layoutParams.leftMargin, bubbleItem.rightX, 0, bubbleItem).start();
                    }
                    // Redraws it above its siblings in the container, since child order decides
                    // which view is drawn on top.
                    bubbleItem.view.getView().bringToFront();
                    ((DragItemView) ((ArrayList) groupWindows.get(Integer.valueOf(i))).get(0)).setTarget(bubbleItem);
                    // As in collapse(), size() - 1 is read before remove() shrinks the list, so
                    // the item is appended. Example: with four items and index 1, the target index
                    // is 3 and add(3, x) lands at the end of the three left.
                    arrayList.add(arrayList.size() - 1, arrayList.remove(arrayList.indexOf(bubbleItem)));
                }
            }
        }
    }

    /**
     * Return the current screen coordinates of the specified bubble, or null if it is not tracked
     */
    public AnchorPoint getPosition(BubbleView bubbleView) {
        // Returns the centre of the bubble's container margins, the item's index field, and its
        // position within its group list. The last match wins, and null means the view is in no
        // group.
        BubbleItem bubbleItem = null;
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) BubblesManager.bubbleGroups.entrySet()) {
            for (BubbleItem bubbleItem2 : (ArrayList<BubbleItem>) ((ArrayList) entry.getValue())) {
                if (bubbleItem2.view.equals(bubbleView)) {
                    i = ((ArrayList) entry.getValue()).indexOf(bubbleItem2);
                    bubbleItem = bubbleItem2;
                }
            }
        }
        if (bubbleItem != null) {
            return new AnchorPoint(centerOf(bubbleItem.layoutParams.leftMargin, bubbleItem.width), centerOf(bubbleItem.layoutParams.topMargin, bubbleItem.height), bubbleItem.index, i);
        }
        return null;
    }

    /**
     * Reflows every bubble view when the screen dimensions change.
     * Recalculates overlay metrics and rebuilds the master and group windows.
     */
    public void refresh() {
        // The old size is saved before initWindows() overwrites it, because every margin is
        // rescaled by old versus new size. The trash animations and each bubble's animations are
        // stopped before their views are removed.
        try {
            int oldWidth = screenWidth;
            int oldHeight = screenHeight;
            stopAll(trashShowX, trashShowY, trashHide, trashReturnX, trashReturnY);
            this.windowManager.removeView(this.head.getView());
            Iterator it = bubbleGroups.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Iterator it2 = ((ArrayList) ((Map.Entry) it.next()).getValue()).iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    BubbleItem bubbleItem = (BubbleItem) it2.next();
                    cancelBubbleAnimations(bubbleItem);
                    this.container.removeView(bubbleItem.view.getView());
                }
            }
            // Every group window is removed; the loop below adds back the ones it keeps.
            for (Map.Entry entry : (Set<Map.Entry>) groupWindows.entrySet()) {
                Iterator it3 = ((ArrayList) entry.getValue()).iterator();
                while (it3.hasNext()) {
                    this.windowManager.removeView(((DragItemView) it3.next()).layout);
                }
            }
            initWindows();
            if (selectedGroup == -1) {
                // A colour value of 0 is fully transparent. Integer.MIN_VALUE has only the top
                // alpha bit set and zero RGB, so an open group gets a translucent black backdrop.
                this.container.setBackgroundColor(0);
            } else {
                this.container.setBackgroundColor(Integer.MIN_VALUE);
            }
            for (Map.Entry entry2 : (Set<Map.Entry>) bubbleGroups.entrySet()) {
                // True for every negative group and for every non-negative group that is not the
                // open one; the open group takes the else branch.
                if (((Integer) entry2.getKey()).intValue() >= 0 && selectedGroup != ((Integer) entry2.getKey()).intValue() || ((Integer) entry2.getKey()).intValue() < 0) {
                    Iterator it4 = ((ArrayList) entry2.getValue()).iterator();
                    while (it4.hasNext()) {
                        BubbleItem bubbleItem2 = (BubbleItem) it4.next();
                        // A fresh item over the same view and params replaces the old one at the
                        // same index, so later index lookups still match.
                        BubbleItem bubbleItem22 = new BubbleItem(this, bubbleItem2.view, bubbleItem2.layoutParams, ((Integer) entry2.getKey()).intValue());
                        // Keeps the bubble's share of the screen height: a top of 480 on a 1920 px
                        // screen becomes 270 on a 1080 px one.
                        bubbleItem22.layoutParams.topMargin = (int) ((((double) bubbleItem2.layoutParams.topMargin) / ((double) oldHeight)) * ((double) screenHeight));
                        // The side comes from the old width's midpoint. A stacked group also adds
                        // one 5dp step per bubble above this one: in a group of three, index 0
                        // ends 2 steps past the edge slot.
                        if (bubbleItem2.layoutParams.leftMargin < oldWidth / 2) {
                            bubbleItem22.layoutParams.leftMargin = bubbleItem22.leftX;
                            if (((Integer) entry2.getKey()).intValue() >= 0) {
                                bubbleItem22.layoutParams.leftMargin -= (((ArrayList) entry2.getValue()).size() - (((ArrayList) entry2.getValue()).indexOf(bubbleItem2) + 1)) * dpToPx(5);
                            }
                        } else {
                            bubbleItem22.layoutParams.leftMargin = bubbleItem22.rightX;
                            if (((Integer) entry2.getKey()).intValue() >= 0) {
                                bubbleItem22.layoutParams.leftMargin += (((ArrayList) entry2.getValue()).size() - (((ArrayList) entry2.getValue()).indexOf(bubbleItem2) + 1)) * dpToPx(5);
                            }
                        }
                        ((ArrayList) entry2.getValue()).set(((ArrayList) entry2.getValue()).indexOf(bubbleItem2), bubbleItem22);
                        this.container.addView(bubbleItem22.view.getView(), bubbleItem22.layoutParams);
                        if (((Integer) entry2.getKey()).intValue() < 0) {
                            // A negative group's window list shares its bubble list's indexes, so
                            // the window at this bubble's index follows it and is added back.
                            DragItemView dragItemView2 = (DragItemView) ((ArrayList) groupWindows.get(entry2.getKey())).get(((ArrayList) entry2.getValue()).indexOf(bubbleItem22));
                            dragItemView2.layoutParams.x = bubbleItem22.layoutParams.leftMargin;
                            dragItemView2.layoutParams.y = bubbleItem22.layoutParams.topMargin;
                            dragItemView2.setTarget(bubbleItem22);
                            this.windowManager.addView(dragItemView2.layout, dragItemView2.layoutParams);
                        }
                    }
                    if (((Integer) entry2.getKey()).intValue() >= 0) {
                        // A stacked group's single shared window moves to its top bubble and is
                        // added back.
                        BubbleItem bubbleItem3 = (BubbleItem) ((ArrayList) entry2.getValue()).get(((ArrayList) entry2.getValue()).size() - 1);
                        DragItemView dragItemView3 = (DragItemView) ((ArrayList) groupWindows.get(entry2.getKey())).get(0);
                        dragItemView3.layoutParams.x = bubbleItem3.layoutParams.leftMargin;
                        dragItemView3.layoutParams.y = bubbleItem3.layoutParams.topMargin;
                        dragItemView3.setTarget(bubbleItem3);
                        this.windowManager.addView(dragItemView3.layout, dragItemView3.layoutParams);
                    }
                } else {
                    BubbleItem bubbleItem4 = (BubbleItem) ((ArrayList) entry2.getValue()).get(0);
                    // headY keeps its screen share; headX is reset to the edge slot on its old
                    // side with the same weights that setOffset() uses.
                    headY = (int) ((((double) headY) / ((double) oldHeight)) * ((double) screenHeight));
                    if (headX < oldWidth / 2) {
                        headX = (int) (((float) (-bubbleItem4.width)) * EdgeOffsets.leftWeight);
                    } else {
                        headX = (int) (((float) screenWidth) - (((float) bubbleItem4.width) * EdgeOffsets.rightWeight));
                    }
                    DragItemView dragItemView4 = (DragItemView) ((ArrayList) groupWindows.get(entry2.getKey())).get(0);
                    Iterator it5 = ((ArrayList) entry2.getValue()).iterator();
                    if (screenHeight > screenWidth) {
                        while (it5.hasNext()) {
                            BubbleItem bubbleItem5 = (BubbleItem) it5.next();
                            int indexOf = ((ArrayList) entry2.getValue()).indexOf(bubbleItem5);
                            BubbleItem bubbleItem52 = new BubbleItem(this, bubbleItem5.view, bubbleItem5.layoutParams, ((Integer) entry2.getKey()).intValue());
                            // Row layout: slot 0 is the last bubble, at 4dp, and each earlier
                            // bubble sits one width further right.
                            bubbleItem52.layoutParams.leftMargin = dpToPx(4) + ((((ArrayList) entry2.getValue()).size() - (indexOf + 1)) * bubbleItem5.width);
                            bubbleItem52.layoutParams.topMargin = statusBarHeight;
                            ((ArrayList) entry2.getValue()).set(((ArrayList) entry2.getValue()).indexOf(bubbleItem5), bubbleItem52);
                            this.container.addView(bubbleItem52.view.getView(), bubbleItem52.layoutParams);
                        }
                        // The window spans the row at the status bar, one bubble high, and takes
                        // horizontal drags.
                        dragItemView4.layoutParams.x = 0;
                        dragItemView4.layoutParams.y = statusBarHeight;
                        dragItemView4.layoutParams.width = screenWidth;
                        dragItemView4.layoutParams.height = bubbleItem4.height;
                        dragItemView4.layout.setOnTouchListener(new HorizontalDragTouch(dragItemView4));
                    } else {
                        while (it5.hasNext()) {
                            BubbleItem bubbleItem6 = (BubbleItem) it5.next();
                            int indexOf2 = ((ArrayList) entry2.getValue()).indexOf(bubbleItem6);
                            BubbleItem bubbleItem62 = new BubbleItem(this, bubbleItem6.view, bubbleItem6.layoutParams, ((Integer) entry2.getKey()).intValue());
                            bubbleItem62.layoutParams.leftMargin = (screenWidth - bubbleItem6.width) - dpToPx(4);
                            bubbleItem62.layoutParams.topMargin = (dpToPx(2) + statusBarHeight) + ((((ArrayList) entry2.getValue()).size() - (indexOf2 + 1)) * bubbleItem6.height);
                            ((ArrayList) entry2.getValue()).set(((ArrayList) entry2.getValue()).indexOf(bubbleItem6), bubbleItem62);
                            this.container.addView(bubbleItem62.view.getView(), bubbleItem62.layoutParams);
                        }
                        // Column layout: the window sits at the right edge, one bubble wide and
                        // full screen height, and takes vertical drags.
                        dragItemView4.layoutParams.x = screenWidth - ((BubbleItem) ((ArrayList) entry2.getValue()).get(((ArrayList) entry2.getValue()).size() - 1)).width;
                        dragItemView4.layoutParams.y = statusBarHeight;
                        dragItemView4.layoutParams.width = bubbleItem4.width;
                        dragItemView4.layoutParams.height = screenHeight;
                        dragItemView4.layout.setOnTouchListener(new VerticalDragTouch(dragItemView4));
                    }
                    dragItemView4.setTarget((BubbleItem) ((ArrayList) entry2.getValue()).get(((ArrayList) entry2.getValue()).size() - 1));
                    this.windowManager.addView(dragItemView4.layout, dragItemView4.layoutParams);
                }
            }
            // With a group open, its views are raised above the rest and the method returns
            // without restacking, so previews are not rebuilt for the open group.
            if (selectedGroup != -1) {
                showBubbles();
                Iterator it6 = ((ArrayList) bubbleGroups.get(selectedGroup)).iterator();
                while (it6.hasNext()) {
                    ((BubbleItem) it6.next()).view.getView().bringToFront();
                }
                return;
            }
            // restack() also ran inside initWindows() before the groups were re-added; running it
            // again fills the new windows.
            restack();
        } catch (Exception exc) {
        }
    }

    public AnchorPoint collapse() {
        int i;
        int i5;
        try {
            // Reverse of expand(). The expanded bubble moves back to the top of the list, offsets
            // fold onto the new top, and every bubble animates to the saved head point.
            this.needsRelayout = true;
            new FadeAnimation(this, false).start();
            ArrayList list = (ArrayList) bubbleGroups.get(selectedGroup);
            // The target index is taken before the removal, so the bubble ends up last.
            list.add(list.size() - 1, list.remove(expandedIndex));
            i = 0;
            Iterator it = list.iterator();
            // bringToFront() in list order leaves the last item, the top of the stack, drawn above
            // the rest.
            while (it.hasNext()) {
                BubbleItem bubbleItem = (BubbleItem) it.next();
                bubbleItem.view.getView().bringToFront();
                int indexOf = list.indexOf(bubbleItem);
                if (indexOf != list.size() - 1) {
                    i += bubbleItem.view.getStackOffset();
                    bubbleItem.view.setStackOffset(0);
                } else {
                    bubbleItem.view.setStackOffset(bubbleItem.view.getStackOffset() + i);
                }
                // Side sign: -1 on the left, 1 on the right. Example: headX 0, three bubbles,
                // dpToPx(5) = 10 gives x targets -20, -10 and 0.
                if (headX < screenWidth / 2) {
                    ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388613;
                    i5 = -1;
                } else {
                    ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = 8388611;
                    i5 = 1;
                }
                bubbleItem.exitAnim = new BubbleAnimation(this, bubbleItem.layoutParams.leftMargin, headX + (i5 * (((ArrayList) bubbleGroups.get(selectedGroup)).size() - (indexOf + 1)) * dpToPx(5)), 0, bubbleItem).start();
                // The y animation also gets the bubble's index, unlike the x animation.
                bubbleItem.collapseAnim = new ConditionalEndAnimator(this, bubbleItem.layoutParams.topMargin, headY, 1, bubbleItem, indexOf).start();
            }
            DragItemView dragItemView = (DragItemView) ((ArrayList) groupWindows.get(selectedGroup)).get(0);
            // The shared window goes back to wrap size at the edge position of the stack's first
            // item, at the saved head height, and forwards touches again.
            if (headX < screenWidth / 2) {
                dragItemView.layoutParams.x = ((BubbleItem) list.get(0)).leftX;
            } else {
                dragItemView.layoutParams.x = ((BubbleItem) list.get(0)).rightX;
            }
            dragItemView.layoutParams.y = headY;
            dragItemView.layoutParams.width = -2;
            dragItemView.layoutParams.height = -2;
            this.windowManager.updateViewLayout(dragItemView.layout, dragItemView.layoutParams);
            dragItemView.setTarget((BubbleItem) list.get(list.size() - 1));
            dragItemView.layout.setOnTouchListener(new ForwardTouchListener(dragItemView));
            expandedIndex = -1;
            // Built before selectedGroup is reset, so it still carries the group that was open.
            // Any exception returns a fixed point with -1 as its last value instead.
            AnchorPoint anchorPoint = new AnchorPoint(headX, headY, selectedGroup, -1);
            selectedGroup = -1;
            return anchorPoint;
        } catch (Exception unused) {
            return new AnchorPoint(1, 1, 1, -1);
        }
    }

    /**
     * Opens the stack of a group, the reverse of collapse(): its bubbles leave the stack for a row along the top
     * (portrait) or a column at the right (landscape), the top bubble first, and the group window takes the row's
     * gestures. The top bubble is the open one; returns where it goes.
     */
    public AnchorPoint expand(int group) {
        // Needs an existing, non-empty group; a missing key throws from the list lookup. The top
        // bubble's margins become headX/headY so collapse() can return there.
        this.needsRelayout = false;
        ArrayList list = (ArrayList) bubbleGroups.get(group);
        BubbleItem top = (BubbleItem) list.get(list.size() - 1);
        headX = top.layoutParams.leftMargin;
        headY = top.layoutParams.topMargin;
        selectedGroup = group;
        expandedIndex = list.size() - 1;
        showBubbles();
        new FadeAnimation(this, true).start();
        boolean row = screenHeight > screenWidth;
        for (BubbleItem bubbleItem : (ArrayList<BubbleItem>) list) {
            // slot is 0 for the top bubble. Example: width 100, dpToPx(4) = 8, three bubbles in
            // portrait give left targets 8 for index 2, 108 for index 1 and 208 for index 0.
            int slot = list.size() - (list.indexOf(bubbleItem) + 1);
            cancelBubbleAnimations(bubbleItem);
            // Passing false runs the scale from 0.9 back up to 1.0, undoing any pressed state from
            // before.
            animateSelection(bubbleItem, false);
            int left = row ? dpToPx(4) + slot * bubbleItem.width : screenWidth - bubbleItem.width - dpToPx(4);
            int topMargin = row ? statusBarHeight : dpToPx(2) + statusBarHeight + slot * bubbleItem.height;
            bubbleItem.exitAnim = new BubbleAnimation(this, bubbleItem.layoutParams.leftMargin, left, 0, bubbleItem).start();
            bubbleItem.collapseAnim = new BubbleAnimation(this, bubbleItem.layoutParams.topMargin, topMargin, 1, bubbleItem).start();
        }
        // The shared window grows to cover the whole row or column and swaps in a drag listener
        // for that axis.
        DragItemView dragItemView = (DragItemView) ((ArrayList) groupWindows.get(group)).get(0);
        dragItemView.layoutParams.x = row ? 0 : screenWidth - top.width;
        dragItemView.layoutParams.y = statusBarHeight;
        dragItemView.layoutParams.width = row ? screenWidth : top.width;
        dragItemView.layoutParams.height = row ? top.height : screenHeight;
        this.windowManager.updateViewLayout(dragItemView.layout, dragItemView.layoutParams);
        dragItemView.setTarget(top);
        dragItemView.layout.setOnTouchListener(row ? new HorizontalDragTouch(dragItemView) : new VerticalDragTouch(dragItemView));
        int left = row ? dpToPx(4) : screenWidth - top.width - dpToPx(4);
        // Centre of the top bubble's new slot. Example: portrait, dpToPx(4) = 8, width 100 gives x
        // 58, and y is the status bar height plus half the bubble height.
        return new AnchorPoint(centerOf(left, top.width), centerOf(dpToPx(row ? 0 : 2) + statusBarHeight, top.height), group, expandedIndex);
    }

    /**
     * True when the probe window's origin reads y 0 on screen. The probe exists only after
     * initWindows() has run.
     */
    public boolean isAtTop() {
        int[] location = new int[2];
        probeView.getLocationOnScreen(location);
        return location[1] == 0;
    }

    protected Context getContext() {
        return this.context;
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void showBubbles() {
        try {
            this.isShowing = true;
            for (Map.Entry entry : (Set<Map.Entry>) bubbleGroups.entrySet()) {
                Iterator it = ((ArrayList) entry.getValue()).iterator();
                while (it.hasNext()) {
                    ((BubbleItem) it.next()).view.getBody().setAlpha(1.0f);
                }
            }
            this.container.setVisibility(View.VISIBLE);
            this.container.post(new LayoutLoop(this));
        } catch (Exception unused) {
        }
    }

    /**
     * Clears isShowing and rebuilds the preview views shown inside each group window. With no
     * group windows at all, it posts the runnable that hides the root instead.
     */
    public void restack() {
        this.isShowing = false;
        if (groupWindows.size() != 0) {
            // A one-element array so that every runnable posted below shares one counter. It goes
            // up once per group entry, so each runnable sees the value it holds when it runs.
            int[] windowCount = {0};
            Iterator it = groupWindows.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((Integer) entry.getKey()).intValue() >= 0) {
                    ((DragItemView) ((ArrayList) entry.getValue()).get(0)).layout.removeAllViews();
                    for (BubbleItem bubbleItem : (ArrayList<BubbleItem>) ((ArrayList) bubbleGroups.get(entry.getKey()))) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        int indexOf = ((ArrayList) bubbleGroups.get(entry.getKey())).indexOf(bubbleItem);
                        // A bubble left of centre gets the first count gravity value and a
                        // negative fan, so the previews spread toward the edge it sits on.
                        int i = bubbleItem.layoutParams.leftMargin < screenWidth / 2 ? 8388613 : 8388611;
                        ((FrameLayout.LayoutParams) bubbleItem.view.getCountView().getLayoutParams()).gravity = i;
                        // Previews fan out 5dp per slot: with three bubbles on the left and
                        // dpToPx(5) = 10, index 0 gets -20, index 1 gets -10 and the top gets 0.
                        layoutParams.leftMargin = dpToPx(5) * (((ArrayList) bubbleGroups.get(entry.getKey())).size() - (indexOf + 1)) * (i == 8388613 ? -1 : 1);
                        ((DragItemView) ((ArrayList) groupWindows.get(entry.getKey())).get(0)).layout.addView(bubbleItem.view.getPreview(), layoutParams);
                        this.container.post(new FadeInRunnable(this, bubbleItem, windowCount));
                    }
                } else {
                    // Negative groups: walked backward, each window is cleared and shows the
                    // preview of the bubble at the same index.
                    for (int size = ((ArrayList) entry.getValue()).size() - 1; size >= 0; size--) {
                        DragItemView dragItemView = (DragItemView) ((ArrayList) entry.getValue()).get(size);
                        dragItemView.layout.removeAllViews();
                        BubbleItem bubbleItem2 = (BubbleItem) ((ArrayList) bubbleGroups.get(entry.getKey())).get(((ArrayList) entry.getValue()).indexOf(dragItemView));
                        ((FrameLayout.LayoutParams) bubbleItem2.view.getCountView().getLayoutParams()).gravity = bubbleItem2.layoutParams.leftMargin < screenWidth / 2 ? 8388613 : 8388611;
                        dragItemView.layout.addView(bubbleItem2.view.getPreview());
                        this.container.post(new ShowBubbleRunnable(this, bubbleItem2, windowCount));
                    }
                }
                windowCount[0] = windowCount[0] + 1;
            }
            return;
        }
        this.container.post(new HideRootRunnable(this));
    }

    /**
     * Records the position for animateSelection() and returns it, or -1 when the item is not in
     * the group. A missing group throws.
     */
    public int indexOfBubble(int i, BubbleItem bubbleItem) {
        this.selectedBubbleIndex = ((ArrayList) bubbleGroups.get(i)).indexOf(bubbleItem);
        Log.i("BubblesManager", "indexOfBubble: integer value of bubble = " + ((ArrayList) bubbleGroups.get(Integer.valueOf(i))).indexOf(bubbleItem) + "value of i = " + i);
        return ((ArrayList) bubbleGroups.get(i)).indexOf(bubbleItem);
    }

    /**
     * Cancels each of the eleven animation slots an item may hold. Null slots and finished
     * animations are skipped, so it can be called at any time.
     */
    public void cancelBubbleAnimations(BubbleItem bubbleItem) {
        if (bubbleItem.slideAnim != null && bubbleItem.slideAnim.isRunning()) {
            bubbleItem.slideAnim.cancel();
        }
        if (bubbleItem.attachYAnimation != null && bubbleItem.attachYAnimation.isRunning()) {
            bubbleItem.attachYAnimation.cancel();
        }
        if (bubbleItem.attachXAnimation != null && bubbleItem.attachXAnimation.isRunning()) {
            bubbleItem.attachXAnimation.cancel();
        }
        if (bubbleItem.dragXAnimation != null && bubbleItem.dragXAnimation.isRunning()) {
            bubbleItem.dragXAnimation.cancel();
        }
        if (bubbleItem.dragYAnimation != null && bubbleItem.dragYAnimation.isRunning()) {
            bubbleItem.dragYAnimation.cancel();
        }
        if (bubbleItem.snapAnimation != null && bubbleItem.snapAnimation.isRunning()) {
            bubbleItem.snapAnimation.cancel();
        }
        if (bubbleItem.baseAnimation != null && bubbleItem.baseAnimation.isRunning()) {
            bubbleItem.baseAnimation.cancel();
        }
        if (bubbleItem.moveAnimation != null && bubbleItem.moveAnimation.isRunning()) {
            bubbleItem.moveAnimation.cancel();
        }
        if (bubbleItem.runningAnimation != null && bubbleItem.runningAnimation.isRunning()) {
            bubbleItem.runningAnimation.cancel();
        }
        if (bubbleItem.exitAnim != null && bubbleItem.exitAnim.isRunning()) {
            bubbleItem.exitAnim.cancel();
        }
        if (bubbleItem.collapseAnim != null && bubbleItem.collapseAnim.isRunning()) {
            bubbleItem.collapseAnim.cancel();
        }
    }

    /**
     * With a bubble, true shrinks it to 0.9 and false grows it back. The highlight goes to the
     * group's item at selectedBubbleIndex, and every other item gets a fully transparent
     * background.
     */
    public void animateSelection(BubbleItem bubbleItem, boolean z) {
        Animation animation;
        if (bubbleItem != null) {
            if (z) {
                animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, (float) (bubbleItem.width / 2), (float) (bubbleItem.height / 2));
            } else {
                animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, (float) (bubbleItem.width / 2), (float) (bubbleItem.height / 2));
            }
            animation.setDuration(100);
            animation.setFillAfter(true);
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.selected_bubble_bg);
            drawable.setBounds(0, 0, BubbleChatManager.bubbleSizePx + 5, BubbleChatManager.bubbleSizePx + 5);
            ArrayList list = (ArrayList) bubbleGroups.get(bubbleItem.index);
            for (int i = 0; i < list.size(); i++) {
                if (i == this.selectedBubbleIndex) {
                    ((BubbleItem) list.get(i)).view.getBody().setBackground(drawable);
                } else {
                    ((BubbleItem) list.get(i)).view.getBody().setBackgroundColor(Color.parseColor("#00ff0000"));
                }
            }
            // While a group is open, or when the bubble's centre is right of the middle, the count
            // view scales about the bubble's centre.
            if (expandedIndex != -1 || centerOf(bubbleItem.layoutParams.leftMargin, bubbleItem.width) > screenWidth / 2) {
                bubbleItem.view.getCountView().startAnimation(animation);
                return;
            }
            // Collapsed on the left: the pivot moves by the count view's width. Example: count
            // view 150 wide, bubble 100 gives a pivot x of 150 - 50 = 100.
            TextView countView = bubbleItem.view.getCountView();
            if (z) {
                animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, ((float) countView.getWidth()) + ((float) (-bubbleItem.width / 2)), (float) (bubbleItem.height / 2));
            } else {
                animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ((float) countView.getWidth()) + ((float) (-bubbleItem.width / 2)), (float) (bubbleItem.height / 2));
            }
            animation.setDuration(100);
            animation.setFillAfter(true);
            bubbleItem.view.getCountView().startAnimation(animation);
            return;
        }
        // Without a bubble the head scales instead, in the opposite sense: true returns it from
        // 1.2 to 1.0 and false grows it to 1.2.
        if (z) {
            animation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, (float) (headWidth / 2), (float) (headHeight / 2));
        } else {
            animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, (float) (headWidth / 2), (float) (headHeight / 2));
        }
        animation.setDuration(100);
        animation.setFillAfter(true);
        this.head.getBody().startAnimation(animation);
    }
}
