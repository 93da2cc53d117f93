/*
 * Builds GsOffersOrChartFragment instances and fills their injected fields through the Dagger
 * linker. attach looks up bindings for GsProductsInstance, Picasso and the BaseGsFragment members,
 * and getDependencies reports all three as members-injection dependencies. get creates the
 * fragment and hands it to injectMembers, which reads from those bindings, so attach must run
 * before either method.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GsOffersOrChartFragment$$InjectAdapter extends Binding<GsOffersOrChartFragment> {
  public Binding<GsProductsInstance> productsInstance;

  public Binding<Picasso> picasso;

  public Binding<BaseGsFragment> supertype;

  public GsOffersOrChartFragment$$InjectAdapter() {
    // Two keys are registered: the plain class name serves requests for an instance, and the
    // "members/" key serves requests that only inject fields into an existing object.
    super("com.syratec.profitbandit.sellonamazon.fragments.base.GsOffersOrChartFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsOffersOrChartFragment", false, GsOffersOrChartFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    productsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", GsOffersOrChartFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GsOffersOrChartFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field-injection binding rather than a provider,
    // so the supertype's own injected fields can be filled on this object.
    supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment", GsOffersOrChartFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GsOffersOrChartFragment get() {
    GsOffersOrChartFragment result = new GsOffersOrChartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GsOffersOrChartFragment object) {
    object.productsInstance = productsInstance.get();
    object.picasso = picasso.get();
    // Superclass fields are injected last, after this class's two fields have been set.
    supertype.injectMembers(object);
  }

}
