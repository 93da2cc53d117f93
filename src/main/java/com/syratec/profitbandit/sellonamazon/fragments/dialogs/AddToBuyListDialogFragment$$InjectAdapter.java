/*
 * Dagger 1 binding for AddToBuyListDialogFragment. attach obtains bindings for LayoutInflater,
 * BuyListInstance and ProfitCalculationInstance, plus a members binding for BaseDialogFragment.
 * injectMembers copies a value from each of the three into the dialog's public fields, then lets
 * the superclass binding inject its members. get constructs the dialog with its no-argument
 * constructor and injects it, so a dialog made this way carries no arguments bundle.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.LayoutInflater;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that fills layoutInflater, buyListInstance, profitCalculationInstance and then BaseDialogFragment's members on the AddToBuyListDialogFragment.
 */
public final class AddToBuyListDialogFragment$$InjectAdapter extends Binding<AddToBuyListDialogFragment> {
  public Binding<LayoutInflater> layoutInflater;
  public Binding<BuyListInstance> buyListInstance;
  public Binding<ProfitCalculationInstance> profitCalculationInstance;
  /**
   * Members binding of BaseDialogFragment, applied to the same dialog.
   */
  public Binding<BaseDialogFragment> supertype;

  public AddToBuyListDialogFragment$$InjectAdapter() {
    // Not a singleton: false here makes every get produce a new dialog.
    super("com.syratec.profitbandit.sellonamazon.fragments.dialogs.AddToBuyListDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.AddToBuyListDialogFragment", false, AddToBuyListDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", AddToBuyListDialogFragment.class, AddToBuyListDialogFragment$$InjectAdapter.class.getClassLoader());
    buyListInstance = (Binding<BuyListInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance", AddToBuyListDialogFragment.class, AddToBuyListDialogFragment$$InjectAdapter.class.getClassLoader());
    profitCalculationInstance = (Binding<ProfitCalculationInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance", AddToBuyListDialogFragment.class, AddToBuyListDialogFragment$$InjectAdapter.class.getClassLoader());
    // false, true: the superclass binding may have no injections and is treated as a library
    // binding.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", AddToBuyListDialogFragment.class, AddToBuyListDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each dependency is a members dependency; getBindings is left untouched because construction
    // needs no injected arguments.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(buyListInstance);
    injectMembersBindings.add(profitCalculationInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddToBuyListDialogFragment get() {
    AddToBuyListDialogFragment result = new AddToBuyListDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddToBuyListDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    object.buyListInstance = buyListInstance.get();
    object.profitCalculationInstance = profitCalculationInstance.get();
    // Superclass members are injected last.
    supertype.injectMembers(object);
  }
}
