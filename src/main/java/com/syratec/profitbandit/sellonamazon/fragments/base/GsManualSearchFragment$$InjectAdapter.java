package com.syratec.profitbandit.sellonamazon.fragments.base;

import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the @Inject annotated fields of GsManualSearchFragment
 * (ProductPrefsInstance and NavigationInstance) and of its superclasses.
 */
public final class GsManualSearchFragment$$InjectAdapter extends Binding<GsManualSearchFragment> {

    public Binding<ProductPrefsInstance> productPrefsInstance;
    public Binding<NavigationInstance> navigationInstance;
    public Binding<BaseGsFragment> supertype;

    /**
     * Creates a new binding for the GsManualSearchFragment class.
     */
    public GsManualSearchFragment$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects fields only. false marks
        // it as not a singleton.
        super("com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment", "members/com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment", false, GsManualSearchFragment.class);
    }

    /**
     * Links the dependencies while Dagger is building its internal object graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        productPrefsInstance = (Binding<ProductPrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance", GsManualSearchFragment.class, GsManualSearchFragment$$InjectAdapter.class.getClassLoader());
        navigationInstance = (Binding<NavigationInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance", GsManualSearchFragment.class, GsManualSearchFragment$$InjectAdapter.class.getClassLoader());
        // The supertype is requested by its members key with mustHaveInjections false and library
        // true, so BaseGsFragment may have no injected fields.
        supertype = (Binding<BaseGsFragment>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment", GsManualSearchFragment.class, GsManualSearchFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Adds the dependencies of this binding to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members-injection dependencies are added. getBindings stays empty because the
        // constructor takes nothing.
        injectMembersBindings.add(productPrefsInstance);
        injectMembersBindings.add(navigationInstance);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for {@code Provider<T>}.
     */
    @Override
    public GsManualSearchFragment get() {
        // The no-argument constructor sets no "extra_url" argument. newInstance is what supplies
        // it.
        GsManualSearchFragment result = new GsManualSearchFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(GsManualSearchFragment object) {
        // attach must have run first, or these bindings are null. This class's own fields are set
        // before the supertype's.
        object.productPrefsInstance = productPrefsInstance.get();
        object.navigationInstance = navigationInstance.get();
        supertype.injectMembers(object);
    }

}
