package com.oblevan.editor.animation;

class FirstBubbleAnimation extends BubbleAnimation {

    final BubblesManager parent;

    FirstBubbleAnimation(BubblesManager chatThread, int i, int i2, int i3, BubbleItem item) {
        super(chatThread, i, i2, i3, item);
        parent = chatThread;
    }


    @Override  // BubbleAnimation
    void onFinish() {
        if(parent.needsRelayout){
            parent.restack();
        }
    }
}
