// Stand-in for com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence (BubbleShowCase library, not served):
// shows its hints one after the other; each next one appears when the one before is dismissed (or was already shown).
package com.elconfidencial.bubbleshowcase;

import java.util.ArrayList;
import java.util.List;

public class BubbleShowCaseSequence {
    private final List<BubbleShowCaseBuilder> showCases = new ArrayList<>();

    public BubbleShowCaseSequence addShowCase(BubbleShowCaseBuilder builder) {
        showCases.add(builder);
        return this;
    }

    public void show() {
        showFrom(0);
    }

    private void showFrom(final int index) {
        if (index >= showCases.size()) {
            return;
        }
        new BubbleShowCase(showCases.get(index), new Runnable() {
            @Override
            public void run() {
                showFrom(index + 1);
            }
        }).show();
    }
}
