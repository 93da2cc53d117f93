/*
 * Binds and clears the four views of a BuyListArrayAdapter.ViewHolder. The constructor looks each
 * one up by id in the given row view and stores it in the holder, and unbind nulls the same
 * fields.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class BuyListArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BuyListArrayAdapter.ViewHolder target;

  public BuyListArrayAdapter$ViewHolder_ViewBinding(BuyListArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error thrown when the id is missing or the view has
    // another type.
    target.buyListItemContainer = Utils.findRequiredViewAsType(source, R.id.buy_list_item_container, "field 'buyListItemContainer'", LinearLayout.class);
    target.buyListItemTitleTextView = Utils.findRequiredViewAsType(source, R.id.buy_list_item_title_text_view, "field 'buyListItemTitleTextView'", TextView.class);
    target.buyListItemWeightTextView = Utils.findRequiredViewAsType(source, R.id.buy_list_item_weight_text_view, "field 'buyListItemWeightTextView'", TextView.class);
    target.buyListItemProfitTextView = Utils.findRequiredViewAsType(source, R.id.buy_list_item_profit_text_view, "field 'buyListItemProfitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyListArrayAdapter.ViewHolder target = this.target;
    // A second unbind call throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyListItemContainer = null;
    target.buyListItemTitleTextView = null;
    target.buyListItemWeightTextView = null;
    target.buyListItemProfitTextView = null;
  }
}
