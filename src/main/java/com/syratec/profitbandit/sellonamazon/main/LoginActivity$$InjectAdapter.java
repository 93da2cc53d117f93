/*
 * Supplies LoginActivity instances to the dependency graph and fills their injected fields. The
 * linker first calls attach, which looks up bindings for the two token helpers and for the members
 * of AccessibleActivity. getDependencies then reports those bindings. After that, get or
 * injectMembers reads each binding's value into the activity. Calling get or injectMembers before
 * attach fails, because the three binding fields are still null.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Exposes its three bindings as public fields so that attach can fill them once and every later
 * injection can reuse them.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> {
  public Binding<MwsAuthTokenMarketplacePrefsInstance> mwsAuthTokenMarketplacePrefsInstance;
  public Binding<MwsAuthTokenSelleryServiceInstance> mwsAuthTokenSelleryServiceInstance;
  public Binding<AccessibleActivity> supertype;

  public LoginActivity$$InjectAdapter() {
    // Registers under the plain class-name key for get() and under the members/ key for
    // injectMembers(), and marks the binding as not a singleton.
    super("com.syratec.profitbandit.sellonamazon.main.LoginActivity", "members/com.syratec.profitbandit.sellonamazon.main.LoginActivity", false, LoginActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mwsAuthTokenMarketplacePrefsInstance = (Binding<MwsAuthTokenMarketplacePrefsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance", LoginActivity.class, getClass().getClassLoader());
    mwsAuthTokenSelleryServiceInstance = (Binding<MwsAuthTokenSelleryServiceInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance", LoginActivity.class, getClass().getClassLoader());
    // Requests the members binding of the superclass, so fields declared in AccessibleActivity are
    // injected by that class's own adapter.
    supertype = (Binding<AccessibleActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.AccessibleActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are member dependencies, since LoginActivity is built with a no-argument
    // constructor and has no constructor dependencies.
    injectMembersBindings.add(mwsAuthTokenMarketplacePrefsInstance);
    injectMembersBindings.add(mwsAuthTokenSelleryServiceInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginActivity get() {
    LoginActivity result = new LoginActivity();
    // Each call builds a new activity and then injects it, because the binding is not a singleton.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginActivity object) {
    object.mwsAuthTokenMarketplacePrefsInstance = mwsAuthTokenMarketplacePrefsInstance.get();
    object.mwsAuthTokenSelleryServiceInstance = mwsAuthTokenSelleryServiceInstance.get();
    // Fills the subclass fields first and then hands the same object to the superclass binding for
    // its fields.
    supertype.injectMembers(object);
  }

}
