/*
 * Dialog showing the profit breakdown from the shared ProfitCalculationInstance, with a checkbox
 * that switches between the FBA detail text and the MFN detail text. newInstance stores the
 * starting mode in the arguments. onCreateDialog inflates and binds the layout, fills both text
 * views from the stored calculation result, wires the checkbox, then applies the starting mode.
 * Both injected fields must be set before onCreateDialog runs.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;

import javax.inject.Inject;

/**
 * The type Profit details dialog fragment.
 */
public class ProfitDetailsDialogFragment extends BaseDialogFragment {

    /**
     * The Layout inflater.
     */
    @Inject
    public LayoutInflater layoutInflater;
    /**
     * The Profit calculation instance.
     */
    @Inject
    public ProfitCalculationInstance profitCalculationInstance;

    /**
     * The Toggle fba check box.
     */
    @BindView(R.id.toggleFbaCheckBox)
    public CheckBox toggleFbaCheckBox;
    /**
     * The Profit detail text view.
     */
    @BindView(R.id.profitDetailTextView) public TextView profitDetailTextView;
    /**
     * The Profit detail mfn text view.
     */
    @BindView(R.id.profitDetailMfnTextView) public TextView profitDetailMfnTextView;


    /**
     * New instance profit details dialog fragment.
     *
     * @param isFba the is fba
     * @return the profit details dialog fragment
     */
    public static ProfitDetailsDialogFragment newInstance(boolean isFba) {
        // Fragments must be created this way: onCreateDialog reads "extra_is_fba" from
        // getArguments() and would fail on a fragment with no arguments.
        ProfitDetailsDialogFragment profitDetailsDialogFragment = new ProfitDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra_is_fba", isFba);
        profitDetailsDialogFragment.setArguments(args);
        return profitDetailsDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View v = layoutInflater.inflate(R.layout.profit_calculation_layout, null);
        ButterKnife.bind(this, v);

        // If no result is stored yet, both text views keep whatever the layout gives them.
        ProfitCalculationResult profitCalculationResult = profitCalculationInstance.getProfitCalculationResult();
        boolean isFba = getArguments().getBoolean("extra_is_fba", false);

        if (profitCalculationResult != null) {
            String profitDetail = profitCalculationResult.getProfitDetail();
            String profitDetailMfn = profitCalculationResult.getProfitDetailMfn();

            profitDetailTextView.setText(profitDetail);
            profitDetailMfnTextView.setText(profitDetailMfn);
        }

        // Checked shows the FBA detail and hides the MFN detail; unchecked does the reverse. It is
        // registered before the starting mode is applied so that checking the box below runs it.
        toggleFbaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    profitDetailMfnTextView.setVisibility(View.GONE);
                    profitDetailTextView.setVisibility(View.VISIBLE);
                } else {
                    profitDetailMfnTextView.setVisibility(View.VISIBLE);
                    profitDetailTextView.setVisibility(View.GONE);
                }
            }
        });

        // setChecked calls the listener only if the state changes, so for isFba true the FBA view
        // appears through the listener when the box starts unchecked; for false the box is left
        // alone and the MFN view is shown directly.
        if (isFba) {
            toggleFbaCheckBox.setChecked(true);
        } else {
            profitDetailMfnTextView.setVisibility(View.VISIBLE);
            profitDetailTextView.setVisibility(View.GONE);
        }

        // The OK listener is empty; clicking an AlertDialog button still dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.money_icon)
                .setTitle(getString(R.string.profit_title))
                .setView(v)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .create();
    }

    /**
     * Show int.
     *
     * @param transaction the transaction
     * @param tag         the tag
     * @return the int
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Commits allowing state loss, so showing after the activity saved its state does not
        // throw; returns the transaction id.
        transaction.add(this, tag);
        int transactionId = transaction.commitAllowingStateLoss();

        return transactionId;
    }

}
