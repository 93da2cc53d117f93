/*
 * Connects a ProductsArrayAdapter.ViewHolder to the four views of a product row: the row layout,
 * the image, the description and the title. The constructor looks up each view by id in the given
 * row and fails if any is missing or of another type. unbind nulls all four fields and can run
 * only once, since it clears target first and throws if target is already null.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class ProductsArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductsArrayAdapter.ViewHolder target;

  public ProductsArrayAdapter$ViewHolder_ViewBinding(ProductsArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productWrapper = Utils.findRequiredViewAsType(source, R.id.list_item_product_linear_layout, "field 'productWrapper'", LinearLayout.class);
    target.productImageImageView = Utils.findRequiredViewAsType(source, R.id.list_item_product_image_image_view, "field 'productImageImageView'", ImageView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.list_item_product_description_text_view, "field 'productDescriptionTextView'", TextView.class);
    target.productTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_product_title_text_view, "field 'productTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable so its fields can still be nulled after
    // this.target is cleared.
    ProductsArrayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productWrapper = null;
    target.productImageImageView = null;
    target.productDescriptionTextView = null;
    target.productTitleTextView = null;
  }
}
