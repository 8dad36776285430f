/*
 * Holds one bubble's state: contact name, avatar, a message list that starts with the
 * constructor's data, and the bubble view, which stays null until setStyle assigns it.
 */
package com.oblevan.editor.bubblechat.whatsbubble.common;

import android.graphics.Bitmap;

import com.oblevan.editor.animation.BubbleView;

import java.util.ArrayList;

/**
 * Classe que contém os métodos e variaveis das bolhas
 */
public class BubbleItem {
    public ArrayList<BubbleData> views;
    public Bitmap avatar;
    public BubbleView style;
    public String contactName;

    public BubbleItem(String name, BubbleData data, Bitmap photo) {
        this.views = new ArrayList<>();
        this.contactName = name;
        this.views.add(data);
        this.avatar = photo;
    }

    public void setStyle(BubbleView style) {
        this.style = style;
    }
}
