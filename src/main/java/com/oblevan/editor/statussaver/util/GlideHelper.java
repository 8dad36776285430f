/*
 * Returns Glide's request manager for the context, cast to GlideRequests.
 */
package com.oblevan.editor.statussaver.util;

import android.content.Context;

public final class GlideHelper {

    public static GlideRequests getGlideRequests(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }
}
