/*
 * Dagger binding that creates and injects AccessibleActivity. attach() looks up bindings through
 * the Linker for ActionBarInstance and for BaseActivity's members. get() builds a new activity and
 * passes it to injectMembers(), which sets actionBarInstance and then lets the BaseActivity
 * binding fill the inherited fields. attach() has to run before get() or injectMembers(), because
 * both read the bindings that attach() stores.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link AccessibleActivity}.
 *
 */
public final class AccessibleActivity$$InjectAdapter extends Binding<AccessibleActivity> {
    public Binding<ActionBarInstance> actionBarInstance;
    public Binding<BaseActivity> supertype;

    public AccessibleActivity$$InjectAdapter() {
        // The first key is used for providing instances and the "members/" key for injecting
        // existing ones. false marks the binding as not a singleton, so each get() builds a new
        // activity.
        super("com.syratec.profitbandit.sellonamazon.main.AccessibleActivity", "members/com.syratec.profitbandit.sellonamazon.main.AccessibleActivity", false, AccessibleActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", AccessibleActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseActivity", AccessibleActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both dependencies are member injections, so they go into injectMembersBindings and
        // nothing is added to getBindings.
        injectMembersBindings.add(actionBarInstance);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AccessibleActivity get() {
        AccessibleActivity result = new AccessibleActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AccessibleActivity object) {
        object.actionBarInstance = actionBarInstance.get();
        supertype.injectMembers(object);
    }
}
