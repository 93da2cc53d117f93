/*
 * Supplies Dagger field injection for ProOffersOrChartFragment. attach asks the Linker for
 * bindings of ProductsInstance, Picasso and OffersTableInstance, plus the members binding of
 * BaseFragment. getDependencies reports all four as members-injection dependencies. injectMembers
 * copies each binding's value into the fragment's public fields and then hands the object to the
 * supertype binding, so the inherited fields are filled as well. attach must run before get or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} representation of field injection for class
 * {@code com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment}.
 */
public final class ProOffersOrChartFragment$$InjectAdapter extends Binding<ProOffersOrChartFragment> {
    public Binding<ProductsInstance> productsInstance;
    public Binding<Picasso> picasso;
    public Binding<OffersTableInstance> offersTableInstance;
    public Binding<BaseFragment> supertype;

    public ProOffersOrChartFragment$$InjectAdapter() {
        // The first key is the provide key and the "members/" key is the one used for field
        // injection; false marks the binding as not a singleton, so each get builds a new
        // fragment.
        super("com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.ProOffersOrChartFragment", false, ProOffersOrChartFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", ProOffersOrChartFragment.class, ProOffersOrChartFragment$$InjectAdapter.class.getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ProOffersOrChartFragment.class, ProOffersOrChartFragment$$InjectAdapter.class.getClassLoader());
        offersTableInstance = (Binding<OffersTableInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.OffersTableInstance", ProOffersOrChartFragment.class, ProOffersOrChartFragment$$InjectAdapter.class.getClassLoader());
        // The "members/" prefix asks for the injector of BaseFragment's fields rather than for a
        // provider of BaseFragment instances, and the two extra flags are passed on unchanged to
        // the Linker.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.BaseFragment", ProOffersOrChartFragment.class, ProOffersOrChartFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into the get set, because the
        // fragment receives its values through fields and not through constructor arguments.
        injectMembersBindings.add(productsInstance);
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(offersTableInstance);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ProOffersOrChartFragment get() {
        ProOffersOrChartFragment result = new ProOffersOrChartFragment();
        // get builds the fragment with the no-argument constructor and then runs the same field
        // injection, so a fragment made here ends in the same state as one injected later.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ProOffersOrChartFragment object) {
        object.productsInstance = productsInstance.get();
        object.picasso = picasso.get();
        object.offersTableInstance = offersTableInstance.get();
        // The fragment's own three fields are set first and BaseFragment's fields last, through
        // the supertype binding.
        supertype.injectMembers(object);
    }

}
