/*
 * Handles touch for one floating bubble. A press selects the bubble or its whole group. Moves past
 * a small threshold become a drag that follows the finger within clamped bounds. A release either
 * deletes the bubble over the trash head or snaps it to the left or right edge. State is shared
 * through BubblesManager statics (selectedGroup, bubbleGroups, groupWindows, the trash animations)
 * and the host BubbleItem's fields, and animators such as LeftSnapAnimator and ReleaseTask read it
 * back through this object. A press must come first, because it records the start margins and
 * touch point that every move and release measures from. A bubble with a non-negative index uses
 * the first window in its group's window list, while a negative-index bubble uses the window at
 * its own position in that list.
 */
package com.oblevan.editor.animation;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

class DragTouchHandler {
    /**
     * Margins of the bubble at the press. Every move sets the margins to these plus the finger's
     * raw offset, so they stay fixed for the whole gesture.
     */
    private int startLeftMargin, startTopMargin;
    /**
     * Raw screen coordinates of the press. The 10 dp drag threshold and all finger offsets are
     * measured from them.
     */
    private float touchStartX, touchStartY;
    final BubbleItem host;
    // Recent drag positions; on release they are compared with the final position to detect a fling
    private int[] leftOffsets = new int[5];
    /**
     * Vertical counterpart of leftOffsets, written to the same slot on each move and read from the
     * same slot on release.
     */
    private int[] topOffsets = new int[5];

    DragTouchHandler(BubbleItem host) {
        this.host = host;
    }

    /**
     * Always returns true, so every event is consumed, even when the host is outside the selected
     * group or an exception is caught.
     */
    public boolean onTouch(MotionEvent event) {
        // Touches act only when no group is selected (-1) or the host belongs to the selected
        // group; otherwise the event is swallowed with no effect.
        if (BubblesManager.selectedGroup == -1 || host.index == BubblesManager.selectedGroup) {
            // The host's own touchHandler sees every accepted event before the drag logic below
            // runs.
            host.touchHandler.onTouch(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cleared on press and set again on release only when no group is selected, so
                    // the restack checks in the snap animators and the tap path see a finished
                    // gesture.
                    host.manager.needsRelayout = false;
                    startLeftMargin = host.layoutParams.leftMargin;
                    startTopMargin = host.layoutParams.topMargin;
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    // The listener gets the bubble's center and its position inside its group,
                    // unlike the drag start, which reports the raw margins.
                    host.view.getImageListener().onBubbleCancel(new AnchorPoint(BubblesManager.centerOf(host.layoutParams.leftMargin, host.width), BubblesManager.centerOf(host.layoutParams.topMargin, host.height), host.index, host.manager.indexOfBubble(host.index, host)));
                    if (BubblesManager.selectedGroup == -1) {
                        host.manager.showBubbles();
                        // Raw minus start is zero at this moment, so every history slot holds the
                        // start margin, and an early release measures its fling from the press
                        // point until moves overwrite the slots.
                        Arrays.fill(leftOffsets, startLeftMargin + ((int) (event.getRawX() - touchStartX)));
                        Arrays.fill(topOffsets, startTopMargin + ((int) (event.getRawY() - touchStartY)));
                        if (host.index >= 0) {
                            // snapSide becomes 1 when the bubble center is at or right of
                            // mid-screen, else -1; on a 1080-px screen a center of 540 gives 1 and
                            // a center of 539 gives -1.
                            host.snapSide = BubblesManager.centerOf(host.layoutParams.leftMargin, host.width) >= BubblesManager.screenWidth / 2 ? 1 : -1;
                            // A grouped bubble cancels animations on every member of its group,
                            // selects them all, and returns at once. A negative-index bubble falls
                            // through and handles only the host.
                            Iterator it = ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).iterator();
                            while (it.hasNext()) {
                                BubbleItem bubbleItem = (BubbleItem) it.next();
                                host.manager.cancelBubbleAnimations(bubbleItem);
                                host.manager.animateSelection(bubbleItem, true);
                            }
                            return true;
                        }
                        host.manager.cancelBubbleAnimations(host);
                        host.manager.animateSelection(host, true);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    try {
                        // selectedGroup is read once here. The non-trash path compares against
                        // this copy, while the trash path reads the static again.
                        int selected = BubblesManager.selectedGroup;
                        if (selected == -1) {
                            host.manager.needsRelayout = true;
                        }
                        // A drop over the trash stops the trash, attach, slide and base animations
                        // and starts the hide task. It then removes the bubble in one of three
                        // ways: the whole group, a single negative-index bubble, or an unlink when
                        // a group is selected.
                        if (host.overTrash) {
                            host.manager.stopAll(BubblesManager.trashShowX, BubblesManager.trashShowY, BubblesManager.trashReturnX, BubblesManager.trashReturnY, host.attachXAnimation, host.attachYAnimation, host.slideAnim, host.baseAnimation);
                            // trashHide keeps the ReleaseTask so that the next drag start can stop
                            // it through stopAll.
                            BubblesManager.trashHide = new ReleaseTask(this).start();
                            if (host.index >= 0 && BubblesManager.selectedGroup == -1) {
                                // The group's first window is removed from the window manager. The
                                // log reads that entry again before the group's window list entry
                                // is dropped, since the lookup would no longer find it afterwards.
                                host.manager.windowManager.removeView(((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layout);
                                Log.i("DragTouchHandler", "onTouch: remove view if" + ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(Integer.valueOf(host.index))).get(0)).layout);
                                BubblesManager.groupWindows.remove(Integer.valueOf(host.index));
                                // The group list is captured before its entry is removed, so each
                                // DismissAnimation keeps a reference to the members.
                                ArrayList arrayList = (ArrayList) BubblesManager.bubbleGroups.get(host.index);
                                Iterator it2 = ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).iterator();
                                while (it2.hasNext()) {
                                    BubbleItem bubbleItem2 = (BubbleItem) it2.next();
                                    // Removal anchors carry -1 for both coordinates, together with
                                    // the group index and the bubble's position in the group.
                                    bubbleItem2.view.getImageListener().onBubbleRemoved(new AnchorPoint(-1, -1, host.index, host.manager.indexOfBubble(host.index, bubbleItem2)));
                                    new DismissAnimation(this, bubbleItem2, bubbleItem2, arrayList).start();
                                }
                                BubblesManager.bubbleGroups.remove(Integer.valueOf(host.index));
                            } else if (host.index < 0 && BubblesManager.selectedGroup == -1) {
                                // A negative-index bubble's window sits at the bubble's own
                                // position in the group's window list. That position must be
                                // looked up before the bubble is removed from the list, or later
                                // entries would shift.
                                host.manager.windowManager.removeView(((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layout);
                                Log.i("DragTouchHandler", "onTouch: remove view else" + ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layout);
                                host.view.getImageListener().onBubbleRemoved(new AnchorPoint(-1, -1, host.index, host.manager.indexOfBubble(host.index, host)));
                                // If other bubbles remain, only this bubble's window and list
                                // entry are removed. A bubble that is alone drops both group
                                // entries entirely.
                                if (((ArrayList) BubblesManager.bubbleGroups.get(Integer.valueOf(host.index))).size() != 1) {
                                    ((ArrayList) BubblesManager.groupWindows.get(host.index)).remove(host.manager.indexOfBubble(host.index, host));
                                    ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).remove(host);
                                } else {
                                    BubblesManager.groupWindows.remove(Integer.valueOf(host.index));
                                    BubblesManager.bubbleGroups.remove(Integer.valueOf(host.index));
                                }
                                new RemoveAnimation(this, host).start();
                            } else {
                                // With a group selected, the bubble is only unlinked from its
                                // group list and its window is left in place before
                                // ConditionalRemoveAnimation starts.
                                host.view.getImageListener().onBubbleRemoved(new AnchorPoint(-1, -1, host.index, host.manager.indexOfBubble(host.index, host)));
                                ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).remove(host);
                                new ConditionalRemoveAnimation(this, host).start();
                            }
                            Log.i("DragTouchHandler", "onTouch: remove value = " + Integer.valueOf(host.index));
                        } else {
                            // A release away from the trash deselects the whole group when the
                            // bubble is grouped and no group was selected, otherwise only the
                            // host.
                            if (host.index >= 0 && selected == -1) {
                                Iterator it3 = ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).iterator();
                                while (it3.hasNext()) {
                                    BubbleItem bubbleItem3 = (BubbleItem) it3.next();
                                    host.manager.animateSelection(bubbleItem3, false);
                                }
                            } else {
                                host.manager.animateSelection(host, false);
                            }
                            // Only a real drag snaps to an edge. A tap on a negative-index bubble
                            // just restacks when needed.
                            if (host.dragging) {
                                host.manager.stopAll(host.dragXAnimation, host.dragYAnimation, BubblesManager.trashShowX, BubblesManager.trashShowY, BubblesManager.trashReturnX, BubblesManager.trashReturnY);
                                // Vertical fling test against a recorded slot; with moveCount 7 it
                                // reads slot max(2,0)%5 = 2. A gap above dpToPx(30) starts a
                                // SlideAnimation from that recorded top; otherwise the window's y
                                // is set straight to the current topMargin.
                                if (Math.abs((startTopMargin + ((int) (event.getRawY() - touchStartY))) - topOffsets[Math.max(BubblesManager.moveCount - 5, 0) % 5]) > BubblesManager.dpToPx(30)) {
                                    // slideAnim is kept on the host so that a later drop on the
                                    // trash can stop it.
                                    host.slideAnim = new SlideAnimation(host.manager, topOffsets[Math.max(BubblesManager.moveCount - 5, 0) % 5], host).start();
                                } else if (host.index >= 0) {
                                    ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layoutParams.y = host.layoutParams.topMargin;
                                } else {
                                    ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layoutParams.y = host.layoutParams.topMargin;
                                }
                                // Snap to minLeft when on the left half without a fling to the right, or on the right half with a fling to the left
                                if ((BubblesManager.centerOf(host.layoutParams.leftMargin, host.width) < BubblesManager.screenWidth / 2 && ((startLeftMargin + ((int) (event.getRawX() - touchStartX))) - leftOffsets[Math.max(BubblesManager.moveCount - 5, 0) % 5]) < BubblesManager.dpToPx(100)) || (BubblesManager.centerOf(host.layoutParams.leftMargin, host.width) > BubblesManager.screenWidth / 2 && ((startLeftMargin + ((int) (event.getRawX() - touchStartX))) - leftOffsets[Math.max(BubblesManager.moveCount - 5, 0) % 5]) < (-BubblesManager.dpToPx(100)))) {
                                    // Example: on a 1080-px screen where dpToPx(100) is 300, a
                                    // left-half center moved 200 px right of the recorded slot
                                    // still snaps left, while 350 px snaps right. A right-half
                                    // center snaps left only after moving more than 300 px
                                    // leftward, and a center of exactly 540 fails both tests and
                                    // snaps right.
                                    host.snapSide = -1;
                                    // The window jumps to leftX at once. For a grouped bubble the
                                    // shared first window moves and every member's count view
                                    // gravity changes; otherwise only the host's window and count
                                    // view change.
                                    if (host.index >= 0) {
                                        ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layoutParams.x = host.leftX;
                                        host.manager.windowManager.updateViewLayout(((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layout, ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layoutParams);
                                        Iterator it4 = ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).iterator();
                                        while (it4.hasNext()) {
                                            BubbleItem bubbleItem4 = (BubbleItem) it4.next();
                                            ((FrameLayout.LayoutParams) bubbleItem4.view.getCountView().getLayoutParams()).gravity = 8388613;
                                        }
                                    } else {
                                        ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layoutParams.x = host.leftX;
                                        host.manager.windowManager.updateViewLayout(((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layout, ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layoutParams);
                                        ((FrameLayout.LayoutParams) host.view.getCountView().getLayoutParams()).gravity = 8388613;
                                    }
                                    // Animates on axis 0 from the release position to leftX. When
                                    // it finishes, it restacks if needed and cancels the host's
                                    // base animation.
                                    host.snapAnimation = new LeftSnapAnimator(this, startLeftMargin + ((int) (event.getRawX() - touchStartX)), host.leftX, 0, host).start();
                                } else {
                                    // Mirror of the left snap: the window moves to rightX, the
                                    // count views get the other gravity value, and
                                    // RightSnapAnimator runs.
                                    host.snapSide = 1;
                                    if (host.index >= 0) {
                                        ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layoutParams.x = host.rightX;
                                        host.manager.windowManager.updateViewLayout(((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layout, ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(0)).layoutParams);
                                        Iterator it5 = ((ArrayList) BubblesManager.bubbleGroups.get(host.index)).iterator();
                                        while (it5.hasNext()) {
                                            BubbleItem bubbleItem5 = (BubbleItem) it5.next();
                                            ((FrameLayout.LayoutParams) bubbleItem5.view.getCountView().getLayoutParams()).gravity = 8388611;
                                        }
                                    } else {
                                        ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layoutParams.x = host.rightX;
                                        host.manager.windowManager.updateViewLayout(((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layout, ((DragItemView) ((ArrayList) BubblesManager.groupWindows.get(host.index)).get(host.manager.indexOfBubble(host.index, host))).layoutParams);
                                        ((FrameLayout.LayoutParams) host.view.getCountView().getLayoutParams()).gravity = 8388611;
                                    }
                                    host.snapAnimation = new RightSnapAnimator(this, startLeftMargin + ((int) (event.getRawX() - touchStartX)), host.rightX, 0, host).start();
                                }
                                host.manager.stopAll();
                                // trashHide keeps this animation so that the next drag start can
                                // stop it.
                                BubblesManager.trashHide = new WindowSlideAnimation(host.manager).start();
                            } else if (host.index < 0) {
                                // A tap with no drag on a negative-index bubble restacks only when
                                // the flag was set above, which happens when no group was
                                // selected.
                                if (host.manager.needsRelayout) {
                                    host.manager.restack();
                                }
                            }
                        }
                        // dragging is reset on both the normal and the exceptional exit, so the
                        // next press starts a fresh threshold check.
                        host.dragging = false;
                        break;
                    } catch (Exception e) {
                        // Any failure while handling the release is swallowed, and the event is
                        // still reported as consumed.
                        host.dragging = false;
                        return true;
                    }
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once the finger is more than dpToPx(10) from the press on
                    // either axis. After that, every later move counts regardless of distance.
                    if (Math.abs(event.getRawX() - touchStartX) > BubblesManager.dpToPx(10) || Math.abs(event.getRawY() - touchStartY) > BubblesManager.dpToPx(10) || host.dragging) {
                        if (!host.dragging) {
                            host.dragging = true;
                            // At drag start the listener gets the raw margins, not the center
                            // reported on press.
                            host.view.getImageListener().onBubbleMove(new AnchorPoint(host.layoutParams.leftMargin, host.layoutParams.topMargin, host.index, host.manager.indexOfBubble(host.index, host)));
                            // With no bubble expanded, a grouped drag allocates position arrays of
                            // twice the group size and restarts the host's LoopAnimation over
                            // them, stopping the previous one first.
                            if (BubblesManager.expandedIndex == -1 && host.index >= 0) {
                                host.leftPositions = new int[((ArrayList) BubblesManager.bubbleGroups.get(host.index)).size() * 2];
                                host.topPositions = new int[((ArrayList) BubblesManager.bubbleGroups.get(host.index)).size() * 2];
                                host.manager.stopAll(host.baseAnimation);
                                host.baseAnimation = new LoopAnimation(host.manager, host, host.leftPositions, host.topPositions).start();
                            }
                            // Stops any pending trash hide before starting the trash show
                            // animations on axes 0 and 1.
                            host.manager.stopAll(BubblesManager.trashHide);
                            BubblesManager.trashShowX = new BubbleAnimation(host.manager, 0, host).start();
                            BubblesManager.trashShowY = new BubbleAnimation(host.manager, 1, host).start();
                        }
                        if (BubblesManager.expandedIndex == -1) {
                            // Writes go to slot max((moveCount-1)%5,0) before countMove runs. With
                            // moveCount 7 a move writes slot 1, while a release would read slot 2.
                            leftOffsets[Math.max((BubblesManager.moveCount - 1) % 5, 0)] = startLeftMargin + ((int) (event.getRawX() - touchStartX));
                            topOffsets[Math.max((BubblesManager.moveCount - 1) % 5, 0)] = startTopMargin + ((int) (event.getRawY() - touchStartY));
                        }
                        BubblesManager.countMove();
                        // Leaving the trash is tested on the raw finger position against the head
                        // center with a 120 dp limit. Entry uses a different test, the bubble
                        // center within 100 dp.
                        if (host.overTrash && (Math.abs(event.getRawY() - BubblesManager.centerOf(host.manager.headParams.y, BubblesManager.headHeight)) >= BubblesManager.dpToPx(120) || Math.abs(event.getRawX() - BubblesManager.centerOf(host.manager.headParams.x, BubblesManager.headWidth)) >= BubblesManager.dpToPx(120))) {
                            host.overTrash = false;
                            // On leaving the trash, selection styling is restored and the attach
                            // animations stop. New drag animations track the finger from the saved
                            // start, and ShiftAnimations on both axes are stored as the
                            // trash-return animations.
                            host.manager.animateSelection(null, true);
                            host.manager.stopAll(host.attachXAnimation, host.attachYAnimation);
                            host.dragXAnimation = new BubbleAnimation(host.manager, host.layoutParams.leftMargin, startLeftMargin, touchStartX, event, 0, host).start();
                            host.dragYAnimation = new BubbleAnimation(host.manager, host.layoutParams.topMargin, startTopMargin, touchStartY, event, 1, host).start();
                            BubblesManager.trashReturnX = new ShiftAnimation(host.manager, 0, host).start();
                            BubblesManager.trashReturnY = new ShiftAnimation(host.manager, 1, host).start();
                            break;
                        }
                        // The bubble follows the finger directly only when noneRunning reports
                        // that the drag X and attach Y animations are idle.
                        if (host.manager.noneRunning(host.dragXAnimation, host.attachYAnimation)) {
                            try {
                                // The head window tracks the bubble only when no trash show, hide,
                                // attach or return animation is running, so this update does not
                                // write headParams while they run.
                                if (host.manager.noneRunning(BubblesManager.trashShowX, BubblesManager.trashShowY, BubblesManager.trashHide, host.attachXAnimation, host.attachYAnimation, BubblesManager.trashReturnX, BubblesManager.trashReturnY)) {
                                    // Move the head window slightly along with the dragged bubble
                                    host.manager.headParams.x = (BubblesManager.screenWidth / 2) - (BubblesManager.headWidth / 2) + ((((host.layoutParams.leftMargin + (host.width / 2)) - (BubblesManager.screenWidth / 2)) / 10));
                                    // Example for x: screen width 1080, head width 200 and bubble
                                    // center 1040 give 540-100+50 = 490. For y: real height 2000
                                    // and dpToPx(175) = 525 give 2000-min(525,800) = 1475, plus a
                                    // topMargin of 600/10 = 60, so 1535.
                                    host.manager.headParams.y = (BubblesManager.realScreenHeight - ((int) Math.min(BubblesManager.dpToPx(175), BubblesManager.realScreenHeight * 0.4f))) + (host.layoutParams.topMargin / 10);
                                    host.manager.windowManager.updateViewLayout(host.manager.head.getView(), host.manager.headParams);
                                }
                                // The new margins are start plus the raw finger offset, clamped to
                                // leftX..rightX and statusBarHeight..maxTopMargin. For example, a
                                // start of 100 and a move of -300 px give -200, which is raised to
                                // leftX.
                                host.layoutParams.leftMargin = startLeftMargin + ((int) (event.getRawX() - touchStartX));
                                host.layoutParams.topMargin = startTopMargin + ((int) (event.getRawY() - touchStartY));
                                if (host.layoutParams.leftMargin < host.leftX) {
                                    host.layoutParams.leftMargin = host.leftX;
                                } else if (host.layoutParams.leftMargin > host.rightX) {
                                    host.layoutParams.leftMargin = host.rightX;
                                }
                                if (host.layoutParams.topMargin < BubblesManager.statusBarHeight) {
                                    host.layoutParams.topMargin = BubblesManager.statusBarHeight;
                                } else if (host.layoutParams.topMargin > host.maxTopMargin) {
                                    host.layoutParams.topMargin = host.maxTopMargin;
                                }
                                host.manager.container.updateViewLayout(host.view.getView(), host.layoutParams);
                                // The bubble enters the trash when its center is within
                                // dpToPx(100) of the head center on both axes. The overTrash check
                                // makes the vibration and attach run only on entry.
                                if (Math.abs(BubblesManager.centerOf(host.layoutParams.topMargin, host.height) - BubblesManager.centerOf(host.manager.headParams.y, BubblesManager.headHeight)) < BubblesManager.dpToPx(100) && Math.abs(BubblesManager.centerOf(host.layoutParams.leftMargin, host.width) - BubblesManager.centerOf(host.manager.headParams.x, BubblesManager.headWidth)) < BubblesManager.dpToPx(100) && !host.overTrash) {
                                    host.overTrash = true;
                                    ((Vibrator) host.manager.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                                    host.manager.animateSelection(null, false);
                                    host.manager.stopAll(BubblesManager.trashShowX, BubblesManager.trashShowY, BubblesManager.trashReturnX, BubblesManager.trashReturnY);
                                    // The attach targets center the bubble on the head, shifted
                                    // dpToPx(3) left on x. On y the shift is dpToPx(2) up plus
                                    // statusBarHeight down.
                                    host.attachXAnimation = new BubbleAnimation(host.manager, host.layoutParams.leftMargin, (BubblesManager.centerOf(host.manager.headParams.x, BubblesManager.headWidth) - (host.width / 2)) - BubblesManager.dpToPx(3), 0, host).start();
                                    host.attachYAnimation = new BubbleAnimation(host.manager, host.layoutParams.topMargin, (BubblesManager.centerOf(host.manager.headParams.y, BubblesManager.headHeight) - (host.height / 2)) - BubblesManager.dpToPx(2) + BubblesManager.statusBarHeight, 1, host).start();
                                    break;
                                }
                            } catch (Exception e2) {
                                // Failures while following the finger are swallowed, and the event
                                // is still consumed.
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return true;
    }
}
