/*
 * Binds an OverflowMenuArrayAdapter.ViewHolder's wrapper layout and title text view to the
 * matching views in a row, and later clears them. The constructor fills both fields at once and
 * fails if either id is missing or is of another type. unbind can run only once, and afterwards
 * the holder's fields are null.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class OverflowMenuArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OverflowMenuArrayAdapter.ViewHolder target;

  public OverflowMenuArrayAdapter$ViewHolder_ViewBinding(OverflowMenuArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.menuItemWrapper = Utils.findRequiredViewAsType(source, R.id.menu_item_wrapper, "field 'menuItemWrapper'", RelativeLayout.class);
    target.menuItemTitleTextView = Utils.findRequiredViewAsType(source, R.id.pb_menu_item_title, "field 'menuItemTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OverflowMenuArrayAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemWrapper = null;
    target.menuItemTitleTextView = null;
  }
}
