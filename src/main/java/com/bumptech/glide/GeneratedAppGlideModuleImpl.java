/*
 * Glide calls this single bridge for every app-level setting. The constructor builds one
 * GlideConfiguration, and the options, registry and manifest-parsing calls pass straight to it.
 * The excluded-module set and the request manager factory are fixed here rather than taken from
 * the configuration. Glide reads the excluded set to leave the OkHttp integration module out.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.rendavik.volna.radiovolna.GlideConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's AppGlideModule. Glide loads it by
 * reflection (Class.forName plus the no-arg constructor) and hands every call on to
 * GlideConfiguration.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The one app module instance that every delegating override below uses.
   */
  private final GlideConfiguration appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new GlideConfiguration();
    // Logs only when the Glide tag is enabled at DEBUG, and nothing else depends on these
    // messages.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.rendavik.volna.radiovolna.GlideConfiguration");
      Log.d("Glide", "AppGlideModule excludes LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // A new set is built on each call and holds only the library module class Glide must skip.
    Set<Class<?>> excludedClasses = new HashSet<Class<?>>();
    excludedClasses.add(com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule.class);
    return excludedClasses;
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Returning this factory is what makes Glide.with hand out GlideRequests in place of a plain
    // RequestManager.
    return new GeneratedRequestManagerFactory();
  }
}
