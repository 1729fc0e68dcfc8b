/*
 * Binds GenresFragment's recycler view by id, and unbind clears that field again. A second unbind
 * throws IllegalStateException because the target is already cleared.
 */
package com.rendavik.volna.radiovolna.ui.by_genre.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class GenresFragment_ViewBinding implements Unbinder {
  private GenresFragment target;

  public GenresFragment_ViewBinding(GenresFragment target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GenresFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
