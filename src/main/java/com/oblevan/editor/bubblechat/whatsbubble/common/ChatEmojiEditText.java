package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.vanniktech.emoji.EmojiEditText;

/**
 * The chat's message box: an EmojiEditText that tells a listener of keys before the keyboard (IME) takes them,
 * so that Back can close the chat while the keyboard is up.
 */
public class ChatEmojiEditText extends EmojiEditText {
    public interface KeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    private KeyPreImeListener keyPreImeListener;

    public ChatEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardKeyPreIMEListener(KeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
