/*
 * Dagger 1 binding for GsProductListFragment. attach resolves one binding per injected field, plus
 * a members binding for BaseGsFragment, and getDependencies reports all of them. injectMembers
 * sets the three fields and then hands the object to the BaseGsFragment binding. get builds a
 * fragment with the no-argument constructor and injects it, so attach must have run before get or
 * injectMembers.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.view.LayoutInflater;
import com.squareup.picasso.Picasso;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that fills layoutInflater, picasso, productsInstance and then BaseGsFragment's members on the GsProductListFragment.
 */
public final class GsProductListFragment$$InjectAdapter extends Binding<GsProductListFragment> {
  public Binding<LayoutInflater> layoutInflater;
  public Binding<Picasso> picasso;
  public Binding<GsProductsInstance> productsInstance;
  /**
   * Members-only binding of the superclass, used to fill the fields that BaseGsFragment declares.
   */
  public Binding<BaseGsFragment> supertype;

  public GsProductListFragment$$InjectAdapter() {
    // Provide key and members key for this class; false marks it as not a singleton, so each get
    // returns a new fragment.
    super("com.syratec.profitbandit.sellonamazon.fragments.base.GsProductListFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsProductListFragment", false, GsProductListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", GsProductListFragment.class, GsProductListFragment$$InjectAdapter.class.getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GsProductListFragment.class, GsProductListFragment$$InjectAdapter.class.getClassLoader());
    productsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", GsProductListFragment.class, GsProductListFragment$$InjectAdapter.class.getClassLoader());
    // The trailing false, true request a superclass members binding that need not have injections
    // of its own and is looked up as a library binding.
    supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment", GsProductListFragment.class, GsProductListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go to the members set; the constructor takes no injected arguments, so getBindings
    // stays empty.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GsProductListFragment get() {
    GsProductListFragment result = new GsProductListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GsProductListFragment object) {
    object.layoutInflater = layoutInflater.get();
    object.picasso = picasso.get();
    object.productsInstance = productsInstance.get();
    // Superclass fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}
