/*
 * Glide calls this whenever it needs a RequestManager for a lifecycle, and it passes all four
 * arguments unchanged into a new GlideRequests, so every Glide.with result is that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.rendavik.volna.radiovolna.GlideRequests;

/**
 * What Glide's annotation processor writes so that every RequestManager Glide hands out (through
 * Glide.with) is a GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
