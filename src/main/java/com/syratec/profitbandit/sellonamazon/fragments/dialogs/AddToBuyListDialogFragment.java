/*
 * Turns the product passed through newInstance into a buy list entry. onCreateDialog reads the
 * arguments, fills the location, quantity and condition fields from the saved values, and shows
 * the buy and total price formatted for the user's country. The positive button parses the inputs
 * and builds a BuyListObject from product data, the argument prices and the profit held by
 * profitCalculationInstance. It adds the entry through buyListInstance and reports the entered
 * values to addToBuyListListener; the negative button only reports the cancel. The injected fields
 * are set when BaseDialogFragment attaches, which comes before onCreateDialog.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.util.AmazonUtil;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;

import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Asks for the supplier, quantity and condition of the product shown, then stores it in the buy
 * list with its buy cost, sell price and last calculated profit, and tells AddToBuyListListener.
 */
public class AddToBuyListDialogFragment extends BaseDialogFragment {

    @Inject public LayoutInflater layoutInflater;
    @Inject public BuyListInstance buyListInstance;
    @Inject public ProfitCalculationInstance profitCalculationInstance;

    /**
     * Optional; if it is null, both buttons still work but nobody is told.
     */
    public AddToBuyListListener addToBuyListListener;

    /**
     * Each argument is stored under a key that onCreateDialog reads back; buyPrice becomes the
     * entry's price and totalPrice its sell price.
     */
    public static AddToBuyListDialogFragment newInstance(Product product, String savedLocation, int purchaseQty,
                                                         String savedCondition, float buyPrice, float totalPrice,
                                                         boolean isPrime) {
        AddToBuyListDialogFragment fragment = new AddToBuyListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_product", product);
        bundle.putString("extra_saved_location", savedLocation);
        bundle.putInt("extra_purchase_qty", purchaseQty);
        bundle.putString("extra_saved_condition", savedCondition);
        bundle.putFloat("extra_buy_price", buyPrice);
        bundle.putFloat("extra_total_price", totalPrice);
        bundle.putBoolean("extra_is_prime", isPrime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final Product product = (Product) arguments.getSerializable("extra_product");
        // The country id picks the number format and is also stored as the entry's locale.
        final int locale = UserUtil.getCurrentUserCountryId();
        NumberFormat numberFormat = Util.initNumberFormat(locale);

        // No parent: AlertDialog places the view through setView.
        View view = layoutInflater.inflate(R.layout.add_to_buy_list_layout, null);
        final EditText locationEditText = view.findViewById(R.id.add_to_buy_list_location_edit_text);
        final EditText quantityEditText = view.findViewById(R.id.add_to_buy_list_quantity_edit_text);
        final Spinner conditionSpinner = view.findViewById(R.id.add_to_buy_list_condition_spinner);
        ((TextView) view.findViewById(R.id.add_to_buy_list_title_text_view)).setText(ProductUtil.getProductTitle(product));
        ((TextView) view.findViewById(R.id.add_to_buy_list_prices_text_view)).setText(getString(R.string.add_to_buy_list_prices_formatted,
                numberFormat.format(arguments.getFloat("extra_buy_price")), numberFormat.format(arguments.getFloat("extra_total_price"))));
        locationEditText.setText(arguments.getString("extra_saved_location"));
        // The quantity shown is at least 1: a saved 0 appears as 1, a saved 5 as 5.
        quantityEditText.setText(Integer.toString(Math.max(arguments.getInt("extra_purchase_qty"), 1)));
        // Creates conditionsSpinnerArrayAdapter, which must exist before the next line sets it.
        initSpinnerAdapter(layoutInflater);
        conditionSpinner.setAdapter(conditionsSpinnerArrayAdapter);
        conditionSpinner.setSelection(AmazonUtil.getIndexOfSpinnerForCondition(getActivity(), arguments.getString("extra_saved_condition")));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_to_buy_list)
                .setView(view)
                .setPositiveButton(R.string.add_to_buy_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Falls back to 1 when the text is not an integer, such as an empty field;
                        // a typed 0 or negative value is used as parsed.
                        int quantity = 1;
                        try {
                            quantity = Integer.parseInt(quantityEditText.getText().toString());
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                        }
                        String location = locationEditText.getText().toString();
                        // The cast assumes the adapter's items are strings.
                        String condition = (String) conditionSpinner.getSelectedItem();
                        boolean isPrime = arguments.getBoolean("extra_is_prime");

                        BuyListObject buyListObject = new BuyListObject();
                        buyListObject.setProduct(product);
                        buyListObject.setScanCodeSearchQuery(product.getScanCodeSearchQuery());
                        buyListObject.setAsin(ProductUtil.getProductAsin(product));
                        buyListObject.setTitle(ProductUtil.getProductTitle(product));
                        buyListObject.setCategory(ProductUtil.getProductBaseCategory(product, null));
                        buyListObject.setSalesRank(ProductUtil.getProductSalesRank(product));
                        buyListObject.setWeight(ProductUtil.getProductUnitWeight(product, null));
                        buyListObject.setCondition(condition);
                        buyListObject.setLocation(location);
                        buyListObject.setQuantity(quantity);
                        // Prices come from the arguments, not from any field the user can edit.
                        buyListObject.setPrice(arguments.getFloat("extra_buy_price"));
                        buyListObject.setSellPrice(arguments.getFloat("extra_total_price"));
                        buyListObject.setUserFba(isPrime);
                        buyListObject.setLocale(locale);
                        // Profit is set only when a calculation result exists; the prime flag
                        // chooses getProfit, otherwise getProfitMfn is used.
                        ProfitCalculationResult profitCalculationResult = profitCalculationInstance.getProfitCalculationResult();
                        if (profitCalculationResult != null) {
                            buyListObject.setProfit(isPrime ? profitCalculationResult.getProfit() : profitCalculationResult.getProfitMfn());
                        }
                        // The entry is added before the listener is called.
                        buyListInstance.addToBuyList(getActivity(), buyListObject);

                        if (addToBuyListListener != null) {
                            // Passes back the same location, quantity and condition values that
                            // newInstance accepts as saved values.
                            addToBuyListListener.onAddToBuyList(location, quantity, condition);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel adds nothing to the buy list.
                        if (addToBuyListListener != null) {
                            addToBuyListListener.onAddToBuyListCancelled();
                        }
                    }
                })
                .create();
    }

    /**
     * Held only in this field, not in the arguments, so it has to be set on each dialog instance
     * before a button is pressed.
     */
    public void setAddToBuyListListener(AddToBuyListListener addToBuyListListener) {
        this.addToBuyListListener = addToBuyListListener;
    }
}
