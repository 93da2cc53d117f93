/*
 * Lets Dagger build and fill a GreatScoutActivity. attach resolves five bindings through the
 * Linker, and getDependencies reports all of them as members-injection dependencies. get and
 * injectMembers then copy each bound value into the activity's public fields and hand the same
 * object to the BaseGsActivity members binding, so inherited fields are filled as well. attach
 * must run before get or injectMembers, because until then every binding field is null.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.google.gson.Gson;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to instantiate GreatScoutActivity.
 */
public final class GreatScoutActivity$$InjectAdapter extends Binding<GreatScoutActivity> {
    public Binding<GsProductRequestServiceInstance> gsProductRequestServiceInstance;
    public Binding<Gson> gson;
    public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
    public Binding<UserAcceptsOrNotNewsletterPrefsUtil> userAcceptsOrNotNewsletterPrefsUtil;
    public Binding<BaseGsActivity> supertype;

    public GreatScoutActivity$$InjectAdapter() {
        // The first key names the provided type and the second the members-injection key. false
        // marks the binding as not a singleton, so each get call builds a new activity.
        super("com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity", "members/com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity", false, GreatScoutActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        gsProductRequestServiceInstance = (Binding<GsProductRequestServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance", GreatScoutActivity.class, GreatScoutActivity$$InjectAdapter.class.getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", GreatScoutActivity.class, GreatScoutActivity$$InjectAdapter.class.getClassLoader());
        mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", GreatScoutActivity.class, GreatScoutActivity$$InjectAdapter.class.getClassLoader());
        userAcceptsOrNotNewsletterPrefsUtil = (Binding<UserAcceptsOrNotNewsletterPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil", GreatScoutActivity.class, GreatScoutActivity$$InjectAdapter.class.getClassLoader());

        // Members of the superclass are injected through this binding.
        supertype = (Binding<BaseGsActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseGsActivity", GreatScoutActivity.class, GreatScoutActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members-injection set and none into the get set. The
        // activity is built with its no-argument constructor and only its fields are injected.
        injectMembersBindings.add(gsProductRequestServiceInstance);
        injectMembersBindings.add(gson);
        injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
        injectMembersBindings.add(userAcceptsOrNotNewsletterPrefsUtil);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GreatScoutActivity get() {
        // The object is constructed first and injected afterwards, so its injected fields are
        // still unset while the constructor runs.
        GreatScoutActivity result = new GreatScoutActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GreatScoutActivity object) {
        object.gsProductRequestServiceInstance = gsProductRequestServiceInstance.get();
        object.gson = gson.get();
        object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
        object.userAcceptsOrNotNewsletterPrefsUtil = userAcceptsOrNotNewsletterPrefsUtil.get();
        // The superclass binding runs after the subclass fields are set, so BaseGsActivity members
        // are filled last on the same object.
        supertype.injectMembers(object);
    }

}
