/*
 * Request manager that hands out GlideRequest builders and keeps its request options as
 * GlideOptions. The as override builds every typed request through asClass. The casts in asBitmap,
 * asDrawable and loadAny hold only while the base methods create their builders through as.
 */
package com.rendavik.volna.radiovolna;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Passes the new builder this manager's glide and context, and this manager itself.
     */
    public <ResourceType> GlideRequest<ResourceType> asClass(Class<ResourceType> resourceType) {
        return new GlideRequest<>(this.glide, this, resourceType, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest)super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest)super.asDrawable();
    }

    public GlideRequest<Drawable> loadAny(Object someObject) {
        return (GlideRequest)super.load(someObject);
    }

    // Options are always wrapped in GlideOptions so the typed helpers stay usable
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // A plain RequestOptions is merged into a fresh GlideOptions: for example, options with
        // centerCrop set become a GlideOptions with centerCrop set.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((new GlideOptions()).withOptions(requestOptions));
        }
    }

    @Override
    public RequestBuilder as(Class resourceType) {
        return this.asClass(resourceType);
    }

    @Override
    public RequestBuilder load(Object someObject) {
        return this.loadAny(someObject);
    }
}
