/*
 * Finds the required enlargedImageView in the source view and assigns it to the activity. unbind
 * nulls that field, and throws IllegalStateException if it is called again after the bindings were
 * cleared.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class EnlargeImageActivity_ViewBinding implements Unbinder {
  public EnlargeImageActivity target;

  public EnlargeImageActivity_ViewBinding(EnlargeImageActivity target, View source) {
    this.target = target;

    target.enlargedImageView = Utils.findRequiredViewAsType(source, R.id.enlargedImageView, "field 'enlargedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnlargeImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enlargedImageView = null;
  }
}
