package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.vanniktech.emoji.EmojiResultReceiver;

/**
 * Hands the keyboard's show/hide result to a receiver (vanniktech's EmojiResultReceiver keeps its constructor to its own package).
 */
class KeyboardResultReceiver extends ResultReceiver {
    private EmojiResultReceiver.Receiver receiver;

    KeyboardResultReceiver(Handler handler) {
        super(handler);
    }

    void setReceiver(EmojiResultReceiver.Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
