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
 * RequestOptions subclass whose with* methods keep the GlideOptions type through a chain. Each
 * with* calls the inherited method through super and casts the result. Each override below sends
 * the inherited name back through its with* counterpart. The with* methods must keep calling super
 * rather than this, or a method and its override would call each other without end.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    public final GlideOptions withSizeMultiplier(float val) {
        // The cast holds only if the inherited call returns a GlideOptions, either this object or
        // a copy of it.
        return (GlideOptions)super.b(val);
    }

    public final GlideOptions withFlagEnabled(boolean val) {
        return (GlideOptions)super.d(val);
    }

    public final GlideOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions)super.b(strategy);
    }

    public final GlideOptions withPriority(Priority priority) {
        return (GlideOptions)super.b(priority);
    }

    public final GlideOptions withFlagDisabled(boolean val) {
        return (GlideOptions)super.c(val);
    }

    public final GlideOptions withOverrideSize(int width, int height) {
        return (GlideOptions)super.b(width, height);
    }

    public final GlideOptions withSignature(Key signature) {
        return (GlideOptions)super.b(signature);
    }

    public final GlideOptions copyOptions() {
        return (GlideOptions)super.l();
    }

    public final <T> GlideOptions withOption(Option<T> option, T value) {
        return (GlideOptions)super.b(option, value);
    }

    public final GlideOptions withResourceClass(Class<?> resourceClass) {
        return (GlideOptions)super.b(resourceClass);
    }

    public final GlideOptions withDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideOptions)super.b(strategy);
    }

    public final GlideOptions withNoTransformation() {
        return (GlideOptions)super.k();
    }

    public final GlideOptions withNoAnimation() {
        return (GlideOptions)super.j();
    }

    public final GlideOptions withCenterCrop() {
        return (GlideOptions)super.i();
    }

    public final GlideOptions withTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions)super.b(transformation);
    }

    public final GlideOptions withOptions(RequestOptions options) {
        return (GlideOptions)super.b(options);
    }

    public final GlideOptions withFitCenter() {
        return (GlideOptions)super.h();
    }

    public final GlideOptions withCenterInside() {
        return (GlideOptions)super.g();
    }

    /**
     * These overrides make calls through the inherited names land on the typed methods, so the
     * results stay GlideOptions even when the caller holds a plain RequestOptions.
     */
    @Override
    public RequestOptions b(RequestOptions options) {
        return this.withOptions(options);
    }

    /**
     * The raw Transformation is passed on to a method declared for Transformation<Bitmap>, and its
     * element type is not checked here.
     */
    @Override
    public RequestOptions b(Transformation transformation) {
        return this.withTransformation(transformation);
    }

    @Override
    public RequestOptions b(DownsampleStrategy strategy) {
        return this.withDownsampleStrategy(strategy);
    }

    @Override
    public RequestOptions g() {
        return this.withCenterInside();
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return this.withResourceClass(resourceClass);
    }

    /**
     * Cloning goes through copyOptions, so a clone is still a GlideOptions and typed chaining
     * keeps working on it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyOptions();
    }

    @Override
    public RequestOptions l() {
        return this.copyOptions();
    }

    @Override
    public RequestOptions d(boolean flag) {
        return this.withFlagEnabled(flag);
    }

    @Override
    public RequestOptions b(Option option, Object value) {
        return this.withOption(option, value);
    }

    @Override
    public RequestOptions b(Key key) {
        return this.withSignature(key);
    }

    @Override
    public RequestOptions b(float val) {
        return this.withSizeMultiplier(val);
    }

    @Override
    public RequestOptions h() {
        return this.withFitCenter();
    }

    @Override
    public RequestOptions b(Priority priority) {
        return this.withPriority(priority);
    }

    @Override
    public RequestOptions k() {
        return this.withNoTransformation();
    }

    @Override
    public RequestOptions c(boolean flag) {
        return this.withFlagDisabled(flag);
    }

    @Override
    public RequestOptions i() {
        return this.withCenterCrop();
    }

    @Override
    public RequestOptions b(int width, int height) {
        return this.withOverrideSize(width, height);
    }

    @Override
    public RequestOptions j() {
        return this.withNoAnimation();
    }

    @Override
    public RequestOptions b(DiskCacheStrategy diskCacheStrategy) {
        return this.withDiskCacheStrategy(diskCacheStrategy);
    }
}
