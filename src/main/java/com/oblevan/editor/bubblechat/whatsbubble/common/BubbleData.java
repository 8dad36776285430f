package com.oblevan.editor.bubblechat.whatsbubble.common;

/**
 * One line of a bubble's conversation: who sent it (null for a person's own chat), its text and whether the user wrote it.
 */
public class BubbleData {
    public String sender;
    public String text;
    public boolean isUser;

    public BubbleData(String sender, String text, boolean isUser) {
        this.sender = sender;
        this.text = text;
        this.isUser = isUser;
    }
}
