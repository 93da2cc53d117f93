/*
 * Dagger binding that builds and field-injects ProfitDetailsDialogFragment. attach resolves
 * bindings for LayoutInflater, ProfitCalculationInstance and the members of BaseDialogFragment,
 * and getDependencies reports all three for members injection. get constructs a fragment and hands
 * it to injectMembers, which assigns both fields and then runs the base class injection. attach
 * must come first, as every other method reads the binding fields it sets.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.LayoutInflater;

import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type ProfitDetailsDialogFragment binding.
 */
public final class ProfitDetailsDialogFragment$$InjectAdapter extends Binding<ProfitDetailsDialogFragment> {
    /**
     * The Layout inflater.
     */
    public Binding<LayoutInflater> layoutInflater;
    /**
     * The Profit calculation instance.
     */
    public Binding<ProfitCalculationInstance> profitCalculationInstance;
    /**
     * The Supertype.
     */
    public Binding<BaseDialogFragment> supertype;

    /**
     * Instantiates a new ProfitDetailsDialogFragment binding.
     */
    public ProfitDetailsDialogFragment$$InjectAdapter() {
        // Provider key and "members/" key for the fragment; false makes get build a fresh fragment
        // on each call.
        super("com.syratec.profitbandit.sellonamazon.fragments.dialogs.ProfitDetailsDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.ProfitDetailsDialogFragment", false, ProfitDetailsDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", ProfitDetailsDialogFragment.class, ProfitDetailsDialogFragment$$InjectAdapter.class.getClassLoader());
        profitCalculationInstance = (Binding<ProfitCalculationInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance", ProfitDetailsDialogFragment.class, ProfitDetailsDialogFragment$$InjectAdapter.class.getClassLoader());
        // The "members/" key asks for the base class's field injector rather than a provider of
        // base class instances, so the fragment's inherited injected fields are filled by the same
        // linker.
        supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", ProfitDetailsDialogFragment.class, ProfitDetailsDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(layoutInflater);
        injectMembersBindings.add(profitCalculationInstance);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ProfitDetailsDialogFragment get() {
        ProfitDetailsDialogFragment result = new ProfitDetailsDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ProfitDetailsDialogFragment object) {
        // The fragment's own fields are set before the base class injection runs, each taking the
        // value its binding's get returns at that moment.
        object.layoutInflater = layoutInflater.get();
        object.profitCalculationInstance = profitCalculationInstance.get();
        supertype.injectMembers(object);
    }

}
