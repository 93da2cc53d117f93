/*
 * Butter Knife binding that assigns CustomProgressDialog's layout and message views from a source
 * view and nulls those fields on unbind.
 */
package com.syratec.profitbandit.sellonamazon.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class CustomProgressDialog_ViewBinding implements Unbinder {
  public CustomProgressDialog target;

  public CustomProgressDialog_ViewBinding(CustomProgressDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.wrapperLayout = Utils.findRequiredViewAsType(source, R.id.custom_progress_dialog_layout, "field 'wrapperLayout'", LinearLayout.class);
    target.dialogMessageTextView = Utils.findRequiredViewAsType(source, R.id.custom_progress_dialog_message, "field 'dialogMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomProgressDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperLayout = null;
    target.dialogMessageTextView = null;
  }
}
