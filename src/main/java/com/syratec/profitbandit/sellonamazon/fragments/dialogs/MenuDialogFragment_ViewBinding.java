/*
 * ButterKnife binding that assigns the menu ListView from the inflated layout, and whose unbind
 * clears it once, throwing IllegalStateException if called a second time.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class MenuDialogFragment_ViewBinding implements Unbinder {
  public MenuDialogFragment target;

  public MenuDialogFragment_ViewBinding(MenuDialogFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a ListView.
    target.menuListView = Utils.findRequiredViewAsType(source, R.id.menu_list_view, "field 'menuListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MenuDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuListView = null;
  }
}
