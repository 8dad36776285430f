/*
 * Wraps Glide's request builder so each chained option call returns this subclass instead of the
 * base type. Every override does no work of its own: it calls the parent method and casts the
 * result, so a chain like load, then centerCrop, then placeholder stays typed as
 * GlideRequestBuilder. Instances come from GlideRequests. Its as method calls the constructor
 * directly, and its asBitmap, asDrawable and load methods cast the parent's result to this type.
 * Each cast holds only while the parent returns an object of this runtime class.
 */
package com.oblevan.editor.statussaver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestBuilder<T> extends RequestBuilder<T> implements Cloneable {

    /**
     * Package-private, so only this package can construct one. GlideRequests.as passes its Glide
     * instance, itself as the request manager, the requested result class and its context.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.Glide glide,
                        @NonNull RequestManager requestManager,
                        @NonNull Class<T> transcodeClass,
                        @NonNull Context context) {

        super(glide, requestManager, transcodeClass, context);

    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> thumbnail(float thumbSizeMultiplier) {
        return (GlideRequestBuilder<T>) super.thumbnail(thumbSizeMultiplier);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> addListener(@Nullable com.bumptech.glide.request.RequestListener<T> requestListener) {
        return (GlideRequestBuilder<T>) super.addListener(requestListener);
    }

    /**
     * Merges the given options into this builder's options; the wildcard admits any options type,
     * including GlideRequestOptions.
     */
    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<T>) super.apply(requestOptions);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> centerCrop() {
        return (GlideRequestBuilder<T>) super.centerCrop();
    }

    /**
     * Returns the parent's copy typed as this subclass, so a configured builder can be copied and
     * then extended along a separate chain.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<T> clone() {
        return (GlideRequestBuilder<T>) super.clone();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<T>) super.decode(resourceClass);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<T>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> dontTransform() {
        return (GlideRequestBuilder<T>) super.dontTransform();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<T>) super.downsample(downsampleStrategy);
    }

    /**
     * The annotation lets lint flag quality values outside 0 to 100; nothing here checks the value
     * before passing it on.
     */
    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestBuilder<T>) super.encodeQuality(quality);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<T>) super.load(bitmap);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<T>) super.load(uri);
    }

    /**
     * Overloads are picked by the argument's static type at compile time: a String literal goes to
     * load(String), but a String held in a variable typed Object comes here.
     */
    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> load(@Nullable Object model) {
        return (GlideRequestBuilder<T>) super.load(model);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> load(@Nullable String string) {
        return (GlideRequestBuilder<T>) super.load(string);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> optionalCenterCrop() {
        return (GlideRequestBuilder<T>) super.optionalCenterCrop();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> optionalCircleCrop() {
        return (GlideRequestBuilder<T>) super.optionalCircleCrop();
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> optionalFitCenter() {
        return (GlideRequestBuilder<T>) super.optionalFitCenter();
    }

    /**
     * Unlike the GlideRequestOptions version, width and height carry no range annotation here and
     * are passed on unchanged.
     */
    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> override(int width, int height) {
        return (GlideRequestBuilder<T>) super.override(width, height);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> placeholder(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<T>) super.placeholder(resourceId);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<T>) super.priority(priority);
    }

    /**
     * Y ties the value's type to the option's, so an Option<Integer> takes only an Integer at
     * compile time.
     */
    @NonNull
    @Override @CheckResult
    public <Y> GlideRequestBuilder<T> set(@NonNull com.bumptech.glide.load.Option<Y> option,
                                         @NonNull Y value) {
        return (GlideRequestBuilder<T>) super.set(option, value);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<T>) super.signature(key);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<T>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder<T>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * This overload takes only a Bitmap transformation.
     */
    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<T>) super.transform(transformation);
    }

    @NonNull
    @Override @CheckResult
    public GlideRequestBuilder<T> useAnimationPool(boolean isRequired) {
        return (GlideRequestBuilder<T>) super.useAnimationPool(isRequired);
    }

}
