/*
 * ButterKnife binding for PrivacyPolicyDialogFragment: the constructor looks up the two text views
 * in the inflated layout and assigns them to the fragment's fields, and unbind clears those
 * fields.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

/**
 * The type PrivacyPolicyDialogFragment view binding.
 */
public class PrivacyPolicyDialogFragment_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    public PrivacyPolicyDialogFragment target;

    /**
     * Instantiates a new Privacy policy dialog fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public PrivacyPolicyDialogFragment_ViewBinding(PrivacyPolicyDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.termsOfServiceTextView = Utils.findRequiredViewAsType(source, R.id.termsOfServiceTextView, "field 'termsOfServiceTextView'", TextView.class);
        target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyDialogFragment target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.termsOfServiceTextView = null;
        target.privacyPolicyTextView = null;
    }
}
