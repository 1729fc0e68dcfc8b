package com.rendavik.volna.radiovolna;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.Excludes;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.rendavik.volna.radiovolna.data.net.Api;

import java.io.InputStream;

// OkHttp is registered below with the app's client; the library's own module would register it
// a second time with a client of its own.
@Excludes(OkHttpLibraryGlideModule.class)
public class GlideConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(Log.ERROR);
        // 250 * 1000 * 1000 = 250,000,000 bytes of disk cache in the app's internal cache
        // directory, counted in decimal units rather than 250 × 1024 × 1024.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 250 * 1000 * 1000));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Images load through Api's HTTP client, so the radiovolna.server setting sends them to
        // that server too.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(Api.getOkHttpClient()));
    }
}
