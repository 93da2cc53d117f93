/*
 * ButterKnife binding for ProgressDialogFragment that finds wrapperLayout and
 * dialogMessageTextView in the inflated view and assigns them, throwing if either is missing or of
 * the wrong type; unbind nulls both fields.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

/**
 * The type ProgressDialogFragment view binding.
 */
public class ProgressDialogFragment_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    public ProgressDialogFragment target;

    /**
     * Instantiates a new Progress dialog fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public ProgressDialogFragment_ViewBinding(ProgressDialogFragment target, View source) {
        this.target = target;

        // Any layout passed through the custom layout argument must supply both of these ids.
        target.wrapperLayout = Utils.findRequiredViewAsType(source, R.id.wrapperLayout, "field 'wrapperLayout'", LinearLayout.class);
        target.dialogMessageTextView = Utils.findRequiredViewAsType(source, R.id.dialogMessageTextView, "field 'dialogMessageTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressDialogFragment target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wrapperLayout = null;
        target.dialogMessageTextView = null;
    }
}
