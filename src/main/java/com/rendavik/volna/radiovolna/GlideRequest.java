/*
 * Request builder whose load, apply, listener and clone calls return GlideRequest rather than the
 * base RequestBuilder. As in GlideOptions, each with* or copy method calls super and casts, and
 * each base override forwards to it, so calls made through either type end up in one place. The
 * constructor is package-private, so only classes in this package can build one;
 * GlideRequests.asClass does.
 */
package com.rendavik.volna.radiovolna;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> withOptions(RequestOptions builderOptions) {
        return (GlideRequest)super.apply(builderOptions);
    }

    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> withListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest)super.listener(requestListener);
    }

    public GlideRequest<TranscodeType> withLoad(Object o) {
        return (GlideRequest)super.load(o);
    }

    public GlideRequest<TranscodeType> withStringLoad(String string) {
        return (GlideRequest)super.load(string);
    }

    public GlideRequest<TranscodeType> copyRequest() {
        return (GlideRequest)super.clone();
    }

    /**
     * Overrides for base-typed calls; they forward to the typed methods above, which go to super,
     * so nothing recurses.
     */
    @Override
    public RequestBuilder load(String string) {
        return this.withStringLoad(string);
    }

    @Override
    public RequestBuilder load(Object o) {
        return this.withLoad(o);
    }

    @Override
    public RequestBuilder apply(RequestOptions requestOptions) {
        return this.withOptions(requestOptions);
    }

    @Override
    public RequestBuilder clone() {
        return this.copyRequest();
    }

    @Override
    public RequestBuilder listener(RequestListener requestListener) {
        return this.withListener(requestListener);
    }
}
