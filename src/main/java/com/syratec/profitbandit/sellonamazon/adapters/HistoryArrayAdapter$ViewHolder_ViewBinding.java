/*
 * Looks up the date and title TextViews and the delete ImageView of a history row and stores them
 * in a HistoryArrayAdapter.ViewHolder; unbind clears all three.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class HistoryArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryArrayAdapter.ViewHolder target;

  public HistoryArrayAdapter$ViewHolder_ViewBinding(HistoryArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the quoted
    // field.
    target.historyDateTextView = Utils.findRequiredViewAsType(source, R.id.history_date_text_view, "field 'historyDateTextView'", TextView.class);
    target.historyTitleTextView = Utils.findRequiredViewAsType(source, R.id.history_title_text_view, "field 'historyTitleTextView'", TextView.class);
    target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.delete_image_view, "field 'deleteImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryArrayAdapter.ViewHolder target = this.target;
    // Nulling target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyDateTextView = null;
    target.historyTitleTextView = null;
    target.deleteImageView = null;
  }
}
