/*
 * ButterKnife binding that finds the edit dialog's views in an inflated layout, assigns them to
 * the fragment's fields, and routes the cancel and save buttons to onCloseButtonClicked and
 * onSaveButtonClicked. The constructor does all lookups at once. unbind nulls those fields and
 * detaches both click listeners. unbind may run only once: the target is cleared first, so a
 * second call throws IllegalStateException.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class EditBuyListItemDialogFragment_ViewBinding implements Unbinder {
  public EditBuyListItemDialogFragment target;

  /**
   * Holds the cancel button view so unbind can remove its click listener.
   */
  public View view7f0900a8;

  /**
   * Holds the save button view for the same reason.
   */
  public View view7f09025b;

  public EditBuyListItemDialogFragment_ViewBinding(final EditBuyListItemDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout or the view has a different type; the
    // quoted text names the field in that error.
    target.asinTextView = Utils.findRequiredViewAsType(source, R.id.edit_buy_list_item_asin_text_view, "field 'asinTextView'", TextView.class);
    target.sellPriceEditText = Utils.findRequiredViewAsType(source, R.id.edit_buy_list_item_buy_sell_price_edit_text, "field 'sellPriceEditText'", EditText.class);
    target.sellBuyCostEditText = Utils.findRequiredViewAsType(source, R.id.edit_buy_list_item_buy_cost_edit_text, "field 'sellBuyCostEditText'", EditText.class);
    target.sellQuantityEditText = Utils.findRequiredViewAsType(source, R.id.edit_buy_list_item_buy_quantity_edit_text, "field 'sellQuantityEditText'", EditText.class);
    target.supplierEditText = Utils.findRequiredViewAsType(source, R.id.edit_buy_list_item_supplier_edit_text, "field 'supplierEditText'", EditText.class);
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.edit_buy_list_item_condition_spinner, "field 'conditionSpinner'", Spinner.class);
    // The button is looked up once, cast for the field, and reused for the click listener.
    view = Utils.findRequiredView(source, R.id.edit_buy_list_item_cancel_button, "field 'cancelButton' and method 'onCloseButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.edit_buy_list_item_cancel_button, "field 'cancelButton'", Button.class);
    view7f0900a8 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_buy_list_item_save_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.edit_buy_list_item_save_button, "field 'saveButton'", Button.class);
    view7f09025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditBuyListItemDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind hit the guard above.
    this.target = null;

    target.asinTextView = null;
    target.sellPriceEditText = null;
    target.sellBuyCostEditText = null;
    target.sellQuantityEditText = null;
    target.supplierEditText = null;
    target.conditionSpinner = null;
    target.cancelButton = null;
    target.saveButton = null;

    // Removing the listeners stops the buttons from calling back into the fragment after
    // unbinding.
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
  }
}
