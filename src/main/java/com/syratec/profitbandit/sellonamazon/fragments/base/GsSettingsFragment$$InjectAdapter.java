/*
 * Builds GsSettingsFragment instances and fills their injected fields for the dependency graph.
 * attach must run first: it asks the Linker for one binding per injected field, plus one for the
 * superclass's members. getDependencies reports those bindings so the graph can be checked, for
 * example for cycles. get creates a fragment and passes it to injectMembers, which copies each
 * binding's value into the matching public field and then lets the superclass binding inject its
 * own members.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import androidx.preference.PreferenceFragmentCompat;

import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection Adapter
 *
 */
public final class GsSettingsFragment$$InjectAdapter extends Binding<GsSettingsFragment> {

    /**
     * Each of these bindings is null until attach runs, and each supplies exactly one public field
     * of the fragment; calling get or injectMembers before attach would dereference null.
     */
    public Binding<ComesFromSettingsPrefsUtil> comesFromSettingsPrefsUtil;
    public Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
    public Binding<UserSwitchedPlansPrefsUtil> userSwitchedPlansPrefsUtil;
    public Binding<ProductPrefsInstance> productPrefsInstance;
    public Binding<GsProductsInstance> gsProductsInstance;
    public Binding<ProductsInstance> productsInstance;
    /**
     * Refers to the members-only binding of the superclass, not a provider, so it injects fields
     * declared higher in the hierarchy without constructing anything.
     */
    public Binding<PreferenceFragmentCompat> supertype;

    public GsSettingsFragment$$InjectAdapter() {
        // Registers the plain class name as the provide key and the "members/" prefixed name as
        // the members key; the false flag marks the binding as not a singleton, so every get call
        // returns a new fragment.
        super("com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment", false, com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every request names GsSettingsFragment as the requiring class and uses this adapter's
        // class loader to resolve the dependency type by its fully qualified name.
        comesFromSettingsPrefsUtil = (Binding<ComesFromSettingsPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader());
        userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader());
        userSwitchedPlansPrefsUtil = (Binding<UserSwitchedPlansPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader());
        productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader());
        gsProductsInstance = (Binding<GsProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader());
        productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader());
        // Uses the "members/" key, so only field injection of PreferenceFragmentCompat is
        // requested; the two extra flags differ from the other requests and relax the requirements
        // on that binding.
        supertype = (Binding<PreferenceFragmentCompat>) linker.requestBinding("members/androidx.preference.PreferenceFragmentCompat", com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven bindings go into the members set and none into getBindings, because every
        // dependency is assigned to a field rather than passed to a constructor.
        injectMembersBindings.add(comesFromSettingsPrefsUtil);
        injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
        injectMembersBindings.add(userSwitchedPlansPrefsUtil);
        injectMembersBindings.add(productPrefsInstance);
        injectMembersBindings.add(gsProductsInstance);
        injectMembersBindings.add(productsInstance);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment get() {
        // Relies on the fragment's public no-argument constructor; nothing is injected through the
        // constructor.
        com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment result = new com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying its dependencies.
     */
    @Override
    public void injectMembers(com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment object) {
        // Own fields are assigned first, then the supertype binding runs; each get call on a
        // non-singleton dependency may return a fresh object.
        object.comesFromSettingsPrefsUtil = comesFromSettingsPrefsUtil.get();
        object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
        object.userSwitchedPlansPrefsUtil = userSwitchedPlansPrefsUtil.get();
        object.productPrefsInstance = productPrefsInstance.get();
        object.gsProductsInstance = gsProductsInstance.get();
        object.productsInstance = productsInstance.get();
        supertype.injectMembers(object);
    }

}
