/*
 * Dagger binding that creates a MenuDialogFragment and injects it. attach resolves a
 * LayoutInflater binding and the members binding of BaseDialogFragment. getDependencies lists both
 * for members injection. get builds the fragment with its no-argument constructor and passes it to
 * injectMembers, which sets layoutInflater and then delegates to the supertype for inherited
 * fields. attach has to run first, since both binding fields start null.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MenuDialogFragment$$InjectAdapter extends Binding<MenuDialogFragment> {
  public Binding<LayoutInflater> layoutInflater;
  public Binding<BaseDialogFragment> supertype;

  public MenuDialogFragment$$InjectAdapter() {
    // The provide key and the "members/" key both name MenuDialogFragment; false means a new
    // fragment is built on each get.
    super("com.syratec.profitbandit.sellonamazon.fragments.dialogs.MenuDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.MenuDialogFragment", false, MenuDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", MenuDialogFragment.class, MenuDialogFragment$$InjectAdapter.class.getClassLoader());
    // The members key injects the base class fields into an existing instance rather than creating
    // one.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", MenuDialogFragment.class, MenuDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MenuDialogFragment get() {
    MenuDialogFragment result = new MenuDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MenuDialogFragment object) {
    object.layoutInflater = layoutInflater.get();
    // The subclass field is assigned before the supertype's fields.
    supertype.injectMembers(object);
  }
}
