/*
 * Ties a GsOffersRecyclerViewAdapter.ViewHolder to the three text views of an offer row, one each
 * for the FBA, new and used columns. Each view is found by id in the row and must exist as a
 * TextView, or construction fails. unbind sets all three fields back to null and throws
 * IllegalStateException on a second call.
 */
package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class GsOffersRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GsOffersRecyclerViewAdapter.ViewHolder target;

  public GsOffersRecyclerViewAdapter$ViewHolder_ViewBinding(
      GsOffersRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.fbaOfferTextView = Utils.findRequiredViewAsType(source, R.id.fba_offer_textview, "field 'fbaOfferTextView'", TextView.class);
    target.newOfferTextView = Utils.findRequiredViewAsType(source, R.id.new_offer_textview, "field 'newOfferTextView'", TextView.class);
    target.usedOfferTextView = Utils.findRequiredViewAsType(source, R.id.used_offer_textview, "field 'usedOfferTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GsOffersRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbaOfferTextView = null;
    target.newOfferTextView = null;
    target.usedOfferTextView = null;
  }
}
