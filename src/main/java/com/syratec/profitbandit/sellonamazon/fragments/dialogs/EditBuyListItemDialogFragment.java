/*
 * A dialog that shows one buy-list entry and lets the user edit it: an ASIN link, sell price, buy
 * cost, quantity, supplier and condition. newInstance stores the BuyListObject in the fragment
 * arguments, and onCreateDialog reads it back to fill the views bound by ButterKnife. The spinner
 * callback records the chosen condition in currentlySelectedCondition. onSaveButtonClicked writes
 * every field back into buyListObject and passes that object to the optional
 * BuyListItemActionListener. onCreateDialog must run before a save, since saving uses both the
 * bound views and buyListObject.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.BuyListItemActionListener;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.util.AmazonUtil;

import javax.inject.Inject;

public class EditBuyListItemDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Injected, but onCreateDialog replaces it with the inflater of a DialogTheme wrapper, so
     * views it inflates pick up that theme.
     */
    @Inject public LayoutInflater layoutInflater;

    @BindView(R.id.edit_buy_list_item_asin_text_view) public TextView asinTextView;

    @BindView(R.id.edit_buy_list_item_buy_sell_price_edit_text) public EditText sellPriceEditText;
    @BindView(R.id.edit_buy_list_item_buy_cost_edit_text) public EditText sellBuyCostEditText;
    @BindView(R.id.edit_buy_list_item_buy_quantity_edit_text) public EditText sellQuantityEditText;
    @BindView(R.id.edit_buy_list_item_supplier_edit_text) public EditText supplierEditText;

    @BindView(R.id.edit_buy_list_item_condition_spinner) public Spinner conditionSpinner;
    @BindView(R.id.edit_buy_list_item_cancel_button) public Button cancelButton;
    @BindView(R.id.edit_buy_list_item_save_button) public Button saveButton;
    /**
     * Read from the arguments in onCreateDialog, and stays null if none was passed; save mutates
     * this instance before reporting it.
     */
    public BuyListObject buyListObject;
    public BuyListItemActionListener buyListItemActionListener;
    /**
     * Set only by onItemSelected, and null until the spinner reports a selection.
     */
    public String currentlySelectedCondition;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * travels in the arguments bundle.
     */
    public EditBuyListItemDialogFragment() {

    }

    public static EditBuyListItemDialogFragment newInstance(BuyListObject buyListObject) {
        EditBuyListItemDialogFragment editShipmentListItemDialogFragment = new EditBuyListItemDialogFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreateDialog reads.
        bundle.putSerializable("extra_buy_list_object", buyListObject);
        editShipmentListItemDialogFragment.setArguments(bundle);
        return editShipmentListItemDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pass null as the parent view because its going in the dialog layout
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.DialogTheme);

        // The themed inflater overwrites the injected one, so the layout is inflated with
        // DialogTheme.
        layoutInflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.edit_shipment_layout, null);
        // Binding must happen before any view field is touched below; it assigns every @BindView
        // field and hooks up the two @OnClick methods.
        ButterKnife.bind(this, view);

        Dialog builder = new Dialog(contextThemeWrapper);

        builder.setContentView(view);
        builder.setTitle(getString(R.string.edit_buy_list_item));
        builder.setCancelable(true);

        // With no arguments or a null object, the dialog still shows, but with empty fields and a
        // null buyListObject.
        if (getArguments() != null) {
            buyListObject = (BuyListObject) getArguments().getSerializable("extra_buy_list_object");
            if (buyListObject != null) {
                // The ASIN fills both placeholders of asin_link, and LinkMovementMethod makes the
                // resulting link tappable.
                asinTextView.setText(Html.fromHtml(getString(R.string.asin_link, buyListObject.getAsin(), buyListObject.getAsin())));
                asinTextView.setMovementMethod(LinkMovementMethod.getInstance());

                // If the conversion throws, the field falls back to the empty string; for example,
                // a sell price of 12.5f shows as "12.5".
                String sellPriceString = "";
                try {
                    sellPriceString = Float.toString(buyListObject.getSellPrice());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                sellPriceEditText.setText(sellPriceString);
                // A phone-style keypad is shown instead of the full keyboard for numeric entry.
                sellPriceEditText.setInputType(InputType.TYPE_CLASS_PHONE);

                String buyCostString = "";
                try {
                    buyCostString = Float.toString(buyListObject.getPrice());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                sellBuyCostEditText.setText(buyCostString);
                sellBuyCostEditText.setInputType(InputType.TYPE_CLASS_PHONE);

                String quantityString = "";
                try {
                    quantityString = Integer.toString(buyListObject.getQuantity());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                sellQuantityEditText.setText(quantityString);
                sellQuantityEditText.setInputType(InputType.TYPE_CLASS_PHONE);

                supplierEditText.setText(buyListObject.getLocation());

                // initSpinnerAdapter from the base class prepares conditionsSpinnerArrayAdapter,
                // which must exist before it is attached on the next line.
                initSpinnerAdapter(layoutInflater);
                conditionSpinner.setAdapter(conditionsSpinnerArrayAdapter);
                // The listener is registered before setSelection, so the preselected condition can
                // reach onItemSelected.
                conditionSpinner.setOnItemSelectedListener(this);
                // Maps the stored condition string to its position in the spinner list.
                int i = AmazonUtil.getIndexOfSpinnerForCondition(getActivity(), buyListObject.getCondition());
                conditionSpinner.setSelection(i);
            }
        }

        return builder;
    }

    /**
     * Used to notify a listener that a Buy List item was saved with updated data
     *
     * @param buyListItemActionListener an interface implemented by the parent activity or fragment
     */
    public void setBuyListItemActionListener(BuyListItemActionListener buyListItemActionListener) {
        this.buyListItemActionListener = buyListItemActionListener;
    }

    @OnClick(R.id.edit_buy_list_item_cancel_button)
    public void onCloseButtonClicked() {
        dismiss();
    }

    /**
     * Each number is parsed on its own, so a field that fails to parse keeps its old value while
     * the others still apply. For example, quantity "" keeps the old quantity while price "9.99"
     * sets 9.99. Supplier and condition are always overwritten.
     */
    @OnClick(R.id.edit_buy_list_item_save_button)
    public void onSaveButtonClicked() {
        try {
            int quantity = Integer.parseInt(sellQuantityEditText.getText().toString());
            buyListObject.setQuantity(quantity);
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        try {
            float price = Float.parseFloat(sellPriceEditText.getText().toString());
            // Float.compare skips the setter when the value is unchanged; unlike ==, it treats NaN
            // as equal to NaN and 0.0 as different from -0.0.
            if (Float.compare(buyListObject.getSellPrice(), price) != 0) {
                buyListObject.setSellPrice(price);
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        try {
            float costPrice = Float.parseFloat(sellBuyCostEditText.getText().toString());
            if (Float.compare(buyListObject.getPrice(), costPrice) != 0) {
                buyListObject.setPrice(costPrice);
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        buyListObject.setLocation(supplierEditText.getText().toString());
        // Copies whatever the spinner last reported, which can be null if no selection ever
        // arrived.
        buyListObject.setCondition(currentlySelectedCondition);
        // The listener is optional; the dialog closes whether or not anyone is told.
        if (buyListItemActionListener != null) {
            buyListItemActionListener.onListItemSaved(buyListObject);
        }
        dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the spinner adapter to hold String items.
        currentlySelectedCondition = (String) parent.getItemAtPosition(position);
    }

    /**
     * An empty selection keeps the previously recorded condition.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
