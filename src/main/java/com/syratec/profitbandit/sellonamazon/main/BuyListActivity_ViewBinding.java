/*
 * Looks up the buy list ListView and the profit total TextView in a BuyListActivity's view tree
 * and assigns them to its fields. unbind clears both references again.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class BuyListActivity_ViewBinding implements Unbinder {
  public BuyListActivity target;

  public BuyListActivity_ViewBinding(BuyListActivity target, View source) {
    this.target = target;

    target.buyListListView = Utils.findRequiredViewAsType(source, R.id.buy_list_listView, "field 'buyListListView'", ListView.class);
    target.profitTotalTextView = Utils.findRequiredViewAsType(source, R.id.profit_total_textView, "field 'profitTotalTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyListActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyListListView = null;
    target.profitTotalTextView = null;
  }
}
