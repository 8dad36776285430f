package com.oblevan.editor.statussaver.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.resource.bitmap.k;

public final class GlideRequestOptions extends com.bumptech.glide.q.f_2 implements Cloneable {

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions i0(@NonNull com.bumptech.glide.load.f_2 y) {
        return (GlideRequestOptions) super.i0(y);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions c(@NonNull com.bumptech.glide.q.a<?> options) {
        return (GlideRequestOptions) super.c(options);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions g(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.g(clazz);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions h(@NonNull j strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions l(@NonNull k strategy) {
        return (GlideRequestOptions) super.l(strategy);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions n(@IntRange(from = 0L, to = 100L) int value) {
        return (GlideRequestOptions) super.n(value);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions o(@NonNull com.bumptech.glide.load.b_2 b_2) {
        return (GlideRequestOptions) super.o(b_2);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions b0(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        return (GlideRequestOptions) super.b0(width, height);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions c0(@DrawableRes int value) {
        return (GlideRequestOptions) super.c0(value);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions d0(@NonNull g_2 priority) {
        return (GlideRequestOptions) super.d0(priority);
    }

    @NonNull
    @Override @CheckResult
    public <Y> GlideRequestOptions h0(@NonNull com.bumptech.glide.load.g_2<Y> option,
                                      @NonNull Y y) {
        return (GlideRequestOptions) super.h0(option, y);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions j0(float sizeMultiplier) {
        return (GlideRequestOptions) super.j0(sizeMultiplier);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions k0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.k0(skipMemoryCache);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions l0(@NonNull l<Bitmap> transformation) {
        return (GlideRequestOptions) super.l0(transformation);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestOptions r0(boolean b) {
        return (GlideRequestOptions) super.r0(b);
    }

    @NonNull
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
