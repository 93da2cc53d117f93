/*
 * Dagger 1 binding that creates and injects ProductsListFragment. attach looks up bindings for
 * LayoutInflater, Picasso and ProductsInstance, plus a members binding for BasePbFragment, and
 * getDependencies lists all four as members dependencies. injectMembers assigns the three fields
 * from their bindings before passing the object to the BasePbFragment binding. attach has to run
 * first, since get and injectMembers read the bindings it sets.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.view.LayoutInflater;
import com.squareup.picasso.Picasso;
import com.syratec.profitbandit.sellonamazon.fragments.BasePbFragment;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that fills layoutInflater, picasso, productsInstance and then BasePbFragment's members on the ProductsListFragment.
 */
public final class ProductsListFragment$$InjectAdapter extends Binding<ProductsListFragment> {
  public Binding<LayoutInflater> layoutInflater;
  public Binding<Picasso> picasso;
  public Binding<ProductsInstance> productsInstance;
  /**
   * Injects the fields declared in BasePbFragment onto the same object.
   */
  public Binding<BasePbFragment> supertype;

  public ProductsListFragment$$InjectAdapter() {
    // The false argument means not a singleton: every get call constructs a fresh fragment.
    super("com.syratec.profitbandit.sellonamazon.fragments.base.ProductsListFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.ProductsListFragment", false, ProductsListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", ProductsListFragment.class, ProductsListFragment$$InjectAdapter.class.getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ProductsListFragment.class, ProductsListFragment$$InjectAdapter.class.getClassLoader());
    productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", ProductsListFragment.class, ProductsListFragment$$InjectAdapter.class.getClassLoader());
    // false, true ask for a superclass members binding that need not have injections and is
    // resolved as a library binding.
    supertype = (Binding<BasePbFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.BasePbFragment", ProductsListFragment.class, ProductsListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members dependencies: the fragment is built with its no-argument constructor, so
    // nothing goes in getBindings.
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProductsListFragment get() {
    ProductsListFragment result = new ProductsListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProductsListFragment object) {
    object.layoutInflater = layoutInflater.get();
    object.picasso = picasso.get();
    object.productsInstance = productsInstance.get();
    // Runs last, after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
