package com.oblevan.editor.statussaver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.resource.bitmap.k;

public class GlideRequestBuilder<T> extends i_2<T> implements Cloneable {

    GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide,
                        @NonNull j requestManager,
                        @NonNull Class<T> transcodeClass,
                        @NonNull Context context) {

        super(glide, requestManager, transcodeClass, context);

    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> P0(float thumbSizeMultiplier) {
        return (GlideRequestBuilder<T>) super.P0(thumbSizeMultiplier);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> s0(@Nullable com.bumptech.glide.q.e_2<T> requestListener) {
        return (GlideRequestBuilder<T>) super.s0(requestListener);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> c(@NonNull com.bumptech.glide.q.a<?> requestOptions) {
        return (GlideRequestBuilder<T>) super.c(requestOptions);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> e() {
        return (GlideRequestBuilder<T>) super.e();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<T> clone() {
        return (GlideRequestBuilder<T>) super.clone();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> g(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<T>) super.g(resourceClass);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> h(@NonNull com.bumptech.glide.load.engine.j diskCacheStrategy) {
        return (GlideRequestBuilder<T>) super.h(diskCacheStrategy);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> k() {
        return (GlideRequestBuilder<T>) super.k();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> l(@NonNull k downsampleStrategy) {
        return (GlideRequestBuilder<T>) super.l(downsampleStrategy);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> n(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestBuilder<T>) super.n(quality);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> J0(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<T>) super.J0(bitmap);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> K0(@Nullable Uri uri) {
        return (GlideRequestBuilder<T>) super.K0(uri);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> L0(@Nullable Object model) {
        return (GlideRequestBuilder<T>) super.L0(model);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> M0(@Nullable String string) {
        return (GlideRequestBuilder<T>) super.M0(string);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> V() {
        return (GlideRequestBuilder<T>) super.V();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> X() {
        return (GlideRequestBuilder<T>) super.X();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> Y() {
        return (GlideRequestBuilder<T>) super.Y();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> b0(int width, int height) {
        return (GlideRequestBuilder<T>) super.b0(width, height);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> c0(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<T>) super.c0(resourceId);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> d0(@NonNull g_2 priority) {
        return (GlideRequestBuilder<T>) super.d0(priority);
    }

    @NonNull
    @Override @CheckResult
    public <Y> GlideRequestBuilder<T> h0(@NonNull com.bumptech.glide.load.g_2<Y> option,
                                         @NonNull Y value) {
        return (GlideRequestBuilder<T>) super.h0(option, value);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> i0(@NonNull com.bumptech.glide.load.f_2 key) {
        return (GlideRequestBuilder<T>) super.i0(key);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> j0(float sizeMultiplier) {
        return (GlideRequestBuilder<T>) super.j0(sizeMultiplier);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> k0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<T>) super.k0(skipMemoryCache);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> l0(@NonNull l<Bitmap> transformation) {
        return (GlideRequestBuilder<T>) super.l0(transformation);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> r0(boolean isRequired) {
        return (GlideRequestBuilder<T>) super.r0(isRequired);
    }

}
