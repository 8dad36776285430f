/*
 * Sends every touch on the view to the group's target bubble and always consumes it; the drag
 * handlers install it after collapsing a group.
 */
package com.oblevan.editor.animation;

import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListener implements View.OnTouchListener {

    final DragItemView group;

    ForwardTouchListener(DragItemView group) {
        this.group = group;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        group.target.handleTouch(event);
        return true;
    }

}
