/*
 * Supplies GsProductFragment with its eleven injected services through Dagger 1's runtime binding
 * API. attach looks up one binding per injected field, plus the members binding of BaseGsFragment.
 * getDependencies reports all of them to the graph as member-injection dependencies. get builds a
 * fragment and hands it to injectMembers, which fills the public fields and then lets the
 * superclass binding inject the inherited members. attach must run before get or injectMembers,
 * because both dereference the binding fields that attach assigns.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for GsProductFragment
 */

public final class GsProductFragment$$InjectAdapter extends Binding<GsProductFragment> {
    /**
     * Each field holds the binding for the GsProductFragment field of the same name. Each is null
     * until attach runs.
     */
    public Binding<GsProductRequestServiceInstance> gsProductRequestServiceInstance;
    public Binding<GsCategoryLookupRequestServiceInstance> gsCategoryLookupRequestServiceInstance;
    public Binding<Picasso> picasso;
    public Binding<ProductPrefsInstance> productPrefsInstance;
    public Binding<GsProductsInstance> productsInstance;
    public Binding<RestrictionsInstance> restrictionsInstance;
    public Binding<SellPriceInstance> sellPriceInstance;
    public Binding<OldDataInstance> oldDataInstance;
    public Binding<NavigationInstance> navigationInstance;
    public Binding<ComesFromSettingsPrefsUtil> comesFromSettingsPrefsUtil;
    public Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
    /**
     * Binding for the members of BaseGsFragment. It is used only to inject the superclass's own
     * fields after this class's fields are set.
     */
    public Binding<BaseGsFragment> supertype;


    /**
     * The first key is the provide key and the second is the "members/" key. The false flag marks
     * the binding as not a singleton, so each get() builds a new fragment. The class argument
     * names who requires the binding.
     */
    public GsProductFragment$$InjectAdapter() {
        super("com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment", false,
                GsProductFragment.class);
    }

    /**
     * Called by the Linker while the graph is linked. Every key must be the exact fully qualified
     * type name, because the Linker resolves bindings by that string.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The requester class and class loader are passed with every key so the Linker can load
        // the bound type and name the requiring class if lookup fails.
        gsProductRequestServiceInstance = (Binding<GsProductRequestServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        gsCategoryLookupRequestServiceInstance = (Binding<GsCategoryLookupRequestServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        productsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        restrictionsInstance = (Binding<RestrictionsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        sellPriceInstance = (Binding<SellPriceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        oldDataInstance = (Binding<OldDataInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        navigationInstance = (Binding<NavigationInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        comesFromSettingsPrefsUtil = (Binding<ComesFromSettingsPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader());
        // The "members/" prefix requests the members injector of the superclass rather than a
        // provider of it. The two trailing flags are passed as mustHaveInjections false and
        // library true.
        supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment",
                GsProductFragment.class, GsProductFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Every binding goes into injectMembersBindings and none into getBindings. The fragment is
     * created with its no-arg constructor, so no binding is needed to construct it.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(gsProductRequestServiceInstance);
        injectMembersBindings.add(gsCategoryLookupRequestServiceInstance);
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(productPrefsInstance);
        injectMembersBindings.add(productsInstance);
        injectMembersBindings.add(restrictionsInstance);
        injectMembersBindings.add(sellPriceInstance);
        injectMembersBindings.add(oldDataInstance);
        injectMembersBindings.add(navigationInstance);
        injectMembersBindings.add(comesFromSettingsPrefsUtil);
        injectMembersBindings.add(userSwitchedPlansPrefsUtil);
        injectMembersBindings.add(supertype);
    }

    /**
     * Produces a fresh, fully injected fragment on each call, because the binding is not a
     * singleton.
     */
    @Override
    public GsProductFragment get() {
        // Built with the no-arg constructor, so no arguments Bundle is attached here.
        GsProductFragment result = new GsProductFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Each call pulls the current instance from the linked graph and writes it into the fragment's
     * public field.
     */
    @Override
    public void injectMembers(GsProductFragment object) {
        object.gsProductRequestServiceInstance = gsProductRequestServiceInstance.get();
        object.gsCategoryLookupRequestServiceInstance = gsCategoryLookupRequestServiceInstance.get();
        object.picasso = picasso.get();
        object.productPrefsInstance = productPrefsInstance.get();
        object.productsInstance = productsInstance.get();
        object.restrictionsInstance = restrictionsInstance.get();
        object.sellPriceInstance = sellPriceInstance.get();
        object.oldDataInstance = oldDataInstance.get();
        object.navigationInstance = navigationInstance.get();
        object.comesFromSettingsPrefsUtil = comesFromSettingsPrefsUtil.get();
        object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
        // The superclass's fields are injected after this class's fields, so both levels are
        // filled before the fragment is used.
        supertype.injectMembers(object);
    }

}
