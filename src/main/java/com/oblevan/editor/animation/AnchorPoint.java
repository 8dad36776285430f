package com.oblevan.editor.animation;

/**
 * Screen position of a bubble (its centre) with its group key and index in the group.
 */
public class AnchorPoint {
    public int x;
    public int y;
    public int group;
    public int index;

    public AnchorPoint(int x, int y, int group, int index) {
        this.x = x;
        this.y = y;
        this.group = group;
        this.index = index;
    }
}
