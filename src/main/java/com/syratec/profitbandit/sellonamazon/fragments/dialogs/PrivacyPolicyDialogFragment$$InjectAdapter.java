/*
 * Dagger binding that builds and field-injects PrivacyPolicyDialogFragment. attach asks the linker
 * for a LayoutInflater binding and for the members binding of BaseDialogFragment, and
 * getDependencies reports both as members-injection dependencies. get creates the fragment and
 * passes it to injectMembers, which sets layoutInflater and then lets the base class binding fill
 * its own fields. attach must run before get or injectMembers, since both read the binding fields
 * it sets.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type PrivacyPolicyDialogFragment binding.
 */
public final class PrivacyPolicyDialogFragment$$InjectAdapter extends Binding<PrivacyPolicyDialogFragment> {
    /**
     * The Layout inflater.
     */
    public Binding<LayoutInflater> layoutInflater;
    /**
     * The Supertype.
     */
    public Binding<BaseDialogFragment> supertype;

    /**
     * Instantiates a new PrivacyPolicyDialogFragment binding.
     */
    public PrivacyPolicyDialogFragment$$InjectAdapter() {
        // The plain class name is the key for providing instances and the "members/" key is for
        // injecting fields into an existing one; false means get returns a new fragment on each
        // call.
        super("com.syratec.profitbandit.sellonamazon.fragments.dialogs.PrivacyPolicyDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.PrivacyPolicyDialogFragment", false, PrivacyPolicyDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", PrivacyPolicyDialogFragment.class, PrivacyPolicyDialogFragment$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", PrivacyPolicyDialogFragment.class, PrivacyPolicyDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(layoutInflater);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PrivacyPolicyDialogFragment get() {
        PrivacyPolicyDialogFragment result = new PrivacyPolicyDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PrivacyPolicyDialogFragment object) {
        object.layoutInflater = layoutInflater.get();
        supertype.injectMembers(object);
    }

}
