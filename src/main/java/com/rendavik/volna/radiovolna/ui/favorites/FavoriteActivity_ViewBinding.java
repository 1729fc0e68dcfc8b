/*
 * Binds FavoriteActivity's progressBar field to the R.id.progressBar view inside source, after the
 * parent binding has bound its own fields; a missing view or one of another type makes the binding
 * fail.
 */
package com.rendavik.volna.radiovolna.ui.favorites;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity_ViewBinding;

public class FavoriteActivity_ViewBinding extends BottomBarActivity_ViewBinding {
  private FavoriteActivity target;

  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
