package com.rendavik.volna.radiovolna;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder gb) {
        gb.setLogLevel(6);
        // 250 * 1000 * 1000 = 250,000,000 bytes of disk cache in the app's internal cache
        // directory, counted in decimal units rather than 250 × 1024 × 1024.
        gb.setDiskCache(new InternalCacheDiskCacheFactory(context, 250 * 1000 * 1000));
    }
}
