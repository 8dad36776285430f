/*
 * Reads the display size of an activity into static fields and derives an offset from it, for
 * other code to read.
 */
package com.oblevan.editor.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    public static int screenWidth =0;
    public static int screenHeight =0;
    public static int screenOffset =0;

    public static void updateDisplayMetrics(Activity activity){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int  halfHeight = screenHeight / 2;
                int halfWidth = screenWidth / 2;

                // The offset is a quarter of the height minus the width, for example 1080x2340
                // gives (1170 - 540) / 2 = 315.
                screenOffset = (halfHeight - halfWidth)/2;
    }
}
