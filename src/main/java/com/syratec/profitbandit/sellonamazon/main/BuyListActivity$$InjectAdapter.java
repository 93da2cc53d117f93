/*
 * Supplies BuyListActivity with its injected dependencies through a Dagger binding. attach must
 * run first: it asks the linker for the inflater, the action bar instance and the members binding
 * of BaseWriteExternalStorageRelatedActivity, and getDependencies reports all three. get builds a
 * new activity on every call and injects it; injectMembers fills the two public fields, then hands
 * the object to the supertype binding.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.LayoutInflater;

import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BuyListActivity$$InjectAdapter extends Binding<BuyListActivity> {
  public Binding<LayoutInflater> layoutInflater;

  public Binding<ActionBarInstance> actionBarInstance;

  public Binding<BaseWriteExternalStorageRelatedActivity> supertype;

  /**
   * The key with the "members/" prefix names member injection, separate from the plain key used to
   * provide the type.
   */
  public BuyListActivity$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.main.BuyListActivity", "members/com.syratec.profitbandit.sellonamazon.main.BuyListActivity", false, BuyListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", BuyListActivity.class, BuyListActivity$$InjectAdapter.class.getClassLoader());
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", BuyListActivity.class, BuyListActivity$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<BaseWriteExternalStorageRelatedActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseWriteExternalStorageRelatedActivity", BuyListActivity.class, BuyListActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BuyListActivity get() {
    BuyListActivity result = new BuyListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BuyListActivity object) {
    object.layoutInflater = layoutInflater.get();
    object.actionBarInstance = actionBarInstance.get();
    // Delegating to the base class binding injects the fields it declares; without this call they
    // would stay unset.
    supertype.injectMembers(object);
  }
}
