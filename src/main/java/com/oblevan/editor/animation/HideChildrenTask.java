/*
 * While the manager is showing, walks every window list in the static groupWindows map and makes
 * each child of each DragItemView layout invisible; when not showing it does nothing.
 */
package com.oblevan.editor.animation;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class HideChildrenTask implements Runnable {

    final InvalidateLoop owner;

    HideChildrenTask(InvalidateLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loop.manager.isShowing) {
            Iterator iterator = BubblesManager.groupWindows.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // The generic cast is unchecked, so a list holding the wrong element type only
                // fails when the for-each below reads an element.
                ArrayList<DragItemView> items = (ArrayList<DragItemView>) entry.getValue();
                for (DragItemView item : items) {
                    for (int i = 0; i < item.layout.getChildCount(); i++) {
                        item.layout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
