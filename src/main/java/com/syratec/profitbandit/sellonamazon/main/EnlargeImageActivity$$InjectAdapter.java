/*
 * Dagger binding that builds and injects EnlargeImageActivity. attach resolves the
 * ActionBarInstance binding and the BaseActivity members binding from the linker, and
 * getDependencies reports both as member-injection dependencies. injectMembers fills
 * actionBarInstance and then hands the inherited fields to the BaseActivity binding. attach has to
 * run before get or injectMembers, because both read the fields it sets.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EnlargeImageActivity$$InjectAdapter extends Binding<EnlargeImageActivity> {
  public Binding<ActionBarInstance> actionBarInstance;
  public Binding<BaseActivity> supertype;

  public EnlargeImageActivity$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.main.EnlargeImageActivity", "members/com.syratec.profitbandit.sellonamazon.main.EnlargeImageActivity", false, EnlargeImageActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", EnlargeImageActivity.class, getClass().getClassLoader());
    // The "members/" key asks for field injection of the superclass, not for a provider of
    // BaseActivity instances.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseActivity", EnlargeImageActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnlargeImageActivity get() {
    EnlargeImageActivity result = new EnlargeImageActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnlargeImageActivity object) {
    object.actionBarInstance = actionBarInstance.get();
    supertype.injectMembers(object);
  }

}
