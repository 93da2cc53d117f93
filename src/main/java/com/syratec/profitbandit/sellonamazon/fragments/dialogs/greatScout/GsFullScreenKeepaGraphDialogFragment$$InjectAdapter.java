/*
 * Dagger binding that creates GsFullScreenKeepaGraphDialogFragment through its no-argument
 * constructor and fills its injected members. attach must run first: it resolves the Picasso
 * binding and the members binding of BaseDialogFragment, and both get and injectMembers
 * dereference them. getDependencies reports them as members dependencies only, because building
 * the fragment needs nothing.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout;

import com.squareup.picasso.Picasso;
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that fills picasso and then BaseDialogFragment's members on the GsFullScreenKeepaGraphDialogFragment.
 */
public final class GsFullScreenKeepaGraphDialogFragment$$InjectAdapter extends Binding<GsFullScreenKeepaGraphDialogFragment> {
  public Binding<Picasso> picasso;
  public Binding<BaseDialogFragment> supertype;

  public GsFullScreenKeepaGraphDialogFragment$$InjectAdapter() {
    // Registers the class under its plain key and its members key. The false marks the binding as
    // not a singleton, so each get builds a new fragment.
    super("com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment", false, GsFullScreenKeepaGraphDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GsFullScreenKeepaGraphDialogFragment.class, GsFullScreenKeepaGraphDialogFragment$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.dialogs.BaseDialogFragment", GsFullScreenKeepaGraphDialogFragment.class, GsFullScreenKeepaGraphDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GsFullScreenKeepaGraphDialogFragment get() {
    GsFullScreenKeepaGraphDialogFragment result = new GsFullScreenKeepaGraphDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GsFullScreenKeepaGraphDialogFragment object) {
    // The fragment's own field is set before the superclass members are injected.
    object.picasso = picasso.get();
    supertype.injectMembers(object);
  }
}
