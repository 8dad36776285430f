package com.oblevan.editor.animation;

import android.animation.TimeInterpolator;

/**
 * Springy curve of the bubble moves: passes the target a little and settles on it.
 */
class ManagerInterpolator implements TimeInterpolator {
    private static final float TENSION = 1.5f;

    ManagerInterpolator(BubblesManager manager, Object unused) {
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
    }
}
