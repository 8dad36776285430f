package com.oblevan.editor.bubblechat.whatsbubble.common;

/**
 * A stored chat line: the chat's title, its text ("text~millis", group lines "sender`text~millis") and its type (1 sent, 0 received).
 */
public class ChatMessage {
    private final String title;
    private final String text;
    private final int type;

    public ChatMessage(String title, String text, int type) {
        this.title = title;
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return title + ": " + text;
    }
}
