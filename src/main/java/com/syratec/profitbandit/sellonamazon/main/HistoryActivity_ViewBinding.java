/*
 * Assigns the required history ListView from the inflated layout to
 * HistoryActivity.historyListView. unbind sets it back to null, and throws IllegalStateException
 * on a repeated call.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here at bind time, not later as a null field.
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.historyListView, "field 'historyListView'", ListView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
  }
}
