/*
 * Handles touches on an expanded, horizontally laid-out bubble group: a sideways swipe scrolls the
 * whole row and flings it on release, a vertical swipe drags the touched bubble to reorder it or
 * drop it on the trash, a tap on another bubble marks it expanded, and other releases collapse the
 * group into a stack at the head position. The mode is picked by whichever axis first passes 10dp
 * and is held in groupDragging or itemDragging until ACTION_UP or ACTION_CANCEL. List order runs
 * right to left: index 0 has the largest leftMargin and the last item becomes the head. Static
 * BubblesManager fields (selectedGroup, expandedIndex, moveCount, headX, headY) carry shared state
 * that the release paths reset.
 */
package com.oblevan.editor.animation;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

class HorizontalDragTouch implements View.OnTouchListener {

    final DragItemView owner;
    /**
     * Bubbles of the group selected when this handler was built, read once from bubbleGroups; the
     * swaps and moves made here change that same list object.
     */
    ArrayList items;
    /**
     * selectedIndex is the list position of the bubble under the finger, -1 when none; offset is
     * how far the row sat left of its rest position when an item drag began, and it is subtracted
     * from every slot target during that drag.
     */
    private int selectedIndex, offset;
    /**
     * Ring of the last five raw X samples, read on release to get the fling distance.
     */
    private final int[] rawSamples;
    private float startX, startY;
    /**
     * At most one mode is entered per gesture, since each ACTION_MOVE branch requires the other
     * flag to be false.
     */
    private boolean itemDragging, groupDragging;
    /**
     * leftMargin of each bubble at ACTION_DOWN, indexed like items; scrolling adds the total
     * finger delta to these, so every move places the row relative to where it started.
     */
    private int[] startMargins;

    HorizontalDragTouch(DragItemView owner) {
        this.items = (ArrayList) BubblesManager.bubbleGroups.get(BubblesManager.selectedGroup);
        this.selectedIndex = -1;
        this.owner = owner;
        this.rawSamples = new int[5];
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Restarts the fling sample counter for the new gesture.
                    BubblesManager.moveCount = 0;
                    startMargins = new int[items.size()];
                    startX = event.getRawX();
                    startY = event.getRawY();
                    // Seeding all five samples with the down X makes a release before any move
                    // yield a fling distance of zero.
                    Arrays.fill(rawSamples, (int) event.getRawX());
                    for (final BubbleItem item : (ArrayList<BubbleItem>) items) {
                        // Stops a fling still running from an earlier gesture so the row stays
                        // under the finger.
                        owner.manager.stopAll(
                                item.slideAnim
                        );
                        startMargins[items.indexOf(item)] = item.layoutParams.leftMargin;
                        // Hit test in raw screen coordinates against each bubble's margins with
                        // strict bounds; if bubbles overlap, the last match in list order wins.
                        if (event.getRawX() > item.layoutParams.leftMargin
                                &&
                                event.getRawX() < item.layoutParams.leftMargin + item.width
                                &&
                                event.getRawY() > item.layoutParams.topMargin
                                &&
                                event.getRawY() < item.layoutParams.topMargin + item.height) {
                            owner.manager.animateSelection(item, true);
                            selectedIndex = items.indexOf(item);
                        }
                    }
                    // Only a touched bubble receives the down event; a touch between bubbles
                    // leaves selectedIndex at -1, which a plain release treats as a collapse.
                    if (selectedIndex != -1) {
                        ((BubbleItem) items.get(selectedIndex)).handleTouch(event);
                    }
                } catch (Exception dropped) {

                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A horizontal swipe scrolls the whole row
                if ((Math.abs(event.getRawX() - startX) > BubblesManager.dpToPx(10)
                        ||
                        groupDragging) && !itemDragging) {
                    // While any bubble still has a reorder or return animation running, the move
                    // is consumed and dropped, so the row does not scroll mid-animation.
                    for (final BubbleItem item : (ArrayList<BubbleItem>) items) {
                        if (!owner.manager.noneRunning(item.runningAnimation, item.moveAnimation)) {
                            return true;
                        }
                    }
                    // On first entering scroll mode the touched bubble's selection animation is
                    // reversed, since the gesture is now a scroll.
                    if (!groupDragging) {
                        groupDragging = true;
                        if (selectedIndex != -1) {
                            owner.manager.animateSelection(
                                    ((BubbleItem) items.get(selectedIndex)),
                                    false
                            );
                        }
                    }
                    // Slot is max((moveCount-1)%5, 0); Java's % keeps the sign, so moveCount 0
                    // gives -1 and clamps to 0, moveCount 1 also writes slot 0, and moveCount 6
                    // wraps to slot 0.
                    rawSamples[Math.max((BubblesManager.moveCount - 1) % 5, 0)] =
                            (int) event.getRawX();
                    BubblesManager.countMove();
                    for (final BubbleItem item : (ArrayList<BubbleItem>) items) {
                        try {
                            // Position follows total finger travel since ACTION_DOWN: a start
                            // margin of 208 with the finger 30px left of startX gives 178 before
                            // clamping.
                            item.layoutParams.leftMargin = startMargins[items.indexOf(item)] + (
                                    (int) (event.getRawX() - startX)
                            );
                            // For slot i of n, the right limit is the rest slot 4dp + w*(n-i-1)
                            // and the left limit is that minus the row's overflow past the screen
                            // width, with w taken from the target bubble for every slot. Taking
                            // dpToPx(4) as 8, w 100, n 3 and screenWidth 250, overflow is
                            // 8+300-250 = 58, so bubble 0 stays in 150..208 and bubble 2 in
                            // -50..8; a row that fits the screen has zero overflow and cannot
                            // scroll.
                            int leftLimit = (BubblesManager.dpToPx(4) + owner.target.width * (items.size() - (
                                    items.indexOf(item) + 1
                            ))) - Math.max(
                                    BubblesManager.dpToPx(4) + owner.target.width * items.size()
                                            - BubblesManager.screenWidth, 0);
                            int rightLimit = BubblesManager.dpToPx(4) + owner.target.width *
                                    (items.size() - (items.indexOf(item) + 1));
                            if (item.layoutParams.leftMargin < leftLimit) {
                                item.layoutParams.leftMargin = leftLimit;
                            } else if (item.layoutParams.leftMargin > rightLimit) {
                                item.layoutParams.leftMargin = rightLimit;
                            }
                            owner.manager.container.updateViewLayout(
                                    item.view.getView(),
                                    item.layoutParams
                            );
                        } catch (Exception ignored) {

                        }
                    }
                } else if ((Math.abs(event.getRawY() - startY) > BubblesManager.dpToPx(10)
                        ||
                        itemDragging) && !groupDragging) {
                    // A vertical swipe drags the touched bubble and reorders it
                    if (selectedIndex != -1) {
                        BubbleItem item = (BubbleItem) items.get(selectedIndex);
                        if (!itemDragging) {
                            // First move of an item drag; the setup below runs once per drag.
                            itemDragging = true;
                            BubbleItem last = (BubbleItem) items.get(items.size() - 1);
                            // offset is measured on the last bubble, whose rest margin is 4dp:
                            // with dpToPx(4) as 8, a last margin of -42 gives 50, and a row at
                            // rest gives 0.
                            offset = Math.max(-(last.layoutParams.leftMargin - BubblesManager.dpToPx(4)), 0);
                            // The listener is told a move began, with -1 coordinates plus the
                            // bubble's index and list position.
                            new FadeAnimation(owner.manager, false).start();
                            item.view.getImageListener().onBubbleMove(new AnchorPoint(
                                    -1,
                                    -1,
                                    item.index,
                                    items.indexOf(item)
                            ));
                        }
                        // The lower-index neighbour sits to the right, so once the dragged
                        // bubble's leftMargin passes it the two swap in the list. The displaced
                        // bubble, now at the old selectedIndex, animates to that slot's rest
                        // position minus offset; at most one swap happens per move event.
                        if (selectedIndex != 0 &&
                                item.layoutParams.leftMargin >
                                        ((BubbleItem) items.get(selectedIndex - 1)
                                ).layoutParams.leftMargin) {
                            BubbleItem temp = (BubbleItem) items.get(selectedIndex - 1);
                            items.set(selectedIndex - 1, item);
                            items.set(selectedIndex, temp);
                            ((BubbleItem) items.get(selectedIndex)
                            ).moveAnimation = new BubbleAnimation(
                                    owner.manager,
                                    (temp.layoutParams.leftMargin),
                                    BubblesManager.dpToPx(4) + temp.width * (
                                            items.size() - (selectedIndex + 1)
                                    ) - offset,
                                    0,
                                    temp
                            ).start();
                            // selectedIndex follows the dragged bubble to its new list position.
                            selectedIndex--;
                        } else if (selectedIndex !=
                                items.size() - 1 && item.layoutParams.leftMargin <
                                ((BubbleItem) items.get(selectedIndex + 1)).layoutParams.leftMargin) {
                            // Mirror case: passing the higher-index neighbour on its left swaps
                            // the pair the other way.
                            BubbleItem temp = (BubbleItem) items.get(selectedIndex + 1);
                            items.set(selectedIndex + 1, item);
                            items.set(selectedIndex, temp);
                            ((BubbleItem) items.get(selectedIndex)
                            ).moveAnimation = new BubbleAnimation(
                                    owner.manager,
                                    (temp.layoutParams.leftMargin),
                                    BubblesManager.dpToPx(4) + temp.width * (
                                            items.size() - (selectedIndex + 1)
                                    ) - offset,
                                    0,
                                    temp
                            ).start();
                            selectedIndex++;
                        }
                        // The dragged bubble gets every move event, whether or not a swap
                        // happened.
                        item.handleTouch(event);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                try {
                    if (groupDragging) {
                        groupDragging = false;
                        for (final BubbleItem item : (ArrayList<BubbleItem>) items) {
                            // Each bubble flings by an older sample minus the release X, so a
                            // finger travelling left gives a positive value: sample 400 and
                            // release 300 pass 100. With moveCount 7 the read slot is max(7-5,0)%5
                            // = 2; with five or fewer moves it reads slot 0.
                            item.slideAnim =
                                    new SlideAnimation(
                                            owner.manager,
                                            rawSamples[Math.max(
                                                    BubblesManager.moveCount - 5,
                                                    0
                                            ) % 5] - (int) event.getRawX(),
                                            0,
                                            item
                                    ).start();
                        }
                        // Clears the counter so the next gesture samples from the start.
                        BubblesManager.moveCount = 0;
                    } else if (itemDragging) {
                        itemDragging = false;
                        BubbleItem item = (BubbleItem) items.get(selectedIndex);
                        // Dropped away from the trash: the bubble becomes the expanded one, its
                        // attach animations and the trash animations are stopped, and it returns
                        // along X to its slot minus offset and along Y to statusBarHeight.
                        if (!item.overTrash) {
                            BubblesManager.expandedIndex = selectedIndex;
                            new FadeAnimation(owner.manager, true).start();
                            owner.manager.animateSelection(item, false);
                            owner.manager.stopAll(
                                    item.attachXAnimation,
                                    item.attachYAnimation,
                                    BubblesManager.trashShowX,
                                    BubblesManager.trashShowY,
                                    BubblesManager.trashReturnX,
                                    BubblesManager.trashReturnY
                            );
                            item.moveAnimation = new BubbleAnimation(
                                    owner.manager,
                                    item.layoutParams.leftMargin,
                                    BubblesManager.dpToPx(4) + item.width * (
                                            items.size() - (selectedIndex + 1)
                                    ) - offset,
                                    0,
                                    item
                            ).start();
                            item.runningAnimation = new BubbleAnimation(
                                    owner.manager,
                                    item.layoutParams.topMargin,
                                    BubblesManager.statusBarHeight,
                                    1,
                                    item
                            ).start();
                            BubblesManager.trashHide =
                                    new WindowSlideAnimation(owner.manager).start();
                            // The listener receives the bubble's center, computed with centerOf
                            // from its current margins, plus the group and its list position.
                            item.view.getImageListener().onBubbleAnimated(new AnchorPoint(
                                    BubblesManager.centerOf(
                                            item.layoutParams.leftMargin,
                                            item.width
                                    ),
                                    BubblesManager.centerOf(
                                            item.layoutParams.topMargin,
                                            item.height
                                    ),
                                    BubblesManager.selectedGroup,
                                    selectedIndex
                            ));
                        } else {
                            // Dropped on the trash with other bubbles left: each bubble before it
                            // in the list slides to the rest slot of index i+1, 4dp + w*(n-(i+2))
                            // - offset, using the dragged bubble's width. With n 3 and the dragged
                            // bubble at index 2, bubbles 1 and 0 move to the slots of 2 and 1.
                            if (items.size() != 1) {
                                new FadeAnimation(owner.manager, true).start();
                                for (int i = items.indexOf(item) - 1; i >= 0; i--) {
                                    new BubbleAnimation(
                                            owner.manager,
                                            ((BubbleItem) items.get(i)
                                            ).layoutParams.leftMargin,
                                            BubblesManager.dpToPx(4) + item.width * (
                                                    items.size() - (i + 2)
                                            ) - offset,
                                            0,
                                            ((BubbleItem) items.get(i))).start();
                                }
                                // handleTouch runs before expandedIndex is read from items.size(),
                                // so any change it makes to the list shows up in the new expanded
                                // index.
                                item.handleTouch(event);
                                BubblesManager.expandedIndex = items.size() - 1;
                                BubbleItem itemToAnimate = (BubbleItem)
                                        items.get(BubblesManager.expandedIndex);
                                itemToAnimate.view.getImageListener().onBubbleAnimated(
                                        new AnchorPoint(
                                                BubblesManager.centerOf(
                                                        itemToAnimate.layoutParams.leftMargin,
                                                        itemToAnimate.width
                                                ),
                                                BubblesManager.centerOf(
                                                        itemToAnimate.layoutParams.topMargin,
                                                        itemToAnimate.height
                                                ),
                                                BubblesManager.selectedGroup,
                                                BubblesManager.expandedIndex
                                        )
                                );
                            } else {
                                // Last bubble of the group: its first group window is removed from
                                // the window manager, then both static map entries are dropped and
                                // the selection cleared. The window lookup needs selectedGroup, so
                                // it must run before the map removal and the reset to -1.
                                owner.manager.needsRelayout = true;
                                item.handleTouch(event);

                                owner.manager.windowManager.removeView(
                                        ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(
                                                BubblesManager.selectedGroup
                                        )).get(0)).layout
                                );
                                BubblesManager.groupWindows.remove(BubblesManager.selectedGroup);
                                BubblesManager.bubbleGroups.remove(BubblesManager.selectedGroup);
                                BubblesManager.selectedGroup = -1;
                                BubblesManager.expandedIndex = -1;
                            }
                        }
                    } else if (selectedIndex != -1 && selectedIndex != BubblesManager.expandedIndex) {
                        BubbleItem itemToAnimate = ((BubbleItem) items.get(selectedIndex));
                        owner.manager.animateSelection(itemToAnimate, false);
                        itemToAnimate.view.getImageListener().onBubbleAnimated(
                                new AnchorPoint(
                                        BubblesManager.centerOf(
                                                itemToAnimate.layoutParams.leftMargin,
                                                itemToAnimate.width
                                        ),
                                        BubblesManager.centerOf(
                                                itemToAnimate.layoutParams.topMargin,
                                                itemToAnimate.height
                                        ),
                                        BubblesManager.selectedGroup,
                                        selectedIndex
                                )
                        );
                        BubblesManager.expandedIndex = selectedIndex;
                    } else {
                        // Any other release, a tap on the expanded bubble or on empty space,
                        // collapses the group into a stack at the head.
                        if (selectedIndex != -1) {
                            owner.manager.animateSelection(
                                    ((BubbleItem) items.get(selectedIndex)),
                                    false
                            );
                            // items.size() - 1 is evaluated before remove shrinks the list, so the
                            // add appends: with 3 bubbles and index 0 tapped, size()-1 is 2,
                            // remove leaves 2 items, and add(2, x) puts the tapped bubble last, as
                            // the new head.
                            items.add(items.size() - 1, items.remove(selectedIndex));
                        }
                        owner.manager.needsRelayout = true;
                        new FadeAnimation(owner.manager, false).start();
                        // This local offset shadows the field and collects the stack offsets.
                        int offset = 0;
                        // bringToFront in list order leaves the last bubble, the head, on top.
                        for (final BubbleItem item : (ArrayList<BubbleItem>) items) {
                            item.view.getView().bringToFront();
                            int nodeToCalculate = items.indexOf(item);
                            // Every bubble but the last hands its stack offset to the last:
                            // offsets 2, 3 and 5 become 0, 0 and 10.
                            if (nodeToCalculate != items.size() - 1) {
                                offset += item.view.getStackOffset();
                                item.view.setStackOffset(0);
                            } else {
                                item.view.setStackOffset(item.view.getStackOffset() + offset);
                            }
                            int gravityMultiplier;
                            // The screen half the head is on picks the count view's alignment and
                            // the sign that decides which way the stack fans out.
                            if (BubblesManager.headX < BubblesManager.screenWidth / 2) {
                                ((FrameLayout.LayoutParams) item.view.getCountView().getLayoutParams())
                                        .gravity = Gravity.END;
                                gravityMultiplier = -1;
                            } else {
                                ((FrameLayout.LayoutParams) item.view.getCountView().getLayoutParams())
                                        .gravity = Gravity.START;
                                gravityMultiplier = 1;
                            }
                            // Bubble i moves to headX plus 5dp for each bubble after it, times the
                            // sign: with n 3 on the right half, bubble 0 goes to headX+10dp,
                            // bubble 1 to headX+5dp and the head to headX; on the left half the
                            // offsets go the other way.
                            item.exitAnim = new BubbleAnimation(
                                    owner.manager,
                                    item.layoutParams.leftMargin,
                                    BubblesManager.headX + BubblesManager.dpToPx(
                                            5
                                    ) * (
                                            items.size() - (nodeToCalculate + 1)
                                    ) * gravityMultiplier,
                                    0,
                                    item
                            ).start();
                            // The vertical return to headY uses IndexedSlideAnimation, whose
                            // position-0 instance restacks on finishing if needsRelayout is still
                            // set.
                            item.collapseAnim = new IndexedSlideAnimation(
                                    this,
                                    item.layoutParams.topMargin,
                                    BubblesManager.headY,
                                    1,
                                    item,
                                    nodeToCalculate
                            ).start();
                        }
                        // The window is shrunk to wrap the new head and placed at its left or
                        // right anchor at headY.
                        owner.setTarget((BubbleItem) items.get(items.size() - 1));
                        if (BubblesManager.headX < BubblesManager.screenWidth / 2) {
                            owner.layoutParams.x = owner.target.leftX;
                        } else {
                            owner.layoutParams.x = owner.target.rightX;
                        }
                        owner.layoutParams.y = BubblesManager.headY;
                        owner.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        owner.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        owner.manager.windowManager.updateViewLayout(
                                owner.layout,
                                owner.layoutParams
                        );
                        // From here on, touches on the window go straight to the head bubble
                        // instead of this handler.
                        owner.layout.setOnTouchListener(new ForwardTouchListener(owner));
                        // The cancel notice carries the head position and -1 as the list position.
                        owner.target.view.getImageListener().onBubbleCancel(new AnchorPoint(
                                BubblesManager.headX,
                                BubblesManager.headY,
                                BubblesManager.selectedGroup,
                                -1
                        ));
                        owner.target.needsRelayout = false;
                        BubblesManager.expandedIndex = -1;
                        BubblesManager.selectedGroup = -1;
                    }
                    // Cleared at the end of every release path so the next gesture starts with no
                    // bubble selected.
                    selectedIndex = -1;
                } catch (Exception ignored) {

                }
                return true;
        }
        // Other actions are not consumed, including multi-pointer ones whose getAction value also
        // carries a pointer index.
        return false;
    }

}
