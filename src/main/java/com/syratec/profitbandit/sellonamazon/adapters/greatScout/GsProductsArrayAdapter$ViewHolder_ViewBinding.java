/*
 * Wires a ViewHolder's four view fields to views found by id in an inflated list item, and clears
 * them on unbind. The constructor looks up each view and casts it to its field's type, and unbind
 * sets every field back to null. Each binding can be unbound only once.
 */
package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class GsProductsArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GsProductsArrayAdapter.ViewHolder target;

  public GsProductsArrayAdapter$ViewHolder_ViewBinding(GsProductsArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, and the quoted field name appears in that error.
    target.productWrapper = Utils.findRequiredViewAsType(source, R.id.list_item_product_linear_layout, "field 'productWrapper'", LinearLayout.class);
    target.productImageImageView = Utils.findRequiredViewAsType(source, R.id.list_item_product_image_image_view, "field 'productImageImageView'", ImageView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.list_item_product_description_text_view, "field 'productDescriptionTextView'", TextView.class);
    target.productTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_product_title_text_view, "field 'productTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GsProductsArrayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are reset means a second unbind call reaches the exception
    // above.
    this.target = null;

    target.productWrapper = null;
    target.productImageImageView = null;
    target.productDescriptionTextView = null;
    target.productTitleTextView = null;
  }
}
