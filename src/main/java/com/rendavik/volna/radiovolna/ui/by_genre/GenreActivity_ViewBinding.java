/*
 * Binds GenreActivity's progress bar and container by id, after the super constructor binds the
 * base class's views. Each lookup requires a view of that id and type in the given view tree.
 */
package com.rendavik.volna.radiovolna.ui.by_genre;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity_ViewBinding;

public class GenreActivity_ViewBinding extends BottomBarActivity_ViewBinding {
  private GenreActivity target;

  public GenreActivity_ViewBinding(GenreActivity target, View view) {
    super(target, view);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", FrameLayout.class);
  }
}
