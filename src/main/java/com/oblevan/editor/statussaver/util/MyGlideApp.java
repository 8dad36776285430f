/*
 * Empty AppGlideModule subclass that adds no configuration of its own.
 */
package com.oblevan.editor.statussaver.util;

public class MyGlideApp extends com.bumptech.glide.module.AppGlideModule {
}
