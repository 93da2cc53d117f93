/*
 * Dagger binding that builds an EditBuyListItemDialogFragment and fills its injected fields.
 * attach asks the linker for a LayoutInflater binding and for the members binding of
 * BaseDialogFragment. getDependencies reports both as members-injection dependencies. get creates
 * the fragment with its no-argument constructor and hands it to injectMembers, which sets
 * layoutInflater and then lets the supertype binding inject the base class fields. attach must run
 * before get or injectMembers, because both binding fields are null until then.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EditBuyListItemDialogFragment$$InjectAdapter extends Binding<EditBuyListItemDialogFragment> {
  public Binding<LayoutInflater> layoutInflater;
  public Binding<BaseDialogFragment> supertype;

  public EditBuyListItemDialogFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key; false marks the binding as
    // not a singleton.
    super("com.syratec.profitbandit.sellonamazon.fragments.dialogs.EditBuyListItemDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.EditBuyListItemDialogFragment", false, EditBuyListItemDialogFragment.class);
  }
  @Override public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", EditBuyListItemDialogFragment.class, EditBuyListItemDialogFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key only injects fields of an existing BaseDialogFragment and does not
    // construct one.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", EditBuyListItemDialogFragment.class, EditBuyListItemDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(supertype);
  }
  @Override public EditBuyListItemDialogFragment get() {
    EditBuyListItemDialogFragment result = new EditBuyListItemDialogFragment();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(EditBuyListItemDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    // The subclass field is set first, then the inherited fields.
    supertype.injectMembers(object);
  }
}
