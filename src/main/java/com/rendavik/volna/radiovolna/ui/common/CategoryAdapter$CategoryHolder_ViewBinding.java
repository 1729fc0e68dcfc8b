/*
 * Connects a CategoryHolder's flag, arrow and name fields to views in its row and clears them on
 * unbind. Each lookup is required, so a row layout lacking one of these ids fails when the holder
 * is created.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryHolder target;

  public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.ivArrow = null;
    target.tvName = null;
  }
}
