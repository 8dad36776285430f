package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root view of the chat windows; Back goes to its BackPressListener.
 */
public class CustomWindow extends LinearLayout {
    private BackPressListener action;

    public CustomWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(BackPressListener action) {
        this.action = action;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && action != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                action.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
