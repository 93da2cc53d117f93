/*
 * Injects BaseKtActivity's dependencies using Dagger's runtime Binding and Linker API. attach asks
 * the Linker for the bindings of four field types, plus the members binding of
 * BaseInjectorActivity. getDependencies reports all five as members-injection dependencies.
 * injectMembers then fills the fields and hands the object on to the superclass binding. attach
 * has to run before injectMembers, because until then every Binding field is null.
 */
package com.syratec.profitbandit.sellonamazon.main;

import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import dagger.internal.Binding;
import dagger.internal.Linker;
import java.util.Set;

public final class BaseKtActivity$$InjectAdapter extends Binding<BaseKtActivity> {
  public Binding<FirstAppOpenPrefsUtil> firstAppOpenPrefsUtil;

  public Binding<UserReviewedTheAppPrefsUtil> userReviewedTheAppPrefsUtil;

  public Binding<RestrictionsInstance> restrictionsInstance;

  public Binding<ProductsInstance> productsInstance;

  public Binding<BaseInjectorActivity> supertype;

  public BaseKtActivity$$InjectAdapter() {
    // The provide key is null and the only key is the "members/" one, so this binding fills fields
    // on an existing activity and never builds one. The false flag marks it as not a singleton.
    super(null, "members/com.syratec.profitbandit.sellonamazon.main.BaseKtActivity", false, BaseKtActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    firstAppOpenPrefsUtil = (Binding<FirstAppOpenPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil", BaseKtActivity.class, getClass().getClassLoader());
    userReviewedTheAppPrefsUtil = (Binding<UserReviewedTheAppPrefsUtil>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil", BaseKtActivity.class, getClass().getClassLoader());
    restrictionsInstance = (Binding<RestrictionsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance", BaseKtActivity.class, getClass().getClassLoader());
    productsInstance = (Binding<ProductsInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance", BaseKtActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks for BaseInjectorActivity's members binding rather than a
    // provider, so the inherited fields get injected too.
    supertype = (Binding<BaseInjectorActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseInjectorActivity", BaseKtActivity.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(firstAppOpenPrefsUtil);
    injectMembersBindings.add(userReviewedTheAppPrefsUtil);
    injectMembersBindings.add(restrictionsInstance);
    injectMembersBindings.add(productsInstance);
    injectMembersBindings.add(supertype);
  }
  @Override
  public void injectMembers(BaseKtActivity object) {
    object.firstAppOpenPrefsUtil = firstAppOpenPrefsUtil.get();
    object.userReviewedTheAppPrefsUtil = userReviewedTheAppPrefsUtil.get();
    object.restrictionsInstance = restrictionsInstance.get();
    object.productsInstance = productsInstance.get();
    // This class's own four fields are set first, then the superclass binding injects the fields
    // declared in BaseInjectorActivity.
    supertype.injectMembers(object);
  }
}
