package com.oblevan.editor.statussaver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.j;
import com.bumptech.glide.n.h_2;
import com.bumptech.glide.n.m;

@SuppressWarnings("unused")
public class GlideRequests extends j {

    public GlideRequests(@NonNull com.bumptech.glide.c_2 glide,
                         @NonNull h_2 lifecycle,
                         @NonNull m requestManagerTreeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @Override @CheckResult
    public synchronized GlideRequests i(@NonNull com.bumptech.glide.q.f_2 requestOptions) {
        return (GlideRequests) super.i(requestOptions);
    }

    // Options that are not already GlideRequestOptions are copied into one first
    @Override
    protected void x(@NonNull com.bumptech.glide.q.f_2 requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.x(requestOptions);
        } else {
            super.x(new GlideRequestOptions().c(requestOptions));
        }
    }

    @NonNull
    @Override @CheckResult
    public <TranscodeType> GlideRequestBuilder<TranscodeType> j(@NonNull Class<TranscodeType> resourceClass) {
        return new GlideRequestBuilder<>(s, this, resourceClass, t);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<Bitmap> k() {
        return (GlideRequestBuilder<Bitmap>) super.k();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<Drawable> l() {
        return (GlideRequestBuilder<Drawable>) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> q(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.q(bitmap);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<Drawable> r(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.r(uri);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<Drawable> s(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.s(string);
    }

}
