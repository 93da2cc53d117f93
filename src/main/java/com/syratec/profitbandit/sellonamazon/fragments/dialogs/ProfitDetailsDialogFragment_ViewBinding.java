/*
 * ButterKnife binding for ProfitDetailsDialogFragment: the constructor finds the checkbox and the
 * two detail text views in the inflated layout and writes them into the fragment, and unbind nulls
 * them and detaches from the fragment.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

/**
 * The type ProfitDetailsDialogFragment view binding.
 */
public class ProfitDetailsDialogFragment_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    public ProfitDetailsDialogFragment target;

    /**
     * Instantiates a new Profit details dialog fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public ProfitDetailsDialogFragment_ViewBinding(ProfitDetailsDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has the wrong type,
        // so the layout must contain all three.
        target.toggleFbaCheckBox = Utils.findRequiredViewAsType(source, R.id.toggleFbaCheckBox, "field 'toggleFbaCheckBox'", CheckBox.class);
        target.profitDetailTextView = Utils.findRequiredViewAsType(source, R.id.profitDetailTextView, "field 'profitDetailTextView'", TextView.class);
        target.profitDetailMfnTextView = Utils.findRequiredViewAsType(source, R.id.profitDetailMfnTextView, "field 'profitDetailMfnTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfitDetailsDialogFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toggleFbaCheckBox = null;
        target.profitDetailTextView = null;
        target.profitDetailMfnTextView = null;
    }
}
