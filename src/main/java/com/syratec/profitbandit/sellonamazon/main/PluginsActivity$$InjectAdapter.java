/*
 * Creates and fills PluginsActivity instances for the Dagger object graph. attach must run first:
 * it resolves the ActionBarInstance binding and the members binding of BaseActivity through the
 * linker. getDependencies reports both as members-injection dependencies. get builds a new
 * activity and passes it to injectMembers, which sets this class's own field and then hands the
 * object to the supertype binding so BaseActivity's injected fields are filled as well.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PluginsActivity$$InjectAdapter extends Binding<PluginsActivity> {
  public Binding<ActionBarInstance> actionBarInstance;
  public Binding<BaseActivity> supertype;

  public PluginsActivity$$InjectAdapter() {
    // The first key serves provided instances and the "members/" key serves field injection only;
    // false marks the binding as not a singleton.
    super("com.syratec.profitbandit.sellonamazon.main.PluginsActivity", "members/com.syratec.profitbandit.sellonamazon.main.PluginsActivity", false, PluginsActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", PluginsActivity.class, getClass().getClassLoader());
    // Requests the members-only binding of the superclass, so injection walks up the class
    // hierarchy instead of stopping at this class.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseActivity", PluginsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PluginsActivity get() {
    PluginsActivity result = new PluginsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PluginsActivity object) {
    // Both bindings must already be set by attach, otherwise this dereferences null; this class's
    // field is set before the superclass fields.
    object.actionBarInstance = actionBarInstance.get();
    supertype.injectMembers(object);
  }
}
