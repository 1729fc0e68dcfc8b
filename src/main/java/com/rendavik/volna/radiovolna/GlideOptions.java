/*
 * Typed wrapper over Glide's RequestOptions whose setters return GlideOptions instead of the base
 * type, so option chains keep the subclass. Each with* method calls the matching base method
 * through super and casts the result, and each override of a base method forwards to its with*
 * twin. A call made through the base type therefore runs the override, then the with* method, then
 * the base implementation. It never loops, because the with* side always goes to super.
 * GlideRequests relies on this class and wraps any plain options it receives into one of these.
 */
package com.rendavik.volna.radiovolna;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The casts hold only while each base method hands back this object or a copy of it; a base method
 * returning some other RequestOptions would make the cast throw ClassCastException.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    public final GlideOptions withSizeMultiplier(float val) {
        return (GlideOptions)super.sizeMultiplier(val);
    }

    public final GlideOptions withUseAnimationPool(boolean val) {
        return (GlideOptions)super.useAnimationPool(val);
    }

    public final GlideOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions)super.diskCacheStrategy(strategy);
    }

    public final GlideOptions withPriority(Priority priority) {
        return (GlideOptions)super.priority(priority);
    }

    public final GlideOptions withSkipMemoryCache(boolean val) {
        return (GlideOptions)super.skipMemoryCache(val);
    }

    public final GlideOptions withOverrideSize(int width, int height) {
        return (GlideOptions)super.override(width, height);
    }

    public final GlideOptions withSignature(Key signature) {
        return (GlideOptions)super.signature(signature);
    }

    /**
     * clone keeps the runtime class, so the copy is a GlideOptions and the cast succeeds.
     */
    public final GlideOptions copyOptions() {
        return (GlideOptions)super.clone();
    }

    /**
     * Generic on T so the value must fit the option's type at compile time; the raw set override
     * below forwards untyped arguments here.
     */
    public final <T> GlideOptions withOption(Option<T> option, T value) {
        return (GlideOptions)super.set(option, value);
    }

    public final GlideOptions withResourceClass(Class<?> resourceClass) {
        return (GlideOptions)super.decode(resourceClass);
    }

    public final GlideOptions withDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideOptions)super.downsample(strategy);
    }

    public final GlideOptions withNoTransformation() {
        return (GlideOptions)super.dontTransform();
    }

    public final GlideOptions withNoAnimation() {
        return (GlideOptions)super.dontAnimate();
    }

    public final GlideOptions withCenterCrop() {
        return (GlideOptions)super.centerCrop();
    }

    /**
     * Accepts only Bitmap transformations; the transform override passes its raw Transformation
     * straight through.
     */
    public final GlideOptions withTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions)super.transform(transformation);
    }

    /**
     * Merges the given options into this one through the base apply; GlideRequests uses it to copy
     * a plain RequestOptions into a fresh GlideOptions.
     */
    public final GlideOptions withOptions(RequestOptions options) {
        return (GlideOptions)super.apply(options);
    }

    public final GlideOptions withFitCenter() {
        return (GlideOptions)super.fitCenter();
    }

    public final GlideOptions withCenterInside() {
        return (GlideOptions)super.centerInside();
    }

    /**
     * Forwarding overrides: each sends a base-typed call to its with* method, so code holding a
     * RequestOptions reference goes down the same path. If a with* method called these overrides
     * instead of super, the two would call each other without end.
     */
    @Override
    public RequestOptions apply(RequestOptions options) {
        return this.withOptions(options);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        return this.withTransformation(transformation);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return this.withDownsampleStrategy(strategy);
    }

    @Override
    public RequestOptions centerInside() {
        return this.withCenterInside();
    }

    @Override
    public RequestOptions decode(Class resourceClass) {
        return this.withResourceClass(resourceClass);
    }

    /**
     * Routes through copyOptions so that a clone made through the base type is still a
     * GlideOptions.
     */
    @Override
    public RequestOptions clone() {
        return this.copyOptions();
    }

    @Override
    public RequestOptions useAnimationPool(boolean flag) {
        return this.withUseAnimationPool(flag);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return this.withOption(option, value);
    }

    @Override
    public RequestOptions signature(Key key) {
        return this.withSignature(key);
    }

    @Override
    public RequestOptions sizeMultiplier(float val) {
        return this.withSizeMultiplier(val);
    }

    @Override
    public RequestOptions fitCenter() {
        return this.withFitCenter();
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return this.withPriority(priority);
    }

    @Override
    public RequestOptions dontTransform() {
        return this.withNoTransformation();
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return this.withSkipMemoryCache(flag);
    }

    @Override
    public RequestOptions centerCrop() {
        return this.withCenterCrop();
    }

    @Override
    public RequestOptions override(int width, int height) {
        return this.withOverrideSize(width, height);
    }

    @Override
    public RequestOptions dontAnimate() {
        return this.withNoAnimation();
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return this.withDiskCacheStrategy(diskCacheStrategy);
    }
}
