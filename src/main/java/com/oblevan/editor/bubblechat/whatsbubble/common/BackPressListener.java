package com.oblevan.editor.bubblechat.whatsbubble.common;

/**
 * Told when Back is pressed in a chat window.
 */
public interface BackPressListener {
    void onBackPressed();
}
